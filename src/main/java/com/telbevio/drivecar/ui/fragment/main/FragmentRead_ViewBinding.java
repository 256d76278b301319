/*
 * Looks up eight views by resource id under a root view and stores them in a FragmentRead's
 * fields, then nulls those fields on unbind. The constructor must run with the inflated layout
 * before the fragment reads those fields, and the held target marks the binding as live until
 * unbind runs once.
 */
package com.telbevio.drivecar.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.view.PagerSlidingTabStrip;

public class FragmentRead_ViewBinding implements Unbinder {
	private FragmentRead target;

	@UiThread
	public FragmentRead_ViewBinding(FragmentRead target, View source) {
		this.target = target;

		// Each lookup throws if the id is absent under source or the view is not the given class,
		// and the quoted field name appears in that error.
		target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_sliding_tab_strip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
		// mHeadLayout and mTitleBar get no type check, so they are held as plain View.
		target.mHeadLayout = Utils.findRequiredView(source, R.id.head_layout, "field 'mHeadLayout'");
		target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
		target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
		target.mZbjImage = Utils.findRequiredViewAsType(source, R.id.zbj_image, "field 'mZbjImage'", ImageView.class);
		target.mTitleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
		target.mTitleText1 = Utils.findRequiredViewAsType(source, R.id.title_text1, "field 'mTitleText1'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FragmentRead target = this.target;
		// A null target means unbind already ran, so a second call fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mPagerSlidingTabStrip = null;
		target.mViewPager = null;
		target.mHeadLayout = null;
		target.mTitleText = null;
		target.mAppBarLayout = null;
		target.mZbjImage = null;
		target.mTitleBar = null;
		target.mTitleText1 = null;
	}
}
