/*
 * Fills the eight annotated view fields of OrderResultActivity by looking up their ids under a
 * root view, and unbind sets them back to null.
 */
package com.telbevio.drivecar.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class OrderResultActivity_ViewBinding implements Unbinder {
  private OrderResultActivity target;

  @UiThread
  public OrderResultActivity_ViewBinding(OrderResultActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderResultActivity_ViewBinding(OrderResultActivity target, View source) {
    this.target = target;

    // findRequiredView throws with the given field description if the id is absent, so a layout
    // without any of these ids fails at bind time.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    // The AsType lookups also cast to the field's type, failing if the view found is not a
    // TextView or ImageView.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mPayStatusText = Utils.findRequiredViewAsType(source, R.id.pay_status_text, "field 'mPayStatusText'", TextView.class);
    target.mPayStatusDesText = Utils.findRequiredViewAsType(source, R.id.pay_status_des_text, "field 'mPayStatusDesText'", TextView.class);
    target.mBackText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'mBackText'", TextView.class);
    target.mBottomText = Utils.findRequiredViewAsType(source, R.id.bottom_text, "field 'mBottomText'", TextView.class);
    target.mPayTimeText = Utils.findRequiredViewAsType(source, R.id.pay_time_text, "field 'mPayTimeText'", TextView.class);
    target.mPayStatusImage = Utils.findRequiredViewAsType(source, R.id.pay_status_image, "field 'mPayStatusImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderResultActivity target = this.target;
    // A second unbind is rejected, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the activity must not touch them after unbinding.
    target.mBackView = null;
    target.mTitleView = null;
    target.mPayStatusText = null;
    target.mPayStatusDesText = null;
    target.mBackText = null;
    target.mBottomText = null;
    target.mPayTimeText = null;
    target.mPayStatusImage = null;
  }
}
