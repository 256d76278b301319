/*
 * Shows the daily task list in a RecyclerView and keeps car data for callers of getCarList. The
 * car data comes from the intent extra "data"; when that is absent and the user is logged in,
 * queryCarList fetches it instead. The task list is fetched again by queryTask on every onResume,
 * on each RefreshTaskEvent and on refreshData, and each success replaces the adapter contents.
 * initView must build the adapter in initRecycler before queryTask runs, because queryTask reads
 * the adapter's item count to decide whether to show the placeholder and loading state.
 */
package com.telbevio.drivecar.ui.activity.task;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.TaskAdapter;
import com.telbevio.drivecar.data.CarData;
import com.telbevio.drivecar.data.MyWalletData;
import com.telbevio.drivecar.event.RefreshTaskEvent;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;

import java.util.List;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.NetStatusUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_task)
public class DayTaskActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "DayTaskActivity";
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;
    private TaskAdapter mAdapter;
    private CarData data;

    @Override
    protected void initView() {
        // The extra may be missing; data then stays null and checkCarData starts a network fetch.
        data = (CarData) getIntent().getSerializableExtra("data");
        initTitle();
        initClick();
        // queryTask reads mAdapter, so the adapter must exist before the first task query.
        initRecycler();
        checkCarData();
    }

    private void checkCarData() {
        if (data == null)
            queryCarList();
    }

    public void queryCarList() {
        // When logged out, nothing is fetched and data stays null, so getCarList keeps returning
        // null.
        if (!UserManager.isLogin())
            return;
        // The lambda parameter is also named data and shadows the field, which is why the
        // assignment below uses this.data.
        API.queryCarList(data -> {
            // A token error wipes the stored user info and opens the login screen, leaving the car
            // data unchanged.
            if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
                return;
            }
            if (data.check()) {
                this.data = (CarData) data.data;
            }
        });
    }


    /**
     * Returns null both when no car data is loaded and when it has no vehicle list, so callers
     * must check for null.
     */
    public List<CarData.VehicleListBean> getCarList() {
        if (data == null)
            return null;
        if (data.vehicleList == null)
            return null;
        return data.vehicleList;
    }


    @Override
    protected void onResume() {
        super.onResume();
        queryTask();
    }

    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new TaskAdapter(mContext);
        mRecycler.setAdapter(new RCWrapperAdapter(mAdapter));
        RefreshViewUtils.onLoadMoreComplete(mRecycler, 3);
    }

    private void initTitle() {
        mTitleView.setText("每日任务");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
    }

    private void queryTask() {
        // The placeholder and the loading or no-network state appear only while the list is empty.
        // With items already shown, the request goes out silently, whatever the network state.
        if (mAdapter.getItemCount() == 0) {
            mPlaceHolderView.setVisibility(View.VISIBLE);
            if (!NetStatusUtils.isConnected(mContext)) {
                showNoNet();
                return;
            }
            showLoading();
        }
        // The subscription is kept in the inherited mDisposable field and replaces any earlier
        // reference.
        mDisposable = API.queryTask(this, data -> {
            if (data.check()) {
                mPlaceHolderView.setVisibility(View.GONE);
                showNormal();
                // On success the whole list is replaced with the taskList carried in the
                // MyWalletData response.
                mAdapter.updateList(((MyWalletData) data.data).taskList);
            } else {
                // On failure the placeholder is shown again even if items are already listed, and
                // the server message is toasted.
                mPlaceHolderView.setVisibility(View.VISIBLE);
                showFailed();
                ToastUtil.showMessage(data.msg);
            }
        });

    }

    /**
     * This runs on the main thread because queryTask changes views.
     */
    @Event(runOn = ThreadType.MAIN)
    void onEvent(RefreshTaskEvent refreshTaskEvent) {
        queryTask();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        queryTask();
    }

    @Override
    protected void clear() {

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
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Repeated quick taps on the same view are ignored.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
            return;
        }
    }
}
