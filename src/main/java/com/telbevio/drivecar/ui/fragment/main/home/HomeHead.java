/*
 * Drives the home screen's header block: it binds the header views, starts a looping ripple
 * animation, loads the service grid and the user's vehicles through API callbacks, and shows the
 * chosen vehicle's plate, name and its inspection, insurance and violation figures. Two pieces of
 * state hold the selection: data keeps the whole car-list response and mCurrentData keeps the
 * vehicle on screen. The list callback and the pop-up window's click callback both go through
 * setCarData, so the header and mCurrentData stay in step. initStatus either fills the avatar and
 * points or resets every figure to the placeholder text, depending on login state. One onClick
 * handles all taps and sends most actions to login when no user is signed in.
 */
package com.telbevio.drivecar.ui.fragment.main.home;

import android.animation.ValueAnimator;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.KKAdapter;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.CarData;
import com.telbevio.drivecar.event.SwitchEvent;
import com.telbevio.drivecar.listener.SelectCarListener;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.activity.MainActivity;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.view.MyRecyclerView;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.util.ToastUtil;

/**
 * Implements SelectCarListener so the vehicle pop-up window can hand the chosen vehicle back
 * through click.
 */
public class HomeHead implements View.OnClickListener, Const, SelectCarListener {

    @BindView(R.id.address_text)
    TextView mAddressText;
    @BindView(R.id.date_text)
    TextView mDateText;
    @BindView(R.id.city_text)
    TextView mCityText;
    @BindView(R.id.car_number_text)
    TextView mCarNumberText;
    @BindView(R.id.car_name_text)
    TextView mCarNameText;

    @BindView(R.id.head_recycler)
    MyRecyclerView mHeadRecycler;

    @BindView(R.id.illegal_layout)
    View mIllegalView;

    @BindView(R.id.inspection_layout)
    View mInspectionView;

    @BindView(R.id.insurance_layout)
    View mInsuranceView;

    @BindView(R.id.restrictions_layout)
    View mRestrictionsView;

    @BindView(R.id.select_car_layout)
    View mSelectCarLayout;

    @BindView(R.id.no_car_layout)
    View mNoCarLayout;

    @BindView(R.id.title)
    View mTitleView;

    @BindView(R.id.avatar_image)
    ImageView mAvatarImage;

    @BindView(R.id.modify_image)
    ImageView mModifyImage;

    @BindView(R.id.iv_wave)
    View mWaveImage;

    @BindView(R.id.iv_wave_1)
    ImageView mWaveImage1;

    @BindView(R.id.iv_wave_2)
    ImageView mWaveImage2;

    @BindView(R.id.source_text)
    TextView mSourceText;

    @BindView(R.id.today_get_text)
    TextView mTodayGetText;

    @BindView(R.id.today_get_layout)
    View mTodayGetLayout;

    @BindView(R.id.today_cost_layout)
    View mTodayCostLayout;

    @BindView(R.id.today_cost_text)
    TextView mTodayCostText;

    @BindView(R.id.ranking_text)
    TextView mRankingText;

    @BindView(R.id.get_bangpiao_text)
    ImageView mGetBangPiaoText;
    /**
     * Value labels inside the four info tiles. Each tile reuses the same value_text id, so they
     * are found by id inside each tile in initCarInfo rather than bound by ButterKnife.
     */
    private TextView mRestrictionsValueText;
    private TextView mIllegalValueText;
    private TextView mInspectionValueText;
    private TextView mInsuranceValueText;
    private View mRootView;
    private MainActivity mActivity;
    /**
     * Pixel size for the circular avatar load, scaled by AutoUtils from 98.
     */
    private int mSize = AutoUtils.getValue(98);
    /**
     * Last successful car-list response. It is null until queryCarList succeeds, and onClick and
     * getCarList read it.
     */
    private CarData data;
    private KKAdapter kkAdapter;
    /**
     * Vehicle shown in the header, passed on to the edit and violation screens.
     */
    private CarData.VehicleListBean mCurrentData;

    public HomeHead(MainActivity activity, View view) {
        // Binding comes first because every init step below reads the bound views. mActivity is
        // set before initClick because initClick asks the activity for its select-car pop-up.
        ButterKnife.bind(HomeHead.this, view);
        mActivity = activity;
        mRootView = view;
        initClick();
        initAnim();
        initCarInfo();
        // initRecycler runs before homeRecommendList so kkAdapter exists when the recommendation
        // callback fills it. initCarInfo runs before queryCarList so the tile value labels that
        // the car callback writes already exist.
        initRecycler();
        homeRecommendList();
        queryCarList();
    }

    private void initAnim() {
        setAnim1();
        setAnim2();
    }

    /**
     * Inner ring of the ripple grows from 1.0 to 1.2 of its size around its centre while fading
     * from 0.6 to 0.5 alpha, repeating without end.
     */
    private void setAnim1() {
        AnimationSet animationSet = new AnimationSet(true);
        //（自己所在层级控件x轴起始缩放比例，自己所在层级控件x轴结束缩放比例，自己所在层控件y轴起始缩放比例，自己所在层级控件y轴结束缩放比例，缩放中心X相对位置，
        // 自己是0~1之间取，缩放中心Y相对位置，自己是0~1之间取）
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 0.5f);

        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(ValueAnimator.INFINITE);

        alphaAnimation.setRepeatCount(ValueAnimator.INFINITE);

        // The set's 800 ms duration also applies to the alpha child, which has no duration of its
        // own.
        animationSet.setDuration(800);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        mWaveImage1.startAnimation(animationSet);
    }

    /**
     * Outer ring picks up where the inner one stops, going from 1.2 to 1.4 scale and 0.5 to 0.1
     * alpha over the same 800 ms, so the two rings read as one widening, fading pulse.
     */
    private void setAnim2() {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.2f, 1.4f, 1.2f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //透明渐变 起始值---- 结束值 1-0是正向 0-1 是逆向
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0.1f);

        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(ValueAnimator.INFINITE);

        alphaAnimation.setRepeatCount(ValueAnimator.INFINITE);

        animationSet.setDuration(800);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        mWaveImage2.startAnimation(animationSet);
    }

    /**
     * Loads the service entries for the four-column grid. A token error clears the stored user and
     * opens login without touching the list.
     */
    public void homeRecommendList() {
        API.homeRecommendList(data -> {

            if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mActivity);
                return;
            }

            if (data.check()) {
                kkAdapter.updateList(data.data.serviceList);
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    /**
     * Fills the points balance and today's income and spending. It does nothing when logged out
     * and leaves the labels unchanged on a failed response.
     */
    public void integralsQuery() {
        if (!UserManager.isLogin())
            return;

        API.integralsQuery(data -> {

            if (data.check()) {
                mSourceText.setText(data.data.userIntegral + "");
                // Zero shows as a bare 0; otherwise a sign is added, so spending 30 shows -30 and
                // income 15 shows +15.
                mTodayCostText.setText(data.data.expenditureIntegral == 0 ? "0" : "-" + data.data.expenditureIntegral);
                mTodayGetText.setText(data.data.incomeIntegral == 0 ? "0" : "+" + data.data.incomeIntegral);
                // The ranking is only filled while it is empty or shows the placeholder, so later
                // refreshes keep the first value. nextInt(500, 1000) picks a value from 500 to
                // 999, and the API level 21 check matches where ThreadLocalRandom is available.
                if (TextUtils.isEmpty(mRankingText.getText().toString()) || mActivity.getString(R.string.default_text).equals(mRankingText.getText().toString())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mRankingText.setText(ThreadLocalRandom.current().nextInt(500, 1000) + "");
                    }
                }
            }
        });
    }

    /**
     * Returns the cached list response, which is null before the first successful queryCarList.
     */
    public CarData getCarList() {
        return data;
    }

    /**
     * Fetches the user's vehicles and shows the first one; skipped when logged out.
     */
    public void queryCarList() {

        if (!UserManager.isLogin())
            return;

        API.queryCarList(data -> {

            if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mActivity);
                return;
            }

            if (data.check()) {
                // The response is cached even when the list is empty, so onClick can see a
                // non-null data with no vehicles.
                this.data = data.data;
                if (data.data.vehicleList != null && data.data.vehicleList.size() > 0) {
                    setCarData(data.data.vehicleList.get(0));
                    // The pop-up only receives the list when a second vehicle exists to choose
                    // from, which matches the size check in onClick.
                    if (data.data.vehicleList.size() > 1) {
                        mActivity.getSelectCarPopWindow().setData(data.data.vehicleList);
                    }
                } else {
                    // With no vehicles, three tiles show the placeholder and the add-car layout
                    // replaces the selector. The restrictions tile is left as it was.
                    mIllegalValueText.setText(mActivity.getString(R.string.default_text));
                    mInspectionValueText.setText(mActivity.getString(R.string.default_text));
                    mInsuranceValueText.setText(mActivity.getString(R.string.default_text));
                    mNoCarLayout.setVisibility(View.VISIBLE);
                    mSelectCarLayout.setVisibility(View.GONE);
                }
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    /**
     * Shows one vehicle in the header and makes it current. plate needs at least one character:
     * the first character goes to the city label and the rest to the number label, so A12345 gives
     * A and 12345.
     */
    private void setCarData(CarData.VehicleListBean data) {
        mCurrentData = data;
        mSelectCarLayout.setVisibility(View.VISIBLE);
        mNoCarLayout.setVisibility(View.GONE);
        mCityText.setText(data.plate.substring(0, 1));
        mCarNumberText.setText(data.plate.substring(1));
        // Joins brand, model and series with spaces and skips empty parts. Brand X and model Y
        // with no series gives "X Y " with a trailing space; if all three are empty, the not-set
        // text is shown instead.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(data.brand)) {
            builder.append(data.brand);
            builder.append(" ");
        }

        if (!TextUtils.isEmpty(data.model)) {
            builder.append(data.model);
            builder.append(" ");
        }

        if (!TextUtils.isEmpty(data.series))
            builder.append(data.series);

        if (!TextUtils.isEmpty(builder.toString()))
            mCarNameText.setText(builder.toString());
        else
            mCarNameText.setText("未设置");

        // A positive day count is shown in days, zero or less shows the expired text, and a
        // missing record shows the placeholder. Insurance below follows the same rule.
        if (data.vehicleMot != null) {
            Integer days = data.vehicleMot.validityDays;
            mInspectionValueText.setText(days > 0 ? days + "天" : "已过期");
        } else {
            mInspectionValueText.setText(mActivity.getString(R.string.default_text));
        }

        // Channel 1 counts violations from the zs field of jg122Info, and any other channel counts
        // the entries of violationRuleList. Missing data on either path shows "- -", which onClick
        // uses to ignore taps on the tile.
        if (data.vehicleCwz != null) {
            if (data.vehicleCwz.channelType == 1) {
                CarData.VehicleListBean.Query122DetailInfoBean cwzInfo = data.vehicleCwz.jg122Info;
                mIllegalValueText.setText(cwzInfo == null ? "- -" : cwzInfo.zs + "条");
            } else {
                List<?> ruleList = data.vehicleCwz.violationRuleList;
                mIllegalValueText.setText(ruleList == null ? "- -" : ruleList.size() + "条");
            }
        } else {
            mIllegalValueText.setText(mActivity.getString(R.string.default_text));
        }

        if (data.vehicleInsurance != null) {
            int days = data.vehicleInsurance.validityDays;
            mInsuranceValueText.setText(days > 0 ? days + "天" : "已过期");
        } else {
            mInsuranceValueText.setText(mActivity.getString(R.string.default_text));
        }
    }

    /**
     * Registers this object for every tappable header view and for the pop-up's vehicle choice.
     */
    private void initClick() {
        mSelectCarLayout.setOnClickListener(this);
        mNoCarLayout.setOnClickListener(this);
        mAddressText.setOnClickListener(this);
        mModifyImage.setOnClickListener(this);
        mIllegalView.setOnClickListener(this);
        mTodayGetLayout.setOnClickListener(this);
        mTodayCostLayout.setOnClickListener(this);
        mGetBangPiaoText.setOnClickListener(this);
        mWaveImage.setOnClickListener(this);
        mActivity.getSelectCarPopWindow().setClick(this);
    }

    /**
     * Each info tile shares the des_text and value_text ids, so labels are found inside the tile's
     * own view. Only the value labels are kept as fields.
     */
    private void initCarInfo() {
        mDateText.setText(TimeUtils.getCurrentDate());
        TextView mIllegalDesText = mIllegalView.findViewById(R.id.des_text);
        mIllegalValueText = mIllegalView.findViewById(R.id.value_text);
        TextView mInspectionDesText = mInspectionView.findViewById(R.id.des_text);
        mInspectionValueText = mInspectionView.findViewById(R.id.value_text);
        TextView mInsuranceDesText = mInsuranceView.findViewById(R.id.des_text);
        mInsuranceValueText = mInsuranceView.findViewById(R.id.value_text);
        TextView mRestrictionsDesText = mRestrictionsView.findViewById(R.id.des_text);
        mRestrictionsValueText = mRestrictionsView.findViewById(R.id.value_text);

        mIllegalDesText.setText(mActivity.getString(R.string.illegal));
        mInspectionDesText.setText(mActivity.getString(R.string.inspection));
        mInsuranceDesText.setText(mActivity.getString(R.string.insurance));
        mRestrictionsDesText.setText(mActivity.getString(R.string.restrictions));

        // When logged in, a tap posts SwitchEvent(3) on BUS; otherwise login opens.
        mAvatarImage.setOnClickListener(v -> {
            if (UserManager.isLogin())
                BUS.post(new SwitchEvent(3));
            else
                JUMPER.login().startActivity(mActivity);
        });
    }

    /**
     * Refreshes the login-dependent parts. Logged in, it loads the avatar and points. Logged out,
     * it resets the avatar, tiles, points and ranking to defaults and shows the add-car layout.
     * Vehicles are not queried here.
     */
    public void initStatus() {
        if (UserManager.isLogin()) {
            if (UserManager.isLogin() || UserManager.getsUserInfo().userIcon != null)
                GlideUtils.loadCircleImage(mAvatarImage, UserManager.getsUserInfo().userIcon, mSize, R.mipmap.default_avatar);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                integralsQuery();
            }
        } else {
            mAvatarImage.setImageResource(R.mipmap.default_avatar);
            mIllegalValueText.setText(mActivity.getString(R.string.default_text));
            mInspectionValueText.setText(mActivity.getString(R.string.default_text));
            mInsuranceValueText.setText(mActivity.getString(R.string.default_text));
            mRestrictionsValueText.setText(mActivity.getString(R.string.default_text));
            mSelectCarLayout.setVisibility(View.GONE);
            mNoCarLayout.setVisibility(View.VISIBLE);
            mSourceText.setText("0");
            mTodayGetText.setText(mActivity.getString(R.string.default_text));
            mTodayCostText.setText(mActivity.getString(R.string.default_text));
            mRankingText.setText(mActivity.getString(R.string.default_text));
        }
    }

    /**
     * An empty value hides the tile with INVISIBLE, which keeps its space in the layout so
     * neighbouring tiles do not shift.
     */
    public void setRestrictions(String value) {
        if (TextUtils.isEmpty(value)) {
            mRestrictionsView.setVisibility(View.INVISIBLE);
        } else {
            mRestrictionsView.setVisibility(View.VISIBLE);
            mRestrictionsValueText.setText(value);
        }
    }

    private void initRecycler() {
        // Four-column grid. The service adapter is wrapped in RCWrapperAdapter and kept in
        // kkAdapter for later list updates.
        mHeadRecycler.setLayoutManager(new GridLayoutManager(mActivity, 4));
        kkAdapter = new KKAdapter(mActivity);
        mHeadRecycler.setAdapter(new RCWrapperAdapter(kkAdapter));
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if (ClickUtils.isDoubleClick(v))
            return;

        // City selection is the one action open without login; every branch below needs a
        // signed-in user.
        if (v == mAddressText) {    //选择城市
            JUMPER.selectCity().startActivity(mActivity);
            return;
        }

        if (!UserManager.isLogin()) {
            JUMPER.login().startActivity(mActivity);
            return;
        }

        // The selector opens the pop-up only when more than one vehicle exists; with one vehicle
        // the tap does nothing.
        if (v == mSelectCarLayout) { //选择车辆
            if (data != null && data.vehicleList != null)
                if (data != null && data.vehicleList != null && data.vehicleList.size() > 1) {
                    mActivity.getSelectCarPopWindow().show(v);
                }
            return;
        }

        if (v == mNoCarLayout) {    //跳转添加车辆页面
            JUMPER.addCarCamera().startActivity(mActivity);
            return;
        }

        if (v == mModifyImage) {    //修改车辆信息
            JUMPER.addCarManualInfo(mCurrentData).startActivity(mActivity);
            return;
        }

        // A "- -" value means no violation data, so the tap is ignored. Otherwise channel 1 opens
        // the selection screen and other channels open the payment screen, matching how setCarData
        // counted them.
        if (v == mIllegalView) {    //违章列表
            if (mIllegalValueText.getText().toString().equals("- -"))
                return;
            if (mCurrentData.vehicleCwz.channelType == 1) {
                JUMPER.illegalSelect(mCurrentData).startActivity(mActivity);
            } else {
                JUMPER.illegalPayCost(mCurrentData).startActivity(mActivity);
            }
            return;
        }

        // The ticket icon and the wave both open the wallet.
        if (v == mGetBangPiaoText || v == mWaveImage) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mActivity);
                return;
            }
            JUMPER.myWallet().startActivity(mActivity);
            return;
        }

        if (v == mTodayGetLayout || v == mTodayCostLayout) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mActivity);
                return;
            }
            JUMPER.myDetailsList().startActivity(mActivity);
        }
    }

    @Override
    public void click(CarData.VehicleListBean data) {
        setCarData(data);
        mCurrentData = data;
        mActivity.getSelectCarPopWindow().hide();
    }
}
