/*
 * Binds the navigation activity's map, animation, profile and wallet views to its fields, using
 * Butter Knife's lookup helpers. A constructor searches a root view and stores each match on the
 * activity, then reads one colour resource. unbind() clears those fields and can run only once per
 * binding, because the stored target is dropped on the first call.
 */
package com.telbevio.drivecar.ui.activity.map;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.amap.api.navi.AMapNaviView;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.view.red.RainView;

public class NavigationActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind() runs. Null means the bindings are already cleared.
     */
    private NavigationActivity target;

    @UiThread
    public NavigationActivity_ViewBinding(NavigationActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity layout. The content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NavigationActivity_ViewBinding(NavigationActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type. The quoted
        // field name appears in that error.
        target.mAMapNaviView = Utils.findRequiredViewAsType(source, R.id.navi_view, "field 'mAMapNaviView'", AMapNaviView.class);
        target.mRedPackets = Utils.findRequiredViewAsType(source, R.id.testView, "field 'mRedPackets'", RainView.class);
        target.mPkImage = Utils.findRequiredViewAsType(source, R.id.pk_image, "field 'mPkImage'", ImageView.class);
        target.mPlayView = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'mPlayView'", ImageView.class);
        // These three views are bound as plain View, so no type check is made.
        target.mCarHeadView = Utils.findRequiredView(source, R.id.car_head_view, "field 'mCarHeadView'");
        target.mCarHeadImage = Utils.findRequiredViewAsType(source, R.id.car_head_Image, "field 'mCarHeadImage'", ImageView.class);
        target.mCarText = Utils.findRequiredViewAsType(source, R.id.car_text, "field 'mCarText'", TextView.class);
        target.mAnimation = Utils.findRequiredViewAsType(source, R.id.animation_view1, "field 'mAnimation'", LottieAnimationView.class);
        target.mFullLayerView = Utils.findRequiredView(source, R.id.full_layer_view, "field 'mFullLayerView'");
        target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'mAvatarImage'", ImageView.class);
        target.mNameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mNameText'", TextView.class);
        target.mWalletText = Utils.findRequiredViewAsType(source, R.id.wallet_text, "field 'mWalletText'", TextView.class);
        target.mWalletImage = Utils.findRequiredViewAsType(source, R.id.wallet_image, "field 'mWalletImage'", ImageView.class);
        target.mInfoView = Utils.findRequiredView(source, R.id.info_view, "field 'mInfoView'");

        Context context = source.getContext();
        // The colour is read once, at bind time. Being an int, it is left in place by unbind().
        target.mTextColor = ContextCompat.getColor(context, R.color.new_v_text_color);
    }

    @Override
    @CallSuper
    public void unbind() {
        NavigationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind() call hits the check above
        // and throws.
        this.target = null;

        // Nulling the view fields means the activity no longer refers to these views after
        // unbinding.
        target.mAMapNaviView = null;
        target.mRedPackets = null;
        target.mPkImage = null;
        target.mPlayView = null;
        target.mCarHeadView = null;
        target.mCarHeadImage = null;
        target.mCarText = null;
        target.mAnimation = null;
        target.mFullLayerView = null;
        target.mAvatarImage = null;
        target.mNameText = null;
        target.mWalletText = null;
        target.mWalletImage = null;
        target.mInfoView = null;
    }
}
