/*
 * Lets an admin create a new banner or edit an existing one, depending on whether a banner record
 * arrives in the launching intent. initView loads that record into the form, and initData fetches
 * temporary OSS credentials. Picking an image resolves it to a file path, shows a preview, and
 * uploads it on a worker thread, which fills mUploadImgPath. The type picker and the time pickers
 * fill the other shared fields. The save button checks every field in a fixed order and then calls
 * either the add or the modify API. On success it posts a refresh event and closes.
 */
package com.telbevio.drivecar.ui.activity.systemManager;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.OssConfig;
import com.telbevio.drivecar.data.BannerListData;
import com.telbevio.drivecar.data.OssData;
import com.telbevio.drivecar.event.RefreshBannerEvent;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.util.OssUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.PermissionUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * Description : 添加banner
 */
@ViewMapping(R.layout.activity_add_banner)
public class AddBannerActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AddBannerActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.add_banner_view)
    View mAddBannerView;
    @BindView(R.id.icon_image)
    ImageView mIconImage;
    @BindView(R.id.jump_type_value_text)
    EditText mJumpTypeValueEdit;
    @BindView(R.id.jump_url_edit)
    EditText mJumpUrlEdit;
    @BindView(R.id.start_edit)
    EditText mStartEdit;
    @BindView(R.id.end_edit)
    EditText mEndEdit;
    @BindView(R.id.sort_edit)
    EditText mSortEdit;
    @BindView(R.id.xing2_image)
    View mXing2Image;
    @BindView(R.id.save_text)
    TextView mSaveText;

    private String mGalley_small;
    private String mImagePath;
    private int mType; // -1 无跳转， 1 内链跳转 2 外链跳转 3 App页面
    /**
     * Start and end times kept in TOTAL_DATE_TIME_6 form, used both when submitting and when
     * comparing. They are set by setEditData or by the time picker, and they stay null for a new
     * banner until a time is picked.
     */
    private String mEndTime, mStartTime;
    private int whichPic;
    /**
     * Image path sent to the server. Save is refused while it is empty. When editing, setEditData
     * fills it; after a new image is picked, a successful upload replaces it.
     */
    private String mUploadImgPath;
    private Uri mImageUri;
    /**
     * Temporary OSS credentials from getStsToken. While this is null, updateImg skips the upload.
     */
    private OssData mOssData;
    /**
     * The banner being edited. It is null in add mode, and that null decides the title text and
     * whether save adds or modifies.
     */
    private BannerListData.PageData.Data mData;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initView() {
        // Pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        Object object = getIntent().getSerializableExtra("data");
        // Only an extra of the banner data type switches to edit mode. It runs before initTitle so
        // the title can check mData.
        if (object != null && object instanceof BannerListData.PageData.Data) {
            mData = (BannerListData.PageData.Data) object;
            setEditData();
        }

        initTitle();
        initClick();
    }

    private void setEditData() {
        // The preview width is the screen width minus an AutoUtils-scaled margin. Height and
        // corner radius are scaled the same way, and error_drawable is shown if loading fails.
        GlideUtils.loadCornersImage(mIconImage, mData.bIcon, ScreenUtils.getScreenWidth() - AutoUtils.getValue(58), AutoUtils
                .getValue(346), AutoUtils.getValue(15), R.drawable.error_drawable);
        // Keeps the icon URL from the first occurrence of OssConfig.BASEURL onward. This lets an
        // edit saved without a new image pass the image check and resubmit the stored path.
        mUploadImgPath = mData.bIcon.substring(mData.bIcon.indexOf(OssConfig.BASEURL));
        // Assigns mType and branches on it at once. An unknown targetType keeps its value in mType
        // but leaves the type field text unchanged.
        switch (mType = mData.targetType) {
            case -1:
                mJumpTypeValueEdit.setText("\u65e0\u8df3\u8f6c");
                break;
            case 1:
                mJumpTypeValueEdit.setText("\u5185\u94fe\u8df3\u8f6c");
                break;
            case 2:
                mJumpTypeValueEdit.setText("\u5916\u94fe\u8df3\u8f6c");
                break;
            case 3:
                mJumpTypeValueEdit.setText("App\u9875\u9762");
                break;
            default:
                break;
        }
        // An empty targetValue shows placeholder text instead of a blank field.
        mJumpUrlEdit.setText(TextUtils.isEmpty(mData.targetValue) ? "\u65e0" : mData.targetValue);
        mSortEdit.setText(mData.bSort + "");
        // Each time is formatted twice: TOTAL_DATE_TIME_6 for the submitted string and
        // TOTAL_DATE_TIME_1 for the visible field.
        mStartTime = TimeUtils.getTime(new Date(mData.validStart), TimeUtils.TOTAL_DATE_TIME_6);
        mStartEdit.setText(TimeUtils.getTime(new Date(mData.validStart), TimeUtils.TOTAL_DATE_TIME_1));
        mEndTime = TimeUtils.getTime(new Date(mData.validEnd), TimeUtils.TOTAL_DATE_TIME_6);
        mEndEdit.setText(TimeUtils.getTime(new Date(mData.validEnd), TimeUtils.TOTAL_DATE_TIME_1));
    }

    private void initTitle() {
        if (mData == null) {
            mTitleView.setText("\u6dfb\u52a0");
        } else {
            mTitleView.setText("\u4fee\u6539");
        }

    }

    private void initClick() {

        mBackView.setOnClickListener(this);
        mAddBannerView.setOnClickListener(this);
        mJumpTypeValueEdit.setOnClickListener(this);
        mStartEdit.setOnClickListener(this);
        mEndEdit.setOnClickListener(this);
        mSaveText.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        super.initData();
        getStsToken();
    }

    /**
     * Handles the token response in priority order. An upgrade flag hands off to UpgradeManager. A
     * token error clears the stored user and opens login. A passing check stores the credentials,
     * and anything else only shows the server message.
     */
    private void getStsToken() {
        API.getStsToken(this, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
                return;
            }
            if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
                return;
            }
            if (data.check()) {
                mOssData = (OssData) data.data;
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    /**
     * Runs on the worker thread started in onActivityResult. The object key comes from
     * OssUtils.getOssCommonImg with the current millis plus ".jpeg". waitUntilFinished blocks that
     * thread until the upload completes. On success a key such as "img/123.jpeg" becomes
     * "/img/123.jpeg". A failure leaves mUploadImgPath as it was.
     */
    private void updateImg(String mPicturePath) {
        if (mOssData == null || mOssData.aliyunSTSTokenDto == null) {
            return;
        }
        PutObjectRequest put = new PutObjectRequest(OssConfig.BUCKET,
                OssUtils.getOssCommonImg(System.currentTimeMillis() + ".jpeg"), mPicturePath);
        put.setProgressCallback((request, currentSize, totalSize) -> Log.d("PutObject", "currentSize: " + currentSize +
                " totalSize: " + totalSize));
        OssUtils.getOssIcon(mOssData.aliyunSTSTokenDto.accessKeyId, mOssData.aliyunSTSTokenDto.accessKeySecret,
                mOssData.aliyunSTSTokenDto.securityToken).asyncPutObject(put,
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // Written from the upload callback and read later by the save check in
                        // onClick.
                        mUploadImgPath = File.separator + request.getObjectKey();
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException
                            clientException, ServiceException serviceException) {
                        // 请求异常
                        if (clientException != null) {
                            // 本地异常如网络异常等
                            clientException.printStackTrace();
                        }
                    }
                }).waitUntilFinished();
    }

    @Override
    public void onClick(View v) {
        // 防止快速点击
        if (ClickUtils.isDoubleClick1(v)) {
            return;
        }
        // Each clickable view registered in initClick maps to one action, and save runs the
        // validation chain below.
        if (v == mBackView) {
            finish();
        } else if (v == mAddBannerView) {
            showChooseAvatar();
        } else if (v == mJumpTypeValueEdit) {
            showType();
        } else if (v == mStartEdit) {
            showTime(mStartEdit);
        } else if (v == mEndEdit) {
            showTime(mEndEdit);
        } else if (v == mSaveText) {
            // Checks stop at the first failure, and each one shows its own toast. mType of 0 is
            // the field default: the picker only yields -1, 1, 2 or 3, so 0 means no type has been
            // chosen yet. A URL is required unless the type is -1. The sort value is limited to
            // ten characters before Integer.parseInt reads it.
            if (TextUtils.isEmpty(mUploadImgPath)) {
                ToastUtil.showMessage("\u8bf7\u4e0a\u4f20Banner\u56fe\u7247");
            } else if (mType == 0) {
                ToastUtil.showMessage("\u8bf7\u9009\u62e9\u8df3\u8f6c\u7c7b\u578b");
            } else if (mType != -1 && mJumpUrlEdit.length() == 0) {
                ToastUtil.showMessage("\u8bf7\u8f93\u5165\u8df3\u8f6c\u5730\u5740");
            } else if (mSortEdit.length() == 0) {
                ToastUtil.showMessage("\u8bf7\u8f93\u5165\u6392\u5e8f");
            } else if (mSortEdit.length() > 10) {
                ToastUtil.showMessage("\u8bf7\u8f93\u5165\u6b63\u786e\u6570\u5b57");
            } else if (mStartEdit.length() == 0) {
                ToastUtil.showMessage("\u8bf7\u8f93\u5165\u751f\u6548\u65f6\u95f4");
            } else if (mEndEdit.length() == 0) {
                ToastUtil.showMessage("\u8bf7\u8f93\u5165\u5931\u6548\u65f6\u95f4");
            } else if (mStartTime.compareTo(mEndTime) >= 0) {
                ToastUtil.showMessage("\u8bf7\u9009\u62e9\u6b63\u786e\u65f6\u95f4");
            } else {
                if (mData == null) {
                    bannerAdd();
                } else {
                    bannerModify();
                }
            }
        }
    }

    /**
     * An empty URL field is sent as "". On success a RefreshBannerEvent(1) goes out on BUS and the
     * screen closes; otherwise the server message is shown.
     */
    private void bannerAdd() {
        API.bannerAdd(mUploadImgPath, mType, mJumpUrlEdit.length() == 0 ? "" : mJumpUrlEdit.getText().toString(),
                Integer.parseInt(mSortEdit.getText().toString()), mStartTime, mEndTime, data -> {
                    if (data.check()) {
                        BUS.post(new RefreshBannerEvent(1));
                        ToastUtil.showMessage("\u6dfb\u52a0\u6210\u529f");
                        finish();
                    } else {
                        ToastUtil.showMessage(data.msg);
                    }
                });
    }

    /**
     * Same as bannerAdd, but it sends the existing bId so the server updates that banner instead
     * of creating one.
     */
    private void bannerModify() {
        API.bannerModify(mData.bId, mUploadImgPath, mType, mJumpUrlEdit.length() == 0 ? "" : mJumpUrlEdit.getText
                ().toString(), Integer.parseInt(mSortEdit.getText().toString()), mStartTime, mEndTime, data -> {
            if (data.check()) {
                BUS.post(new RefreshBannerEvent(1));
                ToastUtil.showMessage("\u4fee\u6539\u6210\u529f");
                finish();
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    /**
     * The range runs from now to February 1, thirty years ahead, because Calendar month index 1 is
     * February. The type flags show year, month, day, hour and minute, with no seconds. The
     * callback updates the time field that matches the edit box clicked, then shows the display
     * format.
     */
    private void showTime(EditText editText) {
        hideSoftInput();
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR) + 30, 1, 1);
        TimePickerView picker = new TimePickerBuilder(this, (date, v) -> {
            if (editText == mStartEdit) {
                mStartTime = TimeUtils.getTime(date, TimeUtils.TOTAL_DATE_TIME_6);
            } else {
                mEndTime = TimeUtils.getTime(date, TimeUtils.TOTAL_DATE_TIME_6);
            }
            editText.setText(TimeUtils.getTime(date, TimeUtils.TOTAL_DATE_TIME_1));
        }).setTitleBgColor(getResources().getColor(R.color.white)).setSubmitColor(getResources().getColor(R.color
                .wallet_text_color)).setCancelColor(getResources().getColor(R.color.des_text_color)).setSubCalSize(15)
                .setTitleSize(15).setRangDate(selectedDate, endDate).setDate(selectedDate).setType(new boolean[]{true,
                true, true, true, true, false}).setDividerType(WheelView.DividerType.WRAP).build();
        picker.show();
    }

    /**
     * The wheel index maps to mType. Index 0 gives -1 and hides mXing2Image; indexes 1 to 3 give
     * the same number and show it again. The label comes from the same list, so the text always
     * matches the index.
     */
    private void showType() {
        final ArrayList<String> list = new ArrayList<>();
        list.add("\u65e0\u8df3\u8f6c");
        list.add("\u5185\u94fe\u8df3\u8f6c");
        list.add("\u5916\u94fe\u8df3\u8f6c");
        list.add("App\u9875\u9762");
        hideSoftInput();
        OptionsPickerView picker = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            mXing2Image.setVisibility(View.VISIBLE);
            if (options1 == 0) {
                mType = -1;
                mXing2Image.setVisibility(View.GONE);
            } else if (options1 == 1) {
                mType = 1;
            } else if (options1 == 2) {
                mType = 2;
            } else if (options1 == 3) {
                mType = 3;
            }
            String tx = "";
            if (list.size() > 0)
                tx = list.get(options1);
            mJumpTypeValueEdit.setText(tx);
        }).setTitleBgColor(getResources().getColor(R.color.white)).setSubmitColor(getResources().getColor(R.color
                .wallet_text_color)).setCancelColor(getResources().getColor(R.color.button_cancel)).setSubCalSize(15)
                .setTitleSize(15).setLineSpacingMultiplier(2).setDividerType(WheelView.DividerType.FILL).setDividerColor
                (getResources().getColor(R.color.new_line_color)).setTextColorCenter(Color.BLACK).setContentTextSize
                (17).build();
        picker.setPicker(list);
        picker.show();
    }

    /**
     * Both paths end at request code 1002. This one starts the picker directly when the permission
     * check passes; otherwise the permission listener starts it after access is granted.
     */
    private void showChooseAvatar() {
        if (!PermissionUtils.checkPermission(mContext, getPackageName())) {
            sendPermission();
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, 1002);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String picturePath;
        // The content URI is turned into a file path through the MediaStore DATA column. The
        // method returns early on a cancelled pick, a null cursor, an empty cursor, a missing
        // column or a null path.
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor == null) {
                return;
            }
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (picturePath == null) {
                return;
            }
            Log.d("PickPicture", picturePath);
        } else {
            return;
        }
        // The preview loads from the local file right away, before the upload finishes.
        GlideUtils.loadCornersImagesOfFile(mIconImage, new File(picturePath), ScreenUtils.getScreenWidth() - AutoUtils
                .getValue(58), AutoUtils.getValue(346), AutoUtils.getValue(15), R.drawable.error_drawable);
        // Copies the path into a local that is never reassigned, because the lambda cannot capture
        // picturePath, which is assigned in a branch.
        String mPicturePath = picturePath;
        // The upload runs off the main thread because updateImg blocks on waitUntilFinished.
        new Thread(() -> updateImg(mPicturePath)).start();
    }

    /**
     * 判断有没有SD卡
     *
     * @return true-有SD卡 false-无SD卡
     */
    private boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Handles the result of sendPermission's request code 100. When the permissions are granted it
     * opens the same image picker as showChooseAvatar; when they are denied it shows a toast.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 100) {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media
                        .EXTERNAL_CONTENT_URI);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("image/*");
                startActivityForResult(intent, 1002);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 100) {
                ToastUtil.showMessage("\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u6253\u5f00\u50a8\u5b58\u6743\u9650");
            }
        }
    };

    /**
     * Requests storage read, storage write and camera permissions together under code 100, and
     * listener receives the result.
     */
    private void sendPermission() {
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA).callback(listener)
                .start();
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void clear() {

    }
}
