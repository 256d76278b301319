/*
 * Binds six views of the phone-validation layout into the activity's fields by resource id, and
 * later releases them. The one-argument constructor delegates to the two-argument one with the
 * window's decor view as the search root, and unbind may run only once per binding.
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

public class ValidationPhoneActivity_ViewBinding implements Unbinder {
  private ValidationPhoneActivity target;

  @UiThread
  public ValidationPhoneActivity_ViewBinding(ValidationPhoneActivity target) {
    // The decor view makes lookups search the whole window, so the activity's layout must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValidationPhoneActivity_ViewBinding(ValidationPhoneActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing, naming the field in its message; mBackView
    // is kept as a plain View with no cast.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mCodeButton = Utils.findRequiredViewAsType(source, R.id.get_code_text, "field 'mCodeButton'", TextView.class);
    target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'mCodeEdit'", EditText.class);
    target.mOkText = Utils.findRequiredViewAsType(source, R.id.ok_text, "field 'mOkText'", TextView.class);
    target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'mPhoneText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidationPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first makes a second unbind call fail at the check above instead
    // of repeating.
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mCodeButton = null;
    target.mCodeEdit = null;
    target.mOkText = null;
    target.mPhoneText = null;
  }
}
