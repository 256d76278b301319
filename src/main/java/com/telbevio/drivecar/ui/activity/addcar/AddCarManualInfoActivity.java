/*
 * Lets the user enter or edit a car's plate, frame number, engine number, brand, model, series,
 * registration date, nature type and vehicle type code, then sends them to the server. initView
 * reads the "vdpData" intent extra: a CarData.VehicleListBean switches to edit mode and fills the
 * form from it, and any other value is treated as ParsingData and fills the add form. Submit
 * checks the input, then calls addCar or modifyCar. When the reply's code() is true, grcodeQuery
 * fetches an image code and a cookiesKey into CodeWindow, and its submit stores mCode and reruns
 * the same request with mCookiesKey and mCode.
 */
package com.telbevio.drivecar.ui.activity.addcar;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.telbevio.drivecar.GlobalApplication;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.CarData;
import com.telbevio.drivecar.data.ParsingData;
import com.telbevio.drivecar.event.ProvinceResultEvent;
import com.telbevio.drivecar.event.RefreshCarEvent;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.popuwindow.CodeWindow;
import com.telbevio.drivecar.popuwindow.SelectProvincePopWindow;
import com.telbevio.drivecar.popuwindow.ShowTipPopWindow;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.AllCapTransformationMethod;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.InputUtils;

import java.util.ArrayList;
import java.util.Calendar;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * Screen bound to activity_add_car_manual_info, handling every tappable view itself through
 * onClick; mEditType decides the title, the xing markers, the required fields and which request
 * submit sends.
 */
@ViewMapping(R.layout.activity_add_car_manual_info)
public class AddCarManualInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Returned by getTag for the base class.
     */
    private static final String TAG = "AddCarManualInfoActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;

    @BindView(R.id.question1)
    View mQuestion1;

    @BindView(R.id.question2)
    View mQuestion2;

    @BindView(R.id.question3)
    View mQuestion3;

    @BindView(R.id.feiyingyun_text)
    View mFeiYingYunText;

    @BindView(R.id.yingyun_text)
    View mYingYunText;

    @BindView(R.id.full_layer_view)
    View mRootView;

    @BindView(R.id.title_bar)
    View mTitleBar;

    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;

    @BindView(R.id.car_type_value_text)
    EditText mCarTypeValueText;

    @BindView(R.id.vehicle_type_value_text)
    EditText mVehicleTypeValueEdit;

    @BindView(R.id.vehicle_brand_value_text)
    EditText mVehicleBrandValueEdit;

    @BindView(R.id.feiyingyun_view)
    View mFeiYingYunView;

    @BindView(R.id.yingyun_view)
    View mYingYunView;

    @BindView(R.id.submit_text)
    View mSubmitText;

    @BindView(R.id.province_text)
    TextView mProvinceText;

    @BindView(R.id.car_number_edit)
    EditText mCarNumberEdit;

    @BindView(R.id.car_frame_edit)
    EditText mCarFrameEdit;

    @BindView(R.id.car_engine_edit)
    EditText mCarEngineEdit;

    @BindView(R.id.car_xi_edit)
    EditText mCarXiEdit;

    @BindView(R.id.date_edit)
    EditText mDateEdit;

    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;

    @BindView(R.id.xing_image)
    View mXing;
    @BindView(R.id.xing2_image)
    View mXing2;
    @BindView(R.id.xing3_image)
    View mXing3;
    @BindView(R.id.xing5_image)
    View mXing5;
    @BindView(R.id.xing6_image)
    View mXing6;
    @BindView(R.id.xing7_image)
    View mXing7;
    @BindView(R.id.xing8_image)
    View mXing8;
    @BindView(R.id.xing9_image)
    View mXing9;
    @BindView(R.id.xing10_image)
    View mXing10;

    private SelectProvincePopWindow mSelectProvincePopWindow;
    private ShowTipPopWindow mShowTipPopWindow;
    private CodeWindow mCodePopWindow;
    /**
     * Starts at -1 until setData, setEditData or a tap on either nature view sets it to 1 or 2;
     * getSubmit rejects -1 only in edit mode.
     */
    private int mType = -1; //1.非营运 2.营运
    /**
     * Vehicle type code sent with each request: "01", "02", "51" or "52" from the picker or from
     * vehicleTypeCode; the empty string means none chosen, which getSubmit rejects in edit mode.
     */
    private String whichPic = "";

    private CarData.VehicleListBean mVehicleListData;
    private ParsingData mParsingData;// 行驶证
    /**
     * Filled by a successful grcodeQuery and sent with every add or modify request; modifyCar
     * resets it and mCode to null after a rejected reply.
     */
    private String mCookiesKey = "";
    private String mCode = "";
    /**
     * Defaults to 2, so with no intent extra the screen opens in add mode with an empty form.
     */
    private int mEditType = 2; //1.编辑车辆   2.新增车辆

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
    protected void initView() {
        // Pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The runtime type of this extra alone selects edit or add mode.
        Object vdpData = getIntent().getSerializableExtra("vdpData");
        if (vdpData != null) {
            if (vdpData instanceof CarData.VehicleListBean) {
                mVehicleListData = (CarData.VehicleListBean) vdpData;
                mEditType = 1;
                setEditData();
            } else {
                mEditType = 2;
                // Any extra that is not a VehicleListBean must be a ParsingData, otherwise this
                // cast throws ClassCastException.
                mParsingData = (ParsingData) vdpData;
                setData();
            }
        }
        // initTitle and initStatus read mEditType, so they must run after the extra has been
        // examined.
        ScreenUtils.initTitleBar(mTitleBar);
        initTitle();
        initStatus();
        initClick();
        initPopWindow();
    }


    private void initTitle() {
        if (mEditType == 1) {
            mTitleView.setText("编辑车辆");
        } else {
            mTitleView.setText("添加车辆");
        }
    }

    /**
     * Opens a date wheel whose selection is written to mDateEdit in the TimeUtils.DATE1 format.
     */
    private void showTime() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 is February: the range runs from February 1
        // of the year 30 years back up to now, and the wheel opens on now.
        startDate.set(endDate.get(Calendar.YEAR) - 30, 1, 1);
        TimePickerBuilder builder = new TimePickerBuilder(this, (date, v) -> {
            mDateEdit.setText(TimeUtils.getTime(date, TimeUtils.DATE1));
        });
        builder.setTitleBgColor(getResources().getColor(R.color.white)).setSubmitColor(getResources().getColor(R.color.wallet_text_color)).setCancelColor(getResources().getColor(R.color.des_text_color)).setSubCalSize(15).setTitleSize(15)
                .setRangDate(startDate, endDate)
                .setDate(endDate)
                .setDividerType(WheelView.DividerType.WRAP);
        builder.build().show();

    }

    /**
     * Shows the xing markers only in edit mode, matching getSubmit, which demands the extra fields
     * only then.
     */
    private void initStatus() {
        if (mEditType == 1) {
            mXing.setVisibility(View.VISIBLE);
            mXing2.setVisibility(View.VISIBLE);
            mXing3.setVisibility(View.VISIBLE);
            mXing5.setVisibility(View.VISIBLE);
            mXing6.setVisibility(View.VISIBLE);
            mXing7.setVisibility(View.VISIBLE);
            mXing8.setVisibility(View.VISIBLE);
            mXing9.setVisibility(View.VISIBLE);
            mXing10.setVisibility(View.VISIBLE);
        } else {
            mXing.setVisibility(View.INVISIBLE);
            mXing2.setVisibility(View.INVISIBLE);
            mXing3.setVisibility(View.INVISIBLE);
            mXing5.setVisibility(View.INVISIBLE);
            mXing6.setVisibility(View.INVISIBLE);
            mXing7.setVisibility(View.INVISIBLE);
            mXing8.setVisibility(View.INVISIBLE);
            mXing9.setVisibility(View.INVISIBLE);
            mXing10.setVisibility(View.INVISIBLE);
        }

        // A transformation method changes only how text is shown, so the stored text keeps its
        // case; addCar therefore uppercases the plate and frame number itself.
        mCarNumberEdit.setTransformationMethod(new AllCapTransformationMethod());
        mCarFrameEdit.setTransformationMethod(new AllCapTransformationMethod());

    }

    /**
     * Fills the add form from mParsingData.vehicleInfo; does nothing if vehicleInfo is null.
     */
    private void setData() {
        ParsingData.VehicleInfoBean vehicleInfo = mParsingData.vehicleInfo;
        if (vehicleInfo != null) {
            if (vehicleInfo.plate != null) {
                // Splits the plate after its first character into the province and number fields,
                // for example "京A12345" into "京" and "A12345"; an empty plate string would throw
                // here.
                mProvinceText.setText(vehicleInfo.plate.substring(0, 1));
                mCarNumberEdit.setText(vehicleInfo.plate.substring(1));
            }
            mCarFrameEdit.setText(vehicleInfo.evin);
            mCarEngineEdit.setText(vehicleInfo.engine);
            // Strips hyphens so a YYYY-MM-DD value shows as YYYYMMDD; a null value leaves the
            // field empty.
            mDateEdit.setText(vehicleInfo.regTimeStr != null ? vehicleInfo.regTimeStr.replaceAll("-","") : "");
            if (vehicleInfo.model != null) {
                mVehicleTypeValueEdit.setText(vehicleInfo.model);
            }
            if (vehicleInfo.brand != null) {
                mVehicleBrandValueEdit.setText(vehicleInfo.brand);
            }
            if (vehicleInfo.series != null) {
                mCarXiEdit.setText(vehicleInfo.series);
            }

            // The phone field is prefilled from the signed-in user's mobile, not from the parsed
            // data.
            if (UserManager.getsUserInfo().userSensitive != null && UserManager.getsUserInfo().userSensitive.userMobile != null) {
                mPhoneEdit.setText(UserManager.getsUserInfo().userSensitive.userMobile);
            }

            // natureType is unboxed, so a null value throws; values other than 1 or 2 leave mType
            // at -1 and neither view selected.
            if (vehicleInfo.natureType.intValue() == 1) { //非营运
                mYingYunView.setSelected(false);
                mFeiYingYunView.setSelected(true);
                mType = 1;
            } else if (vehicleInfo.natureType.intValue() == 2) { //营运
                mYingYunView.setSelected(true);
                mFeiYingYunView.setSelected(false);
                mType = 2;
            }
        }
    }


    /**
     * Fills the edit form the same way as setData, plus the vehicle type label and whichPic from
     * vehicleTypeCode.
     */
    private void setEditData() {
        if (mVehicleListData != null) {
            if (mVehicleListData.plate != null) {
                mProvinceText.setText(mVehicleListData.plate.substring(0, 1));
                mCarNumberEdit.setText(mVehicleListData.plate.substring(1));
            }
            mCarFrameEdit.setText(mVehicleListData.evin);
            mCarEngineEdit.setText(mVehicleListData.engine);
            mDateEdit.setText(mVehicleListData.regTimeStr!=null?mVehicleListData.regTimeStr.replaceAll("-",""):"");
            if (mVehicleListData.model != null) {
                mVehicleTypeValueEdit.setText(mVehicleListData.model);
            }
            if (mVehicleListData.brand != null) {
                mVehicleBrandValueEdit.setText(mVehicleListData.brand);
            }
            if (mVehicleListData.series != null) {
                mCarXiEdit.setText(mVehicleListData.series);
            }

            if (UserManager.getsUserInfo().userSensitive != null && UserManager.getsUserInfo().userSensitive.userMobile != null) {
                mPhoneEdit.setText(UserManager.getsUserInfo().userSensitive.userMobile);
            }

            if (mVehicleListData.natureType.intValue() == 1) { //非营运
                mYingYunView.setSelected(false);
                mFeiYingYunView.setSelected(true);
                mType = 1;
            } else if (mVehicleListData.natureType.intValue() == 2) { //营运
                mYingYunView.setSelected(true);
                mFeiYingYunView.setSelected(false);
                mType = 2;
            }

            // An unknown non-empty code shows no label but is still kept in whichPic, so getSubmit
            // accepts it.
            if(!TextUtils.isEmpty(mVehicleListData.vehicleTypeCode)) {
                if(mVehicleListData.vehicleTypeCode.equals("01")) {
                    mCarTypeValueText.setText("大型车辆");
                } else if(mVehicleListData.vehicleTypeCode.equals("02")) {
                    mCarTypeValueText.setText("小型汽车");
                } else if(mVehicleListData.vehicleTypeCode.equals("51")) {
                    mCarTypeValueText.setText("大型新能源汽车");
                } else if(mVehicleListData.vehicleTypeCode.equals("52")) {
                    mCarTypeValueText.setText("小型新能源汽车");
                }
                whichPic = mVehicleListData.vehicleTypeCode;
            }

        }
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mProvinceText.setOnClickListener(this);
        mQuestion1.setOnClickListener(this);
        mQuestion2.setOnClickListener(this);
        mQuestion3.setOnClickListener(this);
        mCarTypeValueText.setOnClickListener(this);
        mFeiYingYunView.setOnClickListener(this);
        mYingYunView.setOnClickListener(this);
        mFeiYingYunText.setOnClickListener(this);
        mYingYunText.setOnClickListener(this);
        mSubmitText.setOnClickListener(this);
        mDateEdit.setOnClickListener(this);
    }


    /**
     * Routes every click set up in initClick; ClickUtils.isDoubleClick filters repeated taps
     * before any branch runs.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
        } else if (v == mProvinceText) {
            mSelectProvincePopWindow.show(mRootView);
        } else if (v == mQuestion1) {
            mShowTipPopWindow.setData(0);
            mShowTipPopWindow.show(mRootView);
        } else if (v == mQuestion2) {
            mShowTipPopWindow.setData(1);
            mShowTipPopWindow.show(mRootView);
        } else if (v == mQuestion3) {
            mShowTipPopWindow.setData(2);
            mShowTipPopWindow.show(mRootView);
        } else if (v == mCarTypeValueText) {
            showCarType();
        } else if (v == mYingYunView || v == mYingYunText) {
            mType = 2;
            mYingYunView.setSelected(true);
            mFeiYingYunView.setSelected(false);
        } else if (v == mFeiYingYunView || v == mFeiYingYunText) {
            mType = 1;
            mYingYunView.setSelected(false);
            mFeiYingYunView.setSelected(true);
        } else if (v == mSubmitText) {
            // In both modes the number part must pass InputUtils.isNumberAndLetters and be at
            // least six characters long before the required-field check runs.
            if (!InputUtils.isNumberAndLetters(mCarNumberEdit.getText().toString()) || mCarNumberEdit.length() < 6) {
                ToastUtil.showMessage("车牌号输入不正确");
                return;
            }
            if (getSubmit()) {
                if (mEditType == 1) {
                    modifyCar();
                } else {
                    addCar();
                }
            } else {
                ToastUtil.showMessage("请补全车辆信息");
            }
        } else if (v == mDateEdit) {
            showTime();
        }
    }


    /**
     * Sends the add request; the plate is the province text plus the uppercased number, and the
     * frame number is uppercased too.
     */
    private void addCar() {
        clearSubscription();

        // vdpIcon is only sent when the form came from ParsingData; mCookiesKey and mCode are the
        // empty strings until a captcha round has filled them.
        mDisposable = API.addCar(mEditType,
                mProvinceText.getText().toString() + mCarNumberEdit.getText().toString().toUpperCase(),
                mCarFrameEdit.getText().toString().toUpperCase(), mCarEngineEdit.getText().toString(),  // evinn  engine
                mVehicleBrandValueEdit.getText().toString(),mVehicleTypeValueEdit.getText().toString(),
                mCarXiEdit.getText().toString(), mType,  // vehicleseries   naturType
                mEditType == 2 && mParsingData != null ? mParsingData.vdpIcon : null, mDateEdit.getText().toString(),
                whichPic, mCookiesKey, mCode, this, data -> {
            // Reply checks run in order: an upgrade flag wins, then a token error clears the user
            // and opens login, then code() asks for a captcha, then check() means success.
            if (data.upgrade()) {
                UpgradeManager.check();
            } else {
                if (data.tokenError()) {
                    UserManager.deleteUserInfo();
                    JUMPER.login().startActivity(mContext);
                } else {
                    if (data.code()) {
                        // The server wants a verification code; once entered, onSubmit calls
                        // addCar again with mCookiesKey and mCode.
                        grcodeQuery();
                    } else if (data.check()) {
                        ToastUtil.showMessage("添加成功");
                        // On success the car lists are told to refresh through RefreshCarEvent,
                        // and AddCarCameraActivity is closed along with this screen.
                        BUS.post(new RefreshCarEvent());
                        GlobalApplication.finishActivity(AddCarCameraActivity.class);
                        finish();
                    } else {
                        ToastUtil.showMessage(data.msg);
                    }
                }
            }
        });
    }

    /**
     * Sends the edit request keyed by mVehicleListData.id; the plate fields are not sent, so a
     * plate edited here is not saved.
     */
    private void modifyCar() {
        clearSubscription();
        mDisposable = API.modifyCar(mVehicleListData.id,mCarFrameEdit.getText().toString().toUpperCase(), mCarEngineEdit.getText().toString(), mVehicleBrandValueEdit.getText().toString(),mVehicleTypeValueEdit.getText().toString(),
                mCarXiEdit.getText().toString(), mType,  mDateEdit.getText().toString(), whichPic, mCookiesKey, mCode, this, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else {
                if (data.tokenError()) {
                    UserManager.deleteUserInfo();
                    JUMPER.login().startActivity(mContext);
                } else {
                    if (data.code()) {
                        grcodeQuery();
                    } else if (data.check()) {
                        ToastUtil.showMessage("修改成功");
                        BUS.post(new RefreshCarEvent());
                        GlobalApplication.finishActivity(AddCarCameraActivity.class);
                        // Result code 600 tells the caller that the car was changed.
                        setResult(600);
                        finish();
                    } else {
                        // Clears the captcha values after a rejected reply, so the next attempt
                        // starts without them until grcodeQuery fills them again.
                        mCookiesKey = null;
                        mCode = null;
                        ToastUtil.showMessage(data.msg);
                    }
                }
            }
        });
    }

    /**
     * Requests a code image for the plate made of the province text and the number as typed, not
     * uppercased.
     */
    private void grcodeQuery() {
        clearSubscription();
        mDisposable = API.grcodeQuery(mProvinceText.getText().toString() + mCarNumberEdit.getText().toString(), this, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else {
                if (data.tokenError()) {
                    UserManager.deleteUserInfo();
                    JUMPER.login().startActivity(mContext);
                } else {
                    if (data.check()) {
                        // Keeps cookiesKey for the next add or modify and hands the Base64 image
                        // to the popup.
                        mCookiesKey = data.data.cookiesKey;
                        mCodePopWindow.setData(data.data.codeBase64);
                        // On a refresh the popup is already open, so only its image is replaced
                        // instead of showing it twice.
                        if (!mCodePopWindow.isShowing()) {
                            mCodePopWindow.show(mRootView);
                        }
                    } else {
                        ToastUtil.showMessage(data.msg);
                    }
                }
            }
        });
    }

    /**
     * Bus event from the province popup, handled on the main thread because it touches views.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onResult(ProvinceResultEvent event) {
        mSelectProvincePopWindow.hide();
        mProvinceText.setText(event.name);
    }


    /**
     * Add mode only needs the province and number; edit mode also needs the frame, engine, brand,
     * model, series, date, nature type and vehicle type code.
     */
    private boolean getSubmit() {
        boolean a = !(mProvinceText.length() == 0);

        // Each check runs only while a is still true, so the first empty field decides the result
        // and the rest are skipped.
        if (a) {
            a = !(mCarNumberEdit.length() == 0);
        }

        if (a && mEditType == 1) {
            a = !(mCarFrameEdit.length() == 0);
        }

        if (a && mEditType == 1) {
            a = !(mCarEngineEdit.length() == 0);
        }

        if (a && mEditType == 1) {
            a = !(mVehicleBrandValueEdit.length() == 0);
        }

        if (a && mEditType == 1) {
            a = !(mVehicleTypeValueEdit.length() == 0);
        }

        if (a && mEditType == 1) {
            a = !(mCarXiEdit.length() == 0);
        }

        if (a && mEditType == 1) {
            a = !(mDateEdit.length() == 0);
        }

        if (a && mEditType == 1) {
            a = !(mType == -1);
        }

        if(a && mEditType == 1) {
            a = !(whichPic.equals(""));
        }

        return a;
    }


    /**
     * Each popup is created once and reused; the null checks keep repeated calls from making new
     * windows.
     */
    public void initPopWindow() {
        if (mSelectProvincePopWindow == null) {
            mSelectProvincePopWindow = new SelectProvincePopWindow(mContext, mRootView);
        }

        if (mShowTipPopWindow == null) {
            mShowTipPopWindow = new ShowTipPopWindow(mContext, mRootView);
        }

        if (mCodePopWindow == null) {
            // Submitting the code runs onSubmit, and asking for a new image runs refreshCode.
            mCodePopWindow = new CodeWindow(mContext, mRootView, this::onSubmit, this::refreshCode);
        }

    }


    /**
     * Reads the typed code into mCode; an empty code keeps the popup open with a prompt, otherwise
     * the popup closes and the request for the current mode is sent again.
     */
    private void onSubmit(View view) {
        mCode = mCodePopWindow.getCode();
        if (mCode.length() > 0) {
            mCodePopWindow.hide();
            if (mEditType == 1) {
                modifyCar();
            } else {
                addCar();
            }
        } else {
            ToastUtil.showMessage("请输入验证码");
        }
    }

    /**
     * Fetches a fresh code image and a new cookiesKey through grcodeQuery.
     */
    private void refreshCode(View view) {
        grcodeQuery();
    }


    /**
     * Shows a one-column picker of four vehicle types and keeps both the chosen label and its
     * code.
     */
    private void showCarType() {
        ArrayList<String> list = new ArrayList<>();
        list.add("大型汽车");
        list.add("小型汽车");
        list.add("大型新能源汽车");
        list.add("小型新能源汽车");

        // Hides the keyboard so it does not cover the picker.
        hideSoftInput();
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Picker index to code: 0 to "01", 1 to "02", 2 to "51", 3 to "52", in the same
                // order as the list above.
                if (options1 == 0) {
                    whichPic = "01";
                } else if (options1 == 1) {
                    whichPic = "02";
                } else if (options1 == 2) {
                    whichPic = "51";
                } else if (options1 == 3) {
                    whichPic = "52";
                }

                String tx = list.size() > 0 ? list.get(options1) : "";
                mCarTypeValueText.setText(tx);
            }

        });
        builder.setTitleBgColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.wallet_text_color))
                .setCancelColor(getResources().getColor(R.color.button_cancel))
                .setSubCalSize(15)
                .setTitleSize(15)
                .setLineSpacingMultiplier(2)
                .setDividerType(WheelView.DividerType.FILL)
                .setDividerColor(getResources().getColor(R.color.new_line_color))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(17);

        OptionsPickerView pickerView = builder.build();
        pickerView.setPicker(list);
        pickerView.show();
    }


    /**
     * Empty: this screen releases nothing of its own here, so its popups and mDisposable are left
     * as they are.
     */
    @Override
    protected void clear() {

    }

}
