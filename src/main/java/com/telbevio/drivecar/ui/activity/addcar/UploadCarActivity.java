/*
 * Lets the user photograph or pick a vehicle licence image, uploads it to Alibaba Cloud OSS with
 * temporary STS credentials, and then sends the uploaded object key to a server call that parses
 * the licence. An image path may arrive in the launching intent: initView shows it, and initData
 * fetches the STS token, whose callback uploads any pending path. Camera and gallery results both
 * go through onActivityResult into updateImg, which falls back to getStsToken when no credentials
 * are held yet. mUploadImgPath is set only by a successful upload and gates the submit button; a
 * failed upload clears it and restores the placeholder image.
 */
package com.telbevio.drivecar.ui.activity.addcar;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.OssData;
import com.telbevio.drivecar.dialog.CommonDialog;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.FileUtils;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.util.OssUtils;

import java.io.File;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_upload_car_camera)
public class UploadCarActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "UploadCarActivity";
    /**
     * Preview target height in scaled units; the width below is the screen width minus 58 scaled
     * units, and both are passed to every Glide load.
     */
    private int mHeight = AutoUtils.getValue(723);
    private int mWidth = ScreenUtils.getScreenWidth() - AutoUtils.getValue(58);

    @BindView(R.id.add_car_camera_image)
    ImageView mAddCarCameraImage;
    @BindView(R.id.again_text)
    TextView mAgainText;
    @BindView(R.id.submit_text)
    TextView mSubmitText;
    @BindView(R.id.loading_dialog)
    View mLoadingDialog;
    @BindView(R.id.title_bar)
    View mTitleBar;
    @BindView(R.id.success_layout)
    View mSuccessLayout;
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;

    /**
     * STS credentials from the server, null until getStsToken succeeds; updateImg uses it to tell
     * whether it can upload now or must fetch a token first.
     */
    private OssData mOssData;
    /**
     * Local file of the current image, set from the intent, by take before the camera opens, or by
     * updateImg when it defers an upload.
     */
    private String mImagePath;
    /**
     * Slash-prefixed OSS object key of the last successful upload; null or empty means there is
     * nothing to submit.
     */
    private String mUploadImgPath;

    // 0:拍照
    // 1:相册
    private int whichPic;
    /**
     * A FileProvider content URI on Marshmallow and later, otherwise a plain file URI.
     */
    private Uri mImageUri;

    @Override
    protected void initView() {
        // Null when the screen is opened without a photo, in which case only the placeholder is
        // shown.
        mImagePath = getIntent().getStringExtra("path");
        if (mImagePath != null) {
            GlideUtils.loadCornersImagesOfFile(mAddCarCameraImage, new File(mImagePath), mWidth, mHeight, AutoUtils.getValue(15), 0);
        }
        initTitle();
        initClick();
    }

    @Override
    protected void initData() {
        getStsToken();
    }

    private void initTitle() {
        mTitleView.setText("添加车辆");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mAddCarCameraImage.setOnClickListener(this);
        mAgainText.setOnClickListener(this);
        mSubmitText.setOnClickListener(this);
    }

    private void showLoadingWindow() {
        mLoadingDialog.setVisibility(View.VISIBLE);
        hideSoftInput();
    }

    private void hideLoadingWindow() {
        mLoadingDialog.setVisibility(View.GONE);
    }

    /**
     * 获取授权
     */
    private void getStsToken() {
        // The callback checks three cases in order: an upgrade is required, the token is rejected
        // (user info is cleared and login opens), or the normal result is checked.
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
                // Token获取成功
                mOssData = data.data;
                // Uploads an image that was waiting for credentials, either the intent path or one
                // saved by updateImg.
                if (!TextUtils.isEmpty(mImagePath)) {
                    updateImg(mImagePath);
                }
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps on the same view are dropped before dispatch.
        if (ClickUtils.isDoubleClick(view)) {
            return;
        }
        if (view == mBackView) {
            finish();
        } else if (view == mAddCarCameraImage) {
            showChooseAvatar();
        } else if (view == mAgainText) {
            showChooseAvatar();
        } else if (view == mSubmitText) {
            // Submitting is allowed only after an upload has succeeded and stored its object key.
            if (TextUtils.isEmpty(mUploadImgPath)) {
                ToastUtil.showMessage("请上传图片");
            } else {
                vdpParse(mUploadImgPath);
            }
        }
    }

    /**
     * 拍照
     */
    private void take() {
        File file = new File(FileUtils.getUploadImgPath("taking"));
        // Missing parent directories are created so the camera app can write to the target file.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mImageUri = FileProvider.getUriForFile(this, "com.telbevio.drivecar.fileProvider", file);
        } else {
            mImageUri = Uri.fromFile(file);
        }

        // Stored before launch because the capture result intent carries no path; the 1001 branch
        // of onActivityResult reads this field.
        mImagePath = file.getAbsolutePath();

        Intent intent = new Intent();
        // Lets the camera app access the content URI passed as EXTRA_OUTPUT.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        // Request code 1001 means camera and 1002 means gallery; onActivityResult matches on these
        // values.
        startActivityForResult(intent, 1001);
    }

    /**
     * 选择图片
     */
    private void showChooseAvatar() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择方式");
        builder.setItems(new CharSequence[]{"拍照", "从相册获取"}, (di, whichPic) -> {
            // Records the chosen item index: 0 for the camera, 1 for the gallery.
            UploadCarActivity.this.whichPic = whichPic;
            if (whichPic == 0) {
                // 拍照
                take();
            } else {
                // 相册
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, 1002);
            }
            di.dismiss();
        });
        builder.show();
    }

    /**
     * 行驶证识别
     *
     * @param imgPath 已上传图片的路径
     */
    private void vdpParse(String imgPath) {
        showLoadingWindow();
        // Submit stays disabled while parsing so a second request can't start; the callback
        // re-enables it before checking any result.
        mSubmitText.setEnabled(false);

        // Called before mDisposable is reassigned to the new request.
        clearSubscription();
        mDisposable = API.vdpParse(imgPath, this, data -> {
            hideLoadingWindow();
            mSubmitText.setEnabled(true);
            if (data.upgrade()) {
                UpgradeManager.check();
                return;
            }
            if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
                return;
            }

            // On success the parsed data opens the manual info screen pre-filled; on failure the
            // dialog offers a new upload or the same screen with no data.
            if (data.check()) {
                // 行驶证识别成功
                JUMPER.addCarManualInfo(data.data).startActivity(mContext);
            } else {
                CommonDialog.showDialog("行驶证识别失败", "无法识别图片中的行驶证车牌号、车架号、发动机号等信息，请重新上传行驶证照片或手动填写以上信息，谢谢！", "重新上传", "手动填写", (di, i) -> {
                    di.dismiss();
                    showChooseAvatar();
                }, (di, i) -> {
                    di.dismiss();
                    JUMPER.addCarManualInfo().startActivity(mContext);
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 相册
        if (requestCode == 1002 && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Resolves a file path through the MediaStore DATA column; a null cursor, missing
            // column or empty result returns without showing or uploading anything.
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor == null) {
                return;
            }
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (picturePath == null) {
                return;
            }
            Log.d("PickPicture", picturePath);
            GlideUtils.loadCornersImagesOfFile(mAddCarCameraImage, new File(picturePath), mWidth, mHeight, AutoUtils.getValue(15), 0);

            updateImg(picturePath);
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            // 拍照
            GlideUtils.loadCornersImagesOfFile(mAddCarCameraImage, new File(mImagePath), mWidth, mHeight, AutoUtils.getValue(15), 0);
            updateImg(mImagePath);
        }
    }

    /**
     * 图片上传
     */
    private void updateImg(String path) {
        if (mOssData == null) {
            // 授权尚未获取，获取成功后再上传
            mImagePath = path;
            getStsToken();
            return;
        }
        // The object name comes from OssUtils, given "drivers_license" plus the current
        // milliseconds, so each upload gets a different key.
        PutObjectRequest put = new PutObjectRequest(
                "ctb-private-file",
                OssUtils.getOssName("drivers_license"
                        + System.currentTimeMillis()), path);

        // Upload progress is only logged.
        put.setProgressCallback((request, currentSize, totalSize) -> Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize));

        OssUtils.getOss(mOssData.aliyunSTSTokenDto.accessKeyId, mOssData.aliyunSTSTokenDto.accessKeySecret, mOssData.aliyunSTSTokenDto.securityToken)
                .asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        String url = request.getObjectKey();
                        // For example, an object key "a/b.jpg" is stored as "/a/b.jpg", since
                        // Android uses "/" as the separator.
                        mUploadImgPath = File.separator + url;
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        if (clientException != null) {
                            clientException.printStackTrace();
                        }
                        // Clearing the key makes submit show the upload prompt again until a new
                        // upload succeeds.
                        mUploadImgPath = "";
                        mAddCarCameraImage.setImageResource(R.mipmap.add_car_camera);
                        ToastUtil.showMessage("上传失败！请重试");
                    }
                });
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void clear() {

    }
}
