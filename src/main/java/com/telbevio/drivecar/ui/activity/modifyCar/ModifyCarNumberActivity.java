/*
 * Edits an existing vehicle record passed in through the intent extra "data". initView fills the
 * plate, frame, engine, date, model, brand, series, nature and type fields from that record. The
 * submit button checks the form with getSubmit and then sends the edits through API.modifyCar.
 * When the server answers that a code is needed, grcodeQuery loads a code image into CodeWindow
 * and stores its cookiesKey; the window's submit button then calls onSubmit, which stores the
 * typed code and resends modifyCar with both values. mType and whichPic hold the nature and type
 * choices and are shared by the form check and the request.
 */
package com.telbevio.drivecar.ui.activity.modifyCar;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;
import com.telbevio.drivecar.GlobalApplication;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.CarData;
import com.telbevio.drivecar.data.CodeData;
import com.telbevio.drivecar.event.RefreshCarEvent;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.popuwindow.CodeWindow;
import com.telbevio.drivecar.popuwindow.SelectProvincePopWindow;
import com.telbevio.drivecar.popuwindow.ShowTipPopWindow;
import com.telbevio.drivecar.ui.activity.addcar.AddCarCameraActivity;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.AllCapTransformationMethod;
import com.telbevio.drivecar.util.ClickUtils;

import java.util.Calendar;

import aldevel.appbase.net.ResponseData;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_modify_car_number)
public class ModifyCarNumberActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "ModifyCarNumberActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;                 //返回键
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;            //标题
    @BindView(R.id.letter_edit)
    EditText mLetterEdit;           //第二位
    @BindView(R.id.edit1)
    EditText mEdit1;                //第三位
    @BindView(R.id.edit2)
    EditText mEdit2;                //第四位
    @BindView(R.id.edit3)
    EditText mEdit3;                //第五位
    @BindView(R.id.edit4)
    EditText mEdit4;                //第六位
    @BindView(R.id.edit5)
    EditText mEdit5;                //第七位
    @BindView(R.id.edit6)
    EditText mEdit6;                //第八位
    @BindView(R.id.question)
    ImageView mQuestion;            //提问
    @BindView(R.id.full_layer_view)
    View mLayerView;                //遮罩层
    @BindView(R.id.title_bar)
    View mTitleBar;
    @BindView(R.id.select_city)
    View mSelectCity;               //选择城市
    @BindView(R.id.select_car_text)
    TextView mSelectCarText;        //选择车辆城市
    @BindView(R.id.car_type_layout)
    View mCarTypeView;              //车辆类型
    @BindView(R.id.car_type_value_text)
    TextView mCarTypeValueText;     //车辆类型值
    @BindView(R.id.yingyun_view)
    View mYingYunView;              //营运
    @BindView(R.id.feiyingyun_view)
    View mFeiYingYunView;           //非营运
    @BindView(R.id.yingyun_text)
    View mYingYunText;
    @BindView(R.id.feiyingyun_text)
    View mFeiYingYunText;
    @BindView(R.id.submit_text)
    View mSubmitText;               //提交
    @BindView(R.id.car_frame_edit)
    EditText mCarFrameEdit;         //车架号
    @BindView(R.id.car_engine_edit)
    EditText mCarEngineEdit;        //发动机号
    @BindView(R.id.date_edit)
    EditText mDateEdit;             //选择注册时间
    @BindView(R.id.vehicle_type_value_text)
    EditText mVehicleTypeValueEdit;
    @BindView(R.id.vehicle_brand_value_text)
    EditText mVehicleBrandValueEdit;
    @BindView(R.id.car_xi_edit)
    EditText mCarXiEdit;

    private ShowTipPopWindow mShowTipPopWindow;                 //提示

    private SelectProvincePopWindow mSelectProvincePopWindow;
    private CodeWindow mCodePopWindow;
    /**
     * Nature value sent to the server: 1 when the non-operating view is selected, 2 when the
     * operating one is, and -1 until either is picked, which makes getSubmit fail.
     */
    private int mType = -1;                                                //车辆是否营运
    private AllCapTransformationMethod allCapTransformationMethod;
    /**
     * Type code sent as the last form field; one of "01", "02", "51" or "52" from the record or
     * the type dialog, and empty until chosen, which makes getSubmit fail.
     */
    private String whichPic = "";                       //车辆类型
    /**
     * Key returned by grcodeQuery along with the code image; sent with mCode on the next
     * modifyCar, and set to null when a request fails with a plain error.
     */
    private String mCookiesKey = "";
    /**
     * Text typed into CodeWindow, stored by onSubmit before modifyCar is resent.
     */
    private String mCode = "";
    /**
     * Record being edited, read from the intent in initView; its id goes into modifyCar and its
     * plate into grcodeQuery.
     */
    private CarData.VehicleListBean mVehicleListData;


    /**
     * Key listener for the plate boxes: it lets only ASCII digits and letters through, and reports
     * the capital-characters flag as its input type for the keyboard.
     */
    DigitsKeyListener listener = new DigitsKeyListener() {
        @Override
        public int getInputType() {
            return InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
        }

        @Override
        protected char[] getAcceptedChars() {
            String digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
            return digits.toCharArray();
        }
    };




    @Override
    protected boolean isBlackStatusBarFontColor() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Read before setEditData runs at the end of this method, because that method fills the
        // form from this record.
        mVehicleListData = (CarData.VehicleListBean) getIntent().getSerializableExtra("data");
        initTitle();
        initClick();
        initEdit();
        initPopWindow();
        setEditData();
    }

    /**
     * Fills the form from mVehicleListData; does nothing when no record came with the intent.
     */
    private void setEditData() {
        if (mVehicleListData!=null) {

            if (mVehicleListData.plate!=null) {
                // The plate is split one character per box: index 0 goes to the city text, and
                // indexes 1 to 6 go into mLetterEdit and mEdit1 to mEdit5.
                char[] chars = mVehicleListData.plate.toCharArray();
                mSelectCarText.setText(chars[0] + "");
                mLetterEdit.setText(chars[1] + "");
                mEdit1.setText(chars[2] + "");
                mEdit2.setText(chars[3] + "");
                mEdit3.setText(chars[4] + "");
                mEdit4.setText(chars[5] + "");
                mEdit5.setText(chars[6] + "");

                // An eighth character goes into mEdit6, which is then made visible; for other
                // lengths mEdit6 keeps its layout visibility.
                if (chars.length==8) {
                    mEdit6.setText(chars[7] + "");
                    mEdit6.setVisibility(View.VISIBLE);
                }
            }
            mCarFrameEdit.setText(mVehicleListData.evin);
            mCarEngineEdit.setText(mVehicleListData.engine);
            // Dashes are dropped, so a stored YYYY-MM-DD shows as YYYYMMDD; a null date leaves the
            // field empty.
            mDateEdit.setText(mVehicleListData.regTimeStr!=null?mVehicleListData.regTimeStr.replaceAll("-",""):"");
            if (mVehicleListData.model!=null)
                mVehicleTypeValueEdit.setText(mVehicleListData.model);
            if (mVehicleListData.brand!=null)
                mVehicleBrandValueEdit.setText(mVehicleListData.brand);
            if (mVehicleListData.series!=null)
                mCarXiEdit.setText(mVehicleListData.series);


            // natureType 1 selects the non-operating view and 2 the operating one, the same
            // pairing onClick uses; any other value leaves both views unselected and mType at -1.
            if (mVehicleListData.natureType==1){
                mYingYunView.setSelected(false);
                mFeiYingYunView.setSelected(true);
                mType = 1;
            }else if (mVehicleListData.natureType==2){
                mYingYunView.setSelected(true);
                mFeiYingYunView.setSelected(false);
                mType = 2;
            }

            // Each known code gets a display label; an unknown non-empty code leaves the label
            // unchanged but is still stored in whichPic, so getSubmit accepts it.
            if (!TextUtils.isEmpty(mVehicleListData.vehicleTypeCode)) {
                if (mVehicleListData.vehicleTypeCode.equals("01"))
                    mCarTypeValueText.setText("大型车辆");
                else if (mVehicleListData.vehicleTypeCode.equals("02"))
                    mCarTypeValueText.setText("小型汽车");
                else if (mVehicleListData.vehicleTypeCode.equals("51"))
                    mCarTypeValueText.setText("大型新能源汽车");
                else if (mVehicleListData.vehicleTypeCode.equals("52"))
                    mCarTypeValueText.setText("小型新能源汽车");
                whichPic = mVehicleListData.vehicleTypeCode;
            }
        }
    }

    /**
     * The caps transformation is shared by the plate boxes and the frame field, while the
     * letter-and-digit key listener is set only on the plate boxes.
     */
    private void initEdit(){
        allCapTransformationMethod = new AllCapTransformationMethod();
        mLetterEdit.setTransformationMethod(allCapTransformationMethod);
        mEdit1.setTransformationMethod(allCapTransformationMethod);
        mEdit2.setTransformationMethod(allCapTransformationMethod);
        mEdit3.setTransformationMethod(allCapTransformationMethod);
        mEdit4.setTransformationMethod(allCapTransformationMethod);
        mEdit5.setTransformationMethod(allCapTransformationMethod);
        mCarFrameEdit.setTransformationMethod(allCapTransformationMethod);
        mLetterEdit.setKeyListener(listener);
        mEdit1.setKeyListener(listener);
        mEdit2.setKeyListener(listener);
        mEdit3.setKeyListener(listener);
        mEdit4.setKeyListener(listener);
        mEdit5.setKeyListener(listener);
    }

    private void initTitle() {
        ScreenUtils.initTitleBar(mTitleBar);
        mTitleView.setText("编辑车辆");
    }
    private void initClick() {
        mBackView.setOnClickListener(this);
        mQuestion.setOnClickListener(this);
        mCarTypeView.setOnClickListener(this);
        mFeiYingYunView.setOnClickListener(this);
        mYingYunView.setOnClickListener(this);
        mFeiYingYunText.setOnClickListener(this);
        mYingYunText.setOnClickListener(this);
        mSubmitText.setOnClickListener(this);
        mDateEdit.setOnClickListener(this);
    }
    /**
     * Sends the form fields with the record id, the type code and the current cookiesKey and code;
     * the frame number is uppercased here, so lowercase input goes out in capitals.
     */
    private void modifyCar(){
        clearSubscription();
        mDisposable = API.modifyCar(mVehicleListData.id,
                mCarFrameEdit.getText().toString().toUpperCase(),mCarEngineEdit.getText().toString(),
                mVehicleBrandValueEdit.getText().toString(),mVehicleTypeValueEdit.getText().toString(),
                mCarXiEdit.getText().toString(),mType,mDateEdit.getText().toString(),whichPic
                ,mCookiesKey,mCode,this,(ResponseData<Object> data) -> {
                    // Response branches: upgrade check, token error (clears the user and opens
                    // login), code needed, success, or any other error.
                    if (data.upgrade()) {
                        UpgradeManager.check();
                    }else if (data.tokenError()){
                        UserManager.deleteUserInfo();
                        JUMPER.login().startActivity(mContext);
                    }else if (data.code()){
                        grcodeQuery();
                    }else if (data.check()){
                        ToastUtil.showMessage("修改成功");
                        // Posts the refresh event, then asks GlobalApplication to finish
                        // AddCarCameraActivity before closing this screen.
                        BUS.post(new RefreshCarEvent());
                        GlobalApplication.finishActivity(AddCarCameraActivity.class);
                        finish();
                    }else {
                        // Clearing both means the next submit goes out without the earlier code
                        // pair until a new one is fetched.
                        mCookiesKey = null;
                        mCode = null;
                        ToastUtil.showMessage(data.msg);
                    }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils reports as double clicks are dropped before any branch, so a fast
        // second tap on submit sends no second request.
        if (ClickUtils.isDoubleClick(v))
            return;

        if (v==mBackView){
            finish();
        }else if (v==mQuestion){
            mShowTipPopWindow.show(v);
        }else if (v==mCarTypeView){
            showCarType();
        }else if(v==mYingYunView||v==mYingYunText) {
            mType = 2;
            mYingYunView.setSelected(true);
            mFeiYingYunView.setSelected(false);
        }else if (v==mFeiYingYunView||v==mFeiYingYunText){
            mType = 1;
            mYingYunView.setSelected(false);
            mFeiYingYunView.setSelected(true);
        }else if (v==mSubmitText){
            // modifyCar is called only when getSubmit passes; otherwise a toast asks for the
            // missing details.
            if (getSubmit()) {
                modifyCar();
            }else {
                ToastUtil.showMessage("请补全车辆信息");
            }
        }else if (v==mDateEdit){
            showTime();
        }
    }

    /**
     * Opens a date picker limited to the last thirty years up to now, starting on today; the
     * picked date is written into mDateEdit in the TimeUtils.DATE1 format.
     */
    private void showTime() {
        Calendar endDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from zero, so month 1 is February: the range starts on February 1
        // of the year thirty years before the current one.
        startDate.set(endDate.get(Calendar.YEAR) - 30, 1, 1);// 起始时间
        new TimePickerBuilder(this, (date, v) -> mDateEdit.setText(TimeUtils.getTime(date, TimeUtils.DATE1)))
                .setTitleBgColor(this.getResources().getColor(R.color.white))
                .setSubmitColor(this.getResources().getColor(R.color.primary_color1))
                .setCancelColor(this.getResources().getColor(R.color.primary_color1))
                .setSubCalSize(15)
                .setTitleSize(15)
                .setRangDate(startDate, endDate)
                .setDate(endDate)
                .setDividerType(WheelView.DividerType.WRAP) //设置分隔线类型
                .build()
                .show();
    }


    /**
     * Requests a code image for the record's plate. On success the cookiesKey is kept for the next
     * modifyCar and the image goes to CodeWindow, which is shown over mLayerView only if it isn't
     * already showing, so refreshCode just swaps the image.
     */
    private void grcodeQuery(){
        clearSubscription();
        mDisposable = API.grcodeQuery(mVehicleListData.plate,this, (ResponseData<CodeData> data) -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            }else if (data.tokenError()){
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            }else if (data.check()){
                mCookiesKey = data.data.cookiesKey;
                mCodePopWindow.setData(data.data.codeBase64);
                if (!mCodePopWindow.isShowing())
                    mCodePopWindow.show(mLayerView);
            }else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }


    @Override
    protected void clear() {

    }

    /**
     * Each window is created once and reused; the null checks stop a second call from replacing
     * them.
     */
    public void initPopWindow(){
        if (mSelectProvincePopWindow == null) {
            mSelectProvincePopWindow = new SelectProvincePopWindow(mContext, mLayerView);
        }
        if (mShowTipPopWindow == null) {
            mShowTipPopWindow = new ShowTipPopWindow(mContext, mLayerView);
        }
        if (mCodePopWindow == null) {
            // The two callbacks are the window's submit and refresh actions, wired to onSubmit and
            // refreshCode.
            mCodePopWindow = new CodeWindow(mContext, mLayerView, view ->
                    onSubmit(view), view ->
                    refreshCode(view));
        }
    }


    /**
     * Returns false if any of the frame, engine, brand, model, series or date fields is empty, if
     * no nature is chosen (mType -1), or if no type code is set; the plate boxes aren't checked
     * because modifyCar doesn't send them.
     */
    private boolean getSubmit(){
        boolean data = true;

        if (mCarFrameEdit.length()==0)
            data = false;
        if (mCarEngineEdit.length()==0)
            data = false;
        if (mVehicleBrandValueEdit.length()==0)
            data = false;
        if (mVehicleTypeValueEdit.length()==0)
            data = false;
        if (mCarXiEdit.length()==0)
            data = false;
        if (mDateEdit.length()==0)
            data = false;
        if (mType==-1)
            data = false;
        if (whichPic.equals(""))
            data = false;

        return data;
    }

    private void onSubmit(View view) {
        mCode = mCodePopWindow.getCode();
        // An empty code keeps the window open and shows a toast; otherwise the window is hidden
        // and the edit is resent with mCode and the stored cookiesKey.
        if (mCode.length() > 0) {
            mCodePopWindow.hide();
            modifyCar();
        } else {
            ToastUtil.showMessage("请输入验证码");
        }

    }
    private void refreshCode(View view){
        grcodeQuery();
    }
    private void showCarType(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择车辆类型");
        final CharSequence[] items = { "大型汽车", "小型汽车", "大型新能源汽车", "小型新能源汽车" };
        // The chosen index maps to a code in list order (0 to "01", 1 to "02", 2 to "51", 3 to
        // "52"), and the label shown is the item text itself.
        builder.setItems(items, (DialogInterface dialog, int item) -> {
            if (item == 0)
                whichPic = "01";
            else if (item == 1)
                whichPic = "02";
            else if (item == 2)
                whichPic = "51";
            else if (item == 3)
                whichPic = "52";
            mCarTypeValueText.setText(items[item]);
            dialog.dismiss();
        });
        builder.show();

    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
