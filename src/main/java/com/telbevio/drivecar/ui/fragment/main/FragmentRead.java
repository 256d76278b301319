/*
 * Hosts a collapsing header above a tab strip and a three-page ViewPager, where each page is a
 * FragmentReadChild built from a fixed channel id. initView wires clicks and the app-bar
 * listeners, then creates the adapter, then supplies the channels and notifies the pager and tab
 * strip. The adapter records each live page in mFragmentList by position, so tab selection and
 * onRefresh can reach the page fragment directly. The collapsed state sets the status bar font
 * colour with true and is remembered in isBlack, so onSelected and ReadIndexEvent can apply that
 * colour again.
 */
package com.telbevio.drivecar.ui.fragment.main;

import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.ReadTitleData;
import com.telbevio.drivecar.event.ReadIndexEvent;
import com.telbevio.drivecar.listener.AppBarStateChangeListener;
import com.telbevio.drivecar.ui.base.BaseFragment;
import com.telbevio.drivecar.ui.base.fragment.IChildFragment;
import com.telbevio.drivecar.ui.fragment.main.read.FragmentReadChild;
import com.telbevio.drivecar.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.fragment_read)
public class FragmentRead extends BaseFragment implements IChildFragment {

    private static final String TAG = "FragmentRead";

    @BindView(R.id.pager_sliding_tab_strip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.head_layout)
    View mHeadLayout;

    @BindView(R.id.title_text)
    TextView mTitleText;

    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.zbj_image)
    ImageView mZbjImage;

    @BindView(R.id.title_bar)
    View mTitleBar;

    @BindView(R.id.title_text1)
    TextView mTitleText1;

    private PagerAdapter1 mPagerAdapter;

    private List<ReadTitleData> mChannelList;//频道列表
    /**
     * One slot per channel, indexed by page position: the adapter fills a slot when it creates or
     * restores a page and nulls it when the page is destroyed, so a slot is null whenever its page
     * is not alive.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private FragmentReadChild mFragmentReadChild;
    /**
     * True after the app bar last reported COLLAPSED and false after EXPANDED; it decides whether
     * the status bar font colour is set again with true on reselection or tab change.
     */
    private boolean isBlack;

    public static FragmentRead newInstance() {
        FragmentRead fragment = new FragmentRead();
        return fragment;
    }

    @Override
    protected void initView() {
        // Order matters: initViewPager creates mPagerAdapter, which initChildFragments notifies,
        // so initChannel must run after it.
        initListener();
        fitStatusBar();
        initViewPager();
        initChannel();
    }

    private void initListener() {
        mZbjImage.setOnClickListener((v) -> JUMPER.rogueStudio().startActivity(mContext));
    }

    private void fitStatusBar() {
        // The tab strip's height is only known once layout has run, so the header's minimum height
        // (240 scaled by AutoUtils plus the strip height) is set on the first layout pass, and the
        // listener then removes itself so it runs only once.
        mHeadLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mHeadLayout.setMinimumHeight(AutoUtils.getValue(240.0f) + mPagerSlidingTabStrip.getHeight());
                mHeadLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // States between EXPANDED and COLLAPSED match neither branch and leave the title
                // bar, font colour and isBlack unchanged.
                if (state == State.COLLAPSED) {
                    mTitleText1.setVisibility(View.VISIBLE);
                    mTitleBar.setVisibility(View.VISIBLE);
                    ScreenUtils.setStatusBarFontColor(getActivity(), true);
                    isBlack = true;
                } else if (state == State.EXPANDED) {
                    mTitleText1.setVisibility(View.GONE);
                    mTitleBar.setVisibility(View.GONE);
                    ScreenUtils.setStatusBarFontColor(getActivity(), false);
                    isBlack = false;
                }
            }
        });
    }

    @Event(runOn = ThreadType.MAIN)
    void onChangeStatus(ReadIndexEvent event) {
        // Skips the event while the pager is not bound; otherwise it applies the collapsed font
        // colour again if needed and switches to the page at event.index.
        if (mViewPager != null) {
            if (isBlack) {
                ScreenUtils.setStatusBarFontColor(getActivity(), true);
            }
            mViewPager.setCurrentItem(event.index);
        }
    }

    @Override
    public void onSelected() {
        if (isBlack) {
            ScreenUtils.setStatusBarFontColor(getActivity(), true);
        }
    }

    public void onRefresh() {
        // Precondition: the current page must be alive, because its slot is read and cast directly
        // with no null check.
        FragmentReadChild fragmentReadChild = (FragmentReadChild) mFragmentList.get(mViewPager.getCurrentItem());
        fragmentReadChild.onRefresh();
    }

    private void initViewPager() {
        mFragmentReadChild = new FragmentReadChild();
        mPagerAdapter = new PagerAdapter1(getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // With three channels and a limit of 2, every other page is within two positions of any
        // selected one, so all three pages stay instantiated.
        mViewPager.setOffscreenPageLimit(2);

        mPagerSlidingTabStrip.setViewPager(mViewPager);

        mPagerSlidingTabStrip.setLeftInterpolator(new AccelerateInterpolator(1.2f));
        mPagerSlidingTabStrip.setRightInterpolator(new DecelerateInterpolator(1.2f));

        mViewPager.setCurrentItem(0);
    }

    private void initChannel() {
        // Each channel id is passed to FragmentReadChild.newInstance in getItem, and each title
        // becomes the tab label through getPageTitle.
        mChannelList = new ArrayList<>();
        mChannelList.add(new ReadTitleData(20001, "热点视频"));
        mChannelList.add(new ReadTitleData(30001, "养车窍门"));
        mChannelList.add(new ReadTitleData(40001, "新闻资讯"));
        initChildFragments(mChannelList);
    }

    private void initChildFragments(List<ReadTitleData> channels) {
        mChannelList = channels;

        // The list is refilled with one null per channel because the adapter writes with
        // set(position, ...), which throws IndexOutOfBoundsException on a list shorter than the
        // channel count.
        mFragmentList.clear();
        for (int i = channels.size() - 1; i >= 0; i--) {
            mFragmentList.add(null);
        }

        mPagerSlidingTabStrip.setOnPageChangeListener(new PagerSlidingTabStrip.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                // getFragment returns null for a page that is not alive, and instanceof is false
                // for null, so such a selection is ignored.
                Fragment f = getFragment(position);
                if (f instanceof IChildFragment) {
                    ((IChildFragment) f).onSelected();
                }
            }
        });
        // The adapter's count goes from 0 to the channel count here, and the tab strip is notified
        // after it so its tabs follow the new count.
        mPagerAdapter.notifyDataSetChanged();
        mPagerSlidingTabStrip.notifyDataSetChanged();
    }

    @Override
    protected void clear() {

    }

    private Fragment getFragment(int position) {
        // Out-of-range positions give null instead of an exception.
        if (mFragmentList == null || position < 0 || position >= mFragmentList.size()) {
            return null;
        }
        return mFragmentList.get(position);
    }

    private class PagerAdapter1 extends FragmentStatePagerAdapter {

        PagerAdapter1(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Stays 0 until initChannel sets the list, so the pager shows no pages before then.
            return mChannelList != null ? mChannelList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mChannelList.get(position).title;
        }

        @Override
        public Fragment getItem(int position) {
            FragmentReadChild fragmentReadChild = FragmentReadChild.newInstance(mChannelList.get(position).id);
            mFragmentList.set(position, fragmentReadChild);
            return fragmentReadChild;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentStatePagerAdapter can hand back a fragment restored from saved state without
            // calling getItem, so the slot is recorded here as well.
            Object object = super.instantiateItem(container, position);
            mFragmentList.set(position, (Fragment) object);
            return object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            mFragmentList.set(position, null);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes every page count as removed on notifyDataSetChanged,
            // so all pages are rebuilt through getItem.
            return POSITION_NONE;
        }
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

}
