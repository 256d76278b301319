/*
 * Runs a turn-by-turn drive on the AMap navigation view and turns the distance driven into task
 * progress and a result screen. initView reads two HistoryItemData points and an optional
 * NavigationData from the intent, registers this activity as view, navi and parallel-road
 * listener, then either reuses a route id or asks AMapNavi to calculate a drive route;
 * onCalculateRouteSuccess records the path length and starts GPS navigation. Each onNaviInfoUpdate
 * derives the distance covered, adds the cached daily distance from PrizeManager, stores the sum
 * back and calls judge, which reports each task threshold reached whose status is still 0.
 * Location fixes build a track, and arriving, ending emulation or cancelling past 500 of mileage
 * packs the counters into a NavigationResultData for the result screen before finishing.
 */
package com.telbevio.drivecar.ui.activity.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.telbevio.drivecar.GlobalApplication;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.HistoryItemData;
import com.telbevio.drivecar.data.NaviData;
import com.telbevio.drivecar.data.NavigationData;
import com.telbevio.drivecar.data.NavigationResultData;
import com.telbevio.drivecar.data.PKData;
import com.telbevio.drivecar.data.SettingConfigData;
import com.telbevio.drivecar.event.LoginEvent;
import com.telbevio.drivecar.manage.DirectionManager;
import com.telbevio.drivecar.manage.PrizeManager;
import com.telbevio.drivecar.manage.SoundPoolManager;
import com.telbevio.drivecar.manage.TimeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.manage.VoiceManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.FileUtils;
import com.telbevio.drivecar.view.red.RainView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.Globals;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_navigation)
public class NavigationActivity extends BaseActivity implements AMapNaviViewListener, AMapNaviListener, ParallelRoadListener, View.OnClickListener {

    private static final String TAG = "NavigationActivity";
    @BindView(R.id.navi_view)
    AMapNaviView mAMapNaviView;

    /**
     * Obtained in initView through AMapNavi.getInstance; it drives route calculation, voice and
     * navigation, and is stopped and destroyed in onDestroy.
     */
    private AMapNavi mAMapNavi;
    /**
     * Distance already stored in PrizeManager for the current key when initMi runs; it is added to
     * this trip's mileage so the stored value keeps growing across trips.
     */
    private int mCacheDistance;

    private int mKmCount = 0;
    /**
     * Subtracted from 100 in the result score, so each counted violation lowers the score by one.
     */
    private int mViolations = 0;
    /**
     * Distance covered on the current path: total path length minus the distance still left,
     * recomputed on every navigation update.
     */
    private int mAllMileage = 0;
    private int mAllWallet = 0;
    private int mRefreshMileage = 0;
    private int mIsWin = 0;
    private int mSpeedLimitCount = 0;
    private int mTurnCount = 0;
    private int mSpeedCount = 0;
    @BindView(R.id.testView)
    RainView mRedPackets;
    @BindView(R.id.pk_image)
    ImageView mPkImage;
    @BindView(R.id.play_view)
    ImageView mPlayView;
    @BindView(R.id.car_head_view)
    View mCarHeadView;
    @BindView(R.id.car_head_Image)
    ImageView mCarHeadImage;
    @BindView(R.id.car_text)
    TextView mCarText;
    @BindColor(R.color.new_v_text_color)
    int mTextColor;
    @BindView(R.id.animation_view1)
    LottieAnimationView mAnimation;
    @BindView(R.id.full_layer_view)
    View mFullLayerView;
    @BindView(R.id.avatar_image)
    ImageView mAvatarImage;
    @BindView(R.id.name_text)
    TextView mNameText;
    @BindView(R.id.wallet_text)
    TextView mWalletText;
    @BindView(R.id.wallet_image)
    ImageView mWalletImage;
    @BindView(R.id.info_view)
    View mInfoView;
    /**
     * Every location fix is appended in order, and the whole list goes to the result screen as the
     * driven track.
     */
    ArrayList<LatLng> mLocations = new ArrayList<LatLng>();
    private float mSpeed;
    private float mLastSpeed;
    /**
     * Total length of the active path, read once the route is known; it is the base that the
     * remaining distance is subtracted from.
     */
    private int mAllLength;
    /**
     * Divisor in the result score formula; the division is done in float before being cast to int.
     */
    private float mAllowillegal;
    private int mWalletMileage;
    private HistoryItemData mData, mStartData;

    private NavigationData mInfo;
    private View mToastView;
    /**
     * Id of the next task whose status is queried; queryTaskStatus walks it from 1025 up to 1027
     * and stops once it passes 1027.
     */
    private int mId = 1025;
    private TextView mDesText;
    /**
     * One entry per queried task, holding its distance threshold, status and id; judge flips the
     * status to 2 once it reports a task.
     */
    private ArrayList<NaviData> mNaviDatas = new ArrayList<>();
    private SettingConfigData.ClientConfigMapBean._$4Bean mBean4;
    private SettingConfigData.ClientConfigMapBean._$5Bean mBean5;
    private int mPkMileage;
    private PKData mPkData;
    private int mUserIntegral;
    /**
     * This trip's mileage plus mCacheDistance, which is the value written back to PrizeManager.
     */
    private int mTotalDistance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The navi view has its own lifecycle and must be given each activity callback; it is
        // already bound here because it is used straight after super.onCreate.
        mAMapNaviView.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAMapNaviView.onDestroy();
        // Navigation is stopped before the instance is destroyed, so guidance and the listeners
        // added in initListener end with the activity.
        mAMapNavi.stopNavi();
        mAMapNavi.destroy();
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void handleMessage(Message msg) {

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
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean isLock) {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviCancel() {
        // A cancel before more than 500 of mileage skips the result screen and just closes the
        // activity.
        if (mAllMileage > 500) {
            NavigationResultData data = new NavigationResultData();

            data.mAllMileage = mAllMileage;
            data.mAllWallet = mAllWallet;
            data.mKmCount = mKmCount;
            data.mPkMileage = mPkMileage;
            // Score = mPkMileage / mAllowillegal plus 100 minus violations, capped at 100; for
            // example 300 / 100 = 3 and 2 violations give 3 + 98 = 101, which the next line cuts
            // to 100.
            data.mViolations = (int) (mPkMileage / mAllowillegal) + (100 - mViolations);
            if (data.mViolations > 100) data.mViolations = 100;
            data.mLocations = mLocations;
            data.mSpeedCount = mSpeedCount;
            data.mTurnCount = mTurnCount;
            data.mSpeedLimitCount = mSpeedLimitCount;
            data.isWin = mIsWin;
            JUMPER.navigationResult(data).startActivity(mContext);

            // History and end screens are closed so going back from the result screen does not
            // land on them.
            GlobalApplication.finishActivity(HistoryActivity.class);
            GlobalApplication.finishActivity(EndActivity1.class);
        }
        // Runs whether or not a result was shown, so the end screen is closed on every cancel.
        GlobalApplication.finishActivity(EndActivity1.class);
        finish();

    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        // The coordinate is copied into a map LatLng so the result screen can draw the track from
        // plain map points.
        NaviLatLng naviLatLng = aMapNaviLocation.getCoord();
        mLocations.add(new LatLng(naviLatLng.getLatitude(), naviLatLng.getLongitude()));
        mSpeed = aMapNaviLocation.getSpeed();
        // mLastSpeed takes the current speed while it is still 0, so it becomes the first non-zero
        // speed seen.
        if (mLastSpeed == 0) {
            mLastSpeed = mSpeed;
        }
    }


    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {
        // Builds the same result data as onArriveDestination, with no mileage minimum, so an
        // emulated drive always reaches the result screen.
        NavigationResultData data = new NavigationResultData();
        data.mAllMileage = mAllMileage;
        data.mAllWallet = mAllWallet;
        data.mKmCount = mKmCount;
        data.mPkMileage = mPkMileage;
        data.mViolations = (int) (mPkMileage / mAllowillegal) + (100 - mViolations);
        if (data.mViolations > 100) data.mViolations = 100;
        data.mLocations = mLocations;
        data.isWin = mIsWin;
        data.mSpeedCount = mSpeedCount;
        data.mTurnCount = mTurnCount;
        data.mSpeedLimitCount = mSpeedLimitCount;
        JUMPER.navigationResult(data).startActivity(mContext);
        // The sound pool is stopped here and on arrival before leaving; the cancel path does not
        // stop it.
        SoundPoolManager.stop();
        GlobalApplication.finishActivity(HistoryActivity.class);
        GlobalApplication.finishActivity(EndActivity1.class);
        finish();
    }

    @Override
    public void onArriveDestination() {
        // Arrival always opens the result screen whatever the mileage, then closes the history and
        // end screens and this activity.
        NavigationResultData data = new NavigationResultData();
        data.mAllMileage = mAllMileage;
        data.mAllWallet = mAllWallet;
        data.mKmCount = mKmCount;
        data.mPkMileage = mPkMileage;
        data.mViolations = (int) (mPkMileage / mAllowillegal) + (100 - mViolations);
        if (data.mViolations > 100) data.mViolations = 100;
        data.mLocations = mLocations;
        data.mSpeedCount = mSpeedCount;
        data.mTurnCount = mTurnCount;
        data.mSpeedLimitCount = mSpeedLimitCount;
        data.isWin = mIsWin;
        JUMPER.navigationResult(data).startActivity(mContext);
        SoundPoolManager.stop();
        GlobalApplication.finishActivity(HistoryActivity.class);
        GlobalApplication.finishActivity(EndActivity1.class);
        finish();
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        // Example: a path of 12000 with 4500 left gives mAllMileage 7500.
        mAllMileage = mAllLength - naviInfo.getPathRetainDistance();
        // With 3000 cached from earlier trips, the example above stores 10500 as the running
        // total.
        mTotalDistance = mAllMileage + mCacheDistance;
        // Logged-in users store under their user id; otherwise the total goes under an empty key.
        if (UserManager.isLogin()) {
            PrizeManager.setMi(UserManager.getUserId(), mTotalDistance);
        } else {
            PrizeManager.setMi("", mTotalDistance);
        }
        // Checked on every update so a task threshold is reported as soon as the stored total
        // reaches it.
        judge();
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
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {


    }


    @Override
    public void onGpsSignalWeak(boolean b) {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        // The length is taken before a saved route id is selected, so mAllLength comes from the
        // path current at callback time.
        mAllLength = mAMapNavi.getNaviPath().getAllLength();
        if (mInfo != null && mInfo.routeID != 0)
            mAMapNavi.selectRouteId(mInfo.routeID);
        // Navigation starts only after a route exists, from this callback or from the route-id
        // branch in navigation().
        mAMapNavi.startNavi(NaviType.GPS);


    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void notifyParallelRoad(AMapNaviParallelRoadStatus aMapNaviParallelRoadStatus) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onNaviViewShowMode(int i) {

    }

    @Override
    protected void initView() {
        AMapNaviViewOptions viewOptions = mAMapNaviView.getViewOptions();

        // The map locks back onto the car 3000 ms after the user pans it, and an overview is shown
        // automatically.
        viewOptions.setAutoLockCar(true);
        viewOptions.setAutoDisplayOverview(true);
        viewOptions.setLockMapDelayed(3000);
        // A custom style file in the app download folder is applied only when a base storage dir
        // exists and the file is present; otherwise the default style stays.
        if (FileUtils.getBaseSdDir() != null) {
            String path = FileUtils.getAppDownloadFileDir() + File.separator + "style.data";
            File file = new File(path);
            if (file.exists())
                // 设置自定义地图样式文件路径
                viewOptions.setCustomMapStylePath(file.getPath());
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.marker_car_icon);
        viewOptions.setCarBitmap(bitmap);
        mAMapNaviView.setViewOptions(viewOptions);
        // A failure to create the navi instance is rethrown unchecked, so the activity never
        // continues with a null mAMapNavi.
        try {
            mAMapNavi = AMapNavi.getInstance(mContext);
        } catch (AMapException e) {
            throw new IllegalStateException(e);
        }
        // "data" and "startData" give the two route points; both are read without null checks in
        // navigation().
        mData = (HistoryItemData) getIntent().getSerializableExtra("data");
        mInfo = (NavigationData) getIntent().getSerializableExtra("info");
        // The saved voice and direction choices set the icons, label and north-up or car-up mode
        // before navigation starts, matching what onClick toggles later.
        boolean isPlay = VoiceManager.getNavigationSound();
        boolean isFollow = DirectionManager.getNavigationSound();
        mPlayView.setImageResource(isPlay ? R.mipmap.play_sound_icon : R.mipmap.close_sound_icon);
        mCarHeadImage.setImageResource(isFollow ? R.mipmap.north : R.mipmap.up);
        mCarText.setText(isFollow ? "固定指北" : "车头朝上");
        mAMapNaviView.setNaviMode(isFollow ? AMapNaviView.NORTH_UP_MODE : AMapNaviView.CAR_UP_MODE);
        mStartData = (HistoryItemData) getIntent().getSerializableExtra("startData");
        // Listeners are added before navigation() so the route calculation callbacks reach this
        // activity.
        initListener();
        navigation();
        initToast();
        // The day check and the cached distance load run after the route request has been issued.
        initMi();
    }

    @Override
    protected void initData() {
        // Starts the task status chain at the first id.
        queryTaskStatus(mId);
    }

    private void initToast() {
        mToastView = LayoutInflater.from(mContext).inflate(R.layout.toast_navigation, null);
        mDesText = mToastView.findViewById(R.id.des_text);
    }

    private void queryTaskStatus(int id) {
        // Ends the chain after the last task id, so at most three tasks are loaded.
        if (mId > 1027) return;
        API.queryTaskStatus(id, data -> {
            if (data.check()) {
                int i = 0;
                // Each task id maps to a distance threshold: 1025 to 5000, 1026 to 10000, 1027 to
                // 20000; any other id leaves 0.
                switch (mId) {
                    case 1025:
                        i = 5000;
                        break;
                    case 1026:
                        i = 10000;
                        break;
                    case 1027:
                        i = 20000;
                        break;
                }
                // The server's task status is used when progress exists; without progress the task
                // is stored as status 2, which judge never reports.
                if (data.data.userTaskProg != null) {
                    mNaviDatas.add(new NaviData(i, data.data.userTaskProg.userTaskStatus, mId));
                } else {
                    mNaviDatas.add(new NaviData(i, 2, mId));
                }
                // The next id is queried only after a successful response, so a failed check stops
                // the chain and later tasks are never loaded.
                mId++;
                queryTaskStatus(mId);
            }
        });
    }


    private void judge() {
        // Nothing is checked until at least one task status has arrived.
        if (mNaviDatas == null || mNaviDatas.size() == 0) return;
        int totalDistance;
        // Reads the total back from the same store onNaviInfoUpdate just wrote, choosing the empty
        // key or the user id by PrizeManager.temporary().
        if (PrizeManager.temporary()) {
            totalDistance = (int) PrizeManager.getMi("");
        } else {
            totalDistance = (int) PrizeManager.getMi(UserManager.getUserId());
        }
        for (int i = 0; i < mNaviDatas.size(); i++) {
            if (totalDistance >= mNaviDatas.get(i).meters) {
                // Only status 0 tasks are reported; setting 2 right after means each task is
                // reported at most once per activity. Example: a total of 12000 reports 1025 and
                // 1026 but not 1027.
                if (mNaviDatas.get(i).userTaskStatus == 0) {
                    API.clientReport(mNaviDatas.get(i).id);
                    mNaviDatas.get(i).userTaskStatus = 2;
                }
            }
        }

    }

    private void initMi() {
        // For a logged-in user on a new day, the stored day is updated and all PrizeManager
        // distances are cleared, so mCacheDistance below starts from 0.
        if (UserManager.isLogin() && !TimeManager.getIsSameDay(UserManager.getUserId())) {
            TimeManager.addTime(UserManager.getUserId());
            PrizeManager.clearAll();
        }
        if (PrizeManager.temporary()) {
            mCacheDistance = (int) PrizeManager.getMi("");
        } else {
            mCacheDistance = (int) PrizeManager.getMi(UserManager.getUserId());
        }
    }

    private void initListener() {
        mAMapNaviView.setAMapNaviViewListener(this);
        mAMapNavi.addAMapNaviListener(this);
        mAMapNavi.addParallelRoadListener(this);
        mPlayView.setOnClickListener(this);
        mCarHeadView.setOnClickListener(this);
    }

    @Event(runOn = ThreadType.MAIN)
    private void onLogin(LoginEvent event) {

    }

    private void navigation() {
        // Turns on the SDK's built-in voice before speech is started or stopped below.
        mAMapNavi.setUseInnerVoice(true, true);

        NaviLatLng startGpsFromGaoDeLatLong = new NaviLatLng(mData.latitude, mData.longitude);
        // The point from "startData" goes into endPoint and the one from "data" into startPoint;
        // note the argument order used in calculateDriveRoute below.
        NaviLatLng endGpsFromGaoDeLatLong = new NaviLatLng(mStartData.latitude, mStartData.longitude);
        List<NaviLatLng> startPoint = new ArrayList<>();
        List<NaviLatLng> endPoint = new ArrayList<>();
        List<NaviLatLng> wayPointList = new ArrayList<>();
        startPoint.add(startGpsFromGaoDeLatLong);
        endPoint.add(endGpsFromGaoDeLatLong);
        // Strategy stays 0 when NavigationData is present; the converted strategy is only used for
        // a fresh calculation without it.
        int strategy = 0;
        try {
            if (mInfo == null)
                strategy = mAMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (VoiceManager.getNavigationSound()) {
            mAMapNavi.startSpeak();
        } else {
            mAMapNavi.stopSpeak();
        }
        // With a saved route id, that route is selected on the navi instance and started at once
        // without calculating a new one.
        if (mInfo != null && mInfo.routeID != 0 && mAMapNavi != null) {
            mAMapNavi.selectRouteId(mInfo.routeID);
            mAllLength = mAMapNavi.getNaviPath().getAllLength();
            mAMapNavi.startNavi(NaviType.GPS);
        } else {
            // endPoint is passed as the first list and startPoint as the second, with no
            // waypoints; success arrives in onCalculateRouteSuccess.
            mAMapNavi.calculateDriveRoute(endPoint, startPoint, null, strategy);
        }
    }

    @Override
    protected void clear() {
        mDesText = null;
        mToastView = null;
        // Toasts are cancelled and every pending callback and message on the shared UI handler is
        // removed, so none run after the views are cleared.
        ToastUtil.cancelToast();
        Globals.UI_HANDLER.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps on the same view are ignored so a double tap does not toggle a setting
        // twice.
        if (ClickUtils.isDoubleClick(v)) return;
        boolean isPlay;
        if (v == mPlayView) {
            isPlay = !VoiceManager.getNavigationSound();
            if (isPlay) {
                mAMapNavi.startSpeak();
            } else {
                mAMapNavi.stopSpeak();
            }
            VoiceManager.setNavigationSound(isPlay);
            mPlayView.setImageResource(isPlay ? R.mipmap.play_sound_icon : R.mipmap.close_sound_icon);
        } else if (v == mCarHeadView) {
            // The value from DirectionManager.getNavigationSound is used as the north-up flag:
            // true gives north-up, false gives car-up, and it is saved back as its opposite on
            // each tap.
            isPlay = !DirectionManager.getNavigationSound();
            mAMapNaviView.setNaviMode(isPlay ? AMapNaviView.NORTH_UP_MODE : AMapNaviView.CAR_UP_MODE);

            DirectionManager.setNavigationSound(isPlay);
            mCarText.setText(isPlay ? "固定指北" : "车头朝上");
            mCarHeadImage.setImageResource(isPlay ? R.mipmap.north : R.mipmap.up);
        }

    }
}
