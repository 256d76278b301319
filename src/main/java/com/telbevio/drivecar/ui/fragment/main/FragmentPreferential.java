/*
 * Shows a tabbed pager of news lists, with one page per goods category fetched from the server,
 * under a title bar showing the user's avatar. initView sets up the adapter and tab strip, which
 * must exist before category results arrive. On success, initChildFragments resets mFragmentList
 * to one empty slot per category and makes the pager and strip rebuild. The inner adapter creates
 * a FragmentNewsList per page and records it in mFragmentList, then clears the slot when the page
 * is destroyed, so getFragment returns live pages or null.
 */
package com.telbevio.drivecar.ui.fragment.main;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.CategoryData;
import com.telbevio.drivecar.event.SwitchEvent;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseFragment;
import com.telbevio.drivecar.ui.base.fragment.IChildFragment;
import com.telbevio.drivecar.ui.base.fragment.IParentFragment;
import com.telbevio.drivecar.ui.fragment.main.news_list.FragmentNewsList;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.fragment_preferential)
public class FragmentPreferential extends BaseFragment implements IParentFragment {
    private static final String TAG = "FragmentPreferential";

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.pager_sliding_tab_strip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.avatar_image)
    ImageView mAvatarImage;
    @BindView(R.id.title_layout)
    View mTitleLayout;

    private PagerAdapter mPagerAdapter;
    /**
     * Parallel to mChannelList by index; a slot holds the page fragment while the adapter keeps
     * it, and null otherwise.
     */
    private List<Fragment> mFragmentList = new ArrayList();
    private List<CategoryData.GoodsCategoryListBean> mChannelList = new ArrayList();

    int mSize = AutoUtils.getValue(98);

    public static FragmentPreferential newInstance() {
        FragmentPreferential fragment = new FragmentPreferential();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the avatar on every resume, so a login or logout done in another screen shows
        // when the user comes back.
        if (UserManager.isLogin()) {
            GlideUtils.loadCircleImage(mAvatarImage, UserManager.getsUserInfo().userIcon, mSize, R.mipmap.default_avatar);
        } else {
            mAvatarImage.setImageResource(R.mipmap.default_avatar);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initView() {
        ScreenUtils.initTitleBar(mTitleLayout);

        initViewPager();

        // Logged-in users get a SwitchEvent posted on the bus; others are sent to the login
        // screen.
        mAvatarImage.setOnClickListener(v -> {
            if (UserManager.isLogin()) {
                BUS.post(new SwitchEvent(3));
            } else {
                JUMPER.login().startActivity(mContext);
            }
        });
    }

    @Override
    protected void initData() {
        getCategory();
    }

    @Override
    protected void refreshData() {

    }

    private void initViewPager() {
        mPagerAdapter = new PagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so their slots in
        // mFragmentList stay filled while they are near.
        mViewPager.setOffscreenPageLimit(3);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setLeftInterpolator(new AccelerateInterpolator(1.2f));
        mPagerSlidingTabStrip.setRightInterpolator(new DecelerateInterpolator(1.2f));
    }

    private void getCategory() {
        // Drops any earlier subscription before the new request is stored in mDisposable.
        clearSubscription();
        mDisposable = API.getCategory(this, data -> {
            // On a token error, the stored user is deleted and login is opened, and the tabs are
            // left unchanged.
            if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
                return;
            }
            if (data.check()) {
                if (mChannelList != null) {
                    mChannelList.clear();
                }
                mChannelList.addAll(data.data.goodsCategoryList);
                initChildFragments(mChannelList);
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void initChildFragments(List<CategoryData.GoodsCategoryListBean> list) {
        mChannelList = list;
        mFragmentList.clear();
        // One null per category is needed because getItem uses set, which would throw
        // IndexOutOfBoundsException on an empty list. With four categories the list becomes four
        // nulls, and creating page 2 later fills index 2.
        for (int i = mChannelList.size() - 1; i >= 0; i--) {
            mFragmentList.add(null);
        }
        mPagerSlidingTabStrip.setOnPageChangeListener(new PagerSlidingTabStrip.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                // Tells the newly selected page it was selected, if it exists and implements
                // IChildFragment.
                Fragment fragment = getFragment(position);
                if (fragment instanceof IChildFragment) {
                    ((IChildFragment) fragment).onSelected();
                }
            }
        });
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop and recreate
        // every page for the new category list.
        mPagerAdapter.notifyDataSetChanged();
        mPagerSlidingTabStrip.notifyDataSetChanged();
    }

    private Fragment getFragment(int index) {
        // Returns null for an index outside the list and for a page that is not currently created.
        if (mFragmentList != null && index >= 0 && index < mFragmentList.size()) {
            return mFragmentList.get(index);
        } else {
            return null;
        }
    }

    @Override
    public Fragment getCurrentFragment() {
        return getFragment(mViewPager.getCurrentItem());
    }

    private class PagerAdapter extends FragmentStatePagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Zero before categories arrive, so the pager starts empty.
            return mChannelList != null ? mChannelList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mChannelList.get(position).categoryName;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is given its category id and its position.
            FragmentNewsList fragment = FragmentNewsList.newInstance(mChannelList.get(position).categoryId, position);
            mFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clears the slot so getFragment stops returning the destroyed page.
            mFragmentList.set(position, null);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    protected void clear() {

    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }
}
