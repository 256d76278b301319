/*
 * Wires the views of a FragmentNews layout into that fragment's fields and clears them again. The
 * constructor looks up each view by id in the given root and stores it on the target. unbind must
 * come after it, and only once, because it drops the target and nulls every field the constructor
 * set.
 */
package com.telbevio.drivecar.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.view.MyRecyclerView;

public class FragmentNews_ViewBinding implements Unbinder {
  private FragmentNews target;

  @UiThread
  public FragmentNews_ViewBinding(FragmentNews target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source, and the typed lookups also throw if
    // the view is of another type. A layout change therefore fails at bind time, with the quoted
    // field name in the error.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleText'", TextView.class);
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleView'");
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", MyRecyclerView.class);
    target.mRefreshTipsText = Utils.findRequiredViewAsType(source, R.id.refresh_tips_text, "field 'mRefreshTipsText'", TextView.class);
    target.mPlaceHolderView = Utils.findRequiredView(source, R.id.placeholder_view, "field 'mPlaceHolderView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mBackView = null;
    target.mTitleView = null;
    target.mRecycler = null;
    target.mRefreshTipsText = null;
    target.mPlaceHolderView = null;
  }
}
