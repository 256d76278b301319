/*
 * Drives the home map screen: it tracks the car's position on an AMap view, turns distance driven
 * into refills of collectable wallet markers, and lets the user claim them by driving into
 * geofences. Location callbacks write the shared static latitude and longitude that the other
 * steps read, while a handler message loop asks DistanceSearch every 2 seconds for the road
 * distance covered since the car last left a 30 m fence around its previous position. Distance
 * totals, claim counts and a once-a-day start button all call showWallet. showWallet fetches
 * random points from the server and replaces every wallet marker, circle and fence, which the
 * broadcast receiver then claims or reveals. The fence client only exists 1.5 seconds after
 * initMap runs, which is why the start button delays showWallet while it is still null.
 */
package com.telbevio.drivecar.ui.fragment.main;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.telbevio.drivecar.GlobalApplication;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.ClusterItem;
import com.telbevio.drivecar.data.HomeWalletData;
import com.telbevio.drivecar.data.LeftWalletData;
import com.telbevio.drivecar.data.MileageData;
import com.telbevio.drivecar.data.RandomUserData;
import com.telbevio.drivecar.data.SettingConfigData;
import com.telbevio.drivecar.data.VideoListData;
import com.telbevio.drivecar.data.WalletMarkerData;
import com.telbevio.drivecar.event.LoginEvent;
import com.telbevio.drivecar.event.LoginOutEvent;
import com.telbevio.drivecar.event.SwitchEvent;
import com.telbevio.drivecar.event.UploadIntegralEvent;
import com.telbevio.drivecar.event.UploadProgressEvent;
import com.telbevio.drivecar.manage.IntegralManager;
import com.telbevio.drivecar.manage.MapConfigManager;
import com.telbevio.drivecar.manage.PrizeManager;
import com.telbevio.drivecar.manage.SoundPoolManager;
import com.telbevio.drivecar.manage.TimeManager;
import com.telbevio.drivecar.manage.UpLoadIntegralManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.overlay.ClusterClickListener;
import com.telbevio.drivecar.overlay.ClusterOverlay;
import com.telbevio.drivecar.overlay.ClusterRender;
import com.telbevio.drivecar.ui.activity.MainActivity;
import com.telbevio.drivecar.ui.base.BaseFragment;
import com.telbevio.drivecar.ui.fragment.main.map.MapBody;
import com.telbevio.drivecar.util.AnimatorUtils;
import com.telbevio.drivecar.util.AssetsUtils;
import com.telbevio.drivecar.util.BigDecimalUtils;
import com.telbevio.drivecar.util.ClickEventUtils;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.view.CircleProgressView;
import com.kk.taurus.playerbase.config.AppContextAttach;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.PermissionUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.ToastUtil;

/**
 * 主界面地图
 */

public class FragmentMap extends BaseFragment implements View.OnClickListener,
        AMap.OnMyLocationChangeListener,
        DistanceSearch.OnDistanceSearchListener,
        AMap.OnMapLoadedListener,
        ClusterRender,
        ClusterClickListener,
        GeoFenceListener {
    private static final String TAG = "FragmentMap";

    private MapView mMapView;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    /**
     * Last known position written by onMyLocationChange. It is static, so every instance shares it
     * and it keeps its value across fragment recreation; it is zero until the first fix in the
     * process.
     */
    private static double mLng;
    private static double mLat;
    /**
     * Map center recorded by onCameraChangeFinish after the user pans or zooms.
     */
    private static double mSerchLng;
    private static double mSerchLat;

    private View mTitleLayout;
    private CardView mInvateView;
    private View mLocationImage;
    private ImageView mRecordingImage;

    private CircleProgressView mProgressBar;
    private TextView mProgressText;
    private View mProgressView;
    private boolean isShow = true;
    private ImageView mCoverImage;
    /**
     * Pixel sizes scaled by AutoUtils: 192 by 261 for the upload cover thumbnail and 83 for the
     * circular avatar.
     */
    private int mWidth = AutoUtils.getValue(192f);
    private int mHeight = AutoUtils.getValue(261f);
    private int mSize = AutoUtils.getValue(83f);
    private MapBody mMapBody;
    private ImageView mAvatarImage;
    private TextView mNameText;
    private TextView mWalletText;
    private ImageView mWalletImage;
    private CardView mChannelView;

    private RandomUserData mRandomUserData;
    /**
     * Wallet markers and their reach circles are kept in parallel lists. addSingleMarker appends
     * one of each together, so index i in one list matches index i in the other, and the fence
     * receiver relies on that pairing.
     */
    private ArrayList<Marker> mWalletMarkers = new ArrayList<>();
    private ArrayList<Circle> mWalletCircles = new ArrayList<>();
    private Marker mLocationMarker;
    /**
     * Number of wallets claimed while logged in since the last refill; pickUpIntegral compares it
     * against param11.
     */
    private int mPickUpCount = 0;
    /**
     * Static fence client created by initGeoFenceClient 1.5 seconds after initMap and cleared in
     * onDestroy; every fence add, remove and lookup in this class goes through it.
     */
    private static GeoFenceClient mGeoFenceClient;
    private View mRootView;
    private View mStartView;

    //结束点
    private static LatLonPoint mEndPoint;
    //开始点
    private static LatLonPoint mStartPoint;

    //地理围栏的广播action
    public static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";

    /**
     * Route distance service and its reusable query, both static, set up in initView and answered
     * through onDistanceSearched.
     */
    private static DistanceSearch mDistanceSearch;
    private static DistanceSearch.DistanceQuery mDistanceQuery;
    /**
     * Origin of the next distance query: the point where the current 30 m location fence was
     * centered.
     */
    private static double mStartLat;
    private static double mStartLng;
    /**
     * Set by the receiver when the car exits the location fence and cleared by
     * queryDistanceResult, so the next 2 second tick measures that leg once and re-arms the fence.
     */
    private static boolean isLeave;
    /**
     * Mileage rules parsed from config in initMap; null when no config entry exists, which stops
     * marker creation and distance-based refills. Fields read here: param09 outer fence radius,
     * param10 claim radius, param11 claims per refill, param12 metres per refill, param13 and
     * param14 point range.
     */
    private MileageData mMileageJson;
    /**
     * Raw config entry from MapConfigManager whose configParamsJson holds the mileage rules.
     */
    private SettingConfigData.ClientConfigMapBean._$4Bean mMileageData;

    LottieAnimationView mAnimation;
    private LottieAnimationView mZeroAnimation;

    /**
     * Balance from the last integralsQuery, used as the starting value of the wallet count-up
     * animation after a claim.
     */
    int mUserIntegral;

    private ArrayList<LeftWalletData> mlist;
    private ClusterOverlay mClusterOverlay;
    private List<VideoListData.VideoListBean> mVideoList;

    public static FragmentMap newInstance() {
        return new FragmentMap();
    }

    /**
     * Inflates the layout without a parent and collects every view reference; the MapView must
     * receive onCreate with the saved state before its map is used, and the lifecycle callbacks
     * below forward resume, pause, save and destroy in the same way.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.fragment_map, null);
        mMapView = root.findViewById(R.id.map);
        mTitleLayout = root.findViewById(R.id.title_layout);
        mInvateView = root.findViewById(R.id.invate_view);
        mLocationImage = root.findViewById(R.id.location_image);
        mRecordingImage = root.findViewById(R.id.recording_image);
        mProgressBar = root.findViewById(R.id.progress_bar);
        mProgressText = root.findViewById(R.id.progress_text);
        mProgressView = root.findViewById(R.id.progress_view);
        mCoverImage = root.findViewById(R.id.cover_image);
        mAvatarImage = root.findViewById(R.id.avatar_image);
        mNameText = root.findViewById(R.id.name_text);
        mWalletText = root.findViewById(R.id.wallet_text);
        mWalletImage = root.findViewById(R.id.wallet_image);
        mChannelView = root.findViewById(R.id.channel_view);
        mRootView = root.findViewById(R.id.root_view);
        mStartView = root.findViewById(R.id.start_wallet);
        mAnimation = root.findViewById(R.id.animation_view1);
        mZeroAnimation = root.findViewById(R.id.zero_lottie);
        mMapView.onCreate(savedInstanceState);
        return root;
    }

    /**
     * Wires click handlers and creates the distance search and MapBody, then builds the map and
     * cluster layer. initMap must run before initClusterOverLay because the overlay is handed
     * aMap, which initMap assigns.
     */
    @Override
    protected void initView() {
        ScreenUtils.initTitleBar(mTitleLayout);
        mLocationImage.setOnClickListener(this);
        mRecordingImage.setOnClickListener(this);
        mInvateView.setOnClickListener(this);
        mNameText.setOnClickListener(this);
        mChannelView.setOnClickListener(this);
        mStartView.setOnClickListener(this);
        mWalletImage.setOnClickListener(this);
        mWalletText.setOnClickListener(this);
        mAvatarImage.setOnClickListener(this);
        mZeroAnimation.setOnClickListener(this);
        mDistanceSearch = new DistanceSearch(mContext);
        mMapBody = new MapBody(mContext, mRootView, mHandler);
        mDistanceSearch.setDistanceSearchListener(this);
        mDistanceQuery = new DistanceSearch.DistanceQuery();
        initMap();
        initClusterOverLay();
        String json = AssetsUtils.getFromAssets("RobotResources.json");
        mRandomUserData = Const.GSON.fromJson(json, RandomUserData.class);
        // Waits 3.5 seconds, then centers the camera on whatever position the location callback
        // has stored by then, passes it to MapBody and picks out the marker whose id is Marker1 as
        // the location marker.
        mHandler.postDelayed(() -> {
            LatLng latLng = new LatLng(mLat, mLng);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            mMapBody.setLat(mLat, mLng);
            //设置标志为首页标志
            List<Marker> markers = aMap.getMapScreenMarkers();
            if (markers != null && markers.size() > 0) {
                for (Marker maker : markers) {
                    // If several markers had that id, the last one wins; with none,
                    // mLocationMarker stays null.
                    if (maker.getId().equals("Marker1")) {
                        mLocationMarker = maker;
                    }
                }
            }
        }, 3500);
    }

    /**
     * 初始化聚合图层
     */
    private void initClusterOverLay() {
        // The overlay receives 90 dp converted to pixels by dp2px, and this fragment as both
        // renderer and click listener, which routes marker taps to onClick(Marker, List).
        mClusterOverlay = new ClusterOverlay(aMap, null, dp2px(AppContextAttach.getApplicationContext(), 90), AppContextAttach.getApplicationContext());
        mClusterOverlay.setClusterRenderer(this);//设置聚合渲染类
        mClusterOverlay.setOnClusterClickListener(this);
    }

    /**
     * 视频上传的进度
     */
    public void onProgress(UploadProgressEvent event) {
        // The event type selects the step: 0 resets the bar to 0 of 100 and shows the cover, 1
        // updates the percentage, and 2 and 3 hide the panel; other types are ignored.
        switch (event.type) {
            case 0:
                mProgressView.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(0);
                mProgressBar.setMax(100);
                if (event.coverPath != null) {
                    GlideUtils.loadCornersImage(mCoverImage, new File(event.coverPath), mWidth, mHeight, 10, R.mipmap.video_covar);
                } else {
                    mCoverImage.setImageResource(R.mipmap.video_covar);
                }
                mProgressText.setText(MessageFormat.format("{0}%", 0));
                break;
            case 1:
                // Multiplies by 100 before dividing: 512 of 2048 gives 51200 / 2048 = 25 percent.
                mProgressBar.setProgress((int) (event.currentSize * 100L / event.totalSize));
                mProgressText.setText(MessageFormat.format("{0}%", (int) (event.currentSize * 100L / event.totalSize)));
                break;
            case 2:
            case 3:
                mProgressView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // Only warns when coarse location is missing; setup continues and the location layer is
        // still enabled.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showMessage("请打开定位权限");
        }
        // Parses the mileage rules first so markers and distance checks created later can read
        // them.
        mMileageData = MapConfigManager.get_$4();
        if (mMileageData != null) {
            mMileageJson = GSON.fromJson(mMileageData.configParamsJson, MileageData.class);
        }
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // The car icon, anchored at its bottom-left corner, replaces the default dot, and the
        // accuracy circle is drawn fully transparent; type 4 is the starting location mode, which
        // the fence receiver restores.
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.showMyLocation(true);
        myLocationStyle.strokeWidth(AutoUtils.getValue(20f));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.anchor(0, 1);
        myLocationStyle.myLocationType(4);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.marker_car_icon)));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(19f));//设置缩放级别
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.getUiSettings().setZoomControlsEnabled(false);//取消缩放的按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//取消定位的按钮
        // Message 1 starts the self-repeating distance loop in mHandler.
        mHandler.sendEmptyMessage(1);
        refresh();
        // The fence client is created 1.5 seconds later, using the position stored by then as the
        // first fence center.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //初始化围栏
                initGeoFenceClient();
            }
        }, 1500);
        //判断是否需要钱包
        if (UserManager.isLogin()) {
            // One start per user per day: TimeManager, keyed by user id plus MAP, tells whether
            // today's wallets were already started. If not, prizes are cleared and the start
            // button is shown; otherwise wallets are fetched after 2 seconds. Logged-out users
            // always see the start button.
            if (!TimeManager.getIsSameDay(UserManager.getUserId() + "MAP")) {
                PrizeManager.clearAll();//清空奖品数据
                mStartView.setVisibility(View.VISIBLE);
            } else {
                mStartView.setVisibility(View.GONE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showWallet(new LatLng(mLat, mLng));
                    }
                }, 2000);
            }
        } else {
            mStartView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化围栏
     */
    private void initGeoFenceClient() {
        // Watches enter, exit and stay events on a 30 m fence around the current position tagged
        // LOCATION_FENCE. It records that point as the distance origin and routes fence events to
        // mGeoFenceReceiver through a pending intent carrying GEOFENCE_BROADCAST_ACTION.
        mGeoFenceClient = new GeoFenceClient(GlobalApplication.getGlobalContext());
        mGeoFenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN |
                GeoFenceClient.GEOFENCE_OUT | GeoFenceClient.GEOFENCE_STAYED);
        mGeoFenceClient.addGeoFence(new DPoint(mLat, mLng), 30, LOCATION_FENCE);
        mGeoFenceClient.setGeoFenceListener(this);
        mStartLat = mLat;
        mStartLng = mLng;
        // The filter also admits connectivity changes, but the receiver acts only on the fence
        // action.
        IntentFilter filter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(GEOFENCE_BROADCAST_ACTION);
        mContext.registerReceiver(mGeoFenceReceiver, filter);
        mGeoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
    }

    /**
     * Reloads the header. Logged in shows the avatar, nickname and wallet icon, then fetches the
     * balance asynchronously; logged out shows defaults and a zero balance.
     */
    private void refresh() {
        if (UserManager.isLogin()) {
            GlideUtils.loadCircleImage(mAvatarImage, UserManager.getsUserInfo().userIcon, mSize, R.mipmap.default_avatar);
            mWalletText.setTextColor(getResources().getColor(R.color.wallet_color));
            mWalletImage.setImageResource(R.mipmap.login_wallet_icon);
            mNameText.setText(UserManager.getsUserInfo().nickName);
            integralsQuery();
        } else {
            mWalletImage.setImageResource(R.mipmap.un_login_wallet);
            mWalletText.setText("0");
            mAvatarImage.setImageResource(R.mipmap.home_default_avatar);
            mNameText.setText("请登录");
            mWalletText.setTextColor(getResources().getColor(R.color.white_34));
        }
    }

    /**
     * The balance is stored in mUserIntegral as well as shown, so a later claim animation counts
     * up from it; a failed check leaves both unchanged.
     */
    private void integralsQuery() {
        API.integralsQuery(data -> {
            if (data.check()) {
                mUserIntegral = data.data.userIntegral;
                mWalletText.setText(BigDecimalUtils.formatNum0(mUserIntegral));
            }
        });
    }

    /**
     * Besides forwarding to the MapView, refreshes the header and asks MapBody to reload its data
     * each time the page returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        isShow = true;
        refresh();
        //地图页面刷新数据
        mMapBody.aggregationQuery();
    }

    /**
     * isShow tracks visibility and is set only here and in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        isShow = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Tears down in order: cluster overlay, map view, fence receiver, all fences, then every
     * pending handler task including the distance loop; the handler and both permission listeners
     * are nulled afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mClusterOverlay != null) {
            mClusterOverlay.onDestroy();
        }
        mMapView.onDestroy();
        if (mGeoFenceReceiver != null) {
            mContext.unregisterReceiver(mGeoFenceReceiver);
        }
        if (mGeoFenceClient != null) {
            mGeoFenceClient.removeGeoFence();
            mGeoFenceClient = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (listener != null) {
            listener = null;
        }
        if (listener1 != null) {
            listener1 = null;
        }
    }

    /**
     * Cancels every pending task and message, which also ends the 2 second distance loop until
     * message 1 is sent again.
     */
    @Override
    protected void clear() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Refreshes the header for the new user and initializes IntegralManager.
     */
    public void onLogin(LoginEvent event) {
        refresh();
        IntegralManager.init();
    }

    /**
     * Logging out resets the trip distance total but not mTotalRefreshDistance or mPickUpCount.
     */
    public void onLoginOut(LoginOutEvent event) {
        refresh();
        mTotalDistance = 0;
    }

    /**
     * Refreshes the header so the balance is queried again.
     */
    public void onUpload(UploadIntegralEvent event) {
        refresh();
    }

    /**
     * Reloads MapBody data without touching the header.
     */
    public void onrefreshTask() {
        mMapBody.aggregationQuery();
    }

    /**
     * Handles every view wired in initView once ClickUtils.isDoubleClick has filtered repeats. The
     * location, lottie and wallet views are matched in the first chain and the rest in the second,
     * and each view belongs to only one chain. Most actions need login and open the login screen
     * otherwise; the location and recording buttons first request any missing permissions through
     * AndPermission.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mLocationImage) {
            // Recenters only when permission is present; otherwise listener handles the result of
            // the request.
            if (!PermissionUtils.checkLocationPermission()) {
                sendPermission();
            } else {
                aMap.moveCamera(CameraUpdateFactory.zoomTo(19f));//设置缩放级别
                LatLng latLng = new LatLng(mLat, mLng);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            }
        } else if (v == mZeroAnimation) {
            JUMPER.zero().startActivity(mContext);
        } else if (v == mWalletText || v == mWalletImage) {
            if (UserManager.isLogin()) {
                JUMPER.myWallet().startActivity(mContext);
            } else {
                JUMPER.login().startActivity(mContext);
            }
        }
        if (v == mRecordingImage) {
            if (UserManager.isLogin()) {
                //先判断录制权限
                if (!PermissionUtils.checkVideoPermission()) {
                    sendPermission1();
                } else {
                    JUMPER.videoRecording(mLat, mLng).startActivity(mContext);
                }
            } else {
                JUMPER.login().startActivity(mContext);
            }
        } else if (v == mInvateView) {
            // The invite popup is owned by MainActivity, so this cast requires the fragment to be
            // hosted there.
            if (UserManager.isLogin()) {
                ((MainActivity) mContext).getInvivationPopWindow().show(v);
            } else {
                JUMPER.login().startActivity(mContext);
            }
        } else if (v == mNameText || v == mAvatarImage) {
            if (UserManager.isLogin()) {
                BUS.post(new SwitchEvent(3));
            } else {
                JUMPER.login().startActivity(mContext);
            }
        } else if (v == mChannelView) {
            ClickEventUtils.onClickEvent(ClickEventUtils.CTB_000003);
            JUMPER.carMaintenance().startActivity(mContext);
        } else if (v == mStartView) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
            } else {
                // Starting records today for this user, which initMap later checks through
                // TimeManager.getIsSameDay. It also calls navigationrecvIntegral and shows
                // wallets, waiting 2 seconds when the fence client does not exist yet because
                // addSingleMarker adds fences through it.
                TimeManager.addTime(UserManager.getUserId() + "MAP");
                mStartView.setVisibility(View.GONE);
                navigationrecvIntegral();
                if (mGeoFenceClient == null) {//围栏初始化后再展示红包点
                    mHandler.postDelayed(() -> showWallet(new LatLng(mLat, mLng)), 2000);
                } else {
                    showWallet(new LatLng(mLat, mLng));
                }
            }
        }
    }

    /**
     * Request code 100 ties the location permission result to listener.
     */
    private void sendPermission() {
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(listener)
                .start();
    }

    /**
     * Asks for camera, audio, storage and phone state together under request code 200; listener1
     * opens the recorder on success.
     */
    private void sendPermission1() {
        AndPermission.with(this)
                .requestCode(200)
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                .callback(listener1)
                .start();
    }

    /**
     * Both callbacks filter on code 100; success recenters the map on the stored position without
     * changing the zoom.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            if (requestCode == 100) {
                LatLng latLng = new LatLng(mLat, mLng);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            if (requestCode == 100) {
                ToastUtil.showMessage("请在设置中打开定位权限");
            }
        }
    };

    /**
     * On success opens the recorder at the stored position; on failure shows a toast pointing to
     * settings.
     */
    private PermissionListener listener1 = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            if (requestCode == 200) {
                Const.JUMPER.videoRecording(mLat, mLng).startActivity(mContext);
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            if (requestCode == 200) {
                ToastUtil.showMessage("请在设置中打开录制");
            }
        }
    };

    /**
     * Runs for every fix from the location layer and copies the coordinates into the static fields
     * used across this class and into GlobalApplication for the rest of the app.
     */
    @Override
    public void onMyLocationChange(Location location) {
        // 定位回调监听
        mLat = location.getLatitude();
        mLng = location.getLongitude();
        GlobalApplication.sLat = location.getLatitude();
        GlobalApplication.sLng = location.getLongitude();
    }

    /**
     * Cluster renderer hook; returns null for every cluster size.
     */
    @Override
    public Drawable getDrawAble(int clusterNum) {
        return null;
    }

    /**
     * Custom id of the 30 m fence around the car; the receiver and setWalletMarker use it to tell
     * the location fence apart from wallet fences.
     */
    private String LOCATION_FENCE = "distance";

    /**
     * 围栏的事件通知
     */
    private BroadcastReceiver mGeoFenceReceiver = new BroadcastReceiver() {
        // Receives fence broadcasts and dispatches them by custom id. The location fence reacts
        // only to exit: it restores location mode 4, drops that fence and sets isLeave so the next
        // tick measures the leg. Any other id is matched against the wallet markers: the inner
        // fence id equals the marker id and claims on entry, while the id plus peripheral shows
        // the matching circle on entry and hides it on exit. Unknown ids and an empty marker list
        // are ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(GEOFENCE_BROADCAST_ACTION)) {
                Bundle bundle = intent.getExtras();
                int status = bundle.getInt("event");
                String customId = bundle.getString("customId");
                String fenceid = bundle.getString("fenceid");
                GeoFence geoFence = bundle.getParcelable("fence");
                if (customId == null) {
                    return;
                }
                if (customId.equals(LOCATION_FENCE)) { //是否是用户的定位围栏
                    if (status == GeoFence.STATUS_OUT) {
                        myLocationStyle.myLocationType(4);
                        aMap.setMyLocationStyle(myLocationStyle);
                        mGeoFenceClient.removeGeoFence(geoFence);
                        isLeave = true;
                    }
                } else {
                    //红包圈的Id
                    if (mWalletMarkers == null || mWalletMarkers.size() <= 0) {
                        return;
                    }
                    for (int i = 0; i < mWalletMarkers.size(); i++) {
                        Marker marker = mWalletMarkers.get(i);
                        WalletMarkerData walletMarkerData = (WalletMarkerData) marker.getObject();
                        // Example: a marker with id X has its claim fence tagged X and its outer
                        // fence tagged X plus peripheral, so this branch claims and the next one
                        // toggles the circle; only the first matching marker is handled.
                        if (walletMarkerData.id.equals(customId)) {
                            if (status == GeoFence.STATUS_IN) {
                                // Finds the outer fence of the same marker so both fences are
                                // removed together once the claim succeeds; if it is missing, null
                                // is passed on.
                                List<GeoFence> lists = mGeoFenceClient.getAllGeoFence();
                                GeoFence removeGeoFence = null;
                                for (int j = 0; j < lists.size(); j++) {
                                    if ((walletMarkerData.id + "peripheral").equals(lists.get(j).getCustomId())) {
                                        removeGeoFence = lists.get(j);
                                        break;
                                    }
                                }
                                // Index i is valid for mWalletCircles because markers and circles
                                // are added and removed in pairs.
                                Circle circle = mWalletCircles.get(i);
                                Marker walletMarker = mWalletMarkers.get(i);
                                pickUpIntegral(walletMarkerData.num, walletMarker, circle, geoFence, removeGeoFence);
                            }
                            return;
                        } else if (customId.equals(walletMarkerData.id + "peripheral")) {
                            Circle circle = mWalletCircles.get(i);
                            if (status == GeoFence.STATUS_IN) {
                                circle.setVisible(true);
                            } else if (status == GeoFence.STATUS_OUT) {
                                circle.setVisible(false);
                            }
                            return;
                        }
                    }
                }
            }
        }
    };

    /**
     * 累计的距离, 达到阈值后刷新红包
     */
    private int mTotalRefreshDistance;
    /**
     * Created without an explicit Looper, so it runs on the thread that constructs the fragment.
     * Message 1 drives queryDistanceResult, which re-posts itself every 2 seconds.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                queryDistanceResult();
            }
        }
    };

    /**
     * 总的行驶距离
     */
    private double mTotalDistance;

    /**
     * Polled every 2 seconds. When the car has left its fence, it asks for the route distance from
     * the fence center to the current point, then makes the current point the new origin and
     * fences it with 30 m, so each leg starts where the previous one ended. The next tick is
     * scheduled whether or not anything was measured.
     */
    private void queryDistanceResult() {
        if (isLeave) { //是否已经离开了第一次的围栏
            // A start latitude of zero or less counts as unset and is replaced by the current
            // position, which gives a zero-length leg.
            if (mStartLat <= 0) {
                mStartLat = mLat;
                mStartLng = mLng;
            }
            ArrayList<LatLonPoint> list = new ArrayList<>();
            list.add(new LatLonPoint(mStartLat, mStartLng));
            mEndPoint = new LatLonPoint(mLat, mLng);
            mDistanceQuery.setOrigins(list);
            mDistanceQuery.setDestination(mEndPoint);
            mDistanceQuery.setType(1);
            // The search is asynchronous; the result arrives in onDistanceSearched after the
            // origin below has already moved.
            mDistanceSearch.calculateRouteDistanceAsyn(mDistanceQuery);
            mStartLat = mLat;
            mStartLng = mLng;
            mStartPoint = new LatLonPoint(mStartLat, mStartLng);
            isLeave = false;
            mGeoFenceClient.addGeoFence(new DPoint(mStartLat, mStartLng), 30, LOCATION_FENCE);
        }
        mHandler.sendEmptyMessageDelayed(1, 2000);
    }

    /**
     * 里程回调
     */
    @Override
    public void onDistanceSearched(DistanceResult distanceResult, int i) {
        // Ignores failed or empty results and uses only the first item, since the query has a
        // single origin. The metres are added to both totals; when the refill total reaches
        // param12, wallets are fetched again around the car and that total restarts at zero,
        // discarding any overshoot. Example with param12 of 500: legs of 200, 180 and 150 give
        // 530, which triggers a refill and a reset to 0.
        if (i != AMapException.CODE_AMAP_SUCCESS || distanceResult == null) {
            return;
        }
        List<DistanceItem> disList = distanceResult.getDistanceResults();
        if (disList == null || disList.isEmpty()) {
            return;
        }
        mTotalDistance += disList.get(0).getDistance();
        // mTotalRefreshDistance is an int, so the compound assignment drops any fraction of each
        // leg: 0 plus 120.7 stores 120.
        mTotalRefreshDistance += disList.get(0).getDistance();
        if (mMileageJson != null && mTotalRefreshDistance >= mMileageJson.param12) {
            showWallet(new LatLng(mLat, mLng));
            mTotalRefreshDistance = 0;
        }
    }

    /**
     * 地图初始化成功
     */
    @Override
    public void onMapLoaded() {
        // Applies the custom style from the style.data and style_extra.data assets once the map
        // has loaded.
        CustomMapStyleOptions options = new CustomMapStyleOptions();
        options.setEnable(true);
        options.setStyleData(AssetsUtils.getAssetsStyle("style.data"));
        options.setStyleExtraData(AssetsUtils.getAssetsStyle("style_extra.data"));
        aMap.setCustomMapStyle(options);
    }

    /**
     * 展示红包点
     */
    public void showWallet(LatLng latLng) {
        // Fetches random wallet points near the given position, passing longitude first. The
        // markers are replaced only when the response passes check and has at least one point;
        // otherwise the existing wallets stay.
        API.queryRandomQuery(latLng.longitude, latLng.latitude, data -> {
            //此处讲一个一个的marker展示在地图上
            if (data.check()) {
                if (data.data.randomPointList == null || data.data.randomPointList.size() <= 0) {
                    return;
                }
                setWalletMarker(data.data.randomPointList);
            }
        });
    }

    /**
     * 设置红包点
     */
    private void setWalletMarker(List<HomeWalletData.LocationPoint> randomPointList) {
        // Before the new batch is added, removes every wallet marker, circle and wallet fence,
        // keeping only the location fence, and reloads the map; the lists are cleared so indexes
        // restart at zero. This cleanup runs only when markers exist.
        if (mWalletMarkers != null && mWalletMarkers.size() > 0) {
            for (Marker marker : mWalletMarkers) {
                marker.remove();
            }
            for (Circle circle : mWalletCircles) {
                circle.remove();
            }
            List<GeoFence> list = mGeoFenceClient.getAllGeoFence();
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).getCustomId().equals(LOCATION_FENCE)) {
                    mGeoFenceClient.removeGeoFence(list.get(i));
                }
            }
            mWalletMarkers.clear();
            mWalletCircles.clear();
            aMap.reloadMap();
        }
        // Each point becomes one marker with its circle and two fences.
        for (HomeWalletData.LocationPoint locationPoint : randomPointList) {
            addSingleMarker(new LatLng(locationPoint.latitude, locationPoint.longitude));
        }
    }

    /**
     * 添加MARKER
     */
    private void addSingleMarker(final LatLng latLng) {
        // Without mileage rules no marker is added, because the radii and the point range come
        // from them.
        if (mMileageJson == null) {
            return;
        }
        MarkerOptions markerOptions = new MarkerOptions();  //设置参数
        markerOptions.anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.home_map_wallet_icon)))
                .position(latLng);
        CircleOptions circleOptions = new CircleOptions();  //设置参数
        // The circle matches the claim radius param10 and starts hidden; it appears only while the
        // car is inside the larger param09 fence.
        circleOptions.fillColor(getResources().getColor(R.color.circle_color))
                .center(latLng)
                .strokeColor(Color.argb(51, 0, 233, 255))
                .strokeWidth(2)
                .radius(mMileageJson.param10);
        int min = mMileageJson.param13;
        int max = mMileageJson.param14;
        // nextInt excludes max, so min 10 and max 20 give a value from 10 to 19; when max is not
        // above min, the value is exactly min.
        int random = max > min ? ThreadLocalRandom.current().nextInt(min, max) : min;
        Marker marker = aMap.addMarker(markerOptions);
        // The marker carries its own id and point value so the receiver can match fences by id and
        // claim num.
        marker.setObject(new WalletMarkerData(marker.getId(), random));
        // The inner fence uses the marker id as its custom id; the outer fence appends peripheral
        // to it.
        mGeoFenceClient.addGeoFence(new DPoint(latLng.latitude, latLng.longitude), mMileageJson.param10, marker.getId());
        mGeoFenceClient.addGeoFence(new DPoint(latLng.latitude, latLng.longitude), mMileageJson.param09, marker.getId() + "peripheral");
        Circle circle = aMap.addCircle(circleOptions);
        circle.setVisible(false);
        // Circle and marker are appended together to keep the parallel lists aligned.
        mWalletCircles.add(circle);
        mWalletMarkers.add(marker);
        startAnimation(marker);
    }

    /**
     * 地图mapmaker的动画效果
     */
    private void startAnimation(Marker marker) {
        // Grows the marker from 0.8 to 1.2 over 3 seconds, then hands over to an endless pulse
        // between 1.2 and 0.8 that reverses every 3 seconds.
        ScaleAnimation animation = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f);
        animation.setDuration(3000);
        animation.setAnimationListener(new com.amap.api.maps.model.animation.Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                ScaleAnimation animation1 = new ScaleAnimation(1.2f, 0.8f, 1.2f, 0.8f);
                animation1.setDuration(3000);
                animation1.setRepeatMode(com.amap.api.maps.model.animation.Animation.REVERSE);
                animation1.setRepeatCount(com.amap.api.maps.model.animation.Animation.INFINITE);
                marker.setAnimation(animation1);
                marker.startAnimation();
            }
        });
        marker.setAnimation(animation);
        marker.startAnimation();
    }

    /**
     * Converts dp to pixels, rounding half up by adding 0.5 before truncating: 90 dp at density
     * 2.75 gives 247.5 + 0.5 = 248.
     */
    public int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 当为首页中的时候
     * 聚合点点击事件
     */
    @Override
    public void onClick(Marker marker, List<ClusterItem> clusterItems) {
        // Marker1 is the home location marker and opens the wallet or the login screen. A tap on a
        // wallet marker only shows a hint to move closer, because claiming happens through fence
        // entry.
        if (marker.getId().equals("Marker1")) {
            if (UserManager.isLogin()) {
                JUMPER.myWallet().startActivity(mContext);
            } else {
                JUMPER.login().startActivity(mContext);
            }
        } else {
            boolean isNear = false;
            for (int i = 0; i < mWalletMarkers.size(); i++) {
                if (mWalletMarkers.get(i).getId().equals(marker.getId())) {
                    isNear = true;
                    break;
                }
            }
            if (isNear) {
                ToastUtil.showMessage("接近我就可以领取哦！");
            }
        }
    }

    /**
     * 地图的移动回调
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // After any camera move, stores the new map center and switches the location layer to type
        // 5; the fence receiver switches back to type 4 when the car leaves its fence.
        mSerchLat = cameraPosition.target.latitude;
        mSerchLng = cameraPosition.target.longitude;
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * 领取红包
     */
    private void pickUpIntegral(int num, Marker finalWalletMarker, Circle circle, GeoFence geoFence, GeoFence removeGeoFence) {
        // Logged in: the server confirms the claim first, then the marker, circle and both fences
        // are removed, a Lottie asset plays and the wallet count animates up; every param11-th
        // claim triggers a refill, and a failed check leaves the marker in place. Logged out: the
        // points are queued in UpLoadIntegralManager and the map items are removed at once, with
        // no animation and no claim count.
        if (UserManager.isLogin()) {
            API.pickUpIntegral(num, data -> {
                if (data.check()) {
                    finalWalletMarker.remove();
                    circle.remove();
                    // Marker and circle each lose one entry, which keeps the two lists aligned.
                    mWalletMarkers.remove(finalWalletMarker);
                    mWalletCircles.remove(circle);
                    mGeoFenceClient.removeGeoFence(geoFence);
                    mGeoFenceClient.removeGeoFence(removeGeoFence);
                    aMap.reloadMap();
                    mAnimation.loop(false);
                    mAnimation.setAnimation("lottieDirs/dlbp.json");
                    mAnimation.playAnimation();
                    mAnimation.setVisibility(View.VISIBLE);
                    // Old listeners are cleared so one animation end does not fire count-ups left
                    // over from earlier claims.
                    mAnimation.removeAllAnimatorListeners();
                    mAnimation.addAnimatorListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Counts from the stored balance up to balance plus num over 500 ms;
                            // mUserIntegral itself is not increased here.
                            startGoldAmountAnimation(mUserIntegral, mUserIntegral + num, num, 500);
                            mAnimation.setVisibility(View.GONE);
                        }
                    });
                    mPickUpCount += 1;
                    // Example with param11 of 3: the third successful claim resets the count to 0
                    // and fetches new wallets around the car.
                    if (mMileageJson != null && mPickUpCount == mMileageJson.param11) {
                        mPickUpCount = 0;
                        showWallet(new LatLng(mLat, mLng));
                    }
                }
            });
        } else {
            UpLoadIntegralManager.addIntegral(num);
            finalWalletMarker.remove();
            circle.remove();
            mWalletMarkers.remove(finalWalletMarker);
            mWalletCircles.remove(circle);
            mGeoFenceClient.removeGeoFence(geoFence);
            mGeoFenceClient.removeGeoFence(removeGeoFence);
            aMap.reloadMap();
        }
    }

    /**
     * The wallet count-up in progress; null when idle.
     */
    private ValueAnimator mGoldAmountAnimation;

    /**
     * Cancels any running count-up, then animates the wallet text linearly from from to to. When
     * it ends and MainActivity's reward popup is not already showing, it sets the final value,
     * shows the popup with the earned integral, plays the pickup sound and releases the animator;
     * if the popup is showing, those steps are skipped.
     */
    final void startGoldAmountAnimation(float from, float to, int integral, long duration) {
        stopGoldAmountAnimation();
        mGoldAmountAnimation = ValueAnimator.ofFloat(from, to);
        mGoldAmountAnimation.setInterpolator(new LinearInterpolator());
        mGoldAmountAnimation.setDuration(duration);
        mGoldAmountAnimation.addUpdateListener(animation -> {
            float number = (float) animation.getAnimatedValue();
            mWalletText.setText(BigDecimalUtils.formatNum0((int) number));
        });
        mGoldAmountAnimation.addListener(new AnimatorUtils.BaseAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!((MainActivity) mContext).getAnimationPopWindow().isShowing()) {
                    mWalletText.setText(BigDecimalUtils.formatNum0((int) to));
                    ((MainActivity) mContext).getAnimationPopWindow().setData(integral);
                    ((MainActivity) mContext).getAnimationPopWindow().show(mInvateView);
                    SoundPoolManager.play(SoundPoolManager.GET);
                    mGoldAmountAnimation = null;
                }
            }
        });
        mGoldAmountAnimation.start();
    }

    /**
     * Cancels the animator only while it is running, but always drops the reference.
     */
    private void stopGoldAmountAnimation() {
        if (mGoldAmountAnimation != null) {
            if (mGoldAmountAnimation.isRunning()) {
                mGoldAmountAnimation.cancel();
            }
            mGoldAmountAnimation = null;
        }
    }

    /**
     * 开始导航调用接口
     */
    private void navigationrecvIntegral() {
        // Reports the start to the server and refreshes the header when the response arrives.
        API.navigationrecvIntegral(data -> refresh());
    }

    /**
     * Fence creation results are not handled.
     */
    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> list, int i, String s) {

    }
}
