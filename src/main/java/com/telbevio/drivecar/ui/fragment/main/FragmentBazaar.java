package com.telbevio.drivecar.ui.fragment.main;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.event.DynamicRefreshEvent;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.activity.MainActivity;
import com.telbevio.drivecar.ui.base.BaseFragment;
import com.telbevio.drivecar.ui.base.fragment.IChildFragment;
import com.telbevio.drivecar.ui.base.fragment.IParentFragment;
import com.telbevio.drivecar.ui.fragment.main.bazaar.FragmentFousBazaarList;
import com.telbevio.drivecar.ui.fragment.main.bazaar.FragmentNewBazaarList;
import com.telbevio.drivecar.view.PagerSlidingTabStrip;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.fragment_bazaar)
public class FragmentBazaar extends BaseFragment implements IParentFragment {

    private static final String TAG = "FragmentBazaar";

    public static FragmentBazaar newInstance() {
        return new FragmentBazaar();
    }

    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleText;

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;

    @BindView(R.id.title_bar)
    View mTitleView;

    @BindView(R.id.pager_sliding_tab_strip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.release_image)
    ImageView mReleaseImage;


    @BindView(R.id.mine_text)
    View mMineText;

    @BindView(R.id.message_tip_text)
    TextView mMessageTipText;
    private List<Fragment> mFragmentList = new ArrayList<>();

    private List<String> mChannelList = new ArrayList<>();

    private PagerAdapter mPagerAdapter;
    float lastX = 0;
    float lastY;
    float moveX = 0;
    float moveY;
    int viewW;
    int viewY = 0;

    @Override
    protected void initView() {
        mTitleText.setText("车友圈");
        mBackView.setVisibility(View.GONE);
        mMineText.setVisibility(View.VISIBLE);
        ScreenUtils.initTitleBar(mTitleView);

        mReleaseImage.setOnClickListener(v -> JUMPER.release().startActivity(mContext));

        mMineText.setOnClickListener(v -> {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
                return;
            }
            JUMPER.dynamicHomePage(Long.parseLong(UserManager.getUserId())).startActivity(mContext);
        });

        initViewPager();
        initChildFragments();
        mMessageTipText.setOnClickListener(v -> JUMPER.message().startActivity(mContext));

        mReleaseImage.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 获取屏幕上点击的坐标  
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    moveX = 0;
                    moveY = 0;
                    // 获取小球的宽高  
                    viewW = mReleaseImage.getWidth();
                    viewY = mReleaseImage.getHeight();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float tempX = event
                            .getRawX();
                    float tempY = event.getRawY();
                    float newX = tempX - lastX;
                    float newY = tempY - lastY;
                    moveX = newX;
                    moveY = newY;
                    // 获得小球当前布局的位置  
                    int l = (int) (v.getLeft() + newX);
                    int t = (int) (v.getTop() + newY);
                    int r = (int) (v.getRight() + newX);
                    int b = (int) (v.getBottom() + newY);
                    if (l < 0) {
                        l = 0;
                        r = l + v.getWidth();
                    }

                    if (r > ScreenUtils.getScreenWidth()) {
                        r = ScreenUtils.getScreenWidth();
                        l = r - v.getWidth();
                    }
                    if (t < 0) {
                        t = 0;
                        b = t + v.getHeight();
                    }
                    if (b > ScreenUtils.getScreenHeight()) {
                        b = ScreenUtils.getScreenHeight();
                        t = b - v.getHeight();
                    }
                    // 通过layout方法重新摆放该view确认小球的位置  
                    v.layout(l, t, r, b);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    boolean isClick = false;
                    if (Math.abs(moveX) == 0 && Math.abs(moveY) == 0) {
                        isClick = true;
                    }
                    float newX1 = event.getRawX() - lastX;
                    float newY1 = event.getRawY() - lastY;
                    ViewConfiguration configuration = ViewConfiguration.get(mContext);
                    // 没有移动过则视为点击事件  
                    if (isClick) {
                        // 自己执行点击事件
                        return mReleaseImage.performClick();
                    } else {
                        // 重新放置小球的位置参数  
                        int l1 = (int) (v.getLeft() + viewW / 2 + newX1);
                        int t1 = (int) (v.getTop() + newY1);
                        int r1 = (int) (v.getRight() + newX1);
                        int b1 = (int) (v.getBottom() + newY1);
                        if (l1 < ScreenUtils.getScreenWidth() / 2) {
                            v.layout(0, t1, viewW, b1
                            );
                        } else {
                            v.layout(ScreenUtils.getScreenWidth() - viewW, t1, ScreenUtils.getScreenWidth(), b1);
                        }
                    }
                    break;
                default:
                    return false;
            }
            return true;
        });

    }

    @Event(runOn = ThreadType.MAIN)
    void refreshDynamic(DynamicRefreshEvent event) {
        mViewPager.setCurrentItem(event.index);
    }

    private void initChildFragments() {
        mChannelList.add("最新");
        mChannelList.add("关注");

        mFragmentList.clear();
        for (int i = mChannelList.size() - 1; i >= 0; i--) {
            mFragmentList.add(null);
        }

        mPagerSlidingTabStrip.setOnPageChangeListener(new PagerSlidingTabStrip.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                Fragment fragment = getFragment(position);
                if (fragment instanceof IChildFragment) {
                    ((IChildFragment) fragment).onSelected();
                }
            }
        });
        mPagerAdapter.notifyDataSetChanged();
        mPagerSlidingTabStrip.notifyDataSetChanged();
        mViewPager.setCurrentItem(0);
    }

    public void selected() {
        if (!UserManager.isLogin()) {
            return;
        }
        if ((MainActivity) mContext == null) {
            return;
        }
        if (((MainActivity) mContext).getUnReadMessage()) {
            getMessageSocialUnreadCnt();
        } else {
            mMessageTipText.setVisibility(View.GONE);
        }
    }

    public void setGone() {
        mMessageTipText.setVisibility(View.GONE);
    }

    public void getMessageSocialUnreadCnt() {
        API.messageSocialUnreadCnt(data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
                return;
            }
            if (data.check()) {
                if (data.data.socialMessageCnt != 0) {
                    mMessageTipText.setVisibility(View.VISIBLE);
                    mMessageTipText.setText(MessageFormat.format("您有{0}条新消息", data.data.socialMessageCnt > 99 ? "99+" : data.data.socialMessageCnt));
                } else {
                    mMessageTipText.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initViewPager() {
        mPagerAdapter = new PagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(3);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setLeftInterpolator(new AccelerateInterpolator(1.2f));
        mPagerSlidingTabStrip.setRightInterpolator(new DecelerateInterpolator(1.2f));
    }


    @Override
    protected void initData() {
        getMessageSocialUnreadCnt();
    }

    @Override
    protected void clear() {

    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    private class PagerAdapter extends FragmentStatePagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mChannelList != null ? mChannelList.size() : 0;
        }

        public CharSequence getPageTitle(int position) {
            return mChannelList.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            if (position == 0) {
                fragment = FragmentNewBazaarList.newInstance(position);
            } else {
                fragment = FragmentFousBazaarList.newInstance(position);
            }
            mFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            mFragmentList.set(position, null);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

    private Fragment getFragment(int position) {
        if (mFragmentList == null || position < 0 || position >= mFragmentList.size()) {
            return null;
        }
        return mFragmentList.get(position);
    }

    @Override
    public Fragment getCurrentFragment() {
        return getFragment(mViewPager.getCurrentItem());
    }
}
