/*
 * Lets the user start adding a car either by entering details by hand or by supplying a photo,
 * which is then passed to an upload screen. Clicking the add view opens a chooser dialog whose
 * choice is kept in whichPic. Missing permissions are requested through AndPermission with request
 * code 100, and its listener resumes the chosen action once they are granted. A camera capture
 * writes to a file whose path is saved before launch with request code 1001, while a gallery pick
 * uses 1002. onActivityResult turns either result into a file path and opens the upload screen
 * with it.
 */
package com.telbevio.drivecar.ui.activity.addcar;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.OssData;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.FileUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.List;

import aldevel.appbase.util.PermissionUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_add_car_camera)
public class AddCarCameraActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AddCarCameraActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;

    @BindView(R.id.des_text)
    TextView mDesText;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.modify_car_view)
    View mModifyLayout;
    @BindView(R.id.add_car_view)
    View mAddLayout;

    private OssData mOssData;

    /**
     * Both set by take() before the camera starts; the 1001 result reads mImagePath, because the
     * camera returns no path of its own.
     */
    private Uri mImageUri;
    private String mImagePath;
    private String mUploadImgPath;

    @Override
    protected void initView() {
        initTitle();
        initClick();
    }

    private void initTitle() {
        mTitleView.setText("添加车辆");
    }

    /**
     * Builds the target file from FileUtils and creates its parent directories if needed. On API
     * 23 and above the file is wrapped in a FileProvider content URI under this app's authority;
     * older versions use a plain file URI. The camera app writes the full image to that URI.
     */
    private void take() {
        String url = FileUtils.getUploadImgPath("taking");
        File photo = new File(url);
        if (!photo.getParentFile().exists()) {
            photo.getParentFile().mkdirs();
        }
        if (Build.VERSION.SDK_INT >= 23) {
            mImageUri = FileProvider.getUriForFile(this, "com.telbevio.drivecar.fileProvider", photo);
        } else {
            mImageUri = Uri.fromFile(photo);
        }
        mImagePath = photo.getAbsolutePath();

        Intent _intent = new Intent();
        // Lets the camera app open the content URI that EXTRA_OUTPUT passes to it.
        _intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        _intent.setAction("android.media.action.IMAGE_CAPTURE");
        _intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        // Request code 1001 is matched in onActivityResult, which then uses mImagePath.
        startActivityForResult(_intent, 1001);
    }

    private void showChooseAvatar() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择方式");
        // Item 0 is the camera and item 1 is the gallery. The index is stored so the permission
        // listener can repeat the same action after a grant.
        builder.setItems(new CharSequence[]{"拍照", "从相册获取"}, (dialog, which) -> {
            whichPic = which;
            if (which == 0) {
                checkPermission();
            } else {
                // Unlike the camera branch, the gallery branch does not check for mounted storage
                // first.
                if (!PermissionUtils.checkPermission(mContext,getPackageName())) {
                    sendPermission();
                } else {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    pickIntent.setType("image/*");
                    startActivityForResult(pickIntent, 1002);
                }
            }
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Holds the last chooser index, 0 for camera and otherwise gallery; read only by the
     * permission listener.
     */
    private int whichPic;

    /**
     * The camera path needs mounted external storage, otherwise only a toast is shown. When
     * permission is lacking it is requested, and take() runs later from the listener.
     */
    private void checkPermission() {
        if (hasSdcard()) {
            if (!PermissionUtils.checkPermission(this, getPackageName())) {
                sendPermission();
            } else {
                take();
            }
        } else {
            ToastUtil.showMessage("没找到sd卡");
        }
    }

    private boolean hasSdcard() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void initData() {

    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mModifyLayout.setOnClickListener(this);
        mAddLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Returns early when ClickUtils reports a repeated click, so a fast double tap cannot open
        // two screens or dialogs.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }

        if (v == mBackView) {
            finish();
            return;
        }

        if (v == mModifyLayout) {
            JUMPER.addCarManualInfo().startActivity(mContext);
            return;
        }

        if (v == mAddLayout) {
            showChooseAvatar();
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a gallery pick, the returned URI is queried for its DATA column to get a file path.
        // A null path shows a toast and stops, so the upload screen never receives null.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                cursor.moveToFirst();
                int column_index = cursor.getColumnIndex(proj[0]);
                String filePath = cursor.getString(column_index);
                Log.d("PickPicture", String.valueOf(filePath));
                cursor.close();
                if (filePath == null) {
                    ToastUtil.showMessage("无法获取图片路径");
                    return;
                }
                JUMPER.uploadCar(filePath).startActivity(mContext);
            }

        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            JUMPER.uploadCar(mImagePath).startActivity(mContext);
        }
    }


    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void clear() {

    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Code 100 is used only by sendPermission. On success the listener repeats the action chosen
     * in the dialog, and on failure it asks the user to enable storage permission in settings.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 100) {
                if (whichPic == 0) {
                    take();
                } else {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    pickIntent.setType("image/*");
                    // Unlike the dialog branch, this launch sets the read-grant flag on the pick
                    // intent.
                    pickIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 添加这一句表示对目标应用临时授权该Uri所代表的文件
                    startActivityForResult(pickIntent, 1002);
                }

            }
        }

        @Override
        public void onFailed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 100) {
                ToastUtil.showMessage("请在设置中打开储存权限");
            }
        }
    };

    /**
     * Asks for storage read, storage write and camera in a single request under code 100, so the
     * listener handles all three together.
     */
    private void sendPermission() {
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .callback(listener)
                .start();
    }
}
