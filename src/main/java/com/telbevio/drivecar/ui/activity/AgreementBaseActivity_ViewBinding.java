/*
 * Binds the four annotated fields of AgreementBaseActivity to views found by id, and clears them
 * again in unbind.
 */
package com.telbevio.drivecar.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class AgreementBaseActivity_ViewBinding implements Unbinder {
  private AgreementBaseActivity target;

  @UiThread
  public AgreementBaseActivity_ViewBinding(AgreementBaseActivity target) {
    // The decor view is searched, so the activity's content view must already be in place before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementBaseActivity_ViewBinding(AgreementBaseActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing, so every field is non-null once the constructor
    // returns.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mPrivateView = Utils.findRequiredView(source, R.id.private_layout, "field 'mPrivateView'");
    target.mAccountView = Utils.findRequiredView(source, R.id.account_layout, "field 'mAccountView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementBaseActivity target = this.target;
    // Unbinding twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mPrivateView = null;
    target.mAccountView = null;
  }
}
