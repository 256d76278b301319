/*
 * Lets a logged-in user edit nickname, gender and avatar, then saves them to the server. initView
 * fills the fields from UserManager, and initData fetches temporary storage credentials that later
 * authorize avatar uploads. An avatar goes from a camera or gallery pick, through a system crop
 * activity, to a background upload whose object key becomes mUploadImgPath. The nickname comes
 * back from a separate edit screen. Saving sends the name, avatar path and mGender; on success the
 * screen reloads the user record into UserManager and closes. Request codes link the steps: 100
 * for permissions, 500 for the name edit, 1001 for capture, 1002 for the gallery and 1003 for the
 * crop.
 */
package com.telbevio.drivecar.ui.activity.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.OssConfig;
import com.telbevio.drivecar.data.OssData;
import com.telbevio.drivecar.data.UserInfo;
import com.telbevio.drivecar.dialog.CommonDialog;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.FileUtils;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.util.OssUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.List;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.PermissionUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_modify_info)
public class ModifyInfoActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "ModifyInfoActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.name_layout)
    View mNameView;
    @BindView(R.id.sex_value_text)
    TextView mSexValueText;
    @BindView(R.id.sex_layout)
    View mSexView;
    @BindView(R.id.avatar_layout)
    View mAvatarView;
    @BindView(R.id.avatar_value_image)
    ImageView mAvatarImage;
    @BindView(R.id.name_value_text)
    TextView mNameValueText;
    @BindView(R.id.address_layout)
    View mAddressLayout;
    @BindView(R.id.loading_dialog)
    View mLoadingDialog;
    @BindView(R.id.save_text)
    View mSaveText;

    /**
     * Position 0 is male and position 1 is female, and showChooseGender stores the position plus
     * one as mGender, so this order must match the gender codes.
     */
    private String[] sexArray = new String[]{"男","女"};
    /**
     * Holds the item index chosen in the avatar dialog (0 camera, 1 gallery). The permission
     * callback reads it after an asynchronous grant to resume the right path.
     */
    private int whichPic;
    /**
     * Set in takePicture and read back when the capture result (1001) arrives. The camera writes
     * to EXTRA_OUTPUT and returns no image in the result intent.
     */
    private Uri mImageUri;
    private String mImagePath;

    private String mObjectKey;
    private OssData mOssData;
    private String mGalley_small; //裁剪后的图
    /**
     * Server-side avatar path that modifyUser sends. It is null until an upload finishes, becomes
     * "/" plus the object key after success, and becomes an empty string after a failure.
     */
    private String mUploadImgPath;
    /**
     * Pixel size of the circular avatar, scaled by AutoUtils from a design value of 101.
     */
    private int mSize = AutoUtils.getValue(101);
    /**
     * 1 means male and 2 means female, matching userSex from UserInfo and the i + 1 mapping in the
     * gender dialog.
     */
    private int mGender = 1;

    @Override
    protected void initView() {
        initTitle();
        initClick();
        setData();
    }

    @Override
    protected void initData() {
        // Credentials are requested as soon as the screen loads, so they are usually present
        // before a crop finishes; updateImg reports a failure if they are still missing.
        getStsToken();
    }

    private void initTitle(){
        mTitleView.setText("个人信息");
    }

    private void initClick(){
        mBackView.setOnClickListener(this);
        mNameView.setOnClickListener(this);
        mSexView.setOnClickListener(this);
        mAvatarView.setOnClickListener(this);
        mSaveText.setOnClickListener(this);
        mAddressLayout.setOnClickListener(this);
    }

    private void setData(){
        // When nobody is logged in, the views keep their layout defaults and mGender stays 1.
        if (UserManager.isLogin()){
            UserInfo info = UserManager.getsUserInfo();
            mNameValueText.setText(info.nickName);
            GlideUtils.loadCircleImage(mAvatarImage,info.userIcon,mSize,R.mipmap.default_avatar);
            // Any userSex other than 1 is shown as female.
            mSexValueText.setText(info.userSex == 1 ? "男" : "女");
            mGender = info.userSex;
        }
    }

    private void showBack(){
        // Edits are only sent when the user taps save, so leaving asks for confirmation first;
        // only the positive button finishes the activity.
        CommonDialog.showNoTitleDialog("确定要返回吗？", "确定", "取消", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            finish();
        },(dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
    }

    private void modifyUser(){
        clearSubscription();
        mDisposable = API.modifyUser(mNameValueText.getText().toString(), mUploadImgPath, mGender, "", data -> {
            // Each server response is checked in a fixed order: an upgrade demand stops
            // everything, an invalid token clears the stored user and opens login, and only then
            // is success checked.
            if (data.upgrade()){
                UpgradeManager.check();
                return;
            }
            if (data.tokenError()){
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
                return;
            }
            if (data.check()){
                ToastUtil.showMessage("修改成功");
                // The activity closes only after the fresh user record has been stored through
                // refreshUserData.
                refreshUserData();
            }else{
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void refreshUserData(){
        API.queryUser(data -> {
            if (data.upgrade()){
                UpgradeManager.check();
                return;
            }
            if (data.tokenError()){
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
                return;
            }
            if (data.check()){
                UserManager.updateInfo(data.data);
                finish();
            }else{
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Ignores rapid repeated taps on the same view.
        if (ClickUtils.isDoubleClick(view)){
            return;
        }
        if (view == mBackView){
            showBack();
            return;
        }
        if (view == mNameView){
            // The edited name comes back in onActivityResult under code 500, in the "name" extra.
            JUMPER.editName(mNameValueText.getText().toString()).startActivityForResult(this,500);
            return;
        }
        if (view == mSexView){
            showChooseGender();
            return;
        }
        if (view == mAvatarView){
            showChooseAvatar();
            return;
        }
        if (view == mSaveText){
            modifyUser();
        }
        if (view == mAddressLayout){
            JUMPER.addressManager().startActivity(mContext);
            return;
        }
    }

    private void showChooseGender(){
        AlertDialog.Builder builder =new AlertDialog.Builder(this);
        builder.setTitle("性别");
        int index = -1;
        // "请填写" is the placeholder text; when it is showing, index stays -1 and no item is
        // pre-checked. Example: the text "女" gives index 1, and then picking "男" sets mGender to 0
        // + 1 = 1.
        if (!mSexValueText.getText().toString().equals("请填写")){
            index = mSexValueText.getText().toString().equals("男") ? 0 : 1;
        }
        builder.setSingleChoiceItems(sexArray, index, (dialogInterface, i) -> {
            mSexValueText.setText(sexArray[i]);
            mGender = i+1;
            dialogInterface.dismiss();
        });
        builder.show();
    }

    /**
     * Receives the outcome of the request started by sendPermission. After a grant it resumes
     * whichever avatar source whichPic records, so the user does not have to reopen the dialog.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            // 这里的requestCode就是申请时设置的requestCode。
            if (requestCode == 100) {
                if (whichPic == 0) {
                    takePicture();
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType("image/*");
                    startActivityForResult(intent, 1002);
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (requestCode == 100) {
                ToastUtil.showMessage("请在设置中打开储存权限");
            }
        }
    };

    private void showChooseAvatar(){
        AlertDialog.Builder builder =new AlertDialog.Builder(this);
        builder.setTitle("选择方式");
        final CharSequence[] items = { "拍照", "从相册获取" };
        // The camera path goes through checkPermission, which also requires mounted storage. The
        // gallery path requests permissions if needed and otherwise opens the picker at once.
        builder.setItems(items, (dialog, which) -> {
            whichPic = which;
            if (which == 0) {
                checkPermission();
            } else {
                if (!PermissionUtils.checkPermission(mContext,getPackageName())){
                    sendPermission();
                }else{
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, 1002);
                }
            }
            dialog.dismiss();
        });
        builder.show();
    }

    private void checkPermission() {
        if (hasSdcard()) {
            if (!PermissionUtils.checkPermission(this,getPackageName())) {
                sendPermission();
            } else {
                takePicture();
            }
        } else {
            ToastUtil.showMessage("没找到sd卡");
        }
    }

    private boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts; any other state, including read-only mounting, is treated as
        // having no storage.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    private void takePicture() {
        // FileUtils builds the capture path from "taking". The parent directory is created first
        // so the camera app has somewhere to write.
        File file = new File(FileUtils.getUploadImgPath("taking"));
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // From API 23 a FileProvider content URI is used, and the authority must match a provider
        // declared for the app or getUriForFile throws. Older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= 23) {
            mImageUri = FileProvider.getUriForFile(this, "com.telbevio.drivecar.fileProvider", file);
        } else {
            mImageUri = Uri.fromFile(file);
        }
        mImagePath = file.getAbsolutePath();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri); // action is capture
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A capture result carries no image data, so the saved mImageUri is what gets cropped.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            cropPhoto(mImageUri);
        }
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // If write permission is missing it is requested, but cropping goes ahead without
                // waiting for the answer.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    sendPermission();
                }
                cropPhoto(data.getData());
            }
        }
        // Only a non-null intent is required here. The cropped file at mGalley_small is shown at
        // once and uploaded on a new thread, because updateImg blocks until the upload ends.
        if (requestCode == 1003 && data != null) {
            GlideUtils.loadCircleImage(mAvatarImage,new File(mGalley_small),mSize,R.mipmap.default_avatar);
            showLoadingWindow();
            new Thread(() -> updateImg(mGalley_small)).start();
        }
        if (requestCode == 500 && data != null){
            String name = data.getStringExtra("name");
            mNameValueText.setText(name);
        }
    }

    public void cropPhoto(Uri url) {
        try {
            // If no app handles this crop action, starting the activity throws, and the catch
            // shows "裁剪失败".
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(url, "image/*");
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            if (Build.MANUFACTURER.contains("HUAWEI")) {
                intent.putExtra("aspectX", 9998);
                intent.putExtra("aspectY", 9999);
            } else {
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
            }
            // The cropped output is 450 by 450 pixels.
            intent.putExtra("outputX", 450);
            intent.putExtra("outputY", 450);
            intent.putExtra("scale", true); // 黑边
            // outputX outputY 是裁剪图片宽高
            mGalley_small = FileUtils.getUploadImgPath("tailoring");
            File file = new File(mGalley_small);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // 保存裁剪的图片，原图仍保留
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // With return-data false, the crop app writes the image to EXTRA_OUTPUT and does not
            // put a bitmap in the result intent.
            intent.putExtra("return-data", false);
            startActivityForResult(intent, 1003);
        } catch (Exception e) {
            ToastUtil.showMessage("裁剪失败");
        }
    }

    /**
     * 获取到 accessKeyId 、 KeySecret 、 securityToken
     */
    private void getStsToken(){
        // The credentials stored in mOssData are read later by updateImg on a worker thread.
        API.getStsToken(this,data -> {
            if (data.upgrade()){
                UpgradeManager.check();
                return;
            }
            if (data.tokenError()){
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
                return;
            }
            if (data.check()){
                mOssData = data.data;
            }else{
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void updateImg(String path){
        // The object name comes from OssUtils, given the current time in milliseconds as text.
        PutObjectRequest put = new PutObjectRequest(OssConfig.BUCKET,
                OssUtils.getOssName(System.currentTimeMillis()+""), path);
        // 异步上传时可以设置进度回调
        put.setProgressCallback((request, currentSize, totalSize) -> Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize));
        // This runs on a worker thread, so every UI change is posted through runOnUiThread.
        if (mOssData == null) {
            runOnUiThread(() -> showUploadFailed());
            return;
        }
        OSSAsyncTask task = OssUtils.getOssIcon(mOssData.aliyunSTSTokenDto.accessKeyId,mOssData.aliyunSTSTokenDto.accessKeySecret,
                mOssData.aliyunSTSTokenDto.securityToken).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                mObjectKey = request.getObjectKey();
                // A key k is stored as "/k", since File.separator is "/" on Android.
                mUploadImgPath = File.separator + mObjectKey;
                runOnUiThread(() -> hideLoadingWindow());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                mUploadImgPath = "";
                runOnUiThread(() -> showUploadFailed());
            }
        });
        // Blocks the calling worker thread until a callback has run, which is why updateImg is
        // started from a new Thread and not from the main thread.
        task.waitUntilFinished(); // 可以等待直到任务完成
    }

    private void sendPermission(){
        // Storage and camera permissions are requested together under code 100, and the outcome
        // goes to listener.
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .callback(listener)
                .start();
    }

    private void showUploadFailed(){
        // The loading overlay is hidden before the toast so the user can retry straight away.
        hideLoadingWindow();
        ToastUtil.showMessage("上传失败！请重试");
    }

    private void hideLoadingWindow(){
        mLoadingDialog.setVisibility(View.GONE);
    }

    private void showLoadingWindow(){
        mLoadingDialog.setVisibility(View.VISIBLE);
        // Also hides the soft keyboard while the upload runs.
        hideSoftInput();
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void clear() {

    }
}
