/*
 * Binds the seven views BindPhoneActivity uses for its phone, code, submit and loading-overlay
 * controls, and releases them on unbind. When only the activity is passed, lookups run against its
 * decor view. A missing id or wrong view class throws at bind time rather than later in a click or
 * text handler. unbind clears the stored target before nulling the fields, so a second call throws
 * IllegalStateException.
 */
package com.telbevio.drivecar.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleText'", TextView.class);
    // Both EditText fields must be present, because the activity attaches its text watchers to
    // them in initClick.
    target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'mCodeEdit'", EditText.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    target.mCodeButton = Utils.findRequiredViewAsType(source, R.id.get_code_text, "field 'mCodeButton'", TextView.class);
    target.mBindText = Utils.findRequiredViewAsType(source, R.id.bind_text, "field 'mBindText'", TextView.class);
    target.mLoadingDialog = Utils.findRequiredView(source, R.id.loading_dialog, "field 'mLoadingDialog'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // This guard turns a repeated unbind into an immediate exception instead of nulling fields on
    // an activity that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleText = null;
    target.mCodeEdit = null;
    target.mPhoneEdit = null;
    target.mCodeButton = null;
    target.mBindText = null;
    target.mLoadingDialog = null;
  }
}
