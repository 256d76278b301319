/*
 * Fills the five view fields of AuthenticationActivity from its layout and sets them back to null
 * on unbind. Searching from the window decor view covers the whole content hierarchy. A missing
 * id, or a view that is not of the requested class, makes the lookup throw at bind time. After
 * unbind the binding holds no reference to the activity, and calling unbind again throws.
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

public class AuthenticationActivity_ViewBinding implements Unbinder {
  private AuthenticationActivity target;

  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'mCodeEdit'", EditText.class);
    target.mOkText = Utils.findRequiredViewAsType(source, R.id.ok_text, "field 'mOkText'", TextView.class);
    // The name field is looked up under the id name_text and must be an EditText.
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mNameEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mCodeEdit = null;
    target.mOkText = null;
    target.mNameEdit = null;
  }
}
