/*
 * Shows a map centred on the user's car position and scatters pickup markers around it. The user
 * collects a marker by physically entering its geofence. A Handler message loop runs every 2
 * seconds and calls queryDistanceResult. Whenever the receiver has flagged an exit from the 30 m
 * fence around the user, that method asks for the driving distance of the last leg.
 * onDistanceSearched adds up these legs and fetches fresh marker points once a configured distance
 * is reached. mGeoFenceReceiver handles fence broadcasts: entering a marker's inner fence calls
 * pickUpIntegral, and the outer fence toggles its circle. Many fields are static, so they outlive
 * one activity instance and are reset in initClick and onDestroy.
 */
package com.telbevio.drivecar.ui.activity.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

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
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.telbevio.drivecar.GlobalApplication;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.ClusterItem;
import com.telbevio.drivecar.data.HistoryItemData;
import com.telbevio.drivecar.data.HomeWalletData;
import com.telbevio.drivecar.data.MileageData;
import com.telbevio.drivecar.data.SettingConfigData;
import com.telbevio.drivecar.data.VideoListData;
import com.telbevio.drivecar.data.WalletMarkerData;
import com.telbevio.drivecar.dialog.CommonDialog;
import com.telbevio.drivecar.event.LoginEvent;
import com.telbevio.drivecar.event.LoginOutEvent;
import com.telbevio.drivecar.manage.IntegralManager;
import com.telbevio.drivecar.manage.MapConfigManager;
import com.telbevio.drivecar.manage.PrizeManager;
import com.telbevio.drivecar.manage.TimeManager;
import com.telbevio.drivecar.manage.UpLoadIntegralManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.overlay.ClusterClickListener;
import com.telbevio.drivecar.overlay.ClusterOverlay;
import com.telbevio.drivecar.overlay.ClusterRender;
import com.telbevio.drivecar.popuwindow.InvivationPopWindow;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.AssetsUtils;
import com.telbevio.drivecar.util.BigDecimalUtils;
import com.telbevio.drivecar.util.ClickUtils;
import com.dueeeke.videoplayer.util.PlayerUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_map)
public class MapActivity extends BaseActivity implements View.OnClickListener, DistanceSearch.OnDistanceSearchListener,
        AMap.OnMyLocationChangeListener, AMap.OnMapLoadedListener,
        ClusterRender, ClusterClickListener, GeoFenceListener {
    private static final String TAG = "MapActivity";
    /**
     * The same action string is used by createPendingIntent and by the receiver's IntentFilter, so
     * the two must stay identical or fence events are never delivered.
     */
    public static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";
    private AMap aMap;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.location_image)
    View mLocationImage;
    @BindView(R.id.close)
    View mCloseView;
    @BindView(R.id.invate_view)
    CardView mInvateView;
    private MyLocationStyle myLocationStyle;
    private boolean isShow = true;
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.zero_lottie)
    LottieAnimationView mZeroAnimation;
    @BindView(R.id.right_text)
    TextView mRightText;
    /**
     * mWalletMarkers and mWalletCircles are parallel lists: index i of one belongs to index i of
     * the other. Both are added together in addSingleMarker and removed together, and the receiver
     * reads mWalletCircles.get(i) for the marker found at i.
     */
    private ArrayList<Marker> mWalletMarkers = new ArrayList<>();
    private ArrayList<Circle> mWalletCircles = new ArrayList<>();
    /**
     * Counts successful logged-in pickups since the last refresh; when it equals param11, new
     * points are fetched and it returns to 0.
     */
    private int mPickUpCount = 0;
    /**
     * Whole metres driven since the last marker refresh, compared with param12 in
     * onDistanceSearched.
     */
    private int mTotalRefreshDistance;
    @BindView(R.id.start_wallet)
    TextView mStartView;
    @BindView(R.id.tip_layout)
    View mTipLayout;
    @BindView(R.id.navi_layout)
    View mNaviView;
    /**
     * These statics survive between instances of this activity, which is why initClick resets
     * mStartPoint and isLeave and onDestroy nulls the search and fence objects.
     */
    private static LatLonPoint mStartPoint;
    private static LatLonPoint mEndPoint;
    private static double mLat;
    private static double mLng;
    private static DistanceSearch mDistanceSearch;
    /**
     * Sum of every measured leg; it is reset only by the logout event.
     */
    private double mTotalDistance;
    private static DistanceSearch.DistanceQuery mDistanceQuery;
    private Marker mLocationMarker;
    @BindView(R.id.root_view)
    View mRootView;

    private ClusterOverlay mClusterOverlay;
    private static double mSerchLat;
    private static double mSerchLng;
    private List<VideoListData.VideoListBean> mVideoList;
    /**
     * Custom id of the fence around the user. Marker fences use the marker id instead, so this
     * string is what separates "user moved" events from pickup events.
     */
    private String LOCATION_FENCE = "distance";
    /**
     * Set by the receiver when the user leaves the LOCATION_FENCE fence, and consumed and cleared
     * by the next queryDistanceResult run.
     */
    private static boolean isLeave;
    private static GeoFenceClient mGeoFenceClient;
    private MileageData mMileageJson;
    private InvivationPopWindow mInvivationPopWindow;
    /**
     * 开始地理定位的纬度
     */
    private static double mStartLat;
    /**
     * 开始地理定位的经度
     */
    private static double mStartLng;

    @Override
    protected void clear() {

    }


    /**
     * Message 1 runs queryDistanceResult, which re-posts message 1 after 2 s. This forms a polling
     * loop that lasts until onDestroy removes all messages.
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
     * Configuration entry whose JSON is parsed into mMileageJson. If it is missing, mMileageJson
     * stays null, addSingleMarker returns early and no markers appear.
     */
    private SettingConfigData.ClientConfigMapBean._$4Bean mMileageData;
    /**
     * Balance shown as "帮票 N": loaded by integralsQuery, then raised locally on each successful
     * pickup so no new query is needed.
     */
    private int mIntegral;

    @Override
    protected boolean isFullScreen() {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown happens before mMapView.onDestroy so that overlays, fences and the polling loop
        // stop before the map they draw on is released.
        if (mClusterOverlay != null) {
            mClusterOverlay.onDestroy();
        }

        // The static search objects hold this activity as their listener; nulling them stops the
        // statics from keeping it reachable after destroy.
        if (mDistanceQuery != null) {
            mDistanceSearch = null;
            mDistanceQuery = null;

        }
        // The receiver is registered only inside initGeoFenceClient, so a non-null client means
        // registration happened; it is unregistered before the fences are removed.
        if (mGeoFenceClient != null && mGeoFenceReceiver != null){
            // 删除广播
            mContext.unregisterReceiver(mGeoFenceReceiver);
            mGeoFenceReceiver = null;
        }
        if (mGeoFenceClient != null) {
            // 删除所有围栏
            mGeoFenceClient.removeGeoFence();
            mGeoFenceClient = null;
        }

        // Removing all callbacks and messages ends the 2 s polling loop and any pending delayed
        // tasks, such as the geofence init or showWallet, before the handler is dropped.
        if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
        integralsQuery();
    }

    @Override
    protected void initView() {
        // initClick must run before initMap, because initMap starts the polling loop that uses
        // mDistanceQuery and mDistanceSearch. initClusterOverLay must follow initMap because it
        // needs aMap.
        initTitle();
        initClick();

        initMap();
        initClusterOverLay();
        // After 2.5 s, centres the camera on the last reported location. Until a fix arrives, mLat
        // and mLng are 0 or keep a previous instance's values. It then keeps the on-screen marker
        // whose id is "Marker1".
        mHandler.postDelayed(() -> {
            LatLng latLng = new LatLng(mLat, mLng);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
            if (mapScreenMarkers != null && mapScreenMarkers.size() > 0) {
                for(Marker marker : mapScreenMarkers){
                    if (marker.getId().equals("Marker1")){
                        mLocationMarker = marker;
                    }
                }

            }
        }, 2500);
    }

    private void initTitle() {
        mTitleView.setText("地图拾取");
    }

    private void initClick() {
        mLocationImage.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
        mInvateView.setOnClickListener(this);
        mStartView.setOnClickListener(this);
        mZeroAnimation.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mNaviView.setOnClickListener(this);

        // The search object reports to onDistanceSearched on this activity; one query object is
        // reused for every leg.
        mDistanceSearch = new DistanceSearch(mContext);
        mDistanceSearch.setDistanceSearchListener(this);
        mDistanceQuery = new DistanceSearch.DistanceQuery();
        // Resetting start point and leave flag clears leftovers from an earlier instance, since
        // both fields are static.
        mStartPoint = null;
        isLeave = false;

    }


    private void initClusterOverLay() {
        // The overlay starts with no items, takes a 90 dp value converted to pixels, and routes
        // rendering and clicks back to this activity.
        mClusterOverlay = new ClusterOverlay(aMap, null, PlayerUtils.dp2px(getApplicationContext(), 90),
                getApplicationContext());
        mClusterOverlay.setClusterRenderer(this);
        mClusterOverlay.setOnClusterClickListener(this);
    }

    private void initMap() {
        // A missing coarse-location permission only produces a toast; map setup still continues.
        if (ActivityCompat.checkSelfPermission(mContext, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            ToastUtil.showMessage("请打开定位权限");
        }
        mMileageData = MapConfigManager.get_$4();
        if (mMileageData != null) {
            // mMileageJson supplies every tunable used below: param09 through param14.
            mMileageJson = GSON.fromJson(mMileageData.configParamsJson, MileageData.class);
        }
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.showMyLocation(true);
        myLocationStyle.strokeWidth(AutoUtils.getValue(20));
        // Stroke and radius fill are fully transparent, so only the car icon is drawn at the
        // user's position.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.anchor(0.0f, 1.0f);
        myLocationStyle.myLocationType(4);
        myLocationStyle.myLocationIcon(
                BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(), R.mipmap.marker_car_icon)
                )
        );

        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，默认是false表示隐藏定位蓝点并不进行定位，

        aMap.moveCamera(CameraUpdateFactory.zoomTo(19));
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);

        // Starts the polling loop; queryDistanceResult does nothing until isLeave becomes true.
        mHandler.sendEmptyMessage(1);
        // The fence client is created 1.5 s later so that mLat and mLng have a chance to hold a
        // real fix. They become the centre of the first 30 m fence.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mGeoFenceClient == null) {
                    initGeoFenceClient();
                }
            }
        }, 1500);


        // Per-user daily state uses two keys: userId+"MAP" records that pickup was started today,
        // and userId+"TIP" records that the tip was handled today.
        if (UserManager.isLogin()) {
            boolean sameDay = TimeManager.getIsSameDay(UserManager.getUserId() + "MAP");
            // Already started today: the button is greyed and disabled, and markers are fetched
            // after 2 s so that a location fix and the fence client exist first.
            if (sameDay) {
                mStartView.setText("本日帮票拾取中");
                mStartView.setAlpha(0.4f);
                mStartView.setEnabled(false);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showWallet(new LatLng(mLat, mLng));
                    }
                }, 2000);
            } else {
                // On a new day, prize state is cleared and the start button is re-enabled.
                PrizeManager.clearAll();
                mStartView.setText("开启本日拾取");
                mStartView.setAlpha(1f);
                mStartView.setEnabled(true);
            }
            sameDay = TimeManager.getIsSameDay(UserManager.getUserId() + "TIP");
            // Within the same day, the tip stays hidden once the close button has set
            // TimeManager.setOpen(false). On the first open of a day, the time is recorded and the
            // tip is shown.
            if (sameDay) {
                boolean open = TimeManager.getOpen();
                if (!open) {
                    mTipLayout.setVisibility(View.GONE);
                } else {
                    mTipLayout.setVisibility(View.VISIBLE);
                }

            } else {
                TimeManager.addTime(UserManager.getUserId() + "TIP");
                mTipLayout.setVisibility(View.VISIBLE);
            }


        } else {
            mTipLayout.setVisibility(View.VISIBLE);
            mStartView.setText("开启本日拾取");
            mStartView.setAlpha(1f);
            mStartView.setEnabled(true);
        }


    }

    /**
     * 初始化地理围栏
     */
    private void initGeoFenceClient() {

        // Uses the application context, so the client does not hold this activity.
        mGeoFenceClient = new GeoFenceClient(GlobalApplication.getGlobalContext());
        mGeoFenceClient.setActivateAction(7);
        // A 30 m fence around the current point. Leaving it makes the receiver set isLeave, which
        // triggers a distance measurement.
        mGeoFenceClient.addGeoFence(new DPoint(mLat, mLng), 30,LOCATION_FENCE);
        mGeoFenceClient.setGeoFenceListener(this);

        // The fence centre doubles as the origin of the first measured leg.
        mStartLat = mLat;
        mStartLng = mLng;

        // The filter also accepts connectivity broadcasts, but onReceive acts only on
        // GEOFENCE_BROADCAST_ACTION.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(GEOFENCE_BROADCAST_ACTION);
        mContext.registerReceiver(mGeoFenceReceiver, filter);

        mGeoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);

    }

    public void showWallet(LatLng latLng) {
        // Longitude is passed before latitude. A failed check or an empty list leaves the current
        // markers as they are.
        API.queryRandomQuery(latLng.longitude, latLng.latitude, data -> {
            if (data.check()) {
                if (data.data.randomPointList != null && data.data.randomPointList.size() > 0) {
                    setWalletMarker(data.data.randomPointList);

                }
            }
        });
    }

    private void setWalletMarker(List<HomeWalletData.LocationPoint> randomPoint) {
        // Old markers, circles and every fence except LOCATION_FENCE are removed before new points
        // are added. mGeoFenceClient is non-null here, because addSingleMarker creates it before
        // any marker enters the list.
        if (mWalletMarkers != null && mWalletMarkers.size() > 0) {
            for (Marker marker : mWalletMarkers) {
                marker.remove();
            }
            for (Circle circle : mWalletCircles) {
                circle.remove();
            }
            List<GeoFence> allGeoFence = mGeoFenceClient.getAllGeoFence();
            for (int i = 0 ;i < allGeoFence.size(); i ++){
                if (!allGeoFence.get(i).getCustomId().equals(LOCATION_FENCE)){
                    mGeoFenceClient.removeGeoFence(allGeoFence.get(i));
                }
            }
            // Both lists are cleared together to keep their indices aligned for the receiver.
            mWalletMarkers.clear();
            mWalletCircles.clear();
            aMap.reloadMap();
        }
        for (HomeWalletData.LocationPoint point : randomPoint) {

            LatLng latLng = new LatLng(point.latitude, point.longitude);
            addSingleMarker(latLng);

        }
    }

    private void addSingleMarker(LatLng latLng) {
        // Without config there is no radius or amount, so the point is skipped entirely.
        if (mMileageJson == null) {
            return;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.home_map_wallet_icon))).position(latLng);

        CircleOptions circleOptions = new CircleOptions();
        circleOptions.fillColor(getResources().getColor(R.color.circle_color))
                .center(latLng)
                .strokeColor(Color.argb(51, 0, 233, 255))
                .strokeWidth(2)
                .radius(mMileageJson.param10);

        int min = mMileageJson.param13;
        int max = mMileageJson.param14;
        // nextInt(min, max) excludes max. With param13 = 5 and param14 = 10, the amount is 5 to 9.
        // If param14 ≤ param13, for example 5 and 5, the amount is exactly 5.
        int num = max > min ? ThreadLocalRandom.current().nextInt(min, max) : min;

        Marker marker = aMap.addMarker(markerOptions);
        // Stores the marker id and amount; the receiver matches a fence's custom id against this
        // id and uses the amount for pickup.
        marker.setObject(new WalletMarkerData(marker.getId(), num));
        if (mGeoFenceClient == null) {
            initGeoFenceClient();
        }
        // Two fences per marker: an inner one with radius param10, the same as the circle, whose
        // custom id is the marker id X; and an outer one with radius param09 whose id is X +
        // "peripheral".
        mGeoFenceClient.addGeoFence(new DPoint(latLng.latitude, latLng.longitude), mMileageJson.param10, marker.getId());
        mGeoFenceClient.addGeoFence(new DPoint(latLng.latitude, latLng.longitude), mMileageJson.param09,
                marker.getId() + "peripheral");
        Circle circle = aMap.addCircle(circleOptions);
        // The circle stays hidden until the user enters the outer fence.
        circle.setVisible(false);
        // Circle and marker are appended in the same step so that they share an index.
        mWalletCircles.add(circle);
        mWalletMarkers.add(marker);
        startAnimation(marker);


    }

    private void startAnimation(Marker marker) {
        //        位置标记动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f);
        scaleAnimation.setDuration(3 * 1000);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.2f, 0.8f, 1.2f, 0.8f);
                scaleAnimation2.setDuration(3 * 1000);
                // 设置动画的重复模式，reverse表示反转
                scaleAnimation2.setRepeatMode(2);
                // 设置动画重复的次数
                scaleAnimation2.setRepeatCount(-1);

                marker.setAnimation(scaleAnimation2);
                marker.startAnimation();

            }
        });
        marker.setAnimation(scaleAnimation);
        marker.startAnimation();
    }

    private void queryDistanceResult() {
        // Only runs after the receiver flagged an exit from the user fence; otherwise it just
        // re-posts itself.
        if (isLeave) {

            // A start latitude of 0 or below means no origin was recorded, so the current position
            // is used and that leg measures as zero.
            if (mStartLat<=0){
                mStartLat = mLat;
                mStartLng = mLng;
            }
            if (mStartPoint == null) {
                mStartPoint = new LatLonPoint(mStartLat, mStartLng);
            }
            List<LatLonPoint> mOrigins = new ArrayList<>();
            mOrigins.add(mStartPoint);
            mEndPoint = new LatLonPoint(mLat, mLng);
            // One origin and one destination, measured as a driving distance. The result arrives
            // asynchronously in onDistanceSearched.
            mDistanceQuery.setOrigins(mOrigins);
            mDistanceQuery.setDestination(mEndPoint);
            mDistanceQuery.setType(DistanceSearch.TYPE_DRIVING_DISTANCE);
            mDistanceSearch.calculateRouteDistanceAsyn(mDistanceQuery);
            // The origin moves to the current point so that the next leg starts here. A new 30 m
            // fence is added around it, because the receiver removed the old one on exit.
            mStartLat = mLat;
            mStartLng = mLng;
            mStartPoint = new LatLonPoint(mStartLat, mStartLng);
            isLeave = false;
            mGeoFenceClient.addGeoFence(new DPoint(mStartLat, mStartLng), 30,LOCATION_FENCE);
        }
        // Re-posted on every run, whether or not a leg was measured, keeping the 2 s cadence.
        mHandler.sendEmptyMessageDelayed(1, 2000);
    }


    @Override
    public void onClick(View v) {
        // Repeated taps on the same view are dropped before any branch runs.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
        } else if (v == mNaviView) {
            HistoryItemData data = new HistoryItemData("", mLat, mLng);
            JUMPER.history(data).startActivity(mContext);
        } else if (v == mCloseView) {
            mTipLayout.setVisibility(View.GONE);
            // Recording today's TIP time and clearing the open flag keeps the tip hidden for the
            // rest of the day, as initMap checks both.
            TimeManager.addTime(UserManager.getUserId() + "TIP");
            TimeManager.setOpen(false);

        } else if (v == mLocationImage) {
            // Zoom is reset to 19 first, then the camera is centred on the last known position.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(19));
            LatLng latLng = new LatLng(mLat, mLng);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));

        } else if (v == mZeroAnimation) {
            JUMPER.zero().startActivity(mContext);
        } else if (v == mInvateView) {
            if (UserManager.isLogin()) {
                // The popup is built once and reused on later taps.
                if (mInvivationPopWindow == null) {
                    mInvivationPopWindow = new InvivationPopWindow(mContext, null);
                }
                mInvivationPopWindow.show(v);

            } else {
                JUMPER.login().startActivity(mContext);
            }

        } else if (v == mStartView) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
            } else {
                // Recording today's MAP time makes initMap show the disabled "in progress" state
                // on later opens the same day.
                TimeManager.addTime(UserManager.getUserId() + "MAP");
                mStartView.setText("本日帮票拾取中");
                mStartView.setAlpha(0.4f);
                mStartView.setEnabled(false);
                navigationrecvIntegral();
                if (mGeoFenceClient == null) {//围栏初始化后再展示红包点
                    // The 2 s delay lets the 1.5 s delayed fence init run first. addSingleMarker
                    // would also create the client if it were still missing.
                    mHandler.postDelayed(() -> showWallet(new LatLng(mLat, mLng)), 2000);
                } else {
                    showWallet(new LatLng(mLat, mLng));
                }

            }

        }
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    private void integralsQuery() {
        // Logged-out users always see a balance of 0, and no request is made.
        if (!UserManager.isLogin()) {
            mRightText.setText("帮票 0");
            return;
        }
        API.integralsQuery((data -> {
            if (data.check()) {
                mIntegral = data.data.userBalance.balance;
                mRightText.setText("帮票 " + BigDecimalUtils.formatNum0(data.data.userBalance.balance));
            }
        }));
    }


    @Override
    public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {
        // Failed or empty searches are dropped. The origin has already moved forward, so that
        // leg's distance is not counted.
        if (errorCode != AMapException.CODE_AMAP_SUCCESS || distanceResult == null) {
            return;
        }
        List<DistanceItem> distanceResults = distanceResult.getDistanceResults();
        if (distanceResults == null || distanceResults.isEmpty()) {
            return;
        }
        // Only the first item is read, because the query has a single origin. With param12 = 1000
        // and legs of 400, 350 and 300, the total reaches 1050: points refresh and the counter
        // returns to 0, dropping the extra 50. The int cast also truncates each sum.
        mTotalDistance = mTotalDistance + distanceResults.get(0).getDistance();
        mTotalRefreshDistance = (int) (mTotalRefreshDistance + distanceResults.get(0).getDistance());
        if (mMileageJson != null) {
            if (mTotalRefreshDistance >= mMileageJson.param12) {
                showWallet(new LatLng(mLat, mLng));
                mTotalRefreshDistance = 0;
            }

        }


    }

    @Override
    public void onMyLocationChange(Location location) {
        // Stores the fix both here and in GlobalApplication. The queries and fences in this class
        // read mLat and mLng.
        mLat = location.getLatitude();
        mLng = location.getLongitude();
        GlobalApplication.sLat = location.getLatitude();
        GlobalApplication.sLng = location.getLongitude();
    }

    @Override
    public void onMapLoaded() {
        // The map style comes from two asset files and is applied only once the map reports it has
        // loaded.
        CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
        customMapStyleOptions.setEnable(true);
        byte[] style = AssetsUtils.getAssetsStyle("style.data");
        byte[] extraStyle = AssetsUtils.getAssetsStyle("style_extra.data");
        customMapStyleOptions.setStyleData(style);
        customMapStyleOptions.setStyleExtraData(extraStyle);
        aMap.setCustomMapStyle(customMapStyleOptions);
    }

    /**
     * @param num           拾取积分数
     * @param walletMarker  要消除的mark
     * @param circle        半径圆
     * @param fence         触发的围栏
     * @param fence2        外围围栏
     */
    private void pickUpIntegral(int num, Marker walletMarker, Circle circle, GeoFence fence, GeoFence fence2) {
        // When logged in, the marker, circle and fences are removed only after the server confirms
        // the pickup. When logged out, the amount is kept locally via UpLoadIntegralManager and
        // everything is removed at once.
        if (UserManager.isLogin()) {
            API.pickUpIntegral(num, data -> {
                if (data.check()) {
                    walletMarker.remove();
                    circle.remove();
                    // Removing the marker and circle from both lists together keeps the index
                    // pairing the receiver relies on.
                    mWalletMarkers.remove(walletMarker);
                    mWalletCircles.remove(circle);
                    // Removing both fences stops the same marker from triggering again.
                    mGeoFenceClient.removeGeoFence(fence);
                    mGeoFenceClient.removeGeoFence(fence2);
                    aMap.reloadMap();
                    mIntegral = mIntegral + num;
                    mRightText.setText("帮票 " + BigDecimalUtils.formatNum0(mIntegral));
                    CommonDialog.showImageDialog(MessageFormat.format("恭喜您拾取{0}帮票！", num), MessageFormat.format("根据您的移动轨迹，已经自动为您拾取途径的{0}帮票!", num),
                            "我知道了", R.mipmap.wallet_head_icon,
                            (dialog, which) -> dialog.dismiss());
                    mPickUpCount++;
                    if (null != mMileageJson) {
                        // With param11 = 3, the third successful pickup fetches a fresh set of
                        // points and restarts the count.
                        if (mPickUpCount == mMileageJson.param11) {
                            mPickUpCount = 0;
                            showWallet(new LatLng(mLat, mLng));
                        }
                    }
                }

            });

        } else {
            UpLoadIntegralManager.addIntegral(num);
            walletMarker.remove();
            circle.remove();
            mWalletMarkers.remove(walletMarker);
            mWalletCircles.remove(circle);
            mGeoFenceClient.removeGeoFence(fence);
            mGeoFenceClient.removeGeoFence(fence2);
            aMap.reloadMap();
        }
    }

    @Override
    public Drawable getDrawAble(int clusterNum) {
        // Returning null leaves cluster drawing to ClusterOverlay's own handling.
        return null;
    }


    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Records the camera target and switches the location style to type 5. The receiver
        // switches it back to type 4 when the user leaves the user fence.
        mSerchLat = cameraPosition.target.latitude;
        mSerchLng = cameraPosition.target.longitude;
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
    }


    @Override
    public void onClick(Marker marker, List<ClusterItem> clusterItems) {

        // A tap on "Marker1" opens the wallet when logged in, otherwise the login screen.
        if (marker.getId().equals("Marker1")) {
            if (UserManager.isLogin()) {
                JUMPER.myWallet().startActivity(mContext);
            } else {
                JUMPER.login().startActivity(mContext);
            }

        } else {
            // Any other marker shows the hint toast only if it is one of the pickup markers.
            boolean is = false;
            for (int i = 0; i < mWalletMarkers.size(); i++) {
                if (mWalletMarkers.get(i).getId().equals(marker.getId())) {
                    is = true;
                    break;
                }
            }
            if (is) {
                ToastUtil.showMessage("接近我就可以领取哦！");
            }
        }
    }


    @Event(runOn = ThreadType.MAIN)
    public void onLogin(LoginEvent event) {
        // After login, the integral state is reinitialised through IntegralManager.
        IntegralManager.init();
    }

    @Event(runOn = ThreadType.MAIN)
    public void onLoginOut(LoginOutEvent event) {
        // Logout clears only the running total. The refresh counter and pickup count keep their
        // values.
        mTotalDistance = 0;
    }

    private void navigationrecvIntegral() {
        // The server response is ignored; the call only notifies the server that pickup started.
        API.navigationrecvIntegral(data -> {

        });
    }

    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId) {

    }

    /**
     * 接收触发围栏后的广播
     */
    private BroadcastReceiver mGeoFenceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Connectivity broadcasts also reach this receiver but fall through here without
            // action.
            if (action.equals(GEOFENCE_BROADCAST_ACTION)) {
                Bundle bundle = intent.getExtras();
                //获取围栏行为：
                int status = bundle.getInt(GeoFence.BUNDLE_KEY_FENCESTATUS);
                //获取自定义的围栏标识：
                String customId = bundle.getString(GeoFence.BUNDLE_KEY_CUSTOMID);
                //获取围栏ID:
                String fenceId = bundle.getString(GeoFence.BUNDLE_KEY_FENCEID);
                //获取当前有触发的围栏对象：
                GeoFence fence = bundle.getParcelable(GeoFence.BUNDLE_KEY_FENCE);

                // Broadcasts without a custom id cannot be matched to the user fence or to any
                // marker.
                if (customId == null) {
                    return;
                }
                if (customId.equals(LOCATION_FENCE)) {
                    // Only an exit counts: the old fence is removed and isLeave set, and the
                    // polling loop measures the leg within 2 s.
                    if (status == GeoFence.STATUS_OUT) {
                        myLocationStyle.myLocationType(4);
                        aMap.setMyLocationStyle(myLocationStyle);
                        mGeoFenceClient.removeGeoFence(fence);
                        isLeave = true;
                    }
                } else {
                    // With no markers there are no marker fences to match.
                    if (mWalletMarkers == null || mWalletMarkers.size() <= 0) {
                        return;
                    }
                    for (int i = 0; i < mWalletMarkers.size(); i++) {
                        // Every marker in the list carries the WalletMarkerData set in
                        // addSingleMarker.
                        WalletMarkerData object = (WalletMarkerData) mWalletMarkers.get(i).getObject();
                        if (object.id.equals(customId)) {
                            // On entering the inner fence, the outer fence is found by its id X +
                            // "peripheral", and the circle at the same index is passed along for
                            // removal.
                            if (status == GeoFence.STATUS_IN) {
                                List<GeoFence> allGeoFence = mGeoFenceClient.getAllGeoFence();

                                GeoFence fence2 = null;
                                for (int j = 0; j < allGeoFence.size(); j++) {
                                    if ((object.id + "peripheral").equals(allGeoFence.get(j).getCustomId())) {
                                        fence2 = allGeoFence.get(j);
                                        break;
                                    }
                                }
                                Circle circle = mWalletCircles.get(i);
                                Marker marker = mWalletMarkers.get(i);
                                GeoFence finalFence2 = fence2;
                                pickUpIntegral(object.num, marker, circle, fence, finalFence2);
                            }
                            // Stops at the first marker whose id matches; other statuses on an
                            // inner fence are ignored.
                            break;
                        } else if (customId.equals(object.id + "peripheral")) {
                            Circle circle = mWalletCircles.get(i);
                            // The outer fence controls only visibility: entering shows the radius
                            // circle, leaving hides it.
                            if (status == GeoFence.STATUS_IN) {
                                circle.setVisible(true);
                            } else if (status == GeoFence.STATUS_OUT) {
                                circle.setVisible(false);

                            }
                            break;
                        }
                    }
                }
            }
        }
    };


}
