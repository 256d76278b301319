/*
 * Fills a FragmentMe's view fields with views found by id inside a root view and loads two
 * drawables into it, then lets the fragment drop those view references. The constructor must run
 * with the fragment's root view before the fields are used, and unbind clears them once. The
 * target field is the shared state that shows whether bindings are live.
 */
package com.telbevio.drivecar.ui.fragment.main;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class FragmentMe_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bindings are live; unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private FragmentMe target;

  @UiThread
  public FragmentMe_ViewBinding(FragmentMe target, View source) {
    this.target = target;

    // Each lookup searches the source view's hierarchy by id. The Required variants throw if the
    // id is absent, and the AsType variants also cast to the given class, so a layout missing any
    // of these views fails here instead of leaving a null field. The quoted text names the field
    // in that error.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.functions_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRecycler2 = Utils.findRequiredViewAsType(source, R.id.functions_recycler2, "field 'mRecycler2'", RecyclerView.class);
    target.mRecycler3 = Utils.findRequiredViewAsType(source, R.id.functions_recycler3, "field 'mRecycler3'", RecyclerView.class);
    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'mAvatarImage'", ImageView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mNameText'", TextView.class);
    target.mLevelText = Utils.findRequiredViewAsType(source, R.id.level_text, "field 'mLevelText'", TextView.class);
    target.mSettingView = Utils.findRequiredView(source, R.id.setting_image, "field 'mSettingView'");
    target.mLoginLayout = Utils.findRequiredView(source, R.id.login_layout, "field 'mLoginLayout'");
    target.mEditView = Utils.findRequiredView(source, R.id.edit_view, "field 'mEditView'");
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", NestedScrollView.class);
    target.mTitleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mHeadSettingView = Utils.findRequiredView(source, R.id.head_setting_image, "field 'mHeadSettingView'");
    target.mHeadTitleView = Utils.findRequiredViewAsType(source, R.id.head_title_text, "field 'mHeadTitleView'", TextView.class);
    target.mFullView = Utils.findRequiredView(source, R.id.full_layer_view, "field 'mFullView'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_va_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mNameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'mNameLayout'", LinearLayout.class);
    target.mDesText = Utils.findRequiredViewAsType(source, R.id.des_text, "field 'mDesText'", TextView.class);
    target.mRealView = Utils.findRequiredView(source, R.id.real_view, "field 'mRealView'");
    target.mRealImage = Utils.findRequiredViewAsType(source, R.id.real_image, "field 'mRealImage'", ImageView.class);
    target.mRealNameText = Utils.findRequiredViewAsType(source, R.id.real_name_text, "field 'mRealNameText'", TextView.class);

    // The drawables are loaded through the source view's context, so they resolve against that
    // view's resources and theme.
    Context context = source.getContext();
    target.mRoundDrawable = ContextCompat.getDrawable(context, R.drawable.fragment_me_round);
    target.mRectangularDrawable = ContextCompat.getDrawable(context, R.drawable.fragment_me_rectangular);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMe target = this.target;
    // A second unbind call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer references the fragment.
    this.target = null;

    // Only the view fields are nulled; the two drawables loaded in the constructor stay assigned
    // on the fragment.
    target.mRecycler = null;
    target.mRecycler2 = null;
    target.mRecycler3 = null;
    target.mAvatarImage = null;
    target.mNameText = null;
    target.mLevelText = null;
    target.mSettingView = null;
    target.mLoginLayout = null;
    target.mEditView = null;
    target.mScroll = null;
    target.mTitleBar = null;
    target.mHeadSettingView = null;
    target.mHeadTitleView = null;
    target.mFullView = null;
    target.mProgressBar = null;
    target.mNameLayout = null;
    target.mDesText = null;
    target.mRealView = null;
    target.mRealImage = null;
    target.mRealNameText = null;
  }
}
