/*
 * Lets the user change either a car's insurance expiry date or its mileage, chosen by the "type"
 * intent extra, and saves the change for the vehicle id also taken from the intent. initView sets
 * the title and adapts the input row: type 1 opens a date picker from the right image, while type
 * 2 hides that image and takes typed input. Saving calls insurance or mileage. Each sends a
 * request and handles the same response cases: upgrade, expired token, success, or a failure
 * message. On success a RefreshCarEvent is posted on the bus before the activity finishes.
 */
package com.telbevio.drivecar.ui.activity.modifyCar;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.event.RefreshCarEvent;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;

import java.util.Calendar;

import aldevel.appbase.net.ResponseData;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_modify_car)
public class ModifyCarInfoActivity extends BaseActivity
        implements View.OnClickListener {

    private static final String TAG = "ModifyCarInfoActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.right_image)
    ImageView mRightImage;
    @BindView(R.id.des_text)
    TextView mDesText;
    @BindView(R.id.des_icon)
    ImageView mDesIcon;
    @BindView(R.id.date_edit)
    EditText mDateEdit;
    @BindView(R.id.save_text)
    TextView mSaveText;

    //0: 默认 1：保险日期 2：里程
    private int mType = 0;
    private int mVehicleId;
    private String mTime;

    @Override
    protected void initView() {
        // Any value other than 1 or 2, including the default 0, leaves the title and input row
        // unchanged, yet saving then goes to mileage.
        mType = getIntent().getIntExtra("type", 0);
        // If the extra is missing, 0 is sent as the vehicle id.
        mVehicleId = getIntent().getIntExtra("vehicleId", 0);

        initTitle();
        initClick();
        initChange();
    }

    private void initTitle() {
        // Type 0, or any other value, keeps the layout's default title.
        if (mType == 1) {
            mTitleView.setText("修改车险到期日期");
        } else if (mType == 2) {
            mTitleView.setText("修改里程");
        }
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mRightImage.setOnClickListener(this);
        mSaveText.setOnClickListener(this);
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    private void initChange() {
        switch (mType) {
            case 1:
                mRightImage.setImageResource(R.mipmap.time_icon);
                mDateEdit.setHint("请选择车险到期时间");
                mDesText.setText("填写车险到期日期");
                mDesIcon.setVisibility(View.GONE);
                break;
            case 2:
                mRightImage.setImageResource(R.mipmap.time_icon);
                mDateEdit.setHint("请输入车辆行驶里程 KM");
                mDesText.setText("修改车辆车辆行驶里程");
                mDesIcon.setVisibility(View.GONE);

                //禁用日期选择，改为手动输入
                mRightImage.setVisibility(View.GONE);
                mDateEdit.setEnabled(true);
                mRightImage.setEnabled(false);
                break;
        }
    }

    private void showTime() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 1 means February. With current year Y, the picker
        // spans February 1 of Y-20 to February 1 of Y+20.
        startDate.set(selectedDate.get(Calendar.YEAR) - 20, 1, 1);
        endDate.set(selectedDate.get(Calendar.YEAR) + 20, 1, 1);

        // The picked date, formatted with TimeUtils.DATE, is kept in mTime and written into the
        // edit text, which is what insurance later sends.
        new TimePickerBuilder(this, (date, v1) -> {
            mTime = TimeUtils.getTime(date, TimeUtils.DATE);
            mDateEdit.setText(mTime);
        })
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.new_v_text_color))
                .setCancelColor(getResources().getColor(R.color.new_v_text_color))
                .setSubCalSize(15)
                .setTitleSize(15)
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setDividerType(WheelView.DividerType.WRAP)// 设置分割线的类型
                .build()
                .show();
    }

    private void mileage() {
        // Runs before mDisposable is assigned, so the new request replaces whatever subscription
        // was held.
        clearSubscription();
        // The text must parse as an int. Letters, decimals or a value beyond int range throw
        // NumberFormatException here; onClick only rules out empty text.
        mDisposable = API.mileage(mVehicleId, Integer.valueOf(mDateEdit.getText().toString()),
                this, (ResponseData<Object> data) -> {
                    // The checks run in order: an upgrade requirement wins over a token error, and
                    // either one stops before the success check.
                    if (data.upgrade()) {
                        UpgradeManager.check();   // 升级
                        return;
                    }

                    if (data.tokenError()) {
                        // An invalid token removes the stored user and sends them to the login
                        // screen.
                        UserManager.deleteUserInfo();
                        JUMPER.login().startActivity(mContext);
                        return;
                    }

                    if (data.check()) {
                        ToastUtil.showMessage("修改成功");
                        // Anything listening for RefreshCarEvent is told to reload car data before
                        // this screen closes.
                        BUS.post(new RefreshCarEvent());
                        finish();
                    } else {
                        ToastUtil.showMessage(data.msg);
                    }
                });
    }

    private void insurance() {
        clearSubscription();
        // Sends the edit text unchanged as the date string. For type 1 it normally holds the
        // picker's formatted date.
        mDisposable = API.insurance(mVehicleId, mDateEdit.getText().toString(),
                this, (ResponseData<Object> data) -> {
                    if (data.upgrade()) {
                        UpgradeManager.check();   // 升级
                        return;
                    }

                    if (data.tokenError()) {
                        UserManager.deleteUserInfo();
                        JUMPER.login().startActivity(mContext);
                        return;
                    }

                    if (data.check()) {
                        ToastUtil.showMessage("修改成功");
                        BUS.post(new RefreshCarEvent());
                        finish();
                    } else {
                        ToastUtil.showMessage(data.msg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }

        if (v == mBackView) {
            finish();
            return;
        }

        if (v == mRightImage) {
            showTime();
            return;
        }

        if (v == mSaveText) {
            // Empty input is rejected before any request is made; other content is not validated
            // here.
            if (mDateEdit.length() == 0) {
                ToastUtil.showMessage("请填写信息");
                return;
            }

            // Only type 1 maps to insurance. Every other type, 0 included, goes to mileage.
            if (mType == 1) {
                insurance();
            } else {
                mileage();
            }
            return;
        }
    }

    @Override
    protected void clear() {

    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
