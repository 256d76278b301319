/*
 * Drives the app's home screen: an AMap location map, a user card with plate restriction,
 * inspection days, violation count and wallet balance, and a paged grid of service icons. Each
 * onResume refreshes the restriction text from ConfigManager, then the card through setData, then
 * the service pager. When the user is logged in, setData starts the balance and car queries, whose
 * callbacks fill and recolour the card later. Card colours depend on the skin index from
 * UserManager and on the hasIllegal and hasInspection flags that setCarData sets, so changeCard
 * must run after those flags. A scroll listener fades the title bar in and tracks the status-bar
 * font colour in isBlack, and clicks send logged-out users to login and others to the target page.
 */
package com.telbevio.drivecar.ui.fragment.main;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.telbevio.drivecar.GlobalApplication;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.FindAdapter;
import com.telbevio.drivecar.data.CarData;
import com.telbevio.drivecar.data.HistoryItemData;
import com.telbevio.drivecar.data.MyIntegralsData;
import com.telbevio.drivecar.data.ServiceData;
import com.telbevio.drivecar.data.UserInfo;
import com.telbevio.drivecar.event.SwitchEvent;
import com.telbevio.drivecar.manage.ConfigManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.activity.MainActivity;
import com.telbevio.drivecar.ui.base.BaseFragment;
import com.telbevio.drivecar.ui.base.fragment.IChildFragment;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.ui.fragment.main.home.HomeBody;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.view.MyViewPager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.PermissionUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

import me.relex.circleindicator.CircleIndicator;

/**
 * 首页
 */
@ViewMapping(R.layout.fragment_home)
public class FragmentHome extends BaseFragment implements AMap.OnMyLocationChangeListener, AMap.OnMapLoadedListener, View.OnClickListener, IChildFragment {
    private static final String TAG = "FragmentFind";
    /**
     * Skin index read from UserManager.getSkin(): 0 is the default card with dark text, 1 and 2
     * are picture cards with white text; any other value leaves the colours unchanged in
     * changeCard and the switches below.
     */
    private int mStyle = 0;
    /**
     * Avatar size in auto-layout scaled pixels, passed to Glide when loading the round avatar.
     */
    private int mSize = AutoUtils.getValue(115);
    private PagerAdapter mPagerAdapter;
    /**
     * Icons per pager page; with the 4-column grid this is two rows, so 13 services give ceil(13 /
     * 8) = 2 pages.
     */
    private int mPageSize = 8;
    /**
     * One RecyclerView per page, rebuilt by initViewPagerData and read by
     * PagerAdapter.instantiateItem.
     */
    private List<View> mViewList;
    private AMap aMap;
    /**
     * Latest coordinates from onMyLocationChange, 0 until the first fix; passed to the history
     * search and used to centre the map after permission is granted.
     */
    private double mLat;
    private double mLng;
    /**
     * Vehicle currently shown on the card; it stays null until a car query returns at least one
     * vehicle, and onClick uses it to route the violation tap.
     */
    private CarData.VehicleListBean mCurrentData;
    /**
     * True when violation data exists for the shown vehicle; picks full or dimmed colours for the
     * violation texts.
     */
    private boolean hasIllegal;
    /**
     * Whether the status-bar font and message icon are currently dark, so the scroll listener
     * switches them only on a change and not on every scroll event.
     */
    private boolean isBlack = false;
    private final long TIME = 30;
    private String[] mRandomDes;
    @BindView(R.id.root_view)
    View mRootView;
    @BindView(R.id.message_image)
    ImageView mMessageImage;//右上角消息图标
    @BindView(R.id.map)
    MapView mMapView;//地图view
    @BindView(R.id.wallet_layout)
    View mWalletView;//钱包跳转
    @BindView(R.id.avatar_image)
    ImageView mAvatarImage;//头像
    @BindView(R.id.name_text)
    TextView mNameText;//名字
    @BindView(R.id.card)
    ImageView mCard;//卡片背景
    @BindView(R.id.restrictions_text)
    TextView mRestrictionsText;//限号
    @BindView(R.id.restrictions_des_text)
    TextView mRestrictionsDesText;//限号尾数
    @BindView(R.id.inspection_text)
    TextView mInspectionText;//年检
    @BindView(R.id.inspection_des_text)
    TextView mInspectionDesText;//年检天数
    @BindView(R.id.illegal_text)
    TextView mIllegalText;//违章
    @BindView(R.id.illegal_des_text)
    TextView mIllegalDesText;//违章说明
    @BindView(R.id.wallet_text)
    TextView mWalletText;//钱包金额
    @BindView(R.id.wallet_des_text)
    TextView mWalletDesText;//钱包金额说明
    @BindView(R.id.qr_image)
    ImageView mQrView;//二维码图标
    @BindView(R.id.right_image)
    ImageView mRightImage;//右箭头
    @BindView(R.id.vip_image)
    ImageView mVipImage;
    @BindView(R.id.view_pager1)
    MyViewPager mMyViewPager;
    @BindView(R.id.indicator)
    CircleIndicator mIndicator;//指示器
    @BindView(R.id.input_edittext)
    View mInputEdit;//输入框跳转至搜索页面
    @BindView(R.id.title_text)
    TextView mTitleText;//标题
    @BindView(R.id.illegal)
    View mIllegal;//违章布局点击事件
    @BindView(R.id.inspection)
    View mInspection;
    @BindView(R.id.title_bar)
    View mTitleBar;
    @BindView(R.id.invate_view)
    View mInvateView;//邀请有礼
    @BindView(R.id.task_view)
    View mTaskView;//每日任务
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.map_root)
    View mMapRoot;
    @BindView(R.id.map_view)
    View mMapClickView;//地图点击事件
    @BindColor(R.color.text_color)
    int mCardColorBlack;//黑色卡片，
    @BindColor(R.color.style1_des_color)
    int mCardColorDesBlack;//黑色卡片，
    @BindColor(R.color.white)
    int mCardColorWhite;
    @BindColor(R.color.white_60)
    int mCardColorUnLoginWhite;
    @BindColor(R.color.default_un_login_color)
    int mDefaultUnLoginColor;

    /**
     * Last data from queryCarList; returned by getCar and handed to the daily-task page, and may
     * be null.
     */
    private CarData mCarData;

    private long mCurrentTime = 0;

    private boolean isPause = false;

    /**
     * Picks full or dimmed colours for the inspection texts in changeBlack and changeWhite.
     */
    private boolean hasInspection = false;//是否有年检信息
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    /**
     * Balance from the last successful wallet query; a later failed query keeps this value and
     * colours the wallet text by it.
     */
    private int mWalletNumber;
    /**
     * Created in initView over the root view; refreshBanner delegates to it, so it is null before
     * initView runs.
     */
    private HomeBody mHomeBody;

    public static FragmentHome newInstance() {
        return new FragmentHome();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Scroll distance over which the title bar fades from fully transparent to opaque white.
     */
    int height = AutoUtils.getValue(250);
    /**
     * Working values of the scroll listener: scale is scrollY / height, alpha is that scale mapped
     * to 0..255.
     */
    float scale = 0.0f;
    int alpha = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The AMap MapView needs the host's lifecycle calls forwarded, starting with onCreate and
        // the saved state; it is used only after super has produced the view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mMapView.onCreate(savedInstanceState);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause here and with onDestroy in clear, to keep the map's rendering in
        // step with the fragment.
        mMapView.onResume();
        // The restriction text comes from local config, while setData and serviceList start
        // network requests whose callbacks update the views later.
        areaPlateQuery();//限号查询
        setData();//主界面信息
        serviceList();//首页图标列表
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Wraps the page views built by initViewPagerData; a new instance is set on each service-list
     * refresh, and POSITION_NONE makes the pager treat every item as changed.
     */
    private class PagerAdapter extends android.support.v4.view.PagerAdapter {
        List<View> ViewList;

        private PagerAdapter(List<View> list) {
            ViewList = list;
        }

        @Override
        public int getCount() {
            return ViewList == null ? 0 : ViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are read from the fragment's mViewList, which initViewPager also passes to the
            // constructor.
            if (mViewList == null) {
                return null;
            }
            View view = mViewList.get(position);
            // Each RecyclerView is still inside the RelativeLayout it was inflated with, and a
            // View can have only one parent, so that parent is emptied first or addView would
            // throw.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            container.addView(view);
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (ViewList == null) {
                return;
            }
            // Only detaches the view; it stays in mViewList and can be added again.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    /**
     * Sets the card background for the skin and recolours the texts; it reads hasIllegal and
     * hasInspection, so callers set those first.
     */
    private void changeCard() {
        switch (mStyle) {
            case 0:
                mCard.setImageResource(R.mipmap.default_card_icon);
                changeBlack();
                break;
            case 1:
                mCard.setImageResource(R.mipmap.card_icon1);
                changeWhite();
                break;
            case 2:
                mCard.setImageResource(R.mipmap.card_icon2);
                changeWhite();
                break;
        }
    }

    /**
     * Dark text set for the default card; a field with no data uses the grey unlogged colour so it
     * looks inactive.
     */
    private void changeBlack() {
        mNameText.setTextColor(mCardColorBlack);
        if (!hasIllegal) {
            mIllegalText.setTextColor(mDefaultUnLoginColor);
            mIllegalDesText.setTextColor(mDefaultUnLoginColor);
        } else {
            mIllegalText.setTextColor(mCardColorBlack);
            mIllegalDesText.setTextColor(mCardColorDesBlack);
        }
        if (!hasInspection) {
            mInspectionText.setTextColor(mDefaultUnLoginColor);
            mInspectionDesText.setTextColor(mDefaultUnLoginColor);
        } else {
            mInspectionText.setTextColor(mCardColorBlack);
            mInspectionDesText.setTextColor(mCardColorDesBlack);
        }
        mRestrictionsText.setTextColor(mCardColorBlack);
        mRestrictionsDesText.setTextColor(mCardColorDesBlack);
        mQrView.setImageResource(R.mipmap.explore_qr_black);
        mRightImage.setImageResource(R.mipmap.right_icon_black);
    }

    /**
     * White text set for picture cards; a field with no data uses the 60% white colour instead.
     */
    private void changeWhite() {
        mNameText.setTextColor(mCardColorWhite);
        if (!hasIllegal) {
            mIllegalText.setTextColor(mCardColorUnLoginWhite);
            mIllegalDesText.setTextColor(mCardColorUnLoginWhite);
        } else {
            mIllegalText.setTextColor(mCardColorWhite);
            mIllegalDesText.setTextColor(mCardColorWhite);
        }
        if (!hasInspection) {
            mInspectionText.setTextColor(mCardColorUnLoginWhite);
            mInspectionDesText.setTextColor(mCardColorUnLoginWhite);
        } else {
            mInspectionText.setTextColor(mCardColorWhite);
            mInspectionDesText.setTextColor(mCardColorWhite);
        }
        mRestrictionsText.setTextColor(mCardColorWhite);
        mRestrictionsDesText.setTextColor(mCardColorWhite);
        mQrView.setImageResource(R.mipmap.explore_qr_white);
        mRightImage.setImageResource(R.mipmap.right_icon);
    }

    /**
     * Refreshes the card header from UserManager; when logged in it starts the balance and car
     * queries, otherwise it writes placeholders and greys everything via setUnLoginColor.
     */
    private void setData() {
        mStyle = UserManager.getSkin();
        if (UserManager.isLogin()) {
            mRightImage.setVisibility(View.VISIBLE);
            UserInfo info = UserManager.getsUserInfo();
            // Logged-in state is taken to mean getsUserInfo returns a user.
            mNameText.setText("Hello," + info.nickName);
            GlideUtils.loadCircleImage(mAvatarImage, UserManager.getsUserInfo().userIcon, mSize, R.mipmap.default_avatar);//加载头像
            // Both queries are asynchronous and may answer in either order; the wallet views and
            // the car views they touch do not overlap.
            integralsQuery();//我的钱包，获取服务端的数值
            queryCarList();//查询车卡片信息

        } else {
            setUnLoginColor(mDefaultUnLoginColor);
            mNameText.setText("点击立即登录");
            mAvatarImage.setImageResource(R.mipmap.default_avatar);
            mInspectionText.setText(getString(R.string.default_text));
            mIllegalText.setText(getString(R.string.default_text));
            mWalletText.setText(getString(R.string.default_placeholder));
            mRightImage.setVisibility(View.GONE);
        }
        // Colours set right away; for skins 1 and 2 the restriction texts start at 60% white and
        // turn full white when a car response calls changeCard.
        switch (mStyle) {
            case 0:
                mNameText.setTextColor(mCardColorBlack);
                mRestrictionsText.setTextColor(mCardColorBlack);
                mRestrictionsDesText.setTextColor(mCardColorDesBlack);
                break;
            case 1:
            case 2:
                mNameText.setTextColor(mCardColorWhite);
                mRestrictionsText.setTextColor(mCardColorUnLoginWhite);
                mRestrictionsDesText.setTextColor(mCardColorUnLoginWhite);
                break;
        }
    }

    /**
     * 查询服务列表
     */
    private void serviceList() {
        // The pager shows only when the call checks out and the service list is non-empty;
        // otherwise it is hidden and the previous pages stay unused.
        API.serviceList(data -> {
            if (data.check()) {
                if (data.data != null && data.data.serviceList != null && data.data.serviceList.size() > 0) {
                    mMyViewPager.setVisibility(View.VISIBLE);
                    // Must run before initViewPager, which builds the adapter from mViewList.
                    initViewPagerData(data.data.serviceList);
                    initViewPager();
                } else {
                    mMyViewPager.setVisibility(View.GONE);
                }
            } else {
                mMyViewPager.setVisibility(View.GONE);
            }
        });
    }


    private void initViewPagerData(List<ServiceData.ServiceBean> data) {
        // Multiplying by 1.0 avoids integer division: 8 services give 1 page, 9 give 2.
        int size = (int) Math.ceil((data.size() * 1.0 / mPageSize));//页数
        mViewList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Inflated with the pager as parent for layout params but not attached; the pager adds
            // pages itself.
            RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.find_recycler_layout, mMyViewPager, false);
            RecyclerView mRecyclerView = layout.findViewById(R.id.find_recycler);
            GridLayoutManager mManager = new GridLayoutManager(mContext, 4);
            mManager.setAutoMeasureEnabled(true);
            mRecyclerView.setLayoutManager(mManager);
            FindAdapter mAdapter = new FindAdapter(mContext);
            // Every page's adapter receives the same full list plus the total count, page size and
            // this page's index i.
            mAdapter.setData(data.size(), mPageSize, i);
            mRecyclerView.setAdapter(new RCWrapperAdapter(mAdapter));
            mAdapter.updateList(data);
            // Only the RecyclerView becomes the page; its RelativeLayout parent is why
            // instantiateItem detaches it first.
            mViewList.add(mRecyclerView);
        }

    }

    /**
     * Empty page-change callbacks; the indicator follows the pager through its own binding.
     */
    private class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
        }
    }

    /**
     * Binds a fresh adapter to the pager and indicator; the indicator is bound after the adapter
     * is set, so it can read the page count from it.
     */
    private void initViewPager() {
        mPagerAdapter = new PagerAdapter(mViewList);
        mMyViewPager.setAdapter(mPagerAdapter);
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // while swiping.
        mMyViewPager.setOffscreenPageLimit(3);
        mMyViewPager.fixScrollerSpeed(1200);
        mMyViewPager.setCurrentItem(0);
        mMyViewPager.addOnPageChangeListener(new ViewPagerChangeListener());
        mIndicator.createIndicators(5, 0);
        mIndicator.animatePageSelected(0);
        mIndicator.setViewPager(mMyViewPager);
    }

    /**
     * 没有登录状态下的颜色样式
     *
     * @param color
     */
    private void setUnLoginColor(int color) {
        // Forces the default card background whatever the skin; the restriction colours are left
        // to the switch in setData.
        mCard.setImageResource(R.mipmap.default_card_icon);
        mInspectionText.setTextColor(color);
        mInspectionDesText.setTextColor(color);
        mIllegalText.setTextColor(color);
        mIllegalDesText.setTextColor(color);
        mWalletText.setTextColor(color);
        mWalletDesText.setTextColor(color);
        mQrView.setImageResource(R.mipmap.explore_qr_black);
        mRightImage.setImageResource(R.mipmap.right_icon_black);
    }

    /**
     * 查询车卡片信息
     */
    public void queryCarList() {
        // Logged-out calls return at once, so the card keeps its placeholders.
        if (!UserManager.isLogin()) return;
        API.queryCarList(data -> {
            // An expired token clears the stored user and opens login, and the card is left as it
            // was.
            if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else if (data.check()) { //查询到车辆信息
                mCarData = data.data;
                // Null data and an empty vehicle list both reset the card to placeholders and
                // clear both flags.
                if (mCarData == null || mCarData.vehicleList.size() == 0) {
                    mIllegalText.setText(getString(R.string.default_text));
                    mInspectionText.setText(getString(R.string.default_text));
                    hasIllegal = false;
                    hasInspection = false;
                } else {
                    // Only the first vehicle of the list is shown on the card.
                    setCarData(data.data.vehicleList.get(0));
                }
                // Runs after the flags are updated, so the colours match the new data.
                changeCard();
            } else {
                hasIllegal = false;
                hasInspection = false;
                changeCard();
            }
        });
    }

    public CarData getCar() {
        return mCarData;
    }

    /**
     * 设置卡片信息
     *
     * @param currentData
     */
    private void setCarData(CarData.VehicleListBean currentData) {
        // Kept so that tapping the violation area can open the page for this vehicle.
        mCurrentData = currentData;
        if (currentData.vehicleMot != null) {//年检
            Integer day = currentData.vehicleMot.validityDays;//年检有效天数
            // A positive count shows days, such as 12 giving "12天"; zero or less shows "已过期".
            mInspectionText.setText(day > 0 ? day + "天" : "已过期");
            hasInspection = true;
        } else {
            mInspectionText.setText(getString(R.string.default_text));
            hasInspection = false;
        }
        if (currentData.vehicleCwz != null) {//违章
            // Channel 1 takes the count from jg122Info.zs; other channels count violationRuleList,
            // so a list of 3 shows "3" and an empty list shows "0" with hasIllegal still true.
            if (currentData.vehicleCwz.channelType == 1) {
                CarData.VehicleListBean.Query122DetailInfoBean jg122Info = currentData.vehicleCwz.jg122Info;//违章条数
                mIllegalText.setText(jg122Info == null ? getString(R.string.default_text) : jg122Info.zs + "");
                if (jg122Info == null) {
                    hasIllegal = false;
                    mIllegalText.setText(getString(R.string.default_text));
                } else {
                    hasIllegal = true;
                    mIllegalText.setText(jg122Info.zs + "");
                }
            } else {
                List violationRuleList = currentData.vehicleCwz.violationRuleList;
                if (violationRuleList == null) {
                    hasIllegal = false;
                    mIllegalText.setText(getString(R.string.default_text));
                } else {
                    hasIllegal = true;
                    mIllegalText.setText(violationRuleList.size() + "");
                }
            }

        } else {
            hasIllegal = false;
            mIllegalText.setText(getString(R.string.default_text));
        }
    }

    /**
     * Null config or "不限行" shows "无"; otherwise each "和" becomes a slash, so "1和6" shows "1/6".
     */
    public void areaPlateQuery() {
        String config = ConfigManager.getRestrictions();
        if (config == null || config.equals("不限行")) {
            mRestrictionsText.setText("无");
        } else mRestrictionsText.setText(config.contains("和") ? config.replaceAll("和", "/") : config);

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initView() {
        initClick();
        initMap();
        // Casts the host to MainActivity, so this fragment must sit in that activity.
        mHomeBody = new HomeBody((MainActivity) getActivity(), mRootView);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initClick() {
        // Up to height the title fades with scroll: with height 250, scrollY 50 gives alpha 51,
        // still under 60, so the text stays white; scrollY 100 gives alpha 102 and dark text at
        // that alpha.
        mScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY <= height) {  //设置标题的背景颜色
                scale = ((float) scrollY / height);
                alpha = (int) (255 * scale);
                if (alpha < 60) {
                    mTitleText.setTextColor(Color.argb(255, 255, 255, 255));//透明度较低，文字颜色为白色
                    // Light status-bar font and white message icon are restored only when coming
                    // back from the dark state.
                    if (isBlack) {
                        ScreenUtils.setStatusBarFontColor(getActivity(), false);
                        mMessageImage.setImageResource(R.mipmap.message_icon);
                        isBlack = false;
                    }
                } else {
                    mTitleText.setTextColor(Color.argb(alpha, 30, 50, 80));//透明度为浅，文字颜色为黑色
                    if (!isBlack) {
                        mMessageImage.setImageResource(R.mipmap.message_black_icon);
                        isBlack = true;
                        ScreenUtils.setStatusBarFontColor(getActivity(), true);
                    }
                }
                // White background whose alpha grows with the scroll, transparent at the top.
                mTitleBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            } else {//透明度为1.0，文字颜色为黑色
                // Past height the bar is fully opaque with dark text, however far the user
                // scrolls.
                alpha = 255;
                if (!isBlack) {
                    mMessageImage.setImageResource(R.mipmap.message_black_icon);
                    isBlack = true;
                    ScreenUtils.setStatusBarFontColor(getActivity(), true);
                }
                mTitleBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                mTitleText.setTextColor(Color.argb(alpha, 30, 50, 80));
            }
        });

        mInputEdit.setOnClickListener(this);
        mQrView.setOnClickListener(this);
        mMessageImage.setOnClickListener(this);
        mIllegal.setOnClickListener(this);
        mInspection.setOnClickListener(this);
        mInvateView.setOnClickListener(this);
        mTaskView.setOnClickListener(this);
        mMapClickView.setOnClickListener(this);
        mNameText.setOnClickListener(this);
        mAvatarImage.setOnClickListener(this);
        mWalletView.setOnClickListener(this);
    }

    private void initMap() {
        // Reuses the existing map object if initView runs again.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        MyLocationStyle style = new MyLocationStyle();//初始化定位蓝点样式类
        style.showMyLocation(true);//定位时自动显示定位蓝点
        // Transparent stroke and fill hide the accuracy circle, leaving only the custom icon.
        style.strokeColor(Color.argb(0, 0, 0, 0));
        style.radiusFillColor(Color.argb(0, 0, 0, 0));
        // Places the icon's bottom-left corner on the located point.
        style.anchor(0.0f, 1.0f);
        style.myLocationType(2);
        style.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_location_icon)));//自定义定位蓝点图标
        aMap.setMyLocationStyle(style);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false
        // Starts at zoom level 16 before any location arrives.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnMapLoadedListener(this);//加载成功监听
        aMap.getUiSettings().setZoomControlsEnabled(false);//缩放按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//定位按钮
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Stored both here and in GlobalApplication statics so other code can read the latest
        // position.
        mLat = location.getLatitude();
        mLng = location.getLongitude();
        GlobalApplication.sLat = location.getLatitude();
        GlobalApplication.sLng = location.getLongitude();
    }

    /**
     * 我的钱包，获取余额
     */
    private void integralsQuery() {
        // Logged-out calls return at once, so the wallet keeps its placeholder text.
        if (!UserManager.isLogin()) return;
        API.integralsQuery(data -> {
            if (data.check()) {
                // MessageFormat formats the number with locale grouping, so 12345 shows as
                // "12,345".
                mWalletNumber = data.data.userBalance.balance;
                mWalletText.setText(MessageFormat.format("{0}", data.data.userBalance.balance));
            }
            // Runs even when the call fails, colouring by the last stored balance; a zero balance
            // is dimmed like missing data.
            switch (mStyle) {
                case 0:
                    if (mWalletNumber == 0) {
                        mWalletText.setTextColor(mDefaultUnLoginColor);
                        mWalletDesText.setTextColor(mDefaultUnLoginColor);
                    } else {
                        mWalletText.setTextColor(mCardColorBlack);
                        mWalletDesText.setTextColor(mCardColorDesBlack);
                    }
                    break;
                case 1:
                case 2:
                    if (mWalletNumber == 0) {
                        mWalletText.setTextColor(mCardColorUnLoginWhite);
                        mWalletDesText.setTextColor(mCardColorUnLoginWhite);
                    } else {
                        mWalletText.setTextColor(mCardColorWhite);
                        mWalletDesText.setTextColor(mCardColorWhite);
                    }
                    break;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps on the same view are ignored.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mInputEdit || v == mMapClickView) {//搜索或周边点击事件
            // Without location permission this only asks for it; the user taps again after
            // granting to open the search.
            if (PermissionUtils.checkLocationPermission()) {
                JUMPER.history(new HistoryItemData("", mLat, mLng)).startActivity(mContext);
            } else {
                sendPermission();
            }

        } else if (v == mAvatarImage) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
            } else BUS.post(new SwitchEvent(3));

        } else if (v == mWalletView) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
            } else JUMPER.myWallet().startActivity(mContext);

        } else if (v == mMessageImage) {

        } else if (v == mIllegal) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
            } else if (mCurrentData == null) {
                JUMPER.myGarage().startActivity(mContext);
            } else {
                // Chooses the page by the same channel-type split that setCarData uses for the
                // count.
                if (mCurrentData.vehicleCwz != null && mCurrentData.vehicleCwz.channelType == 1) {
                    JUMPER.illegalSelect(mCurrentData).startActivity(mContext);
                } else JUMPER.illegalPayCost(mCurrentData).startActivity(mContext);
            }
        } else if (v == mInvateView) {//邀请有礼
            if (UserManager.isLogin())
                ((MainActivity) mContext).getInvivationPopWindow().show(v);
            else JUMPER.login().startActivity(mContext);

        }
        // A separate if chain: the task view opens the daily-task page even when logged out, with
        // mCarData possibly null.
        if (v == mTaskView) {
            JUMPER.dayTask(mCarData).startActivity(mContext);
        } else if (v == mQrView) {//二维码
            if (UserManager.isLogin()) {
                ((MainActivity) mContext).getBlockPopWindow1().setData();
                ((MainActivity) mContext).getBlockPopWindow1().show(v);
            } else JUMPER.login().startActivity(mContext);
        } else if (v == mNameText) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
            } else {
                BUS.post(new SwitchEvent(3));
            }
        }
    }

    private void sendPermission() {
        // Request code 100 is the value the listener below matches.
        AndPermission.with(this).
                requestCode(100).
                permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).
                callback(listener).start();
    }

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // After the grant it asks MainActivity to start locating and centres on the stored
            // coordinates, which are still 0 if no fix has arrived yet.
            if (requestCode == 100) {
                ((MainActivity) mContext).initLocation();
                LatLng latLng = new LatLng(mLat, mLng);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 100) {
                // Denial only shows a hint to enable location in settings; no page opens.
                ToastUtil.showMessage("请在设置中打开定位权限");
            }
        }

    };


    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected void clear() {
        // The map's destroy is forwarded here, since onDestroy only calls super.
        mMapView.onDestroy();
    }

    /**
     * 刷新banner
     */
    public void refreshBanner() {
        // Delegates to HomeBody, so this must not be called before initView.
        mHomeBody.refresh();
    }

    @Override
    public void onSelected() {
        // On reselecting the tab, a dark status-bar font is applied again when the scroll state
        // had set it.
        if (isBlack) {
            ScreenUtils.setStatusBarFontColor(getActivity(), true);
        }
    }

}
