/*
 * Lets the user pick a navigation destination from saved history or from live place suggestions.
 * Each edit of minputEdit sends an async input-tips query, and onGetInputtips switches between the
 * suggestion list (SearchAdapter) and the history panel (HistoryAdapter) and toggles the
 * placeholder. A tap in either list ends in startNaVi, which opens the next screen with the
 * 'startData' origin and the chosen item once location permission is held, or first requests that
 * permission and resumes in its callback. Suggestions without coordinates are geocoded first, and
 * new picks are saved through HistoryManager and can reach the history list through a bus event.
 */
package com.telbevio.drivecar.ui.activity.map;

import android.Manifest;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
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
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.HistoryItemData;
import com.telbevio.drivecar.event.MapHistoryEvent;
import com.telbevio.drivecar.listener.NavigationListener;
import com.telbevio.drivecar.manage.HistoryManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

import aldevel.appbase.Globals;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.PermissionUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * The activity itself is the text watcher, the click handler, the tips listener and the
 * NavigationListener that both adapters call back into.
 */
@ViewMapping(R.layout.activity_history)
public class HistoryActivity extends BaseActivity implements
        TextWatcher, View.OnClickListener, Inputtips.InputtipsListener, NavigationListener, INaviInfoCallback {
    @BindView(R.id.input_edittext)
    EditText minputEdit;
    @BindView(R.id.btn_search)
    TextView mSearch;
    @BindView(R.id.history_recycler)
    RecyclerView mHistoryRecycler;
    @BindView(R.id.result_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;
    @BindView(R.id.history_layout)
    View mHistoryLayout;
    @BindView(R.id.clear_text)
    View mClearView;
    @BindView(R.id.no_data_text)
    TextView mNoDataText;
    @BindView(R.id.empty_image)
    View mNoDataView;

    private SearchAdapter mAdapter;
    private HistoryAdapter mHistoryAdapter;
    /**
     * City argument of every InputtipsQuery built in onTextChanged; this class leaves it at its
     * initial null.
     */
    private String city = null;
    /**
     * Origin passed along with every destination; it is read once from the 'startData' extra in
     * initView and is null when that extra is absent.
     */
    private HistoryItemData mHistoryData;
    private static final String TAG = HistoryActivity.class.getSimpleName();

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void clear() {

    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    @Override
    protected void initView() {
        minputEdit.addTextChangedListener(this);
        mSearch.setOnClickListener(this);
        mClearView.setOnClickListener(this);
        mHistoryData = (HistoryItemData) getIntent().getSerializableExtra("startData");
        minputEdit.findFocus();
        minputEdit.requestFocus();
        // The empty-state text is set once here; later code only toggles mPlaceHolderView and
        // calls showNoData or showNormal.
        mNoDataText.setText("暂无搜索记录");
        initRecycler();
    }

    private void initRecycler() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SearchAdapter(mContext);
        mAdapter.setNavigationListener(this);
        // The RecyclerView gets the RCWrapperAdapter, while list updates go to mAdapter, which the
        // wrapper holds.
        mRecyclerView.setAdapter(new RCWrapperAdapter(mAdapter));

        mHistoryRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mHistoryAdapter = new HistoryAdapter(mContext);
        mHistoryAdapter.setNavigationListener(this);
        mHistoryRecycler.setAdapter(new RCWrapperAdapter(mHistoryAdapter));
        // Seeds the history list from HistoryManager; with no entries the placeholder and the
        // no-data state appear at once, otherwise the layout's default visibility stays.
        mHistoryAdapter.updateList(HistoryManager.getList());
        if (mHistoryAdapter.getItemCount() == 0) {
            mPlaceHolderView.setVisibility(View.VISIBLE);
            showNoData();
        }
    }

    /**
     * Receives the MapHistoryEvent that SearchAdapter posts when HistoryManager.addName returns
     * false, runs it on the main thread, inserts the item at position 0 and hides the empty state
     * because the list now has at least one row.
     */
    @Event(runOn = ThreadType.MAIN)
    void onAddHistoryEvent(MapHistoryEvent event) {
        mHistoryAdapter.addItem(0, event.itemData);

        showNormal();
        mPlaceHolderView.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Every change, deletions included, builds a fresh Inputtips request with the trimmed text
        // and this activity as listener; nothing debounces, so typing 'abc' sends three requests.
        String newText = charSequence.toString().trim();
        InputtipsQuery inputtipsQuery = new InputtipsQuery(newText, city);
        inputtipsQuery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(mContext, inputtipsQuery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // 1000 means the query succeeded; 1901 switches back to the history list
        if (rCode == 1000) {
            // On success the suggestion list replaces the history panel, and tipList is loaded
            // even when it is empty, in which case the placeholder and no-data state are shown.
            mHistoryLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.updateList(tipList);
            if (tipList.size() > 0) {
                mPlaceHolderView.setVisibility(View.GONE);
                showNormal();
            } else {
                mPlaceHolderView.setVisibility(View.VISIBLE);
                showNoData();
            }
        } else if (rCode == 1901) {
            // Back on the history panel, the empty state depends only on the number of history
            // rows, not on the query.
            mRecyclerView.setVisibility(View.GONE);
            mHistoryLayout.setVisibility(View.VISIBLE);
            if (mHistoryAdapter.getItemCount() > 0) {
                mPlaceHolderView.setVisibility(View.GONE);
                showNormal();
            } else {
                mPlaceHolderView.setVisibility(View.VISIBLE);
                showNoData();
            }
        } else {
            // Any other code reaches the user only as a bare number in a toast.
            ToastUtil.showMessage("" + rCode);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickUtils reports as repeated are ignored, so finish() or the clear dialog
        // does not fire twice.
        if (ClickUtils.isDoubleClick(view)) {
            return;
        }
        if (view == mSearch) {
            // mSearch works as the close control: tapping it finishes this screen.
            finish();
        } else if (view == mClearView) {
            clearHistory();
        }

    }

    /**
     * Asks for confirmation first: only the positive button deletes the stored history through
     * HistoryManager and empties the adapter, and the negative button just dismisses the dialog.
     */
    private void clearHistory() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("是否清空历史记录？").setPositiveButton("清空", (dialog, which) -> {
            HistoryManager.delete();
            mHistoryAdapter.clear();
            // After clear() the count is checked again; at 0 the placeholder and the no-data state
            // come back.
            if (mHistoryAdapter.getItemCount() == 0) {
                mPlaceHolderView.setVisibility(View.VISIBLE);
                showNoData();
            }
        }).setNegativeButton("取消", (dialog, which) -> {

        });
        builder.create().show();
    }

    /**
     * The INaviInfoCallback methods from here on do nothing, and the getCustom* methods return
     * null.
     */
    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onPointerCaptureChanged(boolean b) {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    /**
     * Destination kept across the async permission request so the permission listener can still
     * start navigation after the grant.
     */
    private HistoryItemData mTargetItemData;


    @Override
    public void startNaVi(HistoryItemData itemData) {
        this.mTargetItemData = itemData;
        // With location permission already held, navigation starts at once from mHistoryData to
        // this item; otherwise the request goes out and listener.onSucceed makes the same start
        // later.
        if (!PermissionUtils.checkLocationPermission()) {
            sendPermission();
        } else {
            JUMPER.end1(mHistoryData, itemData).startActivity(mContext);
        }
    }


    private void sendPermission() {
        // Request code 100 is matched in listener's callbacks, so only this request's result acts;
        // coarse and fine location are asked for together.
        AndPermission.with(this)
                .requestCode(100)
                .permission(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .callback(listener)
                .start();
    }

    /**
     * On success navigation opens for mTargetItemData if one was stored; on failure for request
     * 100 a toast message is shown.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 100) {
                if (mTargetItemData != null) {
                    Const.JUMPER.end1(mHistoryData, mTargetItemData).startActivity(mContext);
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 100) {
                ToastUtil.showMessage("请在设置中打开定位权限");
            }
        }
    };


    /**
     * Shows saved HistoryItemData rows with name and description; tapping a row passes its item
     * straight to the NavigationListener, which is the activity.
     */
    static class HistoryAdapter extends BaseRCAdapter<HistoryAdapter.RCViewHolder> {
        private NavigationListener mNavigationListener;

        private void setNavigationListener(NavigationListener listener) {
            this.mNavigationListener = listener;
        }

        @Override
        protected Class getHolderClz() {
            return RCViewHolder.class;
        }

        @Override
        protected void onBindView(RCViewHolder holder, int position) {
            // The row root is registered on every bind, and onClickView then compares the clicked
            // view with rootView.
            setOnClickListener(holder.rootView);
            // Items are cast to HistoryItemData, so only that type may be put into this adapter.
            HistoryItemData data = (HistoryItemData) getItem(position);
            holder.cityNameText.setText(data.name);
            holder.desText.setText(data.des);
        }

        @Override
        protected void onClickView(RCViewHolder holder, int position, View view) {
            HistoryItemData data = (HistoryItemData) getItem(position);
            if (view == holder.rootView) {
                // The listener must be set through setNavigationListener before any click;
                // initRecycler does that right after construction.
                mNavigationListener.startNaVi(data);
            }
        }

        public HistoryAdapter(Context context) {
            super(context);
        }

        /**
         * The generated binding fills these fields from R.layout.item_history.
         */
        @ViewMapping(R.layout.item_history)
        static class RCViewHolder extends BaseRCViewHolder {
            @BindView(R.id.name)
            TextView cityNameText;
            @BindView(R.id.root_view)
            View rootView;
            @BindView(R.id.des_text)
            TextView desText;

            public RCViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Shows Tip suggestions with name and district; a tap turns the Tip into a HistoryItemData,
     * records it and starts navigation, and geocodes the name first when the tip has no point.
     */
    static class SearchAdapter extends BaseRCAdapter<SearchAdapter.RCViewHolder> {
        private NavigationListener mNavigationListener;

        private void setNavigationListener(NavigationListener listener) {
            this.mNavigationListener = listener;
        }

        @Override
        protected Class getHolderClz() {
            return RCViewHolder.class;
        }

        @Override
        protected void onBindView(RCViewHolder holder, int position) {
            setOnClickListener(holder.parentView);
            // Items are cast to Tip, so this adapter must be fed only the tip lists from
            // onGetInputtips.
            Tip data = (Tip) getItem(position);
            holder.cityNameText.setText(data.getName());
            holder.poiValueId.setText(data.getDistrict());
        }

        @Override
        protected void onClickView(RCViewHolder holder, int position, View view) {
            Tip data = (Tip) getItem(position);
            if (view == holder.parentView) {
                // A tip that carries a point supplies the latitude and longitude directly.
                if (data.getPoint() != null) {
                    HistoryItemData historyItem = new HistoryItemData(data.getName(), data.getDistrict(), data.getPoint().getLatitude(), data.getPoint().getLongitude());
                    // addName runs on every pick; only a false result posts MapHistoryEvent, which
                    // puts the item at the top of the visible history. Navigation starts either
                    // way.
                    if (!HistoryManager.addName(historyItem)) {
                        Globals.BUS.post(new MapHistoryEvent(historyItem));
                    }
                    mNavigationListener.startNaVi(historyItem);
                } else {
                    // The tip has no coordinates, so geocode its name first
                    GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
                    // The geocode query is the tip's name limited to the tip's adcode area.
                    GeocodeQuery geocodeQuery = new GeocodeQuery(data.getName(), data.getAdcode());
                    geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
                    geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                        @Override
                        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                        }

                        @Override
                        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                            // Only the first geocode match is used; a null result, an empty list
                            // or a missing point each end in the same failure toast, with nothing
                            // saved and no navigation.
                            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
                                GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                                LatLonPoint latLonPoint = geocodeAddress.getLatLonPoint();
                                if (latLonPoint != null) {
                                    // The item keeps the tip's name and district but takes the
                                    // geocoded coordinates, then goes through the same
                                    // save-and-navigate steps as the direct path.
                                    HistoryItemData historyItem = new HistoryItemData(data.getName(), data.getDistrict(), latLonPoint.getLatitude(), latLonPoint.getLongitude());
                                    if (!HistoryManager.addName(historyItem)) {
                                        Globals.BUS.post(new MapHistoryEvent(historyItem));
                                    }
                                    mNavigationListener.startNaVi(historyItem);
                                } else {
                                    ToastUtil.showMessage("导航失败");
                                }
                            } else {
                                ToastUtil.showMessage("导航失败");
                            }
                        }
                    });
                }
            }
        }

        public SearchAdapter(Context context) {
            super(context);
        }

        /**
         * In R.layout.item_layout rows, poi_field_id shows the tip name and poi_value_id its
         * district.
         */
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
}
