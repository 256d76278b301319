/*
 * Hosts the main screen: five bottom-bar tab layouts are paired with fragments through
 * TabFragmentHelper, which calls back onTabSelected and onTabUnselected to recolor them. At setup
 * it starts Umeng analytics, checks for upgrades, builds the tabs, creates popups, starts AMap
 * location and registers a screen on/off receiver. The first successful location fix saves the
 * city and its code. Each area query uses that code, or a saved or default fallback when the fix
 * fails, and ends with the home fragment re-reading the plate restriction. After a login event it
 * queries three mileage tasks one after another and reports each one the cached mileage has
 * reached.
 */
package com.telbevio.drivecar.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.telbevio.drivecar.GlobalApplication;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.broad.ScreenReceiver;
import com.telbevio.drivecar.config.StorageSchema;
import com.telbevio.drivecar.data.NaviData;
import com.telbevio.drivecar.event.LoginEvent;
import com.telbevio.drivecar.event.LoginOutEvent;
import com.telbevio.drivecar.event.RefreshBannerEvent;
import com.telbevio.drivecar.event.SwitchEvent;
import com.telbevio.drivecar.manage.ConfigManager;
import com.telbevio.drivecar.manage.PrizeManager;
import com.telbevio.drivecar.manage.TimeManager;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.popuwindow.AgreementWindow;
import com.telbevio.drivecar.popuwindow.AnimationPopWindow;
import com.telbevio.drivecar.popuwindow.BlockTipPopWindow;
import com.telbevio.drivecar.popuwindow.BlockTipPopWindow1;
import com.telbevio.drivecar.popuwindow.BubblesWindow;
import com.telbevio.drivecar.popuwindow.CreatePopWindow;
import com.telbevio.drivecar.popuwindow.InvivationPopWindow;
import com.telbevio.drivecar.popuwindow.SelectCarPopWindow;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.TabFragmentHelper;
import com.telbevio.drivecar.ui.fragment.main.FragmentHome;
import com.telbevio.drivecar.ui.fragment.main.FragmentMall;
import com.telbevio.drivecar.ui.fragment.main.FragmentMe;
import com.telbevio.drivecar.ui.fragment.main.FragmentRead;
import com.telbevio.drivecar.ui.fragment.main.FragmentVoice;
import com.telbevio.drivecar.util.AddressUtils;
import com.telbevio.drivecar.util.ClickEventUtils;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.LocationUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.DeviceUtils;
import aldevel.appbase.util.PermissionUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * Description : 主页
 */

@ViewMapping(R.layout.activity_main)
public class MainActivity extends BaseActivity implements TabFragmentHelper.TabListener, AMapLocationListener {

    private static final String TAG = "MainActivity";

    public static boolean isActive;

    @BindView(R.id.main_frame_layout)
    View mFrameLayout;

    /** Tab按钮 */
    @BindView(R.id.menu_bar_home_layout)
    View mHomeLayout;

    @BindView(R.id.menu_bar_mall_layout)
    View mFindLayout;

    @BindView(R.id.menu_bar_me_layout)
    View mMeLayout;

    @BindView(R.id.menu_bar_voice_layout)
    View mVoiceLayout;

    @BindView(R.id.menu_bar_read_layout)
    View mServiceLayout;

    @BindColor(R.color.bottom_bar_text_color)
    int mSelectedColor;

    @BindColor(R.color.bottom_bar_un_text_color)
    int mUnselectedColor;

    /**
     * Full-screen layer passed to every popup this activity creates; each lazy getter below
     * anchors its popup on it.
     */
    @BindView(R.id.full_layer_view)
    View mFullLayerView;

    /**
     * Exposed only through getMallLayout, which returns this view.
     */
    @BindView(R.id.top_view)
    View mTopView;

    /**
     * Entry button shown on resume only when ConfigManager.isContains() is true; its click opens
     * the system manager screen, and only for a logged-in user.
     */
    @BindView(R.id.release_image)
    View mReleaseImage;

    /** 记录按返回键的点击时间 */
    private long mRecordBackPressedTime = 0;

    /** 用于管理Tab按钮和对应Fragment的类 */
    private TabFragmentHelper mTabFragmentHelper;

    /** 首页Fragment */
    private FragmentHome mFragmentHome;

    /** 发现Fragment*/
    private FragmentMall mFragmentFind;

    /** 我的Fragment */
    private FragmentMe mFragmentMe;

    /** 服务Fragment */
    private FragmentRead mFragmentService;

    /** 语音Fragment */
    private FragmentVoice mFragmentVoice;

    private boolean mIsUnRead = false;

    private SelectCarPopWindow mSelectCarPopWindow;

    private CreatePopWindow mCreatePopWindow;

    private BubblesWindow mBubblesWindow;

    private InvivationPopWindow mInvivationPopWindow;

    private AnimationPopWindow mAnimationPopWindow;

    private BlockTipPopWindow mBlockTipPopWindow;

    private BlockTipPopWindow1 mBlockTipPopWindow1;

    /**
     * Cursor of the task-status chain: starts at 1025, advances by one after each successful reply
     * and ends the chain once it passes 1027.
     */
    private int mId = 1025;

    /**
     * Results of the task chain, one entry per queried task in order; cleared on each login before
     * the chain restarts.
     */
    private ArrayList<NaviData> mNaviDatas = new ArrayList<>();

    private ScreenReceiver mScreenReceiver;

    /**
     * Mileage read from PrizeManager in judge and compared against each task's meter target.
     */
    private int mCacheDistance;

    private AgreementWindow mAgreementWindow;

    /**
     * City code sent by areaPlateQuery; set from the location fix, from the saved address, or from
     * the built-in default city name.
     */
    private String mCityCode;

    private int lastX;

    private int lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        // Tabs are built before initLocation because the location callback leads to
        // mFragmentHome.areaPlateQuery(). getBlockPopWindow creates the popup that queryQrcode's
        // callback writes into.
        initYM();
        UpgradeManager.check();
        ScreenUtils.setStatusBarFontColor(this, false);
        initTabFragmentHelper();
        getBlockPopWindow();
        getCreatePopWindow();
        initLocation();
        // Paired with the unregister in clear(), which only runs it when mScreenReceiver was set
        // here.
        registerReceiver();
        mReleaseImage.setOnClickListener(v -> {
            if (UserManager.isLogin()) {
                JUMPER.systemManager().startActivity(mContext);
            }
        });
    }

    /**
     * Registers for screen-on and screen-off broadcasts; the two-argument call inside is the
     * platform Context method, not this one.
     */
    private void registerReceiver() {
        mScreenReceiver = new ScreenReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);    //屏幕点亮
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);   //屏幕黑屏
        registerReceiver(mScreenReceiver, intentFilter);
    }

    public void initLocation() {
        // Without location permission nothing is started, so onLocationChanged never fires and no
        // area query runs from here.
        if (!PermissionUtils.checkLocationPermission()) return;
        LocationUtils.getAMapLocationClient().setLocationListener(this);//设置定位回调监听
        LocationUtils.getAMapLocationClient().startLocation();//启动定位
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null result is ignored entirely; no area query follows.
        if (amapLocation != null) {
            // Error code 0 is the success case; any other code goes to the fallback branch.
            if (amapLocation.getErrorCode() == 0) {
                // Process-wide flag set below after the first success. Later successful fixes
                // return here without saving the city or repeating the area query; failures are
                // not stopped by it.
                if(GlobalApplication.sAppLocation) {
                    return;
                }
                //可在其中解析amapLocation获取相应内容。
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getAddress();
                amapLocation.getCountry();//国家信息
                amapLocation.getProvince();//省信息
                amapLocation.getCity();//城市信息
                amapLocation.getDistrict();//城区信息
                // The saved city name is what the failure branch and areaPlateQuery fall back to
                // later.
                ConfigManager.saveAddress(amapLocation.getCity());
                mCityCode = AddressUtils.getCityCode(amapLocation.getCity());
                ConfigManager.saveCityCode(AddressUtils.getCityCode(amapLocation.getCity()));

                GlobalApplication.sAppLocation = true;
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                ToastUtil.showMessage("定位失败");

                // Fallback on failure: code of the previously saved address if there is one,
                // otherwise code of the default city name. Either way the code is saved and the
                // query below still runs.
                if (!TextUtils.isEmpty(ConfigManager.getAddress())) {
                    String code = AddressUtils.getCityCode(ConfigManager.getAddress());
                    ConfigManager.saveCityCode(code);
                    mCityCode = code;
                } else {
                    mCityCode = AddressUtils.getCityCode("北京市");
                    ConfigManager.saveCityCode(AddressUtils.getCityCode("北京市"));
                }
            }
            areaPlateQuery();
        }
    }

    /**
     * Makes sure mCityCode is non-empty, saving any fallback code, then requests the plate
     * restriction for it. On a token error it deletes the user info and opens login. On a valid
     * reply it saves the restriction number, or an empty string when absent, and the home fragment
     * re-reads it.
     */
    private void areaPlateQuery() {
        if (TextUtils.isEmpty(mCityCode)) {
            if (TextUtils.isEmpty(ConfigManager.getAddress())) {
                mCityCode = AddressUtils.getCityCode("北京市");
            } else {
                mCityCode = AddressUtils.getCityCode(ConfigManager.getAddress());
            }
            ConfigManager.saveCityCode(mCityCode);
        }
        API.areaPlateQuery(mCityCode, this, data -> {
            if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
                return;
            }
            if (data.check()) {
                if(data.data.vrInfo.vrNumber != null) {
                    ConfigManager.saveRestrictions(data.data.vrInfo.vrNumber);
                } else {
                    ConfigManager.saveRestrictions("");
                }
                mFragmentHome.areaPlateQuery();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a change in ConfigManager shows or hides the button the next
        // time the activity comes to the front.
        mReleaseImage.setVisibility(ConfigManager.isContains()? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        queryQrcode();
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void setActivityAnimation(boolean isOpen) {

    }

    @Override
    protected void clear() {
        // Releases the agreement popup's web view if one was made, and unregisters the receiver
        // from initView.
        if(mAgreementWindow != null) {
            mAgreementWindow.destroyWebView();
        }
        if (mScreenReceiver != null) {
            unregisterReceiver(mScreenReceiver);
        }
    }

    /**
     * 发现首页签到或者P豆变化后，首页的banner刷新
     *
     * @param event
     */
    @Event(runOn = ThreadType.MAIN)
    void refreshBannerEvent(RefreshBannerEvent event) {
        // Events can arrive before the tabs exist, so a missing home fragment simply skips the
        // refresh.
        if (mFragmentHome != null) {
            mFragmentHome.refreshBanner();
        }
    }

    @Event(runOn = ThreadType.MAIN)
    void onLoginOut(LoginOutEvent loginOutEvent) {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only asks for portrait and goes no further.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
        } else {
            // Off the home tab, back returns to home instead of leaving.
            if (mTabFragmentHelper.getCurrentFragment() != mFragmentHome) {
                mTabFragmentHelper.switchFragment(mHomeLayout);
            } else {
                // Two presses within 5000 ms send the task to the background. The stored time
                // starts at 0, so the first press always shows the toast. For example, presses at
                // t and t+3000 leave, while t and t+6000 show the toast again. Resetting to 0
                // makes the next exit need two presses again.
                if (System.currentTimeMillis() - mRecordBackPressedTime > 5000) {
                    mRecordBackPressedTime = System.currentTimeMillis();
                    ToastUtil.showMessage("再按一次退出开车必用");
                } else {
                    moveTaskToBack(false);
                    mRecordBackPressedTime = 0;
                }
            }

        }
    }

    /**
     * 初始化
     */
    private void initTabFragmentHelper() {
        // Fragments are kept in fields so click handlers, event methods and the area query can
        // call them directly.
        mTabFragmentHelper = new TabFragmentHelper(getSupportFragmentManager(), R.id.main_frame_layout, this);

        mTabFragmentHelper.putTab(mHomeLayout, mFragmentHome = FragmentHome.newInstance());
        mTabFragmentHelper.putTab(mFindLayout, mFragmentFind = FragmentMall.newInstance());
        mTabFragmentHelper.putTab(mVoiceLayout, mFragmentVoice = FragmentVoice.newInstance());
        mTabFragmentHelper.putTab(mServiceLayout, mFragmentService = FragmentRead.newInstance());
        mTabFragmentHelper.putTab(mMeLayout, mFragmentMe = new FragmentMe());

        //默认选择首页
        mTabFragmentHelper.switchFragment(mHomeLayout);


        // Every tab layout must contain a view with id menu_bar_title_text, or setTabTitle fails
        // on null.
        setTabTitle(mHomeLayout, getString(R.string.main_tab_home));
        setTabTitle(mFindLayout, getString(R.string.main_tab_find));
        setTabTitle(mVoiceLayout, getString(R.string.main_tab_voice));
        setTabTitle(mServiceLayout, getString(R.string.main_tab_read));
        setTabTitle(mMeLayout, getString(R.string.main_tab_me));
    }

    /**
     * 设置Tab标题文字
     *
     * @param tabLayout Tab按钮的根布局
     * @param text      要设置的文字
     */
    private void setTabTitle(View tabLayout, String text) {
        TextView titleText = tabLayout.findViewById(R.id.menu_bar_title_text);
        titleText.setText(text);
    }

    @OnClick({R.id.menu_bar_home_layout, R.id.menu_bar_me_layout, R.id.menu_bar_mall_layout, R.id.menu_bar_read_layout, R.id.menu_bar_voice_layout})
    public void onTabClick(View view) {
        // These checks run on every click, before and regardless of ClickUtils.check, so a tab's
        // onSelected is called even when the switch below is refused.
        if (view == mHomeLayout) {
            ScreenUtils.setStatusBarFontColor(this, false);
            mFragmentHome.onSelected();
        }
        if (view == mFindLayout) {
            ScreenUtils.setStatusBarFontColor(this, false);
            ClickEventUtils.onClickEvent(ClickEventUtils.CTB_000001);
            mFragmentFind.onSelected();
        }
        if (view == mServiceLayout) {
            ScreenUtils.setStatusBarFontColor(this, false);
            mFragmentService.onSelected();
        }
        if (view == mMeLayout) {
            ScreenUtils.setStatusBarFontColor(this, false);
            mFragmentMe.onSelected();
        }
        // The voice tab gets no onSelected call.
        if (view == mVoiceLayout) {
            ScreenUtils.setStatusBarFontColor(this, false);
        }
        // The switch happens only when ClickUtils.check accepts the view. Re-tapping the read tab
        // while it is current also refreshes it first.
        if (ClickUtils.check(view)) {
            if (mTabFragmentHelper.getCurrentTabView() == mServiceLayout && view == mServiceLayout) {
                mFragmentService.onRefresh();
            }
            mTabFragmentHelper.switchFragment(view);
        }
    }

    @Override
    public void onTabSelected(View tabView) {
        // Selected state means text in mSelectedColor plus the tab's selected icon. The final else
        // covers the me tab and any other view the helper passes.
        if (tabView == mHomeLayout) {
            setTabView(tabView, mSelectedColor, R.mipmap.main_menu_bar_find_icon_selected);
        } else if (tabView == mFindLayout) {
            setTabView(tabView, mSelectedColor, R.mipmap.main_menu_bar_money_icon_selected);
        } else if (tabView == mVoiceLayout) {
            // The voice tab uses the same icon in both states, so only its text color changes.
            setTabView(tabView, mSelectedColor, R.mipmap.home_voice_icon);
        } else if (tabView == mServiceLayout) {
            setTabView(tabView, mSelectedColor, R.mipmap.main_menu_bar_read_icon_selected);
        } else {
            setTabView(tabView, mSelectedColor, R.mipmap.main_menu_bar_me_icon_selected);
        }
    }

    @Override
    public void onTabUnselected(View tabView) {
        if (tabView == mHomeLayout) {
            setTabView(tabView, mUnselectedColor, R.mipmap.main_menu_bar_find_icon_unselected);
        } else if (tabView == mFindLayout) {
            setTabView(tabView, mUnselectedColor, R.mipmap.main_menu_bar_money_icon_unselected);
        } else if (tabView == mVoiceLayout) {
            setTabView(tabView, mUnselectedColor, R.mipmap.home_voice_icon);
        } else if (tabView == mServiceLayout) {
            setTabView(tabView, mUnselectedColor, R.mipmap.main_menu_bar_read_icon_unselected);
        } else {
            setTabView(tabView, mUnselectedColor, R.mipmap.main_menu_bar_me_icon_unselected);
        }

    }

    /**
     * The icon goes on the background of menu_bar_icon and the color on menu_bar_title_text; both
     * ids must exist in every tab layout.
     */
    private void setTabView(View tabView, int textColor, int resId) {
        tabView.findViewById(R.id.menu_bar_icon).setBackgroundResource(resId);
        TextView textView = (TextView) tabView.findViewById(R.id.menu_bar_title_text);
        textView.setTextColor(textColor);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public View getMallLayout() {
        return mTopView;
    }

    private void queryQrcode() {
        // Relies on mBlockTipPopWindow already existing, which initView ensures through
        // getBlockPopWindow.
        API.queryQrcode(data -> {
            if (data.check()) {
                mBlockTipPopWindow.setData(data.data);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Event(runOn = ThreadType.MAIN)
    private void onLogin(LoginEvent event) {
        // Once per day per user id: when the stored day differs, the time is updated and
        // PrizeManager cleared before the task check.
        if (!TimeManager.getIsSameDay(UserManager.getUserId())) {
            TimeManager.addTime(UserManager.getUserId());
            PrizeManager.clearAll();
        }
        // Restarting at 1025 with an empty list lets each login run the full three-task chain from
        // scratch.
        mId = 1025;
        mNaviDatas.clear();
        queryTaskStatus(mId);
    }

    private void initYM(){
        // Umeng starts with the channel from getChannelName. The device id is then used as the
        // profile sign-in, and page collection is set to manual.
        UMConfigure.init(GlobalApplication.getGlobalContext(), "YOUR_UMENG_APP_KEY", getChannelName(), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.onProfileSignIn(DeviceUtils.getDeviceId());
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }

    @Event(runOn = ThreadType.MAIN)
    private void onSwitch(SwitchEvent event) {
        // Indexes 0 to 3 map to home, mall, read and me. The voice tab has no index, and any other
        // value is ignored.
        switch (event.index) {
            case 0:
                mTabFragmentHelper.switchFragment(mHomeLayout);
                break;
            case 1:
                mTabFragmentHelper.switchFragment(mFindLayout);
                break;
            case 2:
                mTabFragmentHelper.switchFragment(mServiceLayout);
                break;
            case 3:
                mTabFragmentHelper.switchFragment(mMeLayout);
                break;
        }
    }

    @Override
    public Handler getHandler() {
        return super.getHandler();
    }

    public SelectCarPopWindow getSelectCarPopWindow() {
        // Created on first request and reused afterwards; each popup getter below follows the same
        // lazy pattern.
        if(mSelectCarPopWindow == null) {
            mSelectCarPopWindow = new SelectCarPopWindow(mContext, mFullLayerView);
        }
        return mSelectCarPopWindow;
    }


    public InvivationPopWindow getInvivationPopWindow() {
        if(mInvivationPopWindow == null) {
            mInvivationPopWindow = new InvivationPopWindow(mContext, mFullLayerView);
        }
        return mInvivationPopWindow;
    }

    public AnimationPopWindow getAnimationPopWindow() {
        if(mAnimationPopWindow == null) {
            mAnimationPopWindow = new AnimationPopWindow(mContext, mFullLayerView);
        }
        return mAnimationPopWindow;
    }

    public BlockTipPopWindow getBlockPopWindow() {
        if(mBlockTipPopWindow == null) {
            mBlockTipPopWindow = new BlockTipPopWindow(mContext, mFullLayerView);
        }
        return mBlockTipPopWindow;
    }

    public BlockTipPopWindow1 getBlockPopWindow1() {
        if(mBlockTipPopWindow1 == null) {
            mBlockTipPopWindow1 = new BlockTipPopWindow1(mContext, mFullLayerView);
        }
        return mBlockTipPopWindow1;
    }

    public CreatePopWindow getCreatePopWindow() {
        if(mCreatePopWindow == null) {
            mCreatePopWindow = new CreatePopWindow(mContext, mFullLayerView);
        }
        return mCreatePopWindow;
    }

    public boolean getUnReadMessage() {
        return mIsUnRead;
    }

    private boolean isDrug;

    private String getChannelName() {
        String channelName = getChannelNameByXML();
        // A trimmed meta-data value other than the default literal wins and is saved. When it is
        // empty or equals the default in any case, the saved channel is used, or the default
        // literal if nothing is saved. Example: meta "  abc " gives "abc" and stores it.
        if (TextUtils.isEmpty(channelName) || channelName.equalsIgnoreCase("chetuobang")) {
            channelName = StorageSchema.CHANNEL_NAME.get();
            if (TextUtils.isEmpty(channelName)) {
                channelName = "chetuobang";
            }
        } else {
            StorageSchema.CHANNEL_NAME.save(channelName);
        }
        return channelName;
    }

    private String getChannelNameByXML() {
        String channelName = null;
        // Any exception while reading is caught and leaves the result null, including a null
        // metaData bundle.
        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(
                    getPackageName(), 128);
            if (applicationInfo != null) {
                //注意此处为ApplicationInfo 而不是 ActivityInfo,因为友盟设置的meta-data是在application标签中，而不是某activity标签中，所以用ApplicationInfo
                channelName = applicationInfo.metaData.getString("CAR_CHANNEL");
                if (channelName != null) {
                    channelName = channelName.trim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelName;
    }

    private void queryTaskStatus(int id) {
        // 依次查询 1025~1027 三个里程任务，全部查完后再判断是否上报
        if(mId > 1027) {
            judge();
            return;
        }
        // Each request starts only after the previous reply, so tasks are queried strictly in
        // order. A reply that fails data.check() ends the chain, and judge never runs for this
        // login.
        API.queryTaskStatus(id, data -> {
            if (data.check()) {
                int meters = 0;
                // Meter target per task: 1025 needs 5000, 1026 needs 10000, 1027 needs 20000.
                switch (mId) {
                    case 1025:
                        meters = 5000;
                        break;
                    case 1026:
                        meters = 10000;
                        break;
                    case 1027:
                        meters = 20000;
                        break;
                }
                // Without task progress the task is stored with status 2, which judge never
                // reports.
                if (data.data.userTaskProg != null) {
                    mNaviDatas.add(new NaviData(meters, data.data.userTaskProg.userTaskStatus, mId));
                } else {
                    mNaviDatas.add(new NaviData(meters, 2, mId));
                }

                mId++;
                queryTaskStatus(mId);
            }
        });
    }

    private void judge() {
        // An empty list means no task reply passed the check, so nothing is reported.
        if(mNaviDatas == null || mNaviDatas.size() == 0) {
            return;
        }

        // When PrizeManager.temporary() is true the mileage is read under the empty key instead of
        // the user id; either result is cast to int.
        if(PrizeManager.temporary()) {
            mCacheDistance = (int) PrizeManager.getMi("");
        } else {
            mCacheDistance = (int) PrizeManager.getMi(UserManager.getUserId());
        }
        // Each task with status 0 whose meters the mileage has reached is reported, then marked 2
        // so it is not reported again from this list. Example: 12000 reports 1025 and 1026 but not
        // 1027.
        for (int i = 0; i < mNaviDatas.size(); i++) {
            if(mCacheDistance >= mNaviDatas.get(i).meters && mNaviDatas.get(i).userTaskStatus == 0) {
                API.clientReport(mNaviDatas.get(i).id);
                mNaviDatas.get(i).userTaskStatus = 2;
            }
        }
    }

}
