package com.telbevio.drivecar.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.view.PagerSlidingTabStrip;

public class FragmentBazaar_ViewBinding implements Unbinder {
  private FragmentBazaar target;

  @UiThread
  public FragmentBazaar_ViewBinding(FragmentBazaar target, View source) {
    this.target = target;

    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleText'", TextView.class);
    target.mBackView = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackView'");
    target.mTitleView = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleView'");
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_sliding_tab_strip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mReleaseImage = Utils.findRequiredViewAsType(source, R.id.release_image, "field 'mReleaseImage'", ImageView.class);
    target.mMineText = Utils.findRequiredView(source, R.id.mine_text, "field 'mMineText'");
    target.mMessageTipText = Utils.findRequiredViewAsType(source, R.id.message_tip_text, "field 'mMessageTipText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBazaar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mBackView = null;
    target.mTitleView = null;
    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;
    target.mReleaseImage = null;
    target.mMineText = null;
    target.mMessageTipText = null;
  }
}
