/*
 * Wires the views of a VIP screen's layout into fields of a VipActivity, then clears them later.
 * The constructor finds each view by resource id under a root view and assigns it to the activity.
 * unbind nulls the same fields so the activity stops holding the views, and may run only once per
 * instance.
 */
package com.telbevio.drivecar.ui.activity.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class VipActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; set to null by unbind, which marks this binding as spent.
   */
  private VipActivity target;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target) {
    // The window's decor view is the search root, so every id in the activity's content layout is
    // reachable; the content view must already be set, or the required lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipActivity_ViewBinding(VipActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field when the id is absent, so binding
    // stops at the first missing view.
    target.mTitleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mBackImage = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackImage'");
    // This variant also casts to the given class, failing when the view is of another type.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mPriceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'mPriceText'", TextView.class);
    target.mVipView = Utils.findRequiredViewAsType(source, R.id.vip_view, "field 'mVipView'", RelativeLayout.class);
    target.mPuTongView = Utils.findRequiredView(source, R.id.putong_layout, "field 'mPuTongView'");
    target.mOriginalPriceText = Utils.findRequiredViewAsType(source, R.id.original_price_text, "field 'mOriginalPriceText'", TextView.class);
    target.mPuTongOriginalPriceText = Utils.findRequiredViewAsType(source, R.id.putong_original_price_text, "field 'mPuTongOriginalPriceText'", TextView.class);
    target.mUpdateView = Utils.findRequiredView(source, R.id.update_text, "field 'mUpdateView'");
    target.mPutongText = Utils.findRequiredViewAsType(source, R.id.putong_text, "field 'mPutongText'", TextView.class);
    target.mPutongDesText = Utils.findRequiredViewAsType(source, R.id.putong_des_text, "field 'mPutongDesText'", TextView.class);
    target.mVipText = Utils.findRequiredViewAsType(source, R.id.huangjin_text, "field 'mVipText'", TextView.class);
    target.mRewardIntegralText = Utils.findRequiredViewAsType(source, R.id.rewardIntegral_text, "field 'mRewardIntegralText'", TextView.class);
    target.mPutongImage = Utils.findRequiredViewAsType(source, R.id.putong_image, "field 'mPutongImage'", ImageView.class);
    target.mVipImage = Utils.findRequiredViewAsType(source, R.id.vip_image, "field 'mVipImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a second call hits the check above and throws
    // instead of repeating the work.
    this.target = null;

    target.mTitleBar = null;
    target.mBackImage = null;
    target.mTitleView = null;
    target.mPriceText = null;
    target.mVipView = null;
    target.mPuTongView = null;
    target.mOriginalPriceText = null;
    target.mPuTongOriginalPriceText = null;
    target.mUpdateView = null;
    target.mPutongText = null;
    target.mPutongDesText = null;
    target.mVipText = null;
    target.mRewardIntegralText = null;
    target.mPutongImage = null;
    target.mVipImage = null;
  }
}
