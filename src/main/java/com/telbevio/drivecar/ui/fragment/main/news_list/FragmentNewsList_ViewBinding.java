/*
 * Looks up FragmentNewsList's root view, recycler view, refresh tip text and placeholder by id and
 * assigns them to its fields. Unbinding nulls those fields so the fragment no longer holds the
 * views.
 */
package com.telbevio.drivecar.ui.fragment.main.news_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.view.MyRecyclerView;

public class FragmentNewsList_ViewBinding implements Unbinder {
  private FragmentNewsList target;

  @UiThread
  public FragmentNewsList_ViewBinding(FragmentNewsList target, View source) {
    this.target = target;

    // Each lookup is required and runs in this order, so a layout missing any of these ids fails
    // at that lookup rather than leaving a null field behind.
    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    target.mRefreshTipsText = Utils.findRequiredViewAsType(source, R.id.refresh_tips_text, "field 'mRefreshTipsText'", TextView.class);
    target.mPlaceHolderView = Utils.findRequiredView(source, R.id.placeholder_view, "field 'mPlaceHolderView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNewsList target = this.target;
    // Unbinding twice throws, because the target reference is cleared before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mRecyclerView = null;
    target.mRefreshTipsText = null;
    target.mPlaceHolderView = null;
  }
}
