package com.telbevio.drivecar.ui.activity.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

/**
 * Binds the activity's view fields to views looked up by id, and clears them again in unbind();
 * each instance can be unbound only once.
 */
public class PrizeDetailsActivity_ViewBinding implements Unbinder {
  private PrizeDetailsActivity target;

  @UiThread
  public PrizeDetailsActivity_ViewBinding(PrizeDetailsActivity target) {
    // Looks views up from the window's decor view, so every bound id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrizeDetailsActivity_ViewBinding(PrizeDetailsActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has the wrong type, and the
    // quoted field name goes into that error message.
    target.mIconImage = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'mIconImage'", ImageView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mNameText'", TextView.class);
    target.mDesText = Utils.findRequiredViewAsType(source, R.id.des_text, "field 'mDesText'", TextView.class);
    target.mTimeView = Utils.findRequiredView(source, R.id.time_view, "field 'mTimeView'");
    target.mRenZhengView = Utils.findRequiredView(source, R.id.rl_renzheng, "field 'mRenZhengView'");
    target.mAddressView = Utils.findRequiredView(source, R.id.address_view, "field 'mAddressView'");
    target.mOrderView = Utils.findRequiredView(source, R.id.order_view, "field 'mOrderView'");
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'mTimeText'", TextView.class);
    target.mStatusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'mStatusText'", TextView.class);
    target.mRenZhengText = Utils.findRequiredViewAsType(source, R.id.renzheng_text, "field 'mRenZhengText'", TextView.class);
    target.mAddressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'mAddressText'", TextView.class);
    target.mDeliveryText = Utils.findRequiredViewAsType(source, R.id.delivery_time_text, "field 'mDeliveryText'", TextView.class);
    target.mOrderNumberText = Utils.findRequiredViewAsType(source, R.id.order_number_text, "field 'mOrderNumberText'", TextView.class);
    target.mRenZhengImage = Utils.findRequiredView(source, R.id.renzheng_right_des_image, "field 'mRenZhengImage'");
    target.mRightDesImage = Utils.findRequiredView(source, R.id.right_des_iamge, "field 'mRightDesImage'");
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrizeDetailsActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later call fails the check above.
    this.target = null;

    // Nulls every bound field so the activity stops holding its views; they must not be read after
    // unbind().
    target.mIconImage = null;
    target.mNameText = null;
    target.mDesText = null;
    target.mTimeView = null;
    target.mRenZhengView = null;
    target.mAddressView = null;
    target.mOrderView = null;
    target.mTimeText = null;
    target.mStatusText = null;
    target.mRenZhengText = null;
    target.mAddressText = null;
    target.mDeliveryText = null;
    target.mOrderNumberText = null;
    target.mRenZhengImage = null;
    target.mRightDesImage = null;
    target.mBackView = null;
    target.mTitleView = null;
  }
}
