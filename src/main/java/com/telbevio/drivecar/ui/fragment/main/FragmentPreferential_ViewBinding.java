/*
 * Wires the four views FragmentPreferential needs from its layout into its fields, and clears them
 * on unbind. The constructor runs once with the fragment's root view. unbind then nulls the target
 * and the same four fields, and a second unbind throws.
 */
package com.telbevio.drivecar.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.view.PagerSlidingTabStrip;

public class FragmentPreferential_ViewBinding implements Unbinder {
  private FragmentPreferential target;

  @UiThread
  public FragmentPreferential_ViewBinding(FragmentPreferential target, View source) {
    this.target = target;

    // The tab strip and pager are cast to their types, so a view of another type under these ids
    // fails here rather than later in initViewPager.
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_sliding_tab_strip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'mAvatarImage'", ImageView.class);
    target.mTitleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPreferential target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;
    target.mAvatarImage = null;
    target.mTitleLayout = null;
  }
}
