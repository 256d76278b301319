/*
 * Shows a city picker made of a header, a grid of hot cities and an alphabetical city list with
 * sticky group titles and a side index bar. Choosing a city from either the grid or the list posts
 * a CityEvent on BUS and closes the screen. initView builds the list and its header, then starts
 * location only if coarse location is already granted. initData fills the lists 200 ms later.
 * Location results set isLocation, which changeStatus turns into the success or failure header;
 * clear stops the location client and detaches this listener.
 */
package com.telbevio.drivecar.ui.activity.city;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.telbevio.drivecar.GlobalApplication;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.CityAdapter;
import com.telbevio.drivecar.adapter.HotCityAdapter;
import com.telbevio.drivecar.data.CityData;
import com.telbevio.drivecar.event.CityEvent;
import com.telbevio.drivecar.listener.CitySelectListener;
import com.telbevio.drivecar.manage.ConfigManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.AddressUtils;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.LocationUtils;
import com.telbevio.drivecar.view.IndexBar.suspension.SuspensionDecoration;
import com.telbevio.drivecar.view.IndexBar.widget.IndexBar;
import com.telbevio.drivecar.view.MyGridView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_select_city)
public class SelectCityActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, CitySelectListener {
    private static final String TAG = "SelectCityActivity";
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleText;

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;

    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.city_recycler)
    RecyclerView mCityRecycler;
    private TextView mGetLocationText;
    private LinearLayout mSuccessLayout;
    private MyGridView mHotGridView;
    private TextView mCityNameText;
    private LinearLayout mFailureLayout;

    @BindView(R.id.tvSideBarHint)
    TextView mSideBarHintTextView;

    private SuspensionDecoration mDecoration;

    private CityAdapter mCityAdapter;
    private HotCityAdapter mHotCityAdapter;

    /**
     * True when permission was granted or the last fix succeeded. It picks which header layout
     * shows and whether tapping the failure layout restarts location or asks for permission.
     */
    private boolean isLocation;
    private boolean isFirstGetLocation;

    @Override
    protected void initView() {
        initTitle();
        initRecycler();
        initClick();
        initLocation();
    }

    private void initTitle() {
        mTitleText.setText("选择城市");
    }

    private void initRecycler() {
        // The header views are not bound by BindView, so they are looked up here. This must run
        // before initClick and initLocation, which use mFailureLayout and mSuccessLayout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.city_head, null);
        mHotGridView = view.findViewById(R.id.hot_grid);
        mCityNameText = view.findViewById(R.id.city_name_text1);
        mGetLocationText = view.findViewById(R.id.get_location_text);
        mSuccessLayout = view.findViewById(R.id.success_layout);
        mFailureLayout = view.findViewById(R.id.failure_layout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mCityRecycler.setLayoutManager(layoutManager);
        // The decoration starts with the still-empty field list. testRecycler later replaces the
        // field with a new list, so it must hand that list over through setmDatas.
        mDecoration = new SuspensionDecoration(mContext, cityDatas);
        mCityRecycler.addItemDecoration(mDecoration);
        mCityAdapter = new CityAdapter(mContext);
        mCityAdapter.setCitySelectListener(this);
        // The wrapper puts the header at position 0, which is why the decoration is told below
        // that there is one header view before its group titles.
        RCWrapperAdapter wrapperAdapter = new RCWrapperAdapter(mCityAdapter);
        wrapperAdapter.setHeaderView(view);
        mCityRecycler.setAdapter(wrapperAdapter);
        // 设置分组标题的高度
        mDecoration.setmTitleHeight(AutoUtils.getValue(83));
        //设置分组标题标题偏移多少个headerView的位置
        mDecoration.setHeaderViewCount(1);

        mIndexBar.setmPressedShowTextView(mSideBarHintTextView)//设置HintTextView
                .setNeedRealIndex(false)//不使用真实的索引
                .setmLayoutManager(layoutManager);//设置RecyclerView的LayoutManager

    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mFailureLayout.setOnClickListener(this);
    }

    ArrayList<CityData> cityDatas = new ArrayList<>();

    @Override
    protected void initData() {
        final SelectCityActivity activity = this;
        // Loading is deferred by 200 ms on the activity handler. The lambda runs testRecycler on
        // this same activity instance.
        getHandler().postDelayed(() -> activity.testRecycler(), 200);
    }

    private void initLocation() {
        LocationUtils.getAMapLocationClient().setLocationListener(this);
        // Only coarse location is checked, and nothing is requested here. Without the permission
        // the failure layout shows, and the user must tap it to reach sendPermission.
        int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
            isLocation = false;
        } else {
            isLocation = true;
            LocationUtils.getAMapLocationClient().startLocation();
        }
        changeStatus();
    }

    private void testRecycler() {

        // This local list shadows the field and feeds only the hot grid. If it is null or empty,
        // the grid keeps no adapter.
        ArrayList<CityData> cityDatas = AddressUtils.getHotCity();
        if (cityDatas!=null && cityDatas.size() > 0) {
            mHotCityAdapter = new HotCityAdapter(mContext, cityDatas);
            mHotCityAdapter.setCitySelectListener(this);
            mHotGridView.setAdapter(mHotCityAdapter);
        }
        // The index bar, decoration and adapter all receive the same list, so letters, group
        // titles and rows agree. If the list is null or empty, none of them is updated.
        this.cityDatas = AddressUtils.getCity();
        if (this.cityDatas != null && this.cityDatas.size() > 0) {
            mIndexBar.setmSourceDatas(this.cityDatas)
                    .invalidate();
            mDecoration.setmDatas(this.cityDatas);
            mCityAdapter.updateList(this.cityDatas);
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps filtered out by ClickUtils are ignored before any action runs.
        if(ClickUtils.isDoubleClick(v)) return;
        final SelectCityActivity activity = this;
        if(v == mBackView) {
            activity.finish();
        } else if (v == mFailureLayout) {
            // isLocation true here means permission is held but the last fix failed, so only a new
            // location attempt is needed.
            if (isLocation) {
                LocationUtils.getAMapLocationClient().startLocation();
            } else {
                sendPermission();
            }
        } else {
            return;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null result leaves both the flag and the header unchanged.
        if(aMapLocation != null) {
            // An error code of 0 is AMap's success case. Only then is the city shown, stored
            // through ConfigManager and the app-wide flag set.
            if (aMapLocation.getErrorCode() == 0) {
                aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                aMapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                aMapLocation.getCountry();//国家信息
                aMapLocation.getProvince();//省信息
                aMapLocation.getCity();//城市信息
                aMapLocation.getDistrict();//城区信息

                mCityNameText.setText(aMapLocation.getCity());
                ConfigManager.saveAddress(aMapLocation.getCity());
                isLocation = true;
                GlobalApplication.sAppLocation = true;
            } else {
                // Any non-zero error code switches the header to the failure layout, so a tap can
                // retry.
                isLocation = false;
            }
            changeStatus();
        }
    }

    private void changeStatus() {
        if(isLocation) {
            mSuccessLayout.setVisibility(View.VISIBLE);
            mFailureLayout.setVisibility(View.GONE);
        } else {
            mSuccessLayout.setVisibility(View.GONE);
            mFailureLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void clear() {
        // Stopping and unregistering keeps the client returned by LocationUtils from sending
        // further fixes to this closing activity.
        LocationUtils.getAMapLocationClient().stopLocation();
        LocationUtils.getAMapLocationClient().unRegisterLocationListener(this);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    private void sendPermission() {
        // Request code 100 is what the listener's switch matches; any other code does nothing
        // there.
        AndPermission.with(this)
                .requestCode(100)
                .permission(
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .callback(listener)
                .start();
    }

    /**
     * On grant, location starts but changeStatus is not called, so the header changes only when
     * onLocationChanged delivers a result. GlobalApplication.sAppLocation is reset to false here
     * and becomes true again only on a successful fix.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {

            switch (requestCode) {
                case 100: {
                    isLocation = true;
                    LocationUtils.getAMapLocationClient().startLocation();
                    isFirstGetLocation = true;
                    GlobalApplication.sAppLocation = false;
                    break;
                }
                default: {
                }
                break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // On denial only a toast is shown. isLocation stays false, so the failure layout
            // remains and a later tap asks again.
            switch (requestCode) {
                case 100: {
                    ToastUtil.showMessage("请在设置中打开定位权限");
                    break;
                }
                default: {
                }
                break;
            }
        }
    };

    @Override
    public void selectCity(CityData cityData) {
        // Both the hot-city grid and the main list call this through CitySelectListener. The
        // chosen city leaves this screen only through the posted event.
        BUS.post(new CityEvent(cityData));
        finish();
    }
}
