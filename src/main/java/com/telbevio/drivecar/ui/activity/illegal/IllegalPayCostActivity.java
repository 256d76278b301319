/*
 * Shows the traffic-violation result for one vehicle passed in the launching intent, as one of
 * three screens: a prompt to complete the vehicle's information, an empty result, or a list of
 * violations with totals for count, points and fines. initView reads the vehicle, wires the clicks
 * and the list, then renders through setData. The bottom button's label doubles as the screen's
 * mode, and onClick dispatches on that text to go home, open the info-completion screen with
 * request code 600, or fetch an ID and open a web page. Returning with request code 600 reloads
 * the vehicle list and renders the same vehicle again.
 */
package com.telbevio.drivecar.ui.activity.illegal;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.AppConfig;
import com.telbevio.drivecar.GlobalApplication;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.IllegalAdapter;
import com.telbevio.drivecar.data.CarData;
import com.telbevio.drivecar.event.SwitchEvent;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.activity.mygarage.MyGarageActivity;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.JumpUtils;

import java.util.List;

import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 违章
 */
@ViewMapping(R.layout.activity_illegal)
public class IllegalPayCostActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "IllegalPayCostActivity";
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;                         // 返回按钮
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;                    // 标题
    @BindView(R.id.car_number_text)
    TextView mCarNumber;                    // 车牌号文字
    @BindView(R.id.content_layout)
    LinearLayout mContentLayout;            // 内容布局
    @BindView(R.id.count_text)
    TextView mCountText;                    // 违章数量文字
    @BindView(R.id.source_text)
    TextView mSourceText;                   // 违章记分文字
    @BindView(R.id.money_text)
    TextView mMoneyText;                    // 违章罚款文字
    @BindView(R.id.empty_layout)
    LinearLayout mEmptyLayout;              // 空布局
    @BindView(R.id.not_complete_layout)
    LinearLayout mNotCompleteLayout;        // 未补全信息布局
    @BindView(R.id.result_recycler)
    RecyclerView mResultRecycler;           // 结果列表
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;             // 底部布局
    @BindView(R.id.bottom_text)
    TextView mBottomText;                   // 底部文字

    /**
     * Created in initRecycler and filled by setData; it is wrapped in RCWrapperAdapter before
     * being attached to the recycler.
     */
    private IllegalAdapter mAdapter;
    /**
     * Kept apart from mVehicleListData so that queryCarList can find the same vehicle by id in a
     * fresh list and swap in the new object.
     */
    private int mCarId;
    private CarData.VehicleListBean mVehicleListData;

    @Override
    protected void initView() {
        // Requires a CarData.VehicleListBean under the "data" extra; if it is absent, the next
        // line throws a NullPointerException.
        mVehicleListData = (CarData.VehicleListBean) getIntent().getSerializableExtra("data");
        mCarId = mVehicleListData.id;

        // initRecycler must run before setData, because setData hands the rule list to mAdapter.
        initTitle();
        initClick();
        initRecycler();
        setData();
    }

    /**
     * 上报埋点
     */
    private void clientReport() {
        API.clientReport(1024);
    }

    /**
     * 设置数据
     */
    private void setData() {
        // 设置车牌号
        mCarNumber.setText(mVehicleListData.plate.substring(0, 2) + "  " + mVehicleListData.plate.substring(2));
        // 违章是否补全标志
        if (mVehicleListData.vehicleCwz != null && !mVehicleListData.vehicleCwz.violationCorrect) {
            // A violation record flagged as incomplete shows only the prompt, and the bottom
            // button is labelled for completing information.
            mEmptyLayout.setVisibility(View.GONE);
            mContentLayout.setVisibility(View.GONE);
            mNotCompleteLayout.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.VISIBLE);
            mBottomText.setText("补全信息");
        }
        else {
            if (mVehicleListData.vehicleCwz != null) {
                // A record exists, so the count comes from violationRuleList, and a null list is
                // shown as 0.
                mContentLayout.setVisibility(View.VISIBLE);
                mBottomLayout.setVisibility(View.VISIBLE);
                mNotCompleteLayout.setVisibility(View.GONE);
                List ruleListBeans = mVehicleListData.vehicleCwz.violationRuleList;

                mCountText.setText(ruleListBeans != null ? (ruleListBeans.size() + "") : "0");
                // Points and fines are truncated toward zero by intValue, so 6.5 shows as 6 and
                // 2.9 as 2.
                mSourceText.setText(mVehicleListData.vehicleCwz != null ? (new Double(mVehicleListData.vehicleCwz.totalWzKouFen).intValue() + "") : "0");
                mMoneyText.setText(mVehicleListData.vehicleCwz != null ? (new Double(mVehicleListData.vehicleCwz.totalWzFaJin).intValue() + "") : "0");
                // A null or empty rule list hides the recycler and shows the empty layout, and the
                // button then returns home instead of paying.
                if (ruleListBeans == null || ruleListBeans.size() == 0) {
                    mResultRecycler.setVisibility(View.GONE);
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    mBottomText.setText("返回首页");
                }
                else {
                    mResultRecycler.setVisibility(View.VISIBLE);
                    mEmptyLayout.setVisibility(View.GONE);
                    mAdapter.updateList(ruleListBeans);
                    mBottomText.setText("立即代缴");
                }
                // Reported once per setData call and only when a record exists, so a reload
                // through queryCarList reports again.
                clientReport();
            }
            else {
                // A vehicle with no violation record at all is shown the same way as an empty
                // result.
                mContentLayout.setVisibility(View.VISIBLE);
                mResultRecycler.setVisibility(View.GONE);
                mBottomLayout.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.VISIBLE);
                mBottomText.setText("返回首页");
            }
        }
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        mTitleView.setText("查询结果");
    }

    /**
     * 初始化事件
     */
    private void initClick() {
        mBackView.setOnClickListener(this);
        mBottomText.setOnClickListener(this);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecycler() {
        // 设置LayoutManager
        mResultRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new IllegalAdapter(mContext);
        // 设置Adapter
        mResultRecycler.setAdapter(new RCWrapperAdapter(mAdapter));
    }

    /**
     * 查询汽车列表
     */
    public void queryCarList() {
        // The response is checked for an upgrade first, then for a token error, which clears the
        // user and opens login, then for success; any other response shows the server message.
        API.queryCarList(data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            }
            else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            }
            else if (data.check()) {
                // If the list is empty or no vehicle in it matches mCarId, the screen keeps its
                // current data.
                if (data.data != null && data.data.vehicleList.size() != 0) {
                    // 查找当前车辆
                    for (CarData.VehicleListBean vehicleListBean : data.data.vehicleList) {
                        if (vehicleListBean.id == mCarId) {
                            mVehicleListData = vehicleListBean;
                            setData();
                            break;
                        }
                    }
                }
            }
            else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    /**
     * 获取班班车辆ID
     */
    private void getCarId() {
        // On success, the returned bbCarId is turned into a URL by AppConfig.getBanBanUrl and
        // opened through JumpUtils; failures go through the same order of checks as in
        // queryCarList.
        API.getBanBanCarId(mVehicleListData.id, this, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            }
            else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            }
            else if (data.check()) {
                JumpUtils.jumpFun(mContext, 2, AppConfig.getBanBanUrl(data.data.bbCarId));
            }
            else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked, so the list reloads whatever result the
        // info-completion screen returns.
        if (requestCode == 600) {
            queryCarList();
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated clicks that ClickUtils detects are ignored before any action runs.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
        }
        else if (v == mBottomText) {
            // These labels must match the ones set in setData exactly; changing a string in only
            // one place leaves the button doing nothing.
            if (mBottomText.getText().toString().equals("返回首页")) {
                // The garage and base query activities are finished by class before SwitchEvent(0)
                // is posted and this screen closes.
                GlobalApplication.finishActivity(MyGarageActivity.class);
                GlobalApplication.finishActivity(BaseIllegalActivity.class);
                BUS.post(new SwitchEvent(0));
                finish();
            }
            else if (mBottomText.getText().toString().equals("补全信息")) {
                // Request code 600 is the value onActivityResult watches for to refresh the
                // vehicle data.
                JUMPER.addCarManualInfo(mVehicleListData).startActivityForResult(this, 600);
            }
            else if (mBottomText.getText().toString().equals("立即代缴")) {
                getCarId();
            }
        }
    }

    @Override
    protected void clear() {

    }

    @Override
    protected boolean isFullScreen() {
        // Keeps the normal, non-full-screen window layout.
        return false;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        // Asks the base activity for dark status-bar text.
        return true;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

}
