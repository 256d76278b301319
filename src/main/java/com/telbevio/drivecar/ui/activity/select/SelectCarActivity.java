/*
 * Lists the user's vehicles, lets one be picked, and opens a follow-up screen for the picked
 * vehicle. The "type" intent extra and the vehicle's channel decide which screen that is. The list
 * is reloaded on every resume and on each RefreshCarEvent. SelectCarAdapter reports taps through
 * click(), which stores the pick in mVehicleListBean for the next button to read. An expired token
 * clears the stored user and opens login instead of showing the list.
 */
package com.telbevio.drivecar.ui.activity.select;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.SelectCarAdapter;
import com.telbevio.drivecar.data.CarData;
import com.telbevio.drivecar.event.RefreshCarEvent;
import com.telbevio.drivecar.listener.SelectCarListener;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_select_car)
public class SelectCarActivity extends BaseActivity implements View.OnClickListener, SelectCarListener {
    private static final String TAG = SelectCarActivity.class.getSimpleName();

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.empty_garage_layout)
    View mEmptyView;
    @BindView(R.id.add_car_text)
    View mAddCarText;
    @BindView(R.id.next_text)
    View mNextText;

    private SelectCarAdapter mAdapter;
    /**
     * Read from the "type" intent extra, defaulting to 0. Only the value 1 is handled specially in
     * onClick; any other value takes the channel-based route.
     */
    private int mType;
    /**
     * Holds the current selection. It stays null until the adapter reports a tap, and it is reset
     * to null when a reload returns no vehicles, so the next button then refuses to continue.
     */
    private CarData.VehicleListBean mVehicleListBean;


    @Override
    protected void initView() {
        mType = getIntent().getIntExtra("type", 0);
        initTitle();
        initClick();
        initRecycler();
    }

    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SelectCarAdapter(mContext);
        mAdapter.setSelectCarListener(this);
        mRecycler.setAdapter(new RCWrapperAdapter(mAdapter));
    }


    private void initTitle() {
        mTitleView.setText("选择车辆");
    }


    private void initClick() {
        mBackView.setOnClickListener(this);
        mAddCarText.setOnClickListener(this);
        mNextText.setOnClickListener(this);
    }

    @Override
    protected void clear() {

    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying here rather than in initView reloads the list each time the screen returns to
        // the front, for example after coming back from the add-car screen.
        queryCarList();
    }

    public void queryCarList() {
        final SelectCarActivity activity = this;
        API.queryCarList(data -> {
            // Expired login: drop the stored user and go back to login
            if (data.tokenError()){
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
                return;
            }
            if (data.check()) {
                // A missing data object and a zero-length vehicle list are both treated as empty.
                // In that case the empty layout is shown, the adapter gets a fresh empty list, and
                // the stored selection is dropped.
                if (data.data == null || data.data.vehicleList.size() == 0) {
                    activity.mEmptyView.setVisibility(View.VISIBLE);
                    activity.mAdapter.updateList(new ArrayList<>());
                    activity.mVehicleListBean = null;
                } else {
                    activity.mEmptyView.setVisibility(View.GONE);
                    activity.mAdapter.updateList(data.data.vehicleList);
                }
            } else {
                // When the check fails, only the server message is shown and the list keeps its
                // previous contents.
                ToastUtil.showMessage(data.msg);
            }

        });
    }


    @Event(runOn = ThreadType.MAIN)
    void onRefresh(RefreshCarEvent event) {
        queryCarList();
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Ignores repeated taps that ClickUtils reports as a double click, so a follow-up screen
        // is not opened twice.
        if (ClickUtils.isDoubleClick(view)) {
            return;
        }
        if (view == mBackView) {
            finish();
            return;
        }
        if (view == mNextText) {
            if (mVehicleListBean == null) {
                ToastUtil.showMessage("请选择车辆");
                return;
            }
            // Type 1 always opens baseIllegal, whatever the channel. For any other type, a vehicle
            // whose vehicleCwz has channelType 1 opens illegalSelect. Any other vehicle, including
            // one with no vehicleCwz, opens illegalPayCost.
            if (mType == 1) {
                JUMPER.baseIllegal(mVehicleListBean).startActivity(mContext);
            } else {
                if (mVehicleListBean.vehicleCwz != null && mVehicleListBean.vehicleCwz.channelType == 1) {
                    JUMPER.illegalSelect(mVehicleListBean).startActivity(mContext);
                } else {
                    JUMPER.illegalPayCost(mVehicleListBean).startActivity(mContext);
                }
            }
            return;
        }
        if (view == mAddCarText) {
            JUMPER.addCarCamera().startActivity(mContext);
            return;
        }
    }


    /**
     * Callback from SelectCarAdapter; it only records the tapped vehicle and does not change the
     * screen.
     */
    @Override
    public void click(CarData.VehicleListBean bean) {
        mVehicleListBean = bean;
    }
}
