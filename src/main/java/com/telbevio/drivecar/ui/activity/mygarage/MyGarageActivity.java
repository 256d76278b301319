/*
 * Shows the user's vehicles as one swipeable page per car, or an empty-garage layout when there
 * are none. initView wires the title, clicks and pager, then queryCarList fetches the list; on
 * success it stores the response in data, builds the tab list from each plate and resets the
 * fragment slots, and PagerAdapter then builds pages from the same data by index. Bus events
 * trigger refresh, delete (after a confirmation dialog) or set-used requests, and each successful
 * change posts RefreshCarEvent, which comes back through onRefresh as a new query. mIndex carries
 * the selected tab across reloads.
 */
package com.telbevio.drivecar.ui.activity.mygarage;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.CarData;
import com.telbevio.drivecar.data.SlidingTabData;
import com.telbevio.drivecar.dialog.CommonDialog;
import com.telbevio.drivecar.event.CarEvent;
import com.telbevio.drivecar.event.RefreshCarEvent;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.fragment.IChildFragment;
import com.telbevio.drivecar.ui.fragment.garage.FragmentGarageList;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 我的车库
 */
@ViewMapping(R.layout.activity_my_garage)
public class MyGarageActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MyGarageActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.tab_layout)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.add_car_text)
    View mAddCarView;
    @BindView(R.id.empty_garage_layout)
    View mEmptyGarageLayout;
    @BindView(R.id.has_car_layout)
    View mHasCarLayout;
    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;


    /**
     * Tab labels, one per vehicle and in the same order as data.vehicleList, so a page position
     * indexes both lists.
     */
    private List<SlidingTabData> mChannelList;
    /**
     * One slot per page holding the fragment currently created for it, or null while that page has
     * no live fragment.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Last selected page, restored after each reload when still in range.
     */
    private int mIndex = 0 ;

    private PagerAdapter mPagerAdapter;

    @Override
    protected void initView() {
        initTitle();
        initClick();
        initViewPager();

        queryCarList();
    }

    private void initViewPager() {
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(1);
        mPagerSlidingTabStrip.setViewPager(mViewPager);

        mPagerSlidingTabStrip.setLeftInterpolator(new AccelerateInterpolator(1.2f));
        mPagerSlidingTabStrip.setRightInterpolator(new DecelerateInterpolator(1.2f));
    }

    /**
     * Splits each plate into its first character and the rest, for example "X123" gives "X" and
     * "123", which getPageTitle joins back together. Every plate must have at least one character
     * or substring throws.
     */
    private void initChannel(List<CarData.VehicleListBean> vehicleList) {
        mChannelList = new ArrayList<>();

        for (CarData.VehicleListBean bean : vehicleList) {
            mChannelList.add(new SlidingTabData(bean.plate.substring(0, 1), bean.plate.substring(1)));
        }

        initChildFragments(mChannelList);
    }

    @Override
    protected void refreshData() {
        queryCarList();
    }

    /**
     * Latest successful response; getItem reads vehicleList from it by position.
     */
    private CarData data;

    public void queryCarList() {
        showLoading();
        API.queryCarList(data -> {
            // Checked in order: an upgrade demand or token error stops handling before the normal
            // result check.
            if (data.upgrade()) {
                UpgradeManager.check();
                return;
            }
            if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
                return;
            }

            if (data.check()) {
                showNormal();

                mPlaceHolderView.setVisibility(View.GONE);
                // The lambda parameter named data shadows this field, hence the qualified
                // assignment; it must be stored before initChannel so getItem sees the new list.
                MyGarageActivity.this.data = data.data;
                if (data.data.vehicleList != null && data.data.vehicleList.size() > 0) {
                    mHasCarLayout.setVisibility(View.VISIBLE);
                    mEmptyGarageLayout.setVisibility(View.GONE);

                    initChannel(data.data.vehicleList);
                } else {
                    mHasCarLayout.setVisibility(View.GONE);
                    mEmptyGarageLayout.setVisibility(View.VISIBLE);
                }
            } else {
                showFailed();
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    /**
     * Returns null for an index outside the list or for a page whose fragment has not been created
     * or has been destroyed.
     */
    private Fragment getFragment(int position) {
        if (null != mFragmentList && position >= 0 && position < mFragmentList.size()) {
            return mFragmentList.get(position);
        } else {
            return null;
        }
    }

    private void initChildFragments(List<SlidingTabData> list) {
        // The tab strip is hidden when there is only one car.
        if (list.size() == 1) {
            mPagerSlidingTabStrip.setVisibility(View.GONE);
        } else {
            mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
        }

        mChannelList = list;
        // Fills the slot list with one null per tab so getItem can call set(position) without an
        // index error; the loop direction does not matter.
        mFragmentList.clear();
        for (int i = mChannelList.size() - 1; i >= 0; --i) {
            mFragmentList.add(null);
        }

        // Re-registered on every reload; it notifies the selected fragment if it implements
        // IChildFragment and remembers the index.
        mPagerSlidingTabStrip.setOnPageChangeListener(new PagerSlidingTabStrip.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                Fragment fragment = getFragment(position);
                if (fragment instanceof IChildFragment) {
                    IChildFragment childFragment = (IChildFragment) fragment;
                    childFragment.onSelected();
                }
                mIndex = position;
            }
        });

        mPagerAdapter.notifyDataSetChanged();
        mPagerSlidingTabStrip.notifyDataSetChanged();
        // Keeps the previous tab if it still exists, e.g. mIndex 2 with only two cars falls back
        // to 0.
        mViewPager.setCurrentItem(mPagerAdapter.getCount() > mIndex ? mIndex : 0);
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    private void initTitle() {
        mTitleView.setText("车辆信息");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mAddCarView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps on the same view are ignored.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
            return;
        }
        if (v == mAddCarView) {
            JUMPER.addCarCamera().startActivity(mContext);
            return;
        }
    }

    /**
     * Builds pages lazily from data.vehicleList and records each created fragment in
     * mFragmentList.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mChannelList != null ? mChannelList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mChannelList.get(position).carAddress + mChannelList.get(position).carNumber;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its vehicle, the total page count and its own position.
            FragmentGarageList fragment = FragmentGarageList.newInstance(data.vehicleList.get(position), getCount() , position);
            mFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // Bounds check because the slot list may have been rebuilt shorter by a reload before
            // old pages are destroyed.
            if (position < mFragmentList.size()) {
                mFragmentList.set(position, null);
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as gone makes notifyDataSetChanged rebuild all pages after a
            // reload instead of keeping stale ones.
            return POSITION_NONE;
        }
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Event(runOn = ThreadType.MAIN)
    void onRefresh(RefreshCarEvent event) {
        queryCarList();
    }

    @Event(runOn = ThreadType.MAIN)
    void onCar(CarEvent event) {
        if (event.type == 1) {
            BUS.post(new RefreshCarEvent());
        } else if (event.type == 2) {
            remove(event.vehicleId);
        } else {
            setUsed(event.vehicleId);
        }
    }

    private void remove(int id) {
        CommonDialog.showNoTitleDialog("您确定要删除车辆信息吗？",
                "删除", "取消", (dialog, which) -> {
                    dialog.dismiss();
                    // The delete request is only sent after the user confirms; on success the
                    // posted RefreshCarEvent reaches onRefresh and requeries the list.
                    API.remove(id,
                            data -> {
                                if (data.upgrade()) {
                                    UpgradeManager.check();
                                    return;
                                }
                                if (data.tokenError()) {
                                    UserManager.deleteUserInfo();
                                    JUMPER.login().startActivity(mContext);
                                    return;
                                }
                                if (data.check()) {
                                    ToastUtil.showMessage("删除成功");
                                    BUS.post(new RefreshCarEvent());
                                } else {
                                    ToastUtil.showMessage(data.msg);
                                }
                            });
                }, (dialog, which) -> dialog.dismiss());
    }

    private void setUsed(int id) {
        API.setUsed(id, this,
                data -> {
                    if (data.upgrade()) {
                        UpgradeManager.check();
                        return;
                    }
                    if (data.tokenError()) {
                        UserManager.deleteUserInfo();
                        JUMPER.login().startActivity(mContext);
                        return;
                    }
                    if (data.check()) {
                        ToastUtil.showMessage("设置成功");
                        // Resetting the index makes the reload land on the first tab.
                        mIndex = 0;
                        BUS.post(new RefreshCarEvent());
                    } else {
                        ToastUtil.showMessage(data.msg);
                    }
                });
    }

    @Override
    protected void clear() {

    }
}
