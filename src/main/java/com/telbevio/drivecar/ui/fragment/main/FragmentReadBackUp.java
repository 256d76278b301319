/*
 * Reading screen with two child pages in a tabbed pager, whose title bar fades in as the content
 * scrolls. Both children report scroll deltas through offset or offset2, which add them to one
 * shared total and call changeStatus. changeStatus moves the header up by that total. Until the
 * total reaches the title bar's bottom edge, it scales the alpha of the title bar background,
 * title text and selected tab with it. It also switches the status bar font and tab indicator
 * between light and dark styles once per crossing.
 */
package com.telbevio.drivecar.ui.fragment.main;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.listener.ReadScrollListener;
import com.telbevio.drivecar.ui.base.BaseFragment;
import com.telbevio.drivecar.ui.fragment.main.read.FragmentReadChild;
import com.telbevio.drivecar.ui.fragment.main.read.FragmentReadChild2;
import com.telbevio.drivecar.view.MyViewPager;
import com.telbevio.drivecar.view.PagerSlidingTabStrip;

import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.fragment_read2)
public class FragmentReadBackUp extends BaseFragment implements ReadScrollListener {

    private static final String TAG = "FragmentRead";

    @BindView(R.id.pager_sliding_tab_strip)
    PagerSlidingTabStrip              mPagerSlidingTabStrip;
    @BindView(R.id.view_pager)
    MyViewPager                       mViewPager;
    @BindView(R.id.title_bar)
    View                              mTitleBar;
    @BindView(R.id.head_layout)
    View                              mHeadLayout;
    @BindView(R.id.title_text)
    TextView                          mTitleText;

    private FragmentReadChild  mFragmentReadChild1;
    private FragmentReadChild2 mFragmentReadChild2;

    private int  mDy1, mDy2;
    private int  mCacheDy1, mCacheDy2;
    private int  mAllHeight;
    private int  alpha;
    /**
     * Running scroll total from both child pages; positive means the content has scrolled up, and
     * nothing here resets it.
     */
    private int  mmRvScrollY;
    private int  height;
    /**
     * True once the dark status bar font and dark indicator are applied; this guard means
     * drawables and the status bar change only when the style actually flips.
     */
    private boolean isBlack;
    private float   scale;

    public static FragmentReadBackUp newInstance() {
        FragmentReadBackUp fragment = new FragmentReadBackUp();
        return fragment;
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected void initView() {
        initListener();
        fitStatusBar();
        initAppBarLayout();
        initViewPager();
    }

    @Override
    protected void clear() {

    }

    @Override
    public void offset(int dy) {
        mDy1 += dy;
        mmRvScrollY += dy;
        changeStatus();
    }

    @Override
    public void offset2(int dy) {
        mmRvScrollY += dy;
        changeStatus();
    }

    private void changeStatus() {
        // Read on every call, so the threshold follows the title bar's current layout.
        height = mTitleBar.getBottom();
        // The header follows the scroll up but never down: a total of 120 gives -120, and a total
        // of -30 gives 0.
        int translationY = -mmRvScrollY > 0 ? 0 : -mmRvScrollY;
        mHeadLayout.setTranslationY(translationY);
        // At or below the title bar bottom the effect is partial; past it everything is fully
        // opaque.
        if (mmRvScrollY <= height) {
            scale = (float) mmRvScrollY / height;
            // Truncated to int, so with height 200 and total 100 alpha is 127; with height 300 and
            // total 1 it is 0 and counts as the top state.
            alpha = (int) (scale * 255);
            // Negative totals give negative alpha, which is clamped to 0 here.
            alpha = alpha <= 0 ? 0 : alpha;
            // At the top, the text and selected tab return to opaque white rather than a
            // transparent dark colour.
            if (alpha == 0) {
                if (isBlack) {
                    ScreenUtils.setStatusBarFontColor(getActivity(), false);
                    mTitleText.setTextColor(Color.argb(255, 255, 255, 255));
                    mPagerSlidingTabStrip.setTabSelectedTextColor(Color.argb(255, 255, 255, 255));
                    mPagerSlidingTabStrip.setIndicatorDrawable(mContext.getDrawable(R.drawable.fragment_read_pager_indicator_white_bg));
                    isBlack = false;
                }
            } else {
                mTitleText.setTextColor(Color.argb(alpha, 30, 50, 80));
                mPagerSlidingTabStrip.setTabSelectedTextColor(Color.argb(alpha, 25, 174, 163));

                if (!isBlack) {
                    isBlack = true;
                    ScreenUtils.setStatusBarFontColor(getActivity(), true);
                    mPagerSlidingTabStrip.setIndicatorDrawable(mContext.getDrawable(R.drawable.fragment_read_pager_indicator_bg));
                }
            }
            // Applied in both sub-cases, so at alpha 0 the title bar becomes fully transparent.
            mTitleBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        } else {
            // Past the threshold the dark style is forced even if no call landed inside the
            // partial range.
            alpha = 255;
            if (!isBlack) {
                isBlack = true;
                ScreenUtils.setStatusBarFontColor(getActivity(), true);
                mPagerSlidingTabStrip.setIndicatorDrawable(mContext.getDrawable(R.drawable.fragment_read_pager_indicator_bg));
            }
            mTitleBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));

            mTitleText.setTextColor(Color.argb(alpha, 30, 50, 80));
            mPagerSlidingTabStrip.setTabSelectedTextColor(Color.argb(alpha, 25, 174, 163));
        }
    }

    private void fitStatusBar() {
        ScreenUtils.getStatusBarHeight(mContext);
    }

    private void initViewPager() {
        mFragmentReadChild1 = new FragmentReadChild();
        mFragmentReadChild2 = new FragmentReadChild2();

        // Both children share this listener, so scrolling either one moves the same total and the
        // same header.
        mFragmentReadChild1.setScrollListener(this);
        mFragmentReadChild2.setScrollListener(this);

        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setLeftInterpolator(new AccelerateInterpolator(1.2f));
        mPagerSlidingTabStrip.setRightInterpolator(new DecelerateInterpolator(1.2f));
        mViewPager.setCurrentItem(0);
    }

    private void initAppBarLayout() {

    }

    private class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initViewPager; every position other than 0 yields the
            // second child.
            return position == 0 ? mFragmentReadChild1 : mFragmentReadChild2;
        }

        @Override
        public int getCount() {
            // Fixed at two, matching the two children.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "123" : "456";
        }
    }

    private void initListener() {
    }
}
