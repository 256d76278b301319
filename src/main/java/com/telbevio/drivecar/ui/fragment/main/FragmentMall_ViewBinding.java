/*
 * Copies views from a FragmentMall layout into the fragment's fields and later clears them. The
 * constructor looks up each required view by id under the source view and stores it in the target.
 * unbind() nulls those fields and the stored target, so it must come after construction and can
 * run only once.
 */
package com.telbevio.drivecar.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;

public class FragmentMall_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind(); null afterwards means the bindings are already cleared.
   */
  private FragmentMall target;

  @UiThread
  public FragmentMall_ViewBinding(FragmentMall target, View source) {
    this.target = target;

    // Each required lookup fails, naming the quoted field, if the id is missing under source;
    // typed lookups also cast to the given class.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefreshTipsText = Utils.findRequiredViewAsType(source, R.id.refresh_tips_text, "field 'mRefreshTipsText'", TextView.class);
    target.mPlaceHolderView = Utils.findRequiredView(source, R.id.placeholder_view, "field 'mPlaceHolderView'");
    target.mWalletText = Utils.findRequiredViewAsType(source, R.id.wallet_text, "field 'mWalletText'", TextView.class);
    target.mTitleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mHeadLayout = Utils.findRequiredView(source, R.id.head_layout, "field 'mHeadLayout'");
    target.mVoiceView = Utils.findRequiredView(source, R.id.voice_view, "field 'mVoiceView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMall target = this.target;
    // A second unbind() call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from holding its old views after unbinding.
    target.mRecycler = null;
    target.mRefreshTipsText = null;
    target.mPlaceHolderView = null;
    target.mWalletText = null;
    target.mTitleBar = null;
    target.mTitleText = null;
    target.mHeadLayout = null;
    target.mVoiceView = null;
  }
}
