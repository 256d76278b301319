/*
 * Wires five views of an add-car screen into fields of the activity through ButterKnife, and
 * clears them again. A constructor looks up each view by resource id in a root view and stores it
 * on the target. unbind nulls those fields and drops the target, so it can run only once per
 * binding.
 */
package com.telbevio.drivecar.ui.activity.addcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class AddCarCameraActivity_ViewBinding implements Unbinder {
  private AddCarCameraActivity target;

  @UiThread
  public AddCarCameraActivity_ViewBinding(AddCarCameraActivity target) {
    // The decor view is the root of the whole window, so every lookup searches the activity's full
    // view tree and its layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCarCameraActivity_ViewBinding(AddCarCameraActivity target, View source) {
    this.target = target;

    // A required lookup fails when the id is absent, and the quoted field name labels that error.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mDesText = Utils.findRequiredViewAsType(source, R.id.des_text, "field 'mDesText'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mModifyLayout = Utils.findRequiredView(source, R.id.modify_car_view, "field 'mModifyLayout'");
    target.mAddLayout = Utils.findRequiredView(source, R.id.add_car_view, "field 'mAddLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCarCameraActivity target = this.target;
    // A second unbind finds the target already nulled and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mDesText = null;
    target.mTitleView = null;
    target.mModifyLayout = null;
    target.mAddLayout = null;
  }
}
