/*
 * Shows one car from the user's garage and lets the user edit it from that page. newInstance packs
 * the car bean, the garage's car count and a position into the arguments. initView unpacks them
 * into mData, mCount and mPosition, wires the click handlers and fills every row from mData.
 * Clicks open other screens, post CarEvent codes on BUS, show a confirm dialog, or open a picker.
 * The mileage and insurance-date pickers first update their text, then store the choice in mIndex
 * or mTime, which mileage() and insurance() read when they send it to the server.
 */
package com.telbevio.drivecar.ui.fragment.garage;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.CarData;
import com.telbevio.drivecar.dialog.CommonDialog;
import com.telbevio.drivecar.event.CarEvent;
import com.telbevio.drivecar.event.RefreshCarEvent;
import com.telbevio.drivecar.manage.ConfigManager;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseFragment;
import com.telbevio.drivecar.ui.base.fragment.IChildFragment;
import com.telbevio.drivecar.util.ClickUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * The layout is chosen through ViewMapping. onSelected from IChildFragment re-applies only the
 * common-car switch, its label and the top banner, not the other rows.
 */
@ViewMapping(R.layout.fragment_garage_list)
public class FragmentGarageList extends BaseFragment implements View.OnClickListener, IChildFragment {
    private static final String TAG = "FragmentGarageList";
    /**
     * Argument keys: newInstance writes them and initArguments reads them back, so both must use
     * the same constants.
     */
    private static final String DATA = "data";
    private static final String COUNT = "count";
    private static final String POSITION = "position";

    @BindView(R.id.line)
    View mLine;


    // 顶部设为常用view
    @BindView(R.id.top_view)
    View mTopView;

    // 默认常用
    @BindView(R.id.default_switch)
    Switch mDefaultSwitch;

    // 常用车辆
    @BindView(R.id.des_text)
    View mChangYongView;

    // 爱车管家####################################################
    // 修改
    @BindView(R.id.modify_image)
    ImageView mModifyImage;

    //省份简称
    @BindView(R.id.car_address_text)
    TextView mCarAddressText;

    //车牌号码
    @BindView(R.id.car_number_text)
    TextView mCarNumberText;

    // 品牌型号
    @BindView(R.id.pinpai_layout)
    View mPinpaiLayout;

    // 车辆名称
    @BindView(R.id.car_name_text)
    TextView mCarNameText;

    // 上牌
    @BindView(R.id.shangpai_layout)
    View mShangpaiLayout;

    // 上牌时间
    @BindView(R.id.shangpai_text)
    TextView mShangpaiText;

    // 保险购买时间
    @BindView(R.id.cxjz_layout)
    View mCxjzLayout;

    // 购买时间
    @BindView(R.id.cxjz_text)
    TextView mCxjzText;

    // 车架号
    @BindView(R.id.chejia_layout)
    View mChejiaLayout;

    // 车架号
    @BindView(R.id.chejia_text)
    TextView mChejiaText;

    // 发动机号
    @BindView(R.id.fadongji_layout)
    View mFadongjiLayout;

    // 发动机号
    @BindView(R.id.fadongji_text)
    TextView mFadongjiText;

    // 路程layout
    @BindView(R.id.licheng_view)
    View mLichengLayout;

    // 路程
    @BindView(R.id.licheng_text)
    TextView mLichengText;

    // 车险
    @BindView(R.id.chexian_view)
    View mCheXianView;

    // 车险
    @BindView(R.id.chexian_text)
    TextView mCheXianText;

    // 尾号限行
    @BindView(R.id.restrictions_value1_text)
    TextView mRestrictionsValue1Text;

    // 尾号限行
    @BindView(R.id.restrictions_text)
    TextView mRestrictionsText;

    // 检验
    @BindView(R.id.nianjian_view)
    View mNianJianView;

    // 检验时间
    @BindView(R.id.nianjian_text)
    TextView mNianJianText;

    // 违章
    @BindView(R.id.weizhang_text)
    TextView mWeiZhangText;

    // 违章选择器
    @BindView(R.id.weizhang_select_text)
    View mWeiZhangSelectText;

    /**
     * Filled once in initArguments. setData returns early when it is null, and three click
     * branches check it before use.
     */
    private CarData.VehicleListBean mData;
    private int mCount;
    private int mPosition;

    /**
     * Parallel lists built by initKmList: entry i holds the label for i*1000 km and the value
     * i*1000, so a picker index picks both.
     */
    private ArrayList<String> mKmList = new ArrayList<>();
    private ArrayList<Integer> mKmValue = new ArrayList<>();
    /**
     * Picker index saved in showKm and read by mileage() to get the kilometre value to send.
     */
    private int mIndex;
    /**
     * Date chosen in showTime, formatted with TimeUtils.DATE, and sent by insurance().
     */
    private String mTime;

    // 添加车辆
    @BindView(R.id.add_car_text)
    View mAddCarText;

    // 删除车辆
    @BindView(R.id.delete_car_text)
    View mDeleteCarText;


    /**
     * The count is used later for the three-car limit on "add car". The position is only stored.
     */
    public static FragmentGarageList newInstance(CarData.VehicleListBean data, int count, int position) {
        FragmentGarageList fragment = new FragmentGarageList();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, data);
        bundle.putInt(COUNT, count);
        bundle.putInt(POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The common-car switch gets its own listener because it needs its check state forced, not the
     * shared onClick dispatch.
     */
    private void initClick() {
        mModifyImage.setOnClickListener(this);
        mCheXianView.setOnClickListener(this);
        mNianJianView.setOnClickListener(this);
        mWeiZhangSelectText.setOnClickListener(this);
        mCxjzLayout.setOnClickListener(this);
        mLichengLayout.setOnClickListener(this);
        mTopView.setOnClickListener(this);
        mAddCarText.setOnClickListener(this);
        mDeleteCarText.setOnClickListener(this);

        // mData.used is not changed here. The switch state set by this handler only lasts until
        // setData or onSelected read mData.used again.
        mDefaultSwitch.setOnClickListener(view -> {
            // The switch toggles itself on click, so each branch sets the checked state
            // explicitly. Only a car that is not yet common posts CarEvent code 3 with its id.
            if (!mData.used){ // 当前未选中  点击就选中
                mDefaultSwitch.setChecked(true);
                mTopView.setVisibility(View.VISIBLE);
                // 发送 设为常用车证
                BUS.post(new CarEvent(3, mData.id));
            }else{
                mDefaultSwitch.setChecked(false);
            }
        });
    }


    /**
     * Builds 101 entries from 0 to 100000 km. For example, i = 5 gives the label "5000公里（KM）" and
     * the value 5000.
     */
    private void initKmList() {
        for (int i = 0; i <= 100; i++) {
            mKmList.add(i * 1000 + "公里（KM）");
            mKmValue.add(i * 1000);
        }
    }

    /**
     * getArguments() is dereferenced directly, so the fragment must be created through
     * newInstance.
     */
    private void initArguments() {
        mData = (CarData.VehicleListBean) getArguments().getSerializable(DATA);
        mCount = getArguments().getInt(COUNT);
        mPosition = getArguments().getInt(POSITION);
    }

    // 填充车辆信息
    private void setData() {
        // With no data, every view keeps its layout default.
        if (mData == null){
            return;
        }

        // 默认常用
        if (!mData.used){   // 当前不是常用车证
            mDefaultSwitch.setChecked(false);
            mChangYongView.setVisibility(View.GONE);
        }else{
            mDefaultSwitch.setChecked(true);
            mChangYongView.setVisibility(View.VISIBLE);
        }

        // 决定顶部 常用车辆 是否出现
        if (mDefaultSwitch.isChecked()){
            mTopView.setVisibility(View.VISIBLE);
        }else{
            mTopView.setVisibility(View.GONE);
        }

        // 省份简称
        mCarAddressText.setText(mData.plate.substring(0, 2));

        // 车牌号码
        mCarNumberText.setText(mData.plate.substring(2));

        // 品牌及型号
        StringBuilder sb = new StringBuilder();
        // Non-empty parts are joined with spaces. For example, brand "X", empty model and series
        // "Y" give "X Y". An empty series leaves a trailing space.
        if (!TextUtils.isEmpty(mData.brand)) {
            sb.append(mData.brand);
            sb.append(" ");
        }
        if (!TextUtils.isEmpty(mData.model)){
            sb.append(mData.model);
            sb.append(" ");
        }
        if (!TextUtils.isEmpty(mData.series)){
            sb.append(mData.series);
        }

        if (!TextUtils.isEmpty(sb.toString())) {   // 只要品牌型号和年款其中一个不为空，就显示 品牌型号 布局
            mPinpaiLayout.setVisibility(View.VISIBLE);
            mCarNameText.setText(sb.toString());
        } else {
            mPinpaiLayout.setVisibility(View.GONE);
        }

        // One try covers both date conversions. A ParseException on the registration date skips
        // the insurance text and its colour too.
        try {
            // 上牌时间
            if (mData.regTimeStr != null) {     // 不等于null写数据，等于null不显示这一行
                mShangpaiLayout.setVisibility(View.VISIBLE);
                mShangpaiText.setText(TimeUtils.conversion(mData.regTimeStr, "yyyy-MM-dd", "yyyy年MM月dd日"));
            } else {
                mShangpaiLayout.setVisibility(View.GONE);
            }

            // 保险购买时间
            mCxjzText.setText(mData.vehicleInsurance == null ? "去修正" : TimeUtils.conversion(
                    mData.vehicleInsurance.insuranceExpireDateStr,
                    "yyyy-MM-dd",
                    "yyyy年MM月dd日"));
            // The colour is chosen by comparing the shown text with the placeholder. Changing
            // either string alone would break the grey hint colour.
            if (mCxjzText.getText().toString().equals("去修正")) {
                mCxjzText.setTextColor(getResources().getColor(R.color.edit_hint_color));
            } else {
                mCxjzText.setTextColor(getResources().getColor(R.color.text_color));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 车架号
        if (mData.evin != null && !mData.evin.equals("")) {
            mChejiaLayout.setVisibility(View.VISIBLE);
            mChejiaText.setText(mData.evin);
        } else {
            mChejiaLayout.setVisibility(View.GONE);
        }

        // 发动机号
        if (mData.engine != null && !mData.engine.equals("")) {
            mFadongjiLayout.setVisibility(View.VISIBLE);
            mFadongjiText.setText(mData.engine);
        } else {
            mFadongjiLayout.setVisibility(View.GONE);
        }


        // 上牌 车架号 发动机号 横线
        if (mPinpaiLayout.getVisibility() == View.GONE && mShangpaiLayout.getVisibility() == View.GONE
                && mChejiaLayout.getVisibility() == View.GONE && mFadongjiLayout.getVisibility() == View.GONE){
            // The divider is hidden only when all four rows above it are gone. If any row is
            // visible, it stays.
            mLine.setVisibility(View.GONE);
        } else{
            mLine.setVisibility(View.VISIBLE);
        }

        // 里程
        mLichengText.setText(mData.mileage + "公里(km)");

        // 年检
        if (mData.vehicleMot != null) {
            // The Integer is unboxed in the comparison, so a null validityDays throws. A value of
            // 0 or below shows "去修正", not a count.
            Integer validityDays = mData.vehicleMot.validityDays;
            mNianJianText.setText(validityDays > 0 ? validityDays + "" : "去修正");
        } else {
            mNianJianText.setText("去修正");
        }
        // Same text-based colour rule as the insurance date.
        if (mNianJianText.getText().toString().equals("去修正")) {
            mNianJianText.setTextColor(getResources().getColor(R.color.edit_hint_color));
        } else {
            mNianJianText.setTextColor(getResources().getColor(R.color.text_color));
        }

        // 违章
        // 本地查询
        if (mData.vehicleCwz != null) {
            // Channel type 1 shows the count zs from jg122Info. Any other channel shows the size
            // of violationRuleList. A null source shows "去查询".
            if (mData.vehicleCwz.channelType == 1) {
                CarData.VehicleListBean.Query122DetailInfoBean jg122Info = mData.vehicleCwz.jg122Info;
                mWeiZhangText.setText(jg122Info == null ? "去查询" : jg122Info.zs + "");
            }
            // 外地查询
            else {
                List violationRuleList = mData.vehicleCwz.violationRuleList;
                mWeiZhangText.setText(violationRuleList == null ? "去查询" : violationRuleList.size() + "");
            }
        } else {
            mWeiZhangText.setText("去查询");
        }
        if (mWeiZhangText.getText().toString().equals("去查询")) {
            mWeiZhangText.setTextColor(getResources().getColor(R.color.edit_hint_color));
        } else {
            mWeiZhangText.setTextColor(getResources().getColor(R.color.text_color));
        }

        // 车险
        if (mData.vehicleInsurance != null) {
            // For example, 30 shows "30", while 0 or a negative value shows "已过期". With no
            // insurance record the default_text string is shown.
            int validityDays = mData.vehicleInsurance.validityDays;
            mCheXianText.setText(validityDays > 0 ? validityDays + "" : "已过期");
        } else {
            mCheXianText.setText(getString(R.string.default_text));
        }
    }

    /**
     * Arguments must be read first, because initClick's switch handler and setData both use mData.
     * initKmList must run before any mileage picker opens.
     */
    @Override
    protected void initView() {
        initArguments();
        initClick();
        areaPlateQuery();
        initKmList();
        setData();
    }


    //年检修改
    private void modifyNianJian() {
        // Only "是" calls complete(). "否" just closes the dialog.
        CommonDialog.showNoTitleDialog("是否完成本轮年检？", "是", "否",
                (dialog, which) -> {
                    dialog.dismiss();
                    complete();
                },
                (dialog, which) -> {
                    dialog.dismiss();
                });
    }


    /**
     * On a token error the stored user is deleted and login opens. On success, RefreshCarEvent is
     * posted so listeners can reload the car. Any other failure shows the server message. Unlike
     * mileage() and insurance(), no upgrade check is done here.
     */
    private void complete() {
        API.complete(mData.id, this, data -> {
            if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else if (data.check()) {
                ToastUtil.showMessage("修正完成");
                BUS.post(new RefreshCarEvent());
            } else {
                ToastUtil.showLongMessage(data.msg);
            }
        });
    }

    /**
     * Every listener set in initClick lands here, and the view is matched by identity.
     * ClickUtils.isDoubleClick drops repeated taps before any branch runs.
     */
    @Override
    public void onClick(View v) {
        // 有效点击防抖：debouncing。
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mModifyImage) {  // 修改
            JUMPER.addCarManualInfo(mData).startActivity(mContext);
        } else if (v == mShangpaiText) {      // 修改车牌号码
            JUMPER.modifyCarNumber(mData).startActivity(mContext);
        } else if (v == mAddCarText) {      // 添加车辆
            // The limit check is an exact match with the count passed to newInstance, so only a
            // count of exactly 3 blocks adding a car.
            if (mCount == 3) {
                ToastUtil.showMessage("最多仅能添加3辆爱车");
            } else {
                JUMPER.addCarCamera().startActivity(mContext);
            }
        } else if (v == mDeleteCarText) {   // 删除车辆
            // Deletion is not done here. It is posted as CarEvent code 2 with the car id, next to
            // code 3 used by the common-car switch.
            BUS.post(new CarEvent(2, mData.id));
        } else if (v == mCheXianView) { //车险修改
            if (mData == null) {
                return;
            }
            JUMPER.modifyCarInfo(1, mData.id).startActivity(mContext);
        } else if (v == mLichengLayout) { //里程数
            showKm();
        } else if (v == mCxjzLayout) { //保险点击
            showTime();
        } else if (v == mTopView) {   //顶部view
            // The common car's banner only shows a hint and does not change anything.
            ToastUtil.showMessage("请保留常用车辆");
        } else if (v == mNianJianView) {      // 年检
            if (mData == null) {
                return;
            }
            modifyNianJian();
        } else if (v == mWeiZhangSelectText) {
            if (mData == null) {
                return;
            }
            // 本地查询
            if (mData.vehicleCwz != null && mData.vehicleCwz.channelType == 1) {
                JUMPER.illegalSelect(mData).startActivity(mContext);
            } else {
                JUMPER.illegalPayCost(mData).startActivity(mContext);
            }
        }
    }

    /**
     * Repeats the first two blocks of setData, so the switch and banner match mData.used whenever
     * this page is selected. Unlike setData, it does not check mData for null.
     */
    @Override
    public void onSelected() {
        // 默认常用
        if (!mData.used){   // 当前不是常用车证
            mDefaultSwitch.setChecked(false);
            mChangYongView.setVisibility(View.GONE);
        }else{
            mDefaultSwitch.setChecked(true);
            mChangYongView.setVisibility(View.VISIBLE);
        }

        // 决定顶部 常用车辆 是否出现
        if (mDefaultSwitch.isChecked()){
            mTopView.setVisibility(View.VISIBLE);
        }else{
            mTopView.setVisibility(View.GONE);
        }
    }

    /**
     * The range runs from twenty years before to twenty years after the current year. Calendar
     * months are zero-based, so month 1 is February: the range is February 1 of year Y-20 to
     * February 1 of year Y+20. On a pick, mTime is set before insurance() reads it.
     */
    private void showTime() {
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        minDate.set(selectedDate.get(Calendar.YEAR) - 20, 1, 1);
        maxDate.set(selectedDate.get(Calendar.YEAR) + 20, 1, 1);
        TimePickerView pvTime = new TimePickerBuilder(mContext, (date, v) -> {
            mTime = TimeUtils.getTime(date, TimeUtils.DATE);
            try {
                mCxjzText.setText(TimeUtils.conversion(mTime, "yyyy-MM-dd", "yyyy年MM月dd日"));
                insurance();
            } catch (ParseException e) {
                ToastUtil.showMessage("请重试");
            }
        })
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.wallet_text_color))
                .setCancelColor(getResources().getColor(R.color.button_cancel))
                .setSubCalSize(15)
                .setTitleSize(15)
                .setRangDate(minDate, maxDate)
                .setDate(selectedDate)
                .setDividerType(WheelView.DividerType.WRAP) //设置分割线的类型
                .build();
        pvTime.show();
    }

    /**
     * Choosing option 12 shows "12000公里（KM）" and stores index 12. mileage() then sends
     * mKmValue.get(12), which is 12000. The text is updated before the server answers and is not
     * rolled back if the request fails.
     */
    private void showKm() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mIndex = options1;
                String km = "";
                if (mKmList.size() > 0) {
                    km = mKmList.get(options1);
                }
                mLichengText.setText(km);
                mileage();
            }
        })
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.wallet_text_color))
                .setCancelColor(getResources().getColor(R.color.button_cancel))
                .setSubCalSize(15)
                .setTitleSize(15)
                .setLineSpacingMultiplier(2)
                .setDividerType(WheelView.DividerType.FILL)
                .setDividerColor(getResources().getColor(R.color.new_line_color))
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(17)//设置选项滚轮的字体大小
                .build();
        pvOptions.setPicker(mKmList);
        pvOptions.show();
    }

    // 解析尾号限行
    private void areaPlateQuery() {
        String time = TimeUtils.getCurTime(TimeUtils.DATE2);
        String restrictions = ConfigManager.getRestrictions();

        // 解析
        if (restrictions != null) {
            mRestrictionsText.setText(time + " 今日限行");
            mRestrictionsValue1Text.setText(restrictions);
        }
    }

    private void mileage() {
        // clearSubscription runs before mDisposable is replaced by the new request.
        clearSubscription();
        mDisposable = API.mileage(mData.id, mKmValue.get(mIndex), this, data -> {
            // An upgrade response only calls UpgradeManager.check(). Token errors send the user to
            // login, other failures show the message, and success stays silent because the text is
            // already shown.
            if (data.upgrade()) {
                UpgradeManager.check();
            } else {
                if (data.tokenError()) {
                    UserManager.deleteUserInfo();
                    JUMPER.login().startActivity(mContext);
                } else if (!data.check()) {
                    ToastUtil.showMessage(data.msg);
                }
            }
        });
    }

    private void insurance() {
        clearSubscription();
        // Same flow as mileage(), but it sends the picked date string from mTime.
        mDisposable = API.insurance(mData.id, mTime, this, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else {
                if (data.tokenError()) {
                    UserManager.deleteUserInfo();
                    JUMPER.login().startActivity(mContext);
                } else if (!data.check()) {
                    ToastUtil.showMessage(data.msg);
                }
            }
        });
    }

    /**
     * Left empty. This fragment adds nothing of its own to the base class's clear().
     */
    @Override
    protected void clear() {

    }

    @Override
    protected String getFragmentTag() {
        // Returns the TAG constant as this fragment's tag.
        return TAG;
    }
}
