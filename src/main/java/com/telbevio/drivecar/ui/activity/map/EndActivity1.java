/*
 * Shows a chosen destination on an AMap map, lets the user pick another one from input-tip
 * suggestions, and calculates and draws alternative driving routes between a start point and that
 * destination. Start and destination arrive as HistoryItemData intent extras. A tapped suggestion,
 * geocoded first when it has no coordinates, comes back through startNaVi, which replaces the end
 * list and the destination marker. The route button and each preference toggle call calculate;
 * onCalculateRouteSuccess then draws one traffic-coloured polyline per route, fills the path list
 * and highlights the first route through setHlightPath, which sets mRouteID for the start button.
 * The first vehicle from queryCarList, when present, is passed to AMapNavi as car info.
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
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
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
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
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
import com.telbevio.drivecar.util.PathSmoothTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import aldevel.appbase.Globals;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_end)
public class EndActivity1 extends BaseActivity implements TextWatcher, View.OnClickListener,
        Inputtips.InputtipsListener, NavigationListener, INaviInfoCallback, AMap.OnMapLoadedListener, AMapNaviListener, PathListener {
    private static final String TAG = "EndActivity";
    /**
     * Passed as the city of every input-tip query; nothing in this class assigns it, so it stays
     * null.
     */
    private String city = null;
    @BindView(R.id.input_edittext)
    EditText minputEdit;
    @BindView(R.id.back_image)
    View mBackImage;
    @BindView(R.id.result_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.navi_button)
    Button mNaviButton;
    @BindView(R.id.btn_search)
    TextView mSearch;
    @BindView(R.id.end_name)
    TextView mEndName;
    @BindView(R.id.end_name1)
    TextView mEndName1;
    @BindView(R.id.jiantou_image)
    ImageView mJiantouImage;
    @BindView(R.id.end_des_name)
    TextView mEndDesName;
    @BindView(R.id.address_info_layout)
    View mAddressInfoLayout;
    @BindView(R.id.content_layout)
    View mContentLayout;
    @BindView(R.id.route_button)
    Button mRouteButton;
    @BindView(R.id.start_button)
    Button mStartButton;
    @BindView(R.id.path_layout)
    View mPathLayout;
    @BindView(R.id.setting_layout)
    View mSettingLayout;
    @BindView(R.id.search_layout)
    View mSearchLayout;
    @BindView(R.id.path_recycler)
    RecyclerView mPathRecycler;
    @BindView(R.id.path_setting_button)
    View mPathSettingView;
    @BindView(R.id.progress_bar)
    View mProgressBar;
    @BindView(R.id.congestion_text)
    TextView mCongestionText;
    @BindView(R.id.avoidhightspeed_text)
    TextView mAvoidHIghtSpeedText;
    @BindView(R.id.cost_text)
    TextView mCostText;
    @BindView(R.id.tip_layout)
    View mTipView;
    @BindView(R.id.tip_image)
    ImageView mTipImage;
    @BindView(R.id.tip_text)
    TextView mTipText;
    private AMapNavi mAMapNavi;
    @BindView(R.id.hightspeed_text)
    TextView mHightSpeedText;
    private Marker mStartMarker;
    private Marker mEndMarker;
    /**
     * These four route preferences are passed to strategyConvert and NavigationData. The click
     * handler keeps hightspeed exclusive with both avoidhightspeed and cost.
     */
    private boolean congestion;
    private boolean hightspeed;
    /**
     * Via points for calculateDriveRoute. Nothing adds to this list, so it is always passed empty.
     */
    private List<NaviLatLng> way;
    /**
     * End point list holding exactly one entry, the current destination. startNaVi clears and
     * refills it.
     */
    private List<NaviLatLng> eList;
    /**
     * Start point list holding the single start location from the "startData" extra.
     */
    private List<NaviLatLng> sList;
    /**
     * Route textures indexed by traffic status value, one list for the highlighted route and one
     * for the others. Both are filled in the same order by initBitmapLists.
     */
    private ArrayList<BitmapDescriptor> mSelectBitmapDescriptors;
    private ArrayList<BitmapDescriptor> mUnSelectBitmapDescriptors;
    private MapView mMapView;
    private SearchAdapter mAdapter;
    private PathAdapter mPathAdapter;
    /**
     * Rebuilt by getBounds on every call with the points of the route it was given.
     */
    private ArrayList<LatLng> mLatLngs;
    private HistoryItemData mData;
    /**
     * Destination marker shown while searching. calculate removes it, because the route result
     * adds its own start and end markers.
     */
    private Marker mMarker;
    /**
     * One per-coordinate traffic index list appended for each drawn polyline.
     */
    private ArrayList<ArrayList<Integer>> mSelectBitmapIndexs = new ArrayList<>();
    private boolean calculateSuccess = false;
    private HistoryItemData mHistoryData;
    /**
     * Route ids of the last successful calculation, in the order the polylines were added, so
     * mPolylines.get(i) draws route mRouteIds[i].
     */
    private int[] mRouteIds;
    /**
     * Id of the highlighted route. It is only set by setHlightPath, so 0 tells the start button
     * that no route has been calculated yet.
     */
    private int mRouteID = 0;
    private boolean avoidhightspeed;
    private boolean cost;
    private AMap aMap;
    /**
     * First vehicle returned by queryCarList. It stays null until that request succeeds with at
     * least one vehicle.
     */
    private CarData.VehicleListBean mCar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view is looked up here before initMap, because initMap reads its AMap. initMap
        // also reads mData, so the destination extra must already be loaded at this point.
        mMapView = findViewById(R.id.map);
        initMap();
        mMapView.onCreate(savedInstanceState);
    }


    /**
     * Builds the two parallel texture lists so that a traffic status value can be used directly as
     * a texture index. Index 0 and index 1 both use the green texture, so status 0 draws green.
     * Indexes 2, 3 and 4 use the slow, bad and serious textures, so the lists cover status values
     * 0 to 4.
     */
    private void initBitmapLists() {
        mSelectBitmapDescriptors = new ArrayList<>();
        mUnSelectBitmapDescriptors = new ArrayList<>();
        mSelectBitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.mipmap.amap_navi_lbs_custtexture_green));
        mUnSelectBitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.mipmap.amap_navi_lbs_custtexture_green_unselected));

        mSelectBitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.mipmap.amap_navi_lbs_custtexture_green));
        mUnSelectBitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.mipmap.amap_navi_lbs_custtexture_green_unselected));

        mSelectBitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.mipmap.amap_navi_lbs_custtexture_slow));
        mUnSelectBitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.mipmap.amap_navi_lbs_custtexture_slow_unselected));


        mSelectBitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.mipmap.amap_navi_lbs_custtexture_bad));
        mUnSelectBitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.mipmap.amap_navi_lbs_custtexture_bad_unselected));


        mSelectBitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.mipmap.amap_navi_lbs_custtexture_grayred));
        mUnSelectBitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.mipmap.amap_navi_lbs_custtexture_serious_unselected));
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
    protected void initData() {
        super.initData();
        queryCarList();
    }

    @Override
    protected void initView() {
        // Both extras are required. mData and mStartData are dereferenced below without null
        // checks.
        mData = (HistoryItemData) getIntent().getSerializableExtra("data");
        mStartData = (HistoryItemData) getIntent().getSerializableExtra("startData");
        // The text is set before the watcher is attached, so filling in the initial name does not
        // trigger a suggestion query.
        minputEdit.setText(mData.name);
        minputEdit.addTextChangedListener(this);
        mSearch.setOnClickListener(this);
        mHistoryData = (HistoryItemData) getIntent().getSerializableExtra("startData");
        // 搜索框获取焦点
        minputEdit.findFocus();
        minputEdit.requestFocus();
        if(mData.des!=null) {
            mEndDesName.setText(mData.des);
        }
        mEndName.setText(mData.name);
        // Each point list holds one NaviLatLng: eList for the destination, sList for the start.
        NaviLatLng naviLatLng1 = new NaviLatLng(mData.latitude, mData.longitude);
        NaviLatLng naviLatLng2 = new NaviLatLng(mStartData.latitude, mStartData.longitude);
        eList = new ArrayList<>();
        sList = new ArrayList<>();
        way = new ArrayList<>();
        eList.add(naviLatLng1);
        sList.add(naviLatLng2);
        initRecycler();
        initClick();
        initViewStatus();
        // The texture lists must exist before any route result arrives, because
        // onCalculateRouteSuccess hands mUnSelectBitmapDescriptors to every polyline.
        initBitmapLists();
    }

    private void initViewStatus() {
        mCongestionText.setSelected(false);
        mAvoidHIghtSpeedText.setSelected(false);
        mCostText.setSelected(false);
        mHightSpeedText.setSelected(false);
    }

    private void initMap() {
        // A missing permission only shows a toast, and setup continues.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showMessage("请打开定位权限");
        }
        try {
            // A failure to get the navigation instance is rethrown unchecked, so the activity
            // cannot be created without it.
            mAMapNavi = AMapNavi.getInstance(mContext);
        } catch (AMapException e) {
            throw new IllegalStateException(e);
        }
        mAMapNavi.addAMapNaviListener(this);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        aMap.setOnMapLoadedListener(this);

        // Maps a tapped polyline back to its route by identity. Its position in mPolylines is the
        // route index that setHlightPath expects.
        aMap.setOnPolylineClickListener(polyline -> {
            if (mPolylines == null) {
                return;
            }

            for (int i = 0; i < mPolylines.size(); i++) {
                if (polyline == mPolylines.get(i)) {
                    setHlightPath(i);
                    return;
                }
            }
        });
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);

        // Removes a leftover destination marker and reloads the map before the new marker is
        // added.
        if (mMarker != null) {
            mMarker.remove();
            aMap.reloadMap();
        }

        // Centres on the destination at zoom 14 and places the end icon, anchored at its centre.
        LatLng latLng = new LatLng(mData.latitude, mData.longitude);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14F));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.end_icon))).position(latLng);
        mMarker = aMap.addMarker(markerOptions);
    }

    private void initRecycler() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SearchAdapter(mContext);
        mAdapter.setNavigationListener(this);
        // Both lists are wrapped in RCWrapperAdapter. The search list reports picks through
        // startNaVi and the horizontal path list reports picks through switchPath.
        mRecyclerView.setAdapter(new RCWrapperAdapter(mAdapter));

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPathRecycler.setLayoutManager(layoutManager);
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
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence newText, int i, int i1, int i2) {

        // Skips the query when the field equals the current destination name. startNaVi sets mData
        // before it writes the name into the field, so its own setText does not start a new
        // search.
        String data = minputEdit.getText().toString();
        if (mData.name.equals(data)) {
            return;
        }
        if (newText.length() == 0) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            // Each non-empty edit sends a new asynchronous query with the trimmed text. Results
            // come back in onGetInputtips.
            InputtipsQuery inputQuery = new InputtipsQuery(newText.toString().trim(), city );
            inputQuery.setCityLimit(true);
            Inputtips inputTips = new Inputtips(mContext, inputQuery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // Results that arrive after the field was cleared are ignored, so the list stays hidden.
        if (minputEdit.length() > 0) {
            if (rCode == 1000) {// 正确返回
                mRecyclerView.setVisibility(View.VISIBLE);
                mAdapter.updateList(list);
            } else if (rCode == 1901) {
                mRecyclerView.setVisibility(View.GONE);
            } else {
                ToastUtil.showMessage("" + rCode);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps caught by ClickUtils are ignored for every button on this screen.
        if (ClickUtils.isDoubleClick(v)) { // 重复点击
            return;
        }

        if(v == mStartButton) {
            // mRouteID is only non-zero after setHlightPath has run on a calculated route, so
            // navigation cannot start with no route selected.
            if(mRouteID == 0){
                ToastUtil.showMessage("算路未完成");
                return;
            }

            // Hands the four preferences and the chosen route id to the navigation screen, so it
            // can use the route shown here.
            NavigationData data = new NavigationData(congestion, avoidhightspeed, cost, hightspeed, mRouteID);
            JUMPER.navigation(mStartData, mData, data).startActivity(mContext);
            return;
        }
        // 导航按钮
        if (v == mNaviButton) {
            // Applies the plate only when the vehicle query has already returned a car. Otherwise
            // navigation starts without car info.
            if(mCar !=null){
                    AMapCarInfo carInfo = new AMapCarInfo();
                    carInfo.setCarNumber(mCar.plate);
                    carInfo.setRestriction(true);
                    mAMapNavi.setCarInfo(carInfo);
                }

            JUMPER.navigation(mStartData, mData).startActivity(mContext);
            return;
        }

        if (v == mBackImage) {
            // Leaves route mode. It erases the drawn routes, hides the tip and path panels, and
            // brings back the search bar and address card with their entry animations.
            clearRoute();
            mTipView.setVisibility(View.GONE);
            mPathLayout.setVisibility(View.GONE);
            mContentLayout.setVisibility(View.GONE);
            mAddressInfoLayout.setVisibility(View.VISIBLE);
            mSearchLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.view_in);
            animation.setInterpolator(new DecelerateInterpolator());
            mSearchLayout.startAnimation(animation);

            Animation animation2 = AnimationUtils.loadAnimation(mContext, R.anim.default_dialog_in);
            animation2.setInterpolator(new DecelerateInterpolator());
            mAddressInfoLayout.startAnimation(animation2);

            return;
        }
        // Each toggle flips its flag and its selected state, then recalculates right away. A
        // rejected combination returns before calculate, so the flag and the drawn routes stay
        // unchanged.
        if (v == mCongestionText) {
            if (congestion) {
                mCongestionText.setSelected(false);
                congestion = false;
            } else {
                mCongestionText.setSelected(true);
                congestion = true;
            }
            calculate();
            return;
        }
        if (v == mAvoidHIghtSpeedText) {
            if (avoidhightspeed) {
                mAvoidHIghtSpeedText.setSelected(false);
                avoidhightspeed = false;
            } else {
                // Avoid-highway and avoid-tolls can each be turned on only while high-speed
                // priority is off. Turning one of them off is always allowed.
                if (hightspeed) {
                    ToastUtil.showMessage("不能和高速优先同时选择");
                    return;
                }
                mAvoidHIghtSpeedText.setSelected(true);
                avoidhightspeed = true;
            }
            calculate();
            return;
        }
        if (v == mCostText) {
            if (cost) {
                mCostText.setSelected(false);
                cost = false;
            } else {
                if (hightspeed) {
                    ToastUtil.showMessage("不能和高速优先同时选择");
                    return;
                }
                mCostText.setSelected(true);
                cost = true;
            }
            calculate();
            return;
        }

        if (v == mHightSpeedText) {
            if (hightspeed) {
                mHightSpeedText.setSelected(false);
                hightspeed = false;
            } else {
                // High-speed priority can be turned on only when neither avoid-tolls nor
                // avoid-highway is selected. Together with the checks above, this keeps hightspeed
                // exclusive with both.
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
            return;
        }

        if(v == mSearch) {
            finish();
            return;
        }

        // Switches from the search view to the route view, then starts the first calculation with
        // the current preferences.
        if(v == mRouteButton) {
            mAddressInfoLayout.setVisibility(View.GONE);
            mSearchLayout.setVisibility(View.GONE);
            mPathLayout.setVisibility(View.VISIBLE);
            mContentLayout.setVisibility(View.VISIBLE);
            mEndName1.setText(mData.name);

            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.view_in);
            animation.setInterpolator(new DecelerateInterpolator());
            mContentLayout.startAnimation(animation);

            Animation animation2 = AnimationUtils.loadAnimation(mContext, R.anim.default_dialog_in);
            animation2.setInterpolator(new DecelerateInterpolator());
            mPathLayout.startAnimation(animation2);

            calculate();
            return;
        }
    }

    /**
     * Starts an asynchronous route calculation. The result arrives in onCalculateRouteSuccess,
     * which hides the progress bar again.
     */
    private void calculate() {
        // Old polylines and markers are removed first, so each result draws on a clean map.
        clearRoute();
        mProgressBar.setVisibility(View.VISIBLE);
        mPathRecycler.setVisibility(View.GONE);
        int strategyFlag = 0;
        try {
            // If strategyConvert throws, the flag stays 0 and calculation goes ahead with that
            // strategy. A negative flag skips calculation, and the progress bar stays visible.
            strategyFlag = mAMapNavi.strategyConvert(congestion, avoidhightspeed, cost, hightspeed, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (strategyFlag >= 0) {

            // Car info is sent again before every calculation. The plate is applied with
            // restriction turned on, so restriction data can show up in setHlightPath.
            if (mCar != null) {
                AMapCarInfo carInfo = new AMapCarInfo();
                carInfo.setCarNumber(mCar.plate);
                carInfo.setRestriction(true);
                mAMapNavi.setCarInfo(carInfo);
            }


            mAMapNavi.calculateDriveRoute(sList, eList, way, strategyFlag);
            mMarker.remove();
        }
    }

    /**
     * 清除之前的画线以及起终点图标
     */
    private void clearRoute() {
        // Each polyline must be removed from the map one by one; clearing the list alone would
        // leave them drawn.
        for (int i = 0; i < mPolylines.size(); i++) {
            mPolylines.get(i).remove();
        }

        if (mEndMarker != null) {
            mEndMarker.remove();
        }

        if (mStartMarker != null) {
            mStartMarker.remove();
        }

        mPolylines.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Empties the point lists, the polyline list and the texture lists. Then it destroys the
        // map view and detaches this listener before destroying the navigation instance.
        sList.clear();
        way.clear();
        eList.clear();
        mPolylines.clear();
        mPolylines = null;

        mSelectBitmapIndexs.clear();
        mSelectBitmapDescriptors.clear();
        mUnSelectBitmapDescriptors.clear();

        mMapView.onDestroy();
        mAMapNavi.removeAMapNaviListener(this);
        mAMapNavi.destroy();
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void clear() {

    }

    @Override
    public void startNaVi(HistoryItemData data) {
        hideSoftInput();

        mData = data;
        NaviLatLng naviLatLng = new NaviLatLng(mData.latitude, mData.longitude);
        // eList is refilled rather than replaced, so it keeps exactly one end point.
        eList.clear();
        eList.add(naviLatLng);

        mMarker.remove();
        aMap.reloadMap();
        mRecyclerView.setVisibility(View.GONE);

        LatLng latLng = new LatLng(data.latitude, data.longitude);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14F));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.end_icon))).position(latLng);
        mMarker = aMap.addMarker(markerOptions);

        // The field is only rewritten when it differs, and the cursor is moved to the end. mData
        // already holds the new name here, so onTextChanged returns without a query.
        if (!mData.name.equals(minputEdit.getText().toString())) {
            minputEdit.setText(mData.name);
            minputEdit.setSelection(mData.name.length());
        }
        if(mData.des!=null) {
            mEndDesName.setText(mData.des);
        }
        mEndName.setText(mData.name);
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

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
    public void onArriveDestination(boolean isTrueDest) {

    }

    /**
     * Draws every calculated route. Start and end markers are added, the camera is fitted to the
     * first route, and one smoothed, traffic-textured polyline is built per route id. The path
     * list is then filled and the first route highlighted.
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        mStartMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.marker_car_icon)))
                .position(new LatLng(mStartData.latitude, mStartData.longitude)));
        mEndMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.end_icon)))
                .position(new LatLng(mData.latitude, mData.longitude)));

        // 先清空之前的线路
        mPolylines.clear();
        // The returned ids look up paths in mAMapNavi.getNaviPaths(). Their order sets both
        // polyline order and highlight indexes.
        mRouteIds = aMapCalcRouteResult.getRouteid();
        HashMap<Integer, AMapNaviPath> paths = mAMapNavi.getNaviPaths();


        // The camera fits the first route into a box one screen wide and screen height / 2.5 tall,
        // with padding 100. On a 1920-pixel-high screen, for example, the box is 768 pixels tall.
        LatLngBounds bounds = getBounds(paths.get(mRouteIds[0]).getCoordList());
        int width = ScreenUtils.getScreenWidth();
        double height = ScreenUtils.getScreenHeight() / 2.5;
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, (int) height, 100));

        // 路线平滑处理
        PathSmoothTool pathSmoothTool = new PathSmoothTool();
        // Each route is passed through PathSmoothTool at intensity 4 before it is drawn.
        pathSmoothTool.setIntensity(4);

        for (int i = 0; i < mRouteIds.length; i++) {
            AMapNaviPath aMapNaviPath = paths.get(mRouteIds[i]);
            List<NaviLatLng> coordList = aMapNaviPath.getCoordList();
            List<AMapTrafficStatus> trafficStatuses = aMapNaviPath.getTrafficStatuses();


            // TrafficStatus -->coordList一一对应
            PolylineOptions polylineOptions = new PolylineOptions();
            ArrayList<Integer> customTextureIndex = new ArrayList<>();

            // Gives each coordinate a traffic status that the polyline uses as a texture index.
            // The first status is read up front, so each path must have at least one. Example:
            // statuses (link 3, status 1) and (link 6, status 2) give coordinates 0 to 2 status 1,
            // coordinates 3 to 5 status 2, and coordinate 6 onward 0.
            int trafficIndex = 0;
            int nextLinkIndex = trafficStatuses.get(trafficIndex).getLinkIndex();
            int nextStatus = 0;

            for (int j = 0; j < coordList.size(); j++) {
                if (j < nextLinkIndex) {
                    nextStatus = trafficStatuses.get(trafficIndex).getStatus();
                } else {
                    if (trafficIndex < trafficStatuses.size() - 1) {
                        trafficIndex++;
                        nextLinkIndex = trafficStatuses.get(trafficIndex).getLinkIndex();
                        nextStatus = trafficStatuses.get(trafficIndex).getStatus();
                    } else {
                        // After the last status boundary, every remaining coordinate gets 0, the
                        // green texture.
                        nextStatus = 0;
                    }
                }

                customTextureIndex.add(nextStatus);
            }

            // Polylines start with the unselected textures; setHlightPath then switches the chosen
            // one to the selected set.
            polylineOptions.addAll(pathSmoothTool.pathOptimize(conver(coordList)))
                    .width(80)
                    .setCustomTextureList(mUnSelectBitmapDescriptors)
                    .setCustomTextureIndex(customTextureIndex);
            mPolylines.add(aMap.addPolyline(polylineOptions));

            mSelectBitmapIndexs.add(customTextureIndex);
        }

        // The path list skips ids with no path, which keeps null entries out of PathAdapter.
        ArrayList<AMapNaviPath> list = new ArrayList<>();
        for (int routeID = 0; routeID < mRouteIds.length; routeID++) {
            AMapNaviPath naviPath = paths.get(mRouteIds[routeID]);
            if (naviPath != null) {
                list.add(naviPath);
            }
        }
        mProgressBar.setVisibility(View.GONE);
        mPathRecycler.setVisibility(View.VISIBLE);
        // The first route is highlighted before the list is filled, so mRouteID is valid as soon
        // as the results appear.
        setHlightPath(0);
        mPathAdapter.updateList(list);
    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }


    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onGpsSignalWeak(boolean b) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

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
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    /**
     * Makes route `index` the active one. It selects it in AMapNavi, stores its id in mRouteID,
     * draws it fully opaque with the selected textures, and fades the rest to 0.5 with the
     * unselected textures and z-index 0. Polyline taps and path-list taps both lead here.
     */
    private void setHlightPath(int index) {
        // Returns early when no routes are drawn, so mRouteIds is only read after a successful
        // calculation.
        if (mPolylines.size() == 0) {
            return;
        }


        // An index past the route count falls back to the first route. With three routes, index 3
        // becomes 0.
        if (index >= mRouteIds.length) {
            index = 0;
        }

        mRouteID = mRouteIds[index];
        mAMapNavi.selectRouteId(mRouteID);

        for (int i = 0; i < mPolylines.size(); i++) {
            if (i == index) {
                mPolylines.get(i).setTransparency(1F);
                mPolylines.get(i).setCustomTextureList(mSelectBitmapDescriptors);
            } else {
                mPolylines.get(i).setTransparency(0.5F);
                mPolylines.get(i).setCustomTextureList(mUnSelectBitmapDescriptors);
                mPolylines.get(i).setZIndex(0);
            }
        }

        AMapRestrictionInfo info = null;

        // Restriction info is read from AMapNavi's current path after selectRouteId, so it matches
        // the route just highlighted.
        if(mAMapNavi.getNaviPath()!=null &&  mAMapNavi.getNaviPath().getRestrictionInfo() !=null) {
           info= mAMapNavi.getNaviPath().getRestrictionInfo();
        }
        if (info != null) {
            int type = info.getTitleType();
            String text = info.getRestrictionTitle();
            // Title types 2 and 7 use tip_icon with one background colour. Types 0, 1, 3 to 6 and
            // 8 to 10 use tip_xianxing_icon with another. Type -1 hides the tip. Any other type
            // leaves the tip as it was.
            switch (type) {
                case 2:
                case 7:
                    mTipView.setVisibility(View.VISIBLE);
                    mTipImage.setImageResource(R.mipmap.tip_icon);
                    mTipText.setText(text);
                    mTipView.setBackgroundColor(Color.parseColor("#CC00CBBC"));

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
                    mTipText.setText(text);
                    mTipView.setBackgroundColor(Color.parseColor("#CCFFB667"));
                    break;
                case -1:
                    mTipView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        if(info!=null && TextUtils.isEmpty(info.getRestrictionTitle())){
            ToastUtil.showMessage(info.getRestrictionTitle());
        }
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
    public void onMapTypeChanged(int i) {

    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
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
    public View getCustomMiddleView() {
        return null;
    }

    /**
     * Builds the bounds of a path point by point and also keeps the converted points in mLatLngs.
     * A null list returns a builder with nothing added.
     */
    private LatLngBounds getBounds(List<NaviLatLng> naviLatLngs) {
        mLatLngs = new ArrayList<>();
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (naviLatLngs == null) {
            return builder.build();
        } else {
            for (int i = 0; i < naviLatLngs.size(); ++i) {
                LatLng latLng = new LatLng(naviLatLngs.get(i).getLatitude(), naviLatLngs.get(i).getLongitude());
                mLatLngs.add(latLng);
                builder.include(latLng);
            }

            return builder.build();
        }
    }

    /**
     * 转化路线点为地图LatLng集合
     */
    private List<LatLng> conver(List<NaviLatLng> naviLatLngs) {
        ArrayList<LatLng> coords = new ArrayList<LatLng>();
        for (int i = 0; i < naviLatLngs.size(); i++) {
            coords.add(new LatLng(naviLatLngs.get(i).getLatitude(), naviLatLngs.get(i).getLongitude()));
        }
        return coords;
    }

    /**
     * NaviLatLng转LatLng
     */
    private LatLng conver(NaviLatLng naviLatLng) {
        return new LatLng(naviLatLng.getLatitude(), naviLatLng.getLongitude());
    }

    @Override
    public void onMapLoaded() {
        // 将自定义样式添加到地图
        CustomMapStyleOptions options = new CustomMapStyleOptions();
        options.setEnable(true);
        options.setStyleData(AssetsUtils.getAssetsStyle("style.data"));
        options.setStyleExtraData(AssetsUtils.getAssetsStyle("style_extra.data"));
        aMap.setCustomMapStyle(options);
    }

    /**
     * 查询车辆信息
     */
    public void queryCarList() {
        // The callback returns early when an upgrade is signalled, and then no vehicle is stored.
        // Otherwise it keeps only the first vehicle, and only if the response passes check() and
        // the list is non-empty.
        showLoading();
        API.queryCarList(data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
                return;
            }
            if (data.check() && ((CarData) data.data).vehicleList != null && ((CarData) data.data).vehicleList.size() > 0) {
                mCar = ((CarData) data.data).vehicleList.get(0);
            }
        });
    }

    @Event(runOn = ThreadType.MAIN)
    void onAddHistoryEvent(MapHistoryEvent event) {

    }

    @Override
    public void switchPath(int index) {
        mIndex = index;
        setHlightPath(index);
    }

    /**
     * Lists input tips by name and district. A tapped tip is turned into a HistoryItemData with
     * coordinates and handed to the NavigationListener, which here is the activity's startNaVi.
     */
    static class SearchAdapter extends BaseRCAdapter<SearchAdapter.RCViewHolder> {

        private NavigationListener mNavigationListener;

        private void setNavigationListener(NavigationListener navigationListener) {
            this.mNavigationListener = navigationListener;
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
            // The click listener is attached to the whole row, and onClickView only reacts to that
            // row view.
            setOnClickListener(holder.parentView);
            Tip data = (Tip) getItem(position);
            holder.cityNameText.setText(data.getName());
            holder.poiValueId.setText(data.getDistrict());
        }

        @Override
        protected void onClickView(RCViewHolder holder, int position, View view) {
            Tip data = (Tip) getItem(position);
            if (view == holder.parentView) {
                // Tips that have coordinates are used at once. The others are geocoded by name and
                // adcode, and the result is handled the same way.
                if (data.getPoint() != null) {
                    HistoryItemData historyItemData = new HistoryItemData(data.getName(), data.getDistrict(), data.getPoint().getLatitude(), data.getPoint().getLongitude());
                    // A MapHistoryEvent is posted only when HistoryManager.addName returns false.
                    if (!HistoryManager.addName(historyItemData))
                    {
                        Globals.BUS.post(new MapHistoryEvent(historyItemData));
                    }

                    mNavigationListener.startNaVi(historyItemData);
                } else {
                    GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
                    GeocodeQuery geocodeQuery = new GeocodeQuery(data.getName(), data.getAdcode());
                    geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
                    geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                        @Override
                        public void onRegeocodeSearched(RegeocodeResult geocodeResult, int i) {

                        }

                        @Override
                        public void onGeocodeSearched(GeocodeResult result, int rCode) {
                            // A missing result or an empty address list shows a toast and does not
                            // change the destination.
                            if (result == null || result.getGeocodeAddressList() == null || result.getGeocodeAddressList().size() <= 0) {
                                {
                                    ToastUtil.showMessage("导航失败");
                                    return;
                                }
                            }

                            // Only the first geocoded address is used. If it has no point, a toast
                            // is shown instead.
                            LatLonPoint latLng = ((GeocodeAddress) result.getGeocodeAddressList().get(0)).getLatLonPoint();
                            if (latLng != null) {
                                HistoryItemData historyItemData = new HistoryItemData(data.getName(), data.getDistrict(), latLng.getLatitude(), latLng.getLongitude());
                                if (!HistoryManager.addName(historyItemData))
                                {
                                    Globals.BUS.post(new MapHistoryEvent(historyItemData));
                                }
                                mNavigationListener.startNaVi(historyItemData);

                            } else {
                                ToastUtil.showMessage("导航失败");
                                return;
                            }
                        }
                    });

                }
            }
        }

        @ViewMapping(R.layout.item_layout)
        static class RCViewHolder extends BaseRCViewHolder {
            @BindView(R.id.parent_view)
            View parentView;
            @BindView(R.id.poi_field_id)
            TextView cityNameText;
            @BindView(R.id.poi_value_id)
            TextView poiValueId;

            public RCViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Last path index reported by switchPath.
     */
    private int mIndex;
    /**
     * Start location read from the "startData" extra. It feeds sList, the start marker and both
     * navigation jumps.
     */
    private HistoryItemData mStartData;
    private HistoryItemData mTargetItemData;
    /**
     * Polylines currently on the map, in mRouteIds order. clearRoute removes them from the map and
     * clears this list; onDestroy sets it to null.
     */
    ArrayList<Polyline> mPolylines = new ArrayList<>();

}
