/*
 * Connects LoginActivity's annotated fields to views in a root view, and disconnects them again.
 * The constructor looks up each id and assigns the matching field. unbind nulls every field and
 * forgets the target.
 */
package com.telbevio.drivecar.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set when
    // binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mWechatView = Utils.findRequiredView(source, R.id.wechat_iamge, "field 'mWechatView'");
    target.mAccountAgreement = Utils.findRequiredView(source, R.id.account_agreement_text, "field 'mAccountAgreement'");
    target.mPrivateAgreement = Utils.findRequiredView(source, R.id.private_agreement_text, "field 'mPrivateAgreement'");
    // Only this field is fetched with a type check, as ImageView; the other four stay plain View.
    target.mConfirmImage = Utils.findRequiredViewAsType(source, R.id.confirm_image, "field 'mConfirmImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mWechatView = null;
    target.mAccountAgreement = null;
    target.mPrivateAgreement = null;
    target.mConfirmImage = null;
  }
}
