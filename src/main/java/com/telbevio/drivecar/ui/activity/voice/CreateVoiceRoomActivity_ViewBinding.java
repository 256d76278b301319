/*
 * Looks up the views of a CreateVoiceRoomActivity layout, stores them in the activity's fields,
 * and clears them again on unbind. The one-argument constructor searches from the window's decor
 * view, and the two-argument constructor searches from any root it is given. Each lookup fails
 * through Utils when its id is missing or the view has another type. unbind can succeed only once:
 * it drops its activity reference first, so a second call throws IllegalStateException.
 */
package com.telbevio.drivecar.ui.activity.voice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class CreateVoiceRoomActivity_ViewBinding implements Unbinder {
  private CreateVoiceRoomActivity target;

  @UiThread
  public CreateVoiceRoomActivity_ViewBinding(CreateVoiceRoomActivity target) {
    // The search root is the whole window, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateVoiceRoomActivity_ViewBinding(CreateVoiceRoomActivity target, View source) {
    this.target = target;

    // mBackView and mLoadingDialog are kept as plain Views, while the others are cast to the class
    // given. The quoted field name goes into the error if a lookup fails.
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleView'", TextView.class);
    target.mReleaseText = Utils.findRequiredViewAsType(source, R.id.release_text, "field 'mReleaseText'", TextView.class);
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEdit'", EditText.class);
    target.mNameCountText = Utils.findRequiredViewAsType(source, R.id.name_count_text, "field 'mNameCountText'", TextView.class);
    target.mDesCountText = Utils.findRequiredViewAsType(source, R.id.des_count_text, "field 'mDesCountText'", TextView.class);
    target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'mContentEdit'", EditText.class);
    target.mLoadingDialog = Utils.findRequiredView(source, R.id.loading_dialog, "field 'mLoadingDialog'");
    target.mCoverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'mCoverImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateVoiceRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be collected once the activity no longer needs them.
    target.mBackView = null;
    target.mTitleView = null;
    target.mReleaseText = null;
    target.mNameEdit = null;
    target.mNameCountText = null;
    target.mDesCountText = null;
    target.mContentEdit = null;
    target.mLoadingDialog = null;
    target.mCoverImage = null;
  }
}
