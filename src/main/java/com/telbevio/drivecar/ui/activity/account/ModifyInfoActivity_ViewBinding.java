/*
 * Assigns eleven view fields of ModifyInfoActivity from a root view and clears them all on unbind.
 * The title, the sex and name value texts, and the avatar image are fetched with a type check. The
 * back button, the name, sex, avatar and address rows, the loading dialog and the save text stay
 * plain View. Each id is required: a missing view makes the lookup fail with an error naming the
 * quoted field.
 */
package com.telbevio.drivecar.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class ModifyInfoActivity_ViewBinding implements Unbinder {
  private ModifyInfoActivity target;

  @UiThread
  public ModifyInfoActivity_ViewBinding(ModifyInfoActivity target) {
    // Binds against the window's decor view, so the activity's layout has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyInfoActivity_ViewBinding(ModifyInfoActivity target, View source) {
    // The target is kept here so that unbind can clear the same fields and detect a repeated call.
    this.target = target;

    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    // The typed lookup fails if the view under this id is not a TextView, rather than leaving a
    // wrong type in the field.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mNameView = Utils.findRequiredView(source, R.id.name_layout, "field 'mNameView'");
    target.mSexValueText = Utils.findRequiredViewAsType(source, R.id.sex_value_text, "field 'mSexValueText'", TextView.class);
    target.mSexView = Utils.findRequiredView(source, R.id.sex_layout, "field 'mSexView'");
    target.mAvatarView = Utils.findRequiredView(source, R.id.avatar_layout, "field 'mAvatarView'");
    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_value_image, "field 'mAvatarImage'", ImageView.class);
    target.mNameValueText = Utils.findRequiredViewAsType(source, R.id.name_value_text, "field 'mNameValueText'", TextView.class);
    target.mAddressLayout = Utils.findRequiredView(source, R.id.address_layout, "field 'mAddressLayout'");
    target.mLoadingDialog = Utils.findRequiredView(source, R.id.loading_dialog, "field 'mLoadingDialog'");
    target.mSaveText = Utils.findRequiredView(source, R.id.save_text, "field 'mSaveText'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyInfoActivity target = this.target;
    // A repeat unbind throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's references to these views once unbinding is
    // done.
    target.mBackView = null;
    target.mTitleView = null;
    target.mNameView = null;
    target.mSexValueText = null;
    target.mSexView = null;
    target.mAvatarView = null;
    target.mAvatarImage = null;
    target.mNameValueText = null;
    target.mAddressLayout = null;
    target.mLoadingDialog = null;
    target.mSaveText = null;
  }
}
