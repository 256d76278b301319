/*
 * Fills EditNameActivity's four view fields and its two color ints from a view tree, and releases
 * the views on unbind. Each required lookup throws with the field name when its id is missing or
 * the view's type does not match.
 */
package com.telbevio.drivecar.ui.activity.account;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class EditNameActivity_ViewBinding implements Unbinder {
  private EditNameActivity target;

  @UiThread
  public EditNameActivity_ViewBinding(EditNameActivity target) {
    // Defaults to the activity's decor view, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNameActivity_ViewBinding(EditNameActivity target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    // Looked up as a TextView to match the field's declared type; an EditText in the layout also
    // passes, since EditText extends TextView.
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEdit'", TextView.class);
    target.mSaveText = Utils.findRequiredViewAsType(source, R.id.mine_text, "field 'mSaveText'", TextView.class);

    // Colors are resolved once with the source view's context; unbind leaves these ints untouched.
    Context context = source.getContext();
    target.mSelectColor = ContextCompat.getColor(context, R.color.wallet_text_color);
    target.mUnSelectColor = ContextCompat.getColor(context, R.color.edit_hint_color);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A repeat unbind throws, because target is cleared on the first call.
    EditNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mTitleView = null;
    target.mNameEdit = null;
    target.mSaveText = null;
  }
}
