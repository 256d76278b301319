/*
 * ButterKnife view binder for FragmentReadBackUp: the constructor looks up five views in the
 * inflated layout and stores them straight into the fragment's package-visible fields, and
 * unbind() later nulls those same fields. The constructor must run on the UI thread after the
 * layout exists, and unbind() may run only once per binder.
 */
package com.telbevio.drivecar.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.view.MyViewPager;
import com.telbevio.drivecar.view.PagerSlidingTabStrip;

public class FragmentReadBackUp_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind(); null afterwards marks the binding as cleared.
   */
  private FragmentReadBackUp target;

  @UiThread
  public FragmentReadBackUp_ViewBinding(FragmentReadBackUp target, View source) {
    this.target = target;

    // findRequiredView fails when the id is absent, and the quoted field text names the field in
    // that error.
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_sliding_tab_strip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", MyViewPager.class);
    target.mTitleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mHeadLayout = Utils.findRequiredView(source, R.id.head_layout, "field 'mHeadLayout'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentReadBackUp target = this.target;
    // A second unbind() throws here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;
    target.mTitleBar = null;
    target.mHeadLayout = null;
    target.mTitleText = null;
  }
}
