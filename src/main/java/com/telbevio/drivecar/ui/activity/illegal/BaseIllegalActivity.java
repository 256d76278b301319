/*
 * Reads a serialized vehicle from the "data" extra, sets a fixed title, and routes taps from three
 * views. Back finishes the screen. The select row opens one of two JUMPER screens, depending on
 * the vehicle's channel type, and passes the vehicle on. The pay row opens a URL from AppConfig
 * through JumpUtils. All routing depends on the vehicle passed in the intent.
 */
package com.telbevio.drivecar.ui.activity.illegal;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.AppConfig;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.CarData;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.JumpUtils;

import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 违章入口页
 */
@ViewMapping(R.layout.activity_base_illegal)
public class BaseIllegalActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "BaseIllegalActivity";
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.select_layout)
    View mSelectLayout;
    @BindView(R.id.pay_layout)
    View mPayLayout;

    private int mCarId;
    private CarData.VehicleListBean mVehicleListBean;

    @Override
    protected void initView() {
        // Requires the "data" extra: getSerializableExtra returns null when it is absent, and the
        // next line then throws a NullPointerException.
        mVehicleListBean = (CarData.VehicleListBean) getIntent().getSerializableExtra("data");
        mCarId = mVehicleListBean.id;

        initTitle();
        initClick();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        mTitleView.setText("违章查缴");
    }

    /**
     * 初始化事件
     */
    private void initClick() {
        mBackView.setOnClickListener(this);
        mSelectLayout.setOnClickListener(this);
        mPayLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap that ClickUtils reports as a double click is ignored before any navigation.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
        }
        else if (v == mSelectLayout) {
            // A null vehicleCwz, or any channelType other than 1, falls through to the pay-cost
            // screen.
            if (mVehicleListBean.vehicleCwz != null && mVehicleListBean.vehicleCwz.channelType == 1) {
                JUMPER.illegalSelect(mVehicleListBean).startActivity(mContext);
            }
            else {
                JUMPER.illegalPayCost(mVehicleListBean).startActivity(mContext);
            }
        }
        else if (v == mPayLayout) {
            // Opens the configured URL with jump type 2 instead of a JUMPER screen, so it does not
            // depend on the vehicle data.
            JumpUtils.jumpFun(mContext, 2, AppConfig.getBanBanDaiJiaoUrl());
        }

    }


    @Override
    protected void clear() {

    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
