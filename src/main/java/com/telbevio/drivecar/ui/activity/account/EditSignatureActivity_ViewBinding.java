/*
 * Fills EditSignatureActivity's title-bar views and its count, message and submit views from a
 * view tree, and clears those references on unbind. Each required lookup throws with the field
 * name when its id is absent or the view has another type.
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

public class EditSignatureActivity_ViewBinding implements Unbinder {
  private EditSignatureActivity target;

  @UiThread
  public EditSignatureActivity_ViewBinding(EditSignatureActivity target) {
    // Defaults to the activity's decor view, so ids are looked up across its whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSignatureActivity_ViewBinding(EditSignatureActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mCountText = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'mCountText'", TextView.class);
    target.mMessageEdit = Utils.findRequiredViewAsType(source, R.id.message_edit, "field 'mMessageEdit'", EditText.class);
    // Fields are assigned in this order; an exception on one lookup leaves the later fields unset.
    target.mSubmitText = Utils.findRequiredViewAsType(source, R.id.submit_text, "field 'mSubmitText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSignatureActivity target = this.target;
    // Throws on a repeat unbind, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mCountText = null;
    target.mMessageEdit = null;
    target.mSubmitText = null;
  }
}
