/*
 * Assigns the views of AccountSecurityActivity to its fields and clears them again. The
 * one-argument constructor searches the activity's window decor view. Each lookup throws if the id
 * is missing from the layout, or if the view is not of the requested class. unbind drops the
 * target reference before nulling the fields, so it can run only once.
 */
package com.telbevio.drivecar.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mPhoneValueText = Utils.findRequiredViewAsType(source, R.id.phone_value_text, "field 'mPhoneValueText'", TextView.class);
    target.mCancellationLayout = Utils.findRequiredView(source, R.id.cancellation_layout, "field 'mCancellationLayout'");
    target.mPhoneView = Utils.findRequiredView(source, R.id.phone_view, "field 'mPhoneView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // A null target means unbind has already run, so a second call is rejected instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mPhoneValueText = null;
    target.mCancellationLayout = null;
    target.mPhoneView = null;
  }
}
