/*
 * Shows the user's orders as five swipeable tabs, each a FragmentOrderList filtered by a status
 * id, and appends pending-shipment and pending-receipt counts to two of the tab titles. initView
 * builds the channel list and the pager, and initData asks the server for the counts. A
 * ConfirmEvent repeats that query, so the titles stay current after a receipt is confirmed on
 * another screen. mFragmentList mirrors the pager's live fragments so that page-selection
 * callbacks and getCurrentFragment can reach them.
 */
package com.telbevio.drivecar.ui.activity.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.OrderChannelData;
import com.telbevio.drivecar.data.OrderStatusData;
import com.telbevio.drivecar.event.ConfirmEvent;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.fragment.IChildFragment;
import com.telbevio.drivecar.ui.base.fragment.IParentFragment;
import com.telbevio.drivecar.ui.fragment.order.FragmentOrderList;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 我的订单
 */
@ViewMapping(R.layout.activity_order)
public class OrderActivity extends BaseActivity implements IParentFragment, View.OnClickListener {
    private static final String TAG = "OrderActivity";

    private View mBackView;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private ViewPager mViewPager;

    /**
     * The order of entries here is the pager position, and each entry's channelId is passed to its
     * list fragment.
     */
    private final List<OrderChannelData> mChannelList = new ArrayList<>();
    /**
     * Holds one slot per channel. The adapter's getItem fills a slot and destroyItem clears it, so
     * a null slot means that page's fragment does not exist right now.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Stays null until the first successful count query, and until then the tab titles show bare
     * names.
     */
    private OrderStatusData.UserOrderBean mUserOrder;

    @Override
    protected void initView() {
        mBackView = findViewById(R.id.common_title_bar_back_image);
        mPagerSlidingTabStrip = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        ((TextView) findViewById(R.id.common_title_bar_title_text)).setText("我的订单");
        mBackView.setOnClickListener(this);

        // 订单状态：-1 全部，0 待付款，1 待发货，2 待收货，3 已完成
        mChannelList.add(new OrderChannelData("全部", -1));
        mChannelList.add(new OrderChannelData("待付款", 0));
        mChannelList.add(new OrderChannelData("待发货", 1));
        mChannelList.add(new OrderChannelData("待收货", 2));
        mChannelList.add(new OrderChannelData("已完成", 3));
        // Pre-fills null slots so that List.set in getItem and destroyItem has a valid index for
        // every position. This must run before the adapter is attached.
        for (int i = 0; i < mChannelList.size(); i++) {
            mFragmentList.add(null);
        }

        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        // Keeps one page on each side alive, so neighbouring fragments stay in mFragmentList while
        // pages further away may be destroyed and nulled.
        mViewPager.setOffscreenPageLimit(1);
        // The strip reads its titles through getPageTitle, and so through getChannelTitle.
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setLeftInterpolator(new AccelerateInterpolator(1.2f));
        mPagerSlidingTabStrip.setRightInterpolator(new DecelerateInterpolator(1.2f));
        mPagerSlidingTabStrip.setOnPageChangeListener(new PagerSlidingTabStrip.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                // The result can be null if the page's fragment has not been created yet. The
                // instanceof check skips that case as well as fragments that do not implement
                // IChildFragment.
                Fragment fragment = getFragment(position);
                if (fragment instanceof IChildFragment) {
                    ((IChildFragment) fragment).onSelected();
                }
            }
        });
    }

    @Override
    protected void initData() {
        statusQuery();
    }

    /**
     * 待发货、待收货数量
     */
    private void statusQuery() {
        // Responses are handled in a fixed order: an upgrade flag triggers the update check, a
        // token error logs the user out and opens login, a passing check applies the data, and
        // anything else toasts the server message.
        API.statusQuery(data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else if (data.check()) {
                mUserOrder = data.data.userOrder;
                // Redraws the tabs so that getChannelTitle picks up the new counts.
                mPagerSlidingTabStrip.notifyDataSetChanged();
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    @Event(runOn = ThreadType.MAIN)
    void onConfirmEvent(ConfirmEvent event) {
        // Confirming a receipt on the details screen changes the counts, so they are fetched
        // again.
        statusQuery();
    }

    private Fragment getFragment(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position >= 0 && position < mFragmentList.size()) {
            return mFragmentList.get(position);
        }
        return null;
    }

    @Override
    public Fragment getCurrentFragment() {
        return getFragment(mViewPager.getCurrentItem());
    }

    private String getChannelTitle(int position) {
        OrderChannelData channel = mChannelList.get(position);
        Integer count = null;
        if (mUserOrder != null) {
            // Only channels 1 and 2 carry a count, and the others always show just their name. For
            // example, a waitSendCnt of 3 gives "待发货(3)", while a null or zero count leaves "待发货".
            if (channel.channelId == 1) {
                count = mUserOrder.waitSendCnt;
            } else if (channel.channelId == 2) {
                count = mUserOrder.waitReceiveCnt;
            }
        }
        return count != null && count > 0 ? channel.name + "(" + count + ")" : channel.name;
    }

    private class PagerAdapter extends FragmentStatePagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mChannelList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getChannelTitle(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Passes both the channel's status id and the page position to the new fragment, and
            // records the fragment so callbacks can find it.
            FragmentOrderList fragment = FragmentOrderList.newInstance(mChannelList.get(position).channelId, position);
            mFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clears the slot after the state adapter removes the fragment, so getFragment does
            // not hand back a destroyed instance.
            mFragmentList.set(position, null);
        }
    }

    @Override
    public void onClick(View v) {
        // ClickUtils.isDoubleClick drops repeated taps on the same view.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void clear() {

    }
}
