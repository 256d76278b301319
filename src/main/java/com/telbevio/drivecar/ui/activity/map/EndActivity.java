/*
 * Shows a chosen destination on a map, offers live place suggestions to pick a different one, then
 * plans driving routes from the start point to it and passes the selected route to a navigation
 * screen. The intent's "data" and "startData" entries fill the single-point end and start lists
 * that calculate() hands to the navigation engine. onCalculateRouteSuccess draws one overlay per
 * returned route, keyed by route id in routeOverlays, and setHlightPath records the chosen id in
 * mRouteID. The four route preference flags are toggled in onClick, and each accepted toggle plans
 * the route again; the start button refuses to continue while mRouteID is still zero. The nested
 * SearchAdapter turns a tapped suggestion into a history entry and calls startNaVi to move the
 * destination.
 */
package com.telbevio.drivecar.ui.activity.map;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapRestrictionInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.PathAdapter;
import com.telbevio.drivecar.data.CarData;
import com.telbevio.drivecar.data.HistoryItemData;
import com.telbevio.drivecar.data.NavigationData;
import com.telbevio.drivecar.event.MapHistoryEvent;
import com.telbevio.drivecar.listener.NavigationListener;
import com.telbevio.drivecar.listener.PathListener;
import com.telbevio.drivecar.manage.HistoryManager;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.AssetsUtils;
import com.telbevio.drivecar.util.ClickUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import aldevel.appbase.Globals;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * The layout comes from the ViewMapping annotation. The activity is itself the listener for text
 * changes, clicks, suggestion results, navigation-engine callbacks, map loading and path
 * selection, so many of the empty overrides below exist only to satisfy those interfaces.
 */
@ViewMapping(R.layout.activity_end)
public class EndActivity extends BaseActivity implements TextWatcher, View.OnClickListener, Inputtips.InputtipsListener, NavigationListener, INaviInfoCallback, AMap.OnMapLoadedListener, AMapNaviListener, PathListener {
    private static final String TAG = EndActivity.class.getSimpleName();
    @BindView(R.id.result_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.input_edittext)
    EditText minputEdit;
    @BindView(R.id.btn_search)
    TextView mSearch;
    private MapView mMapView;

    @BindView(R.id.back_image)
    View mBackImage;
    @BindView(R.id.end_name)
    TextView mEndName;
    @BindView(R.id.end_name1)
    TextView mEndName1;
    @BindView(R.id.end_des_name)
    TextView mEndDesName;
    @BindView(R.id.route_button)
    Button mRouteButton;
    @BindView(R.id.navi_button)
    Button mNaviButton;
    @BindView(R.id.path_setting_button)
    View mPathSettingView;
    @BindView(R.id.content_layout)
    View mContentLayout;
    @BindView(R.id.address_info_layout)
    View mAddressInfoLayout;
    @BindView(R.id.progress_bar)
    View mProgressBar;
    @BindView(R.id.path_recycler)
    RecyclerView mPathRecycler;
    @BindView(R.id.path_layout)
    View mPathLayout;
    @BindView(R.id.congestion_text)
    TextView mCongestionText;
    @BindView(R.id.avoidhightspeed_text)
    TextView mAvoidHIghtSpeedText;
    @BindView(R.id.hightspeed_text)
    TextView mHightSpeedText;
    @BindView(R.id.cost_text)
    TextView mCostText;
    @BindView(R.id.start_button)
    Button mStartButton;
    @BindView(R.id.search_layout)
    View mSearchLayout;
    @BindView(R.id.tip_layout)
    View mTipView;
    @BindView(R.id.tip_text)
    TextView mTipText;
    @BindView(R.id.tip_image)
    ImageView mTipImage;
    @BindView(R.id.setting_layout)
    View mSettingLayout;

    @BindView(R.id.jiantou_image)
    ImageView mJiantouImage;

    /**
     * Passed as the city of every suggestion query together with setCityLimit(true); it is private
     * and not assigned anywhere in this class, so each query is built with a null city.
     */
    private String city = null;

    private AMapNavi mAMapNavi;
    private AMap aMap;
    /**
     * The single destination pin. initMap and startNaVi add it, startNaVi replaces it, and
     * calculate removes it once a route request has been sent.
     */
    private Marker mMarker;    // 选择的点

    private SearchAdapter mAdapter;
    /**
     * Start, end and waypoint lists given to calculateDriveRoute. sList and eList each hold
     * exactly one point, and way stays empty.
     */
    private List<NaviLatLng> sList;
    private List<NaviLatLng> eList;
    private List<NaviLatLng> way;
    private HistoryItemData mStartData;

    private HistoryItemData mTargetItemData;
    /**
     * These four flags mirror the selected state of the four preference buttons and are the inputs
     * to strategyConvert; onClick keeps hightspeed from being on together with cost or
     * avoidhightspeed.
     */
    private boolean congestion; // 躲避拥堵
    private boolean cost; // 避免收费
    private boolean hightspeed; // 高速优先
    private boolean avoidhightspeed; //不走高速

    /**
     * Set to true by drawRoutes for each route that is drawn.
     */
    private boolean calculateSuccess = false;
    private ArrayList<LatLng> mLatLngs;

    /**
     * Overlays currently drawn on the map, keyed by the route id from the last successful
     * calculation; clearRoute removes each one from the map and then empties the array.
     */
    private SparseArray<RouteOverLay> routeOverlays = new SparseArray<RouteOverLay>();
    /**
     * Route ids in the order the last calculation returned them; the position reported by the path
     * list is used as an index into this array.
     */
    private int[] mRouteIds;
    /**
     * First vehicle from queryCarList. It stays null until that asynchronous answer arrives with
     * at least one vehicle, and while it is null no plate is set on the engine.
     */
    private CarData.VehicleListBean mCar;
    private HistoryItemData mData;
    private HistoryItemData mHistoryData;

    /**
     * Id of the highlighted route. Zero means no route has been selected yet, which the start
     * button checks before opening navigation.
     */
    private int mRouteID = 0;
    private PathAdapter mPathAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map object is taken and configured in initMap before the MapView itself receives
        // onCreate.
        mMapView = findViewById(R.id.map);
        initMap();
        mMapView.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {
        super.initData();
        // Loads the vehicle list so that later route calculations can pass the first car's plate
        // to the engine.
        queryCarList();
    }

    @Override
    protected void initView() {
        // "data" is the destination and "startData" the start point; both are read without a null
        // check, so the intent must carry both extras.
        mData = (HistoryItemData) getIntent().getSerializableExtra("data");
        mStartData = (HistoryItemData) getIntent().getSerializableExtra("startData");
        // The text is set before the watcher is attached, so this initial fill does not trigger a
        // suggestion query.
        minputEdit.setText(mData.name);
        minputEdit.addTextChangedListener(this);// 添加文本输入框监听事件
        mSearch.setOnClickListener(this);
        mHistoryData = (HistoryItemData) getIntent().getSerializableExtra("startData");
        minputEdit.findFocus();
        minputEdit.requestFocus();
        // The description is optional; when absent the field keeps whatever the layout holds.
        if (mData.des != null) {
            mEndDesName.setText(mData.des);
        }
        mEndName.setText(mData.name);
        // Each list starts with one point built from the intent data; startNaVi later replaces
        // only the end point.
        NaviLatLng targetItemData = new NaviLatLng(mData.latitude, mData.longitude);
        NaviLatLng startItemData = new NaviLatLng(mStartData.latitude, mStartData.longitude);
        eList = new ArrayList<>();
        sList = new ArrayList<>();
        way = new ArrayList<>();
        eList.add(targetItemData);
        sList.add(startItemData);
        initRecycler();
        initClick();
        // All four preference buttons start unselected, matching the four flags, which default to
        // false.
        initViewStatus();
    }

    private void initViewStatus() {
        mCongestionText.setSelected(false);
        mAvoidHIghtSpeedText.setSelected(false);
        mCostText.setSelected(false);
        mHightSpeedText.setSelected(false);
    }

    private void initMap() {
        // Missing location permission only shows a toast; map setup continues regardless.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showMessage("请打开定位权限");
        }
        try {
            // Failure to get the navigation instance is rethrown unchecked, so the activity stops
            // rather than running without a route engine.
            mAMapNavi = AMapNavi.getInstance(mContext);
        } catch (AMapException e) {
            throw new IllegalStateException(e);
        }
        // Registers this activity for route callbacks; the listener is removed again in onDestroy.
        mAMapNavi.addAMapNaviListener(this);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.setOnMapLoadedListener(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        // Skipped on the first call, because no pin exists yet.
        if (mMarker != null) {
            mMarker.remove();
            aMap.reloadMap();
        }
        // Centers the camera on the destination at zoom level 14; the marker anchor of 0.5, 0.5
        // places the icon's center on the point.
        LatLng latLng = new LatLng(mData.latitude, mData.longitude);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));//改变地图中心点
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));//改变地图缩放倍数
        // 添加 图钉
        MarkerOptions markOptiopns = new MarkerOptions();
        markOptiopns.anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.end_icon))).
                position(latLng);
        mMarker = aMap.addMarker(markOptiopns);
    }

    private void initRecycler() {
        // Sets up two lists: a vertical list of place suggestions and a horizontal list of route
        // choices, each wrapped in RCWrapperAdapter with this activity as the listener.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SearchAdapter(mContext);
        mAdapter.setNavigationListener(this);
        mRecyclerView.setAdapter(new RCWrapperAdapter(mAdapter));
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPathRecycler.setLayoutManager(manager);
        mPathAdapter = new PathAdapter(mContext);
        mPathAdapter.setPathListener(this);
        mPathRecycler.setAdapter(new RCWrapperAdapter(mPathAdapter));
    }

    private void initClick() {
        mRouteButton.setOnClickListener(this);
        mPathSettingView.setOnClickListener(this);
        mCongestionText.setOnClickListener(this);
        mAvoidHIghtSpeedText.setOnClickListener(this);
        mCostText.setOnClickListener(this);
        mHightSpeedText.setOnClickListener(this);
        mBackImage.setOnClickListener(this);
        mNaviButton.setOnClickListener(this);
        mStartButton.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 当搜索框改变
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Returns early while the field still equals the current destination name, so setting the
        // text in startNaVi does not start a new query for the place just chosen.
        if (mData.name.equals(minputEdit.getText().toString())) {
            return;
        }
        // An empty field hides the suggestion list without sending a query.
        if (s.length() == 0) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            // Queries with the trimmed text limited to the city; the result arrives asynchronously
            // in onGetInputtips.
            String newText = s.toString().trim();
            InputtipsQuery inputquery = new InputtipsQuery(newText, city);
            inputquery.setCityLimit(true);//限制在当前城市
            Inputtips inputTips = new Inputtips(mContext, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onGetInputtips(List<Tip> result, int rCode) {
        // Results that arrive after the field has been cleared are ignored, so a late answer
        // cannot show the list again.
        if (minputEdit.length() > 0) {
            // Code 1000 shows and fills the list, code 1901 hides it, and any other code is shown
            // to the user as a toast holding the raw number.
            if (rCode == 1000) {// 正确返回
                mRecyclerView.setVisibility(View.VISIBLE);
                mAdapter.updateList(result);
            } else if (rCode == 1901) {
                mRecyclerView.setVisibility(View.GONE);
            } else {
                ToastUtil.showMessage(rCode + "");
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Repeated taps on the same view are dropped by ClickUtils before any branch runs.
        if (ClickUtils.isDoubleClick(v)) return;
        if (v == mStartButton) {
            // mRouteID stays 0 until setHlightPath runs after a successful calculation, so
            // starting before that only shows a toast.
            if (mRouteID == 0) {
                ToastUtil.showMessage("算路未完成");
                return;
            }
            // Hands the four preference flags and the chosen route id to the navigation screen
            // together with both end points.
            NavigationData navigationData = new NavigationData(congestion,
                    avoidhightspeed,
                    cost,
                    hightspeed,
                    mRouteID);
            JUMPER.navigation(mStartData, mData, navigationData).startActivity(mContext);
        } else if (v == mNaviButton) {
            // Sets the car plate with restriction checking when a vehicle is known, then opens
            // navigation with only the two end points and no route preferences.
            if (mCar != null) {
                String mStartNumber = mCar.plate;
                AMapCarInfo carInfo = new AMapCarInfo();
                carInfo.setCarNumber(mStartNumber);
                carInfo.setRestriction(true);
                mAMapNavi.setCarInfo(carInfo);
            }
            JUMPER.navigation(mStartData, mData).startActivity(mContext);
        } else if (v == mBackImage) {
            // Back returns to the address view: it removes route overlays, hides the tip, path and
            // content panels, and animates the search bar and address panel back in.
            clearRoute();
            mTipView.setVisibility(View.GONE);
            mPathLayout.setVisibility(View.GONE);
            mContentLayout.setVisibility(View.GONE);
            mAddressInfoLayout.setVisibility(View.VISIBLE);
            mSearchLayout.setVisibility(View.VISIBLE);
            Animation mInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.view_in);
            mInAnimation.setInterpolator(new DecelerateInterpolator());
            mSearchLayout.startAnimation(mInAnimation);
            Animation mInAnimation2 = AnimationUtils.loadAnimation(mContext, R.anim.default_dialog_in);
            mInAnimation2.setInterpolator(new DecelerateInterpolator());
            mAddressInfoLayout.startAnimation(mInAnimation2);
        } else if (v == mCongestionText) {
            // Each preference tap flips the flag and the button's selected state together, then
            // plans the route again with the new strategy.
            if (congestion) {
                mCongestionText.setSelected(false);
                congestion = false;
            } else {
                mCongestionText.setSelected(true);
                congestion = true;
            }
            calculate();
        } else if (v == mAvoidHIghtSpeedText) {
            if (avoidhightspeed) {
                mAvoidHIghtSpeedText.setSelected(false);
                avoidhightspeed = false;
            } else {
                // Avoiding highways cannot be switched on while highway-first is on; the tap shows
                // a toast and returns without planning again. Switching it off is always allowed.
                if (hightspeed) {
                    ToastUtil.showMessage("不能和高速优先同时选择");
                    return;
                }
                mAvoidHIghtSpeedText.setSelected(true);
                avoidhightspeed = true;
            }
            calculate();
        } else if (v == mCostText) {
            if (cost) {
                mCostText.setSelected(false);
                cost = false;
            } else {
                // Avoiding tolls is refused while highway-first is on, in the same way as avoiding
                // highways.
                if (hightspeed) {
                    ToastUtil.showMessage("不能和高速优先同时选择");
                    return;
                }
                mCostText.setSelected(true);
                cost = true;
            }
            calculate();
        } else if (v == mHightSpeedText) {
            if (hightspeed) {
                mHightSpeedText.setSelected(false);
                hightspeed = false;
            } else {
                // Highway-first is refused while either avoid-tolls or avoid-highways is set. For
                // example, with cost true, a tap on it shows the toast and leaves all flags
                // unchanged.
                if (cost) {
                    ToastUtil.showMessage("不能和避免收费同时选择");
                    return;
                }
                if (avoidhightspeed) {
                    ToastUtil.showMessage("不能和不走高速同时选择");
                    return;
                }
                mHightSpeedText.setSelected(true);
                hightspeed = true;
            }
            calculate();
        } else if (v == mSearch) {
            // The search button closes this screen.
            finish();
        } else if (v == mRouteButton) {
            // The route button switches to the route-planning layout, shows the destination name
            // there, animates both panels in and starts the first calculation.
            mAddressInfoLayout.setVisibility(View.GONE);
            mSearchLayout.setVisibility(View.GONE);
            mPathLayout.setVisibility(View.VISIBLE);
            mContentLayout.setVisibility(View.VISIBLE);
            mEndName1.setText(mData.name);
            Animation mInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.view_in);
            mInAnimation.setInterpolator(new DecelerateInterpolator());
            mContentLayout.startAnimation(mInAnimation);
            Animation mInAnimation2 = AnimationUtils.loadAnimation(mContext, R.anim.default_dialog_in);
            mInAnimation2.setInterpolator(new DecelerateInterpolator());
            mPathLayout.startAnimation(mInAnimation2);
            calculate();
        }
    }

    /**
     * Old overlays are cleared first; the progress bar stays visible and the route list hidden
     * until onCalculateRouteSuccess swaps them.
     */
    private void calculate() {
        clearRoute();
        mProgressBar.setVisibility(View.VISIBLE);
        mPathRecycler.setVisibility(View.GONE);
        // If strategyConvert throws, strategyFlag keeps its initial 0 and the request still goes
        // out with strategy 0.
        int strategyFlag = 0;
        try {
            strategyFlag = mAMapNavi.strategyConvert(congestion, avoidhightspeed, cost, hightspeed, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A negative strategy value skips the request entirely, leaving the pin and the progress
        // bar as they are.
        if (strategyFlag >= 0) {
            if (mCar != null) {
                String mStartNumber = mCar.plate;
                AMapCarInfo carInfo = new AMapCarInfo();
                carInfo.setCarNumber(mStartNumber);
                carInfo.setRestriction(true);
                mAMapNavi.setCarInfo(carInfo);
            }
            mAMapNavi.calculateDriveRoute(sList, eList, way, strategyFlag);
            // The destination pin is removed once the request has been sent.
            mMarker.remove();
        }
    }

    private void clearRoute() {
        // Each overlay is taken off the map before the array is emptied, so setHlightPath later
        // sees no stale ids.
        for (int i = 0; i < routeOverlays.size(); i++) {
            RouteOverLay routeOverlay = routeOverlays.valueAt(i);
            routeOverlay.removeFromMap();
        }
        routeOverlays.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // Releases the map view and unregisters this listener before the navigation instance is
        // destroyed.
        super.onDestroy();
        sList.clear();
        way.clear();
        eList.clear();
        routeOverlays.clear();
        routeOverlays = null;
        mMapView.onDestroy();
        mAMapNavi.removeAMapNaviListener(this);
        mAMapNavi.destroy();
    }

    @Override
    public void startNaVi(HistoryItemData data) {
        hideSoftInput();
        mData = data;
        NaviLatLng eData = new NaviLatLng(mData.latitude, mData.longitude);
        eList.clear();
        eList.add(eData);
        mMarker.remove();
        aMap.reloadMap();
        mRecyclerView.setVisibility(View.GONE);
        LatLng latLng = new LatLng(data.latitude, data.longitude);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));//改变地图中心点
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));//改变地图缩放倍数
        // 添加 图钉
        MarkerOptions markOptiopns = new MarkerOptions();
        markOptiopns.anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.end_icon))).
                position(latLng);
        mMarker = aMap.addMarker(markOptiopns);
        // mData is assigned before the text is set, so the watcher sees an equal name and skips
        // the query; the cursor is moved to the end of the new text.
        if (!mData.name.equals(minputEdit.getText().toString())) {
            minputEdit.setText(mData.name);
            minputEdit.setSelection(mData.name.length());
        }
        if (mData.des != null) {
            mEndDesName.setText(mData.des);
        }
        mEndName.setText(mData.name);
    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        // Empties the id map before it is filled with this result's routes; calculate has already
        // removed the earlier overlays from the map.
        routeOverlays.clear();
        mRouteIds = aMapCalcRouteResult.getRouteid();
        HashMap<Integer, AMapNaviPath> pathMap = mAMapNavi.getNaviPaths();
        //获取路径规划线路，用来构造导航参数
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(pathMap.get(mRouteIds[0]).getCoordList()),
                100));//第二个参数为四周留空宽度
        ArrayList<AMapNaviPath> pathList = new ArrayList<>();
        // Each returned id whose path exists in the engine's map gets an overlay and an entry in
        // the route list, in the returned order; ids without a path are skipped in both.
        for (int i = 0; i < mRouteIds.length; i++) {
            AMapNaviPath path = pathMap.get(mRouteIds[i]);
            if (path != null) {
                drawRoutes(mRouteIds[i], path);
                pathList.add(path);
            }
        }
        mProgressBar.setVisibility(View.GONE);
        mPathRecycler.setVisibility(View.VISIBLE);
        // The first route is highlighted by default before the route list is filled.
        setHlightPath(0);
        mPathAdapter.updateList(pathList);
    }

    private void setHlightPath(int pos) {
        // With only one overlay its id becomes the selection and nothing else changes, so no
        // transparency, tip or restriction toast is applied.
        if (routeOverlays.size() == 1) {
            mRouteID = routeOverlays.keyAt(0);
            return;
        }
        // A position past the end falls back to 0. For example, ids [12, 13, 14] with pos 1 select
        // 13; overlays 12 and 14 go to 0.4 transparency while 13 becomes fully opaque with z-index
        // 0.
        if (pos >= mRouteIds.length) pos = 0;
        mRouteID = mRouteIds[pos];
        for (int i = 0; i < routeOverlays.size(); i++) {
            int routeID = routeOverlays.keyAt(i);
            RouteOverLay routeOverlay = routeOverlays.get(routeID);
            routeOverlay.setTransparency(0.4f);
        }
        RouteOverLay routeOverlay = routeOverlays.get(mRouteID);
        if (routeOverlay != null) {
            routeOverlay.setTransparency(1);
            // 把用户选择的那条路的权值弄高，使路线高亮显示的同时，重合路段不会变的透明
            routeOverlay.setZindex(0);
        }
        // 显示当前选中的路径的限行信息
        mAMapNavi.selectRouteId(mRouteID);
        AMapRestrictionInfo restrictionInfo = mAMapNavi.getNaviPath().getRestrictionInfo();
        if (restrictionInfo != null) {
            int restrictionInfoTitleType = restrictionInfo.getTitleType();
            String restrictionTitle = restrictionInfo.getRestrictionTitle();
            // Title type -1 hides the tip. The types listed first show the tip with one icon and
            // background, types 2 and 7 with another, and any other type leaves the tip as it was.
            switch (restrictionInfoTitleType) {
                case -1:
                    mTipView.setVisibility(View.GONE);
                    break;
                case 0:
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                    mTipView.setVisibility(View.VISIBLE);
                    mTipImage.setImageResource(R.mipmap.tip_xianxing_icon);
                    mTipText.setText(restrictionTitle);
                    mTipView.setBackgroundColor(Color.parseColor("#CCFFB667"));
                    break;
                case 2:
                case 7:
                    mTipView.setVisibility(View.VISIBLE);
                    mTipImage.setImageResource(R.mipmap.tip_icon);
                    mTipText.setText(restrictionTitle);
                    mTipView.setBackgroundColor(Color.parseColor("#CC00CBBC"));
                    break;
            }
        }
        // 提示用户关于路线的限行信息
        if (restrictionInfo != null && !TextUtils.isEmpty(restrictionInfo.getRestrictionTitle())) {
            ToastUtil.showMessage(restrictionInfo.getRestrictionTitle());
        }
    }

    /**
     * Marks that a route was drawn, flattens the camera tilt, adds the overlay without traffic
     * colouring and stores it under its id so setHlightPath and clearRoute can find it.
     */
    private void drawRoutes(int routeId, AMapNaviPath path) {
        calculateSuccess = true;
        aMap.moveCamera(CameraUpdateFactory.changeTilt(0));
        RouteOverLay routeOverLay = new RouteOverLay(aMap, path, this);
        routeOverLay.setTrafficLine(false);
        routeOverLay.addToMap();
        routeOverlays.put(routeId, routeOverLay);
    }

    /**
     * 计算区域范围
     *
     * @param list 坐标
     */
    private LatLngBounds getBounds(List<NaviLatLng> list) {
        // mLatLngs is rebuilt on each call; every point is converted and included in the builder,
        // and a null list builds bounds from an empty builder.
        mLatLngs = new ArrayList<LatLng>();
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (list == null) {
            return b.build();
        }
        for (int i = 0; i < list.size(); i++) {
            LatLng latlng = new LatLng(list.get(i).getLatitude(), list.get(i).getLongitude());
            mLatLngs.add(latlng);
            b.include(latlng);
        }
        return b.build();
    }


    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void onPlayRing(int i) {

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
    protected void clear() {

    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Runs on the main thread when a MapHistoryEvent is posted; the handler body is empty.
     */
    @Event(runOn = ThreadType.MAIN)
    void onAddHistoryEvent(MapHistoryEvent event) {
    }


    /**
     * The three custom view hooks of INaviInfoCallback all return null, so no custom views are
     * supplied.
     */
    @Override
    public View getCustomMiddleView() {

        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    private void converLatlng(HashMap<Integer, AMapNaviPath> pathMap) {
        List<LatLng> latlngs = new ArrayList<LatLng>();
        for (int i = 0; i < mRouteIds.length; i++) {
            AMapNaviPath path = pathMap.get(mRouteIds[i]);
        }
    }

    /**
     * Converts each navigation coordinate to a map coordinate, keeping the order; the list must
     * not be null.
     */
    private List<LatLng> conver(List<NaviLatLng> list) {
        List<LatLng> listTemp = new ArrayList<LatLng>();
        // NaviLatLng转LatLng
        for (int i = 0; i < list.size(); i++) {
            LatLng latlng = new LatLng(list.get(i).getLatitude(), list.get(i).getLongitude());
            listTemp.add(latlng);
        }
        return listTemp;
    }

    @Override
    public void onMapLoaded() {
        // Once the map has loaded, applies the custom style read from the two asset files.
        CustomMapStyleOptions options = new CustomMapStyleOptions();
        options.setEnable(true);
        options.setStyleData(AssetsUtils.getAssetsStyle("style.data"));
        options.setStyleExtraData(AssetsUtils.getAssetsStyle("style_extra.data"));
        aMap.setCustomMapStyle(options);
    }

    public void queryCarList() {
        // Shows the loading state and requests vehicles asynchronously. An upgrade answer triggers
        // the upgrade check and stops; otherwise a valid, non-empty list stores its first vehicle,
        // and any other answer leaves mCar unchanged.
        showLoading();
        API.queryCarList((data) -> {
            if (data.upgrade()) {
                UpgradeManager.check();
                return;
            }
            if (data.check() && data.data.vehicleList != null && data.data.vehicleList.size() > 0) {
                mCar = data.data.vehicleList.get(0);
            }
        });
    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onPointerCaptureChanged(boolean b) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    public void onGpsSignalWeak(boolean b) {
    }

    public void onReCalculateRoute(int arg0) {

    }

    @Override
    public void onExitPage(int i) {

    }

    /**
     * PathAdapter reports the tapped position here; setHlightPath then updates mRouteID, which the
     * start button reads.
     */
    @Override
    public void switchPath(int pos) {
        setHlightPath(pos);
    }

    /**
     * Shows each suggestion's name and district; a tap resolves the place's coordinates, records
     * it in history and reports it through the navigation listener.
     */
    static class SearchAdapter extends BaseRCAdapter<SearchAdapter.RCViewHolder> {
        private NavigationListener mNavigationListener;

        /**
         * The listener must be set before any row is tapped, because both click paths call it
         * without a null check; initRecycler sets it right after construction.
         */
        private void setNavigationListener(NavigationListener listener) {
            this.mNavigationListener = listener;
        }

        public SearchAdapter(Context context) {
            super(context);

        }

        @Override
        protected Class getHolderClz() {
            return RCViewHolder.class;
        }

        @Override
        protected void onBindView(RCViewHolder holder, int position) {
            // The click listener is registered on each row's parent view during binding, so taps
            // reach onClickView.
            setOnClickListener(holder.parentView);
            Tip tip = getItem(position);
            holder.cityNameText.setText(tip.getName());
            holder.poiValueId.setText(tip.getDistrict());

        }

        @Override
        protected void onClickView(RCViewHolder holder, int position, View clickView) {
            Tip poi = getItem(position);
            if (clickView == holder.parentView) {
                // Some suggestions carry no point; those are geocoded asynchronously by name and
                // area code, and the destination changes only when the answer arrives.
                if (poi.getPoint() == null) { // 有的poi点 他 坐标是空的 需要再次判断比较好
                    GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
                    // Name(名字)  adcode  (区域也是地点信息的一部分 而且他的范围更大 建议查询的时候 带上)
                    GeocodeQuery geocodeQuery = new GeocodeQuery(poi.getName(), poi.getAdcode());
                    geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
                    geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                        @Override
                        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                            // 由于此项目没有用到逆地址编码(坐标转地址)
                            // 所以代码里 没有重写
                        }

                        @Override
                        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                            // An empty or absent geocode answer shows a failure toast and leaves
                            // the destination unchanged.
                            if (geocodeResult == null || geocodeResult.getGeocodeAddressList() == null || geocodeResult.getGeocodeAddressList().size() <= 0) {
                                ToastUtil.showMessage("导航失败");
                                return;
                            }
                            // Only the first geocode address is used; a null coordinate on it also
                            // ends with the failure toast.
                            LatLonPoint latlon = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint();
                            if (latlon != null) {
                                HistoryItemData itemData = new HistoryItemData(poi.getName(), poi.getDistrict(), latlon.getLatitude(), latlon.getLongitude());
                                // MapHistoryEvent is posted only when HistoryManager.addName
                                // returns false; startNaVi is called in either case.
                                if (!HistoryManager.addName(itemData)) {
                                    Globals.BUS.post(new MapHistoryEvent(itemData));
                                }
                                mNavigationListener.startNaVi(itemData);

                            } else {
                                ToastUtil.showMessage("导航失败");
                            }
                        }
                    });
                } else { // 先地点数据 历史记录列表
                    // A suggestion that already has a point is used directly, with the same
                    // history and listener steps as the geocoded path.
                    HistoryItemData itemData = new HistoryItemData(poi.getName(), poi.getDistrict(), poi.getPoint().getLatitude(), poi.getPoint().getLongitude());
                    if (!HistoryManager.addName(itemData)) {
                        Globals.BUS.post(new MapHistoryEvent(itemData));
                    }
                    mNavigationListener.startNaVi(itemData);
                }
            }
        }

        @ViewMapping(R.layout.item_layout)
        static class RCViewHolder extends BaseRCViewHolder {
            // Holder的构造方法必须有而且只能有View view这一个参数
            public RCViewHolder(View view) {
                super(view);
            }

            @BindView(R.id.parent_view)
            View parentView;
            @BindView(R.id.poi_field_id)
            TextView cityNameText;
            @BindView(R.id.poi_value_id)
            TextView poiValueId;
        }
    }
}
