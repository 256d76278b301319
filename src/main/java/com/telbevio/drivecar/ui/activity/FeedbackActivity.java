/*
 * Runs a help-and-feedback screen where the user types a message, may attach up to three pictures
 * and submits them, and can also phone a service line or save a bundled image. Each picture comes
 * from the camera or the gallery, is previewed in the tapped slot, and is uploaded to OSS on a
 * background thread using STS credentials fetched in initData. Tapping a slot first records its
 * ImageView, close button and position, and this must happen before the result arrives in
 * onActivityResult. Uploaded object paths are kept in mPicMaps, keyed by slot, and are
 * comma-joined on submit. Permission requests use code 100 for storage and camera and code 120 for
 * calls, each routed to its own listener.
 */
package com.telbevio.drivecar.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.OssConfig;
import com.telbevio.drivecar.data.OssData;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.FileUtils;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.util.OssUtils;
import com.huantansheng.easyphotos.utils.bitmap.BitmapUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.PermissionUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_feedback)
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "FeedbackActivity";

    /**
     * Scaled size used as both the width and the height of every picture preview passed to
     * GlideUtils.
     */
    private int mSize = AutoUtils.getValue(170);

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;

    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;

    @BindView(R.id.fun_1)
    View mFun1;

    @BindView(R.id.taking_icon1)
    ImageView mTakingIcon1;

    @BindView(R.id.close1)
    ImageView mClose1;

    @BindView(R.id.fun_2)
    View mFun2;

    @BindView(R.id.taking_icon2)
    ImageView mTakingIcon2;

    @BindView(R.id.close2)
    ImageView mClose2;

    @BindView(R.id.fun_3)
    View mFun3;

    @BindView(R.id.taking_icon3)
    ImageView mTakingIcon3;

    @BindView(R.id.close3)
    ImageView mClose3;


    @BindView(R.id.count_text)
    TextView mCountText;

    @BindView(R.id.icon_count_text)
    TextView mIconCountText;

    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;

    @BindView(R.id.message_edit)
    EditText mMessageEdit;

    @BindView(R.id.submit_text)
    TextView mSubmitText;

    @BindView(R.id.phone_text)
    TextView mPhoneText;

    @BindView(R.id.phone_view)
    View mPhoneView;

    @BindView(R.id.qr_view)
    View mQrView;

    /**
     * Stays null until getStsToken's callback passes check(); updateImg refuses to upload while it
     * is null.
     */
    private OssData mOssData;

    @Override
    protected void initView() {
        initTitle();
        initClick();
        setData();
    }

    /**
     * Set by takePicture before the camera starts; the 1001 branch of onActivityResult reads it
     * back to preview and upload the same file.
     */
    private String mImagePath;


    private void setData() {
        // The first argument fills the first font tag and the second fills the second, so the
        // label and the number get different colours.
        mPhoneText.setText(Html.fromHtml(MessageFormat.format("<font color=\"#686B76\">{0}</font><font color=\"#00A69A\">{1}</font>", "客服电话:","400-555-0100")));
    }

    @Override
    protected void initData() {
        // Credentials are requested as soon as the screen loads so they are ready by the time a
        // picture is chosen.
        getStsToken();
    }



    private void initTitle() {
        mTitleView.setText("帮助与反馈");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mSubmitText.setOnClickListener(this);
        mPhoneView.setOnClickListener(this);

        // Returning false leaves the long press unconsumed.
        mQrView.setOnLongClickListener(v -> {
            showSave();
            return false;
        });

        mTakingIcon1.setOnClickListener(this);
        mTakingIcon2.setOnClickListener(this);
        mTakingIcon3.setOnClickListener(this);

        mClose1.setOnClickListener(this);
        mClose2.setOnClickListener(this);
        mClose3.setOnClickListener(this);

        mMessageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against 200; the limit itself is not
                // applied by this listener.
                mCountText.setText(MessageFormat.format("{0}/200", mMessageEdit.length()));
                // Submit is enabled only while the message has text, so addFeedback can only be
                // reached with a non-empty message.
                if (mMessageEdit.length() > 0) {
                    mSubmitText.setBackgroundResource(R.drawable.empty_button_bg);
                    mSubmitText.setTextColor(getResources().getColor(R.color.white));
                    mSubmitText.setEnabled(true);
                } else {
                    mSubmitText.setBackgroundResource(R.drawable.cancel_button_bg);
                    mSubmitText.setTextColor(getResources().getColor(R.color.date_color));
                    mSubmitText.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Offers one item; choosing it decodes the bundled image on a computation thread, writes it as
     * a PNG, and on the main thread shows a toast, triggers a media scan and dismisses the dialog,
     * with errors handled by SaveErrorConsumer.
     */
    private void showSave() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("选择方式");


        builder.setItems(new String[]{"保存"}, (DialogInterface dialog, int which) -> {
            if (hasSdcard()) {
                // Without storage permission only the request is started and this choice ends; the
                // save runs only when permission is already held.
                if (!PermissionUtils.checkPermission(FeedbackActivity.this, getPackageName())) {
                    sendPermission();
                } else {
                    Observable.create(emitter -> {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.code_icon);

                        // The millisecond timestamp gives each saved file a distinct name.
                        emitter.onNext(BitmapUtils.saveBitmapExternal(bitmap, "ctb_save" + System.currentTimeMillis() + ".png"));
                    }).map(file -> {
                        return Uri.fromFile((File) file);
                    }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe((uri -> {
                        ToastUtil.showMessage("保存成功");
                        // The scanner broadcast for the new file's Uri lets gallery apps index it.
                        this.mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, (Uri) uri));
                        dialog.dismiss();
                    }), new SaveErrorConsumer(this, dialog));
                }

            } else {
                ToastUtil.showMessage("没找到sd卡");
            }
        });
        builder.show();
    }

    /**
     * Index of the chosen dialog item, where 0 means camera and 1 means gallery; the permission
     * listener reads it to resume the right action after a grant.
     */
    private int whichPic;

    private void showChooseAvatar() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("选择方式");
        builder.setItems(new String[]{"拍照", "从相册获取"}, (dialog, which) -> {
            // Stored before any permission check because a grant is reported later and
            // asynchronously to listener.
            whichPic = which;
            if (which == 0) {
                checkPermission();
            } else {
                if (!PermissionUtils.checkPermission(this.mContext, getPackageName())) {
                    sendPermission();
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // Request code 1002 selects the gallery branch in onActivityResult.
                    startActivityForResult(intent, 1002);
                }
            }
            dialog.dismiss();
        });
        builder.show();
    }


    /**
     * Camera path: it needs mounted external storage and the storage permission before takePicture
     * runs.
     */
    private void checkPermission() {
        if (hasSdcard()) {
            if (!PermissionUtils.checkPermission(this, getPackageName())) {
                sendPermission();
            } else {
                takePicture();
            }
        } else {
            ToastUtil.showMessage("没找到sd卡");
        }
    }

    /**
     * 判断是否有SDcard
     */
    private boolean hasSdcard() {
        // Only the MEDIA_MOUNTED state counts; a read-only mount returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private void sendPermission() {
        // Asks for read storage, write storage and camera at once; code 100 is matched in
        // listener.
        AndPermission.with(this).requestCode(100).permission(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA).callback(listener).start();
    }


    /**
     * ACTION_CALL dials straight away and needs CALL_PHONE, which onClick checks first and
     * listener1 grants.
     */
    private void call() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + "4005550100");
        intent.setData(data);
        startActivity(intent);
    }

    private void sendPermission1() {
        // Code 120 is matched in listener1, which calls only after a grant.
        AndPermission.with(this).requestCode(120).permission(android.Manifest.permission.CALL_PHONE).callback(listener1).start();
    }

    private PermissionListener listener1 = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 权限申请成功回调。

            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            if (requestCode == 120) {
                call();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (requestCode == 120) {
                ToastUtil.showMessage("请在设置中打开拨打权限");
            }

        }
    };

    /**
     * After a grant with code 100, it resumes the camera or the gallery according to whichPic.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 权限申请成功回调。

            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            if (requestCode == 100) {
                if (whichPic == 0) {
                    takePicture();
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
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

    /**
     * Passed as EXTRA_OUTPUT so the camera writes to the file at mImagePath.
     */
    private Uri mImageUri;

    /**
     * 开启相机
     */
    private void takePicture() {
        //拍照保存的图片位置
        File photoFile = new File(FileUtils.getUploadImgPath("taking"));
        //如果图片文件夹不存在则创建
        if (!photoFile.getParentFile().exists()) {
            photoFile.getParentFile().mkdirs();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 a FileProvider content Uri is used; file Uris shared with other apps are
            // rejected from API 24 onward.
            mImageUri = FileProvider.getUriForFile(this, "com.telbevio.drivecar.fileProvider", photoFile);

        } else {
            mImageUri = Uri.fromFile(photoFile);
        }

        //拍照路径
        mImagePath = photoFile.getAbsolutePath();

        //开启拍照
        Intent takePicture = new Intent();
        //添加读写uri的权限
        takePicture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Request code 1001 selects the camera branch in onActivityResult.
        takePicture.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        //将uri添加到拍照意图中，指定输出位置
        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        //开启拍照回传
        startActivityForResult(takePicture, 1001);
    }

    /**
     * Both branches preview into the slot recorded by onClick and upload on a new thread, because
     * updateImg blocks until the upload ends.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002 && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Resolves the picked Uri to a file path through the DATA column; a null cursor
            // returns without any change.
            Cursor c = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (c == null) {
                return;
            }
            int columnIndex = c.getColumnIndex(filePathColumn[0]);
            // If the column is missing, getColumnIndex gives -1; if the cursor is empty,
            // moveToFirst is false; either case yields null and the method returns.
            String picturePath = c.moveToFirst() && columnIndex >= 0 ? c.getString(columnIndex) : null;
            c.close();
            if (picturePath == null) {
                return;
            }
            Log.d("PickPicture", picturePath);
            GlideUtils.loadCornersImage(mCurrentImage, new File(picturePath), mSize, mSize, 10, 0);
            // picturePath is effectively final, so the thread captures this slot's path.
            new Thread(() -> updateImg(picturePath)).start();
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            GlideUtils.loadCornersImage(mCurrentImage, new File(mImagePath), mSize, mSize, 10, 0);
            new Thread(() -> updateImg(mImagePath)).start();
        }
    }

    /**
     * Handles four outcomes in order: a forced upgrade, an expired token that clears the user and
     * opens login, success that stores the credentials, and otherwise a toast with the server
     * message.
     */
    private void getStsToken() {
        API.getStsToken(this, data -> {
            if (data.upgrade()) {//强制升级
                UpgradeManager.check();
            } else if (data.tokenError()) {//token过期
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else if (data.check()) {
                mOssData = data.data;
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });

    }

    private String mObjectKey;
    private String mUploadImgPath;

    private void updateImg(String loadPath) {
        // Slot and close button are copied now, so a later tap on another slot does not redirect
        // this result; if slot 1's upload is running and slot 2 is tapped, the path still goes
        // under "1".
        String position = "" + mPosition;//上传时可能已点了别的图位
        ImageView close = mCurrentClose;
        // The object name comes from OssUtils with the current milliseconds, so each upload gets a
        // new key.
        PutObjectRequest put = new PutObjectRequest(OssConfig.BUCKET, OssUtils.getOssFeedbackName("" + System.currentTimeMillis()), loadPath);
        // 设置上传过程回调
        put.setProgressCallback((request, currentSize, totalSize) -> Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize));
        if (mOssData == null) {
            ToastUtil.showMessage("上传失败！请重试");
            return;
        }
        // A client is built for each upload from the three STS fields.
        OSS oss = OssUtils.getOssIcon(mOssData.aliyunSTSTokenDto.accessKeyId, mOssData.aliyunSTSTokenDto.accessKeySecret, mOssData.aliyunSTSTokenDto.securityToken);
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                mObjectKey = request.getObjectKey();
                // The stored path is the separator plus the key, so a key "a/b.png" becomes
                // "/a/b.png".
                mUploadImgPath = File.separator + mObjectKey;
                String uploadImgPath = mUploadImgPath;

                runOnUiThread(() -> {
                    ToastUtil.showMessage("上传成功");
                    // put replaces any earlier entry for the same slot, so re-uploading a slot
                    // does not raise the count above 3.
                    mPicMaps.put(position, uploadImgPath);
                    close.setVisibility(View.VISIBLE);
                    mIconCountText.setText(MessageFormat.format("{0}/3",mPicMaps.size()));
                });

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                mUploadImgPath = "";
                ToastUtil.showMessage("上传失败！请重试");
            }
        });
        // Blocks the calling thread until the upload finishes, which is why callers never run this
        // on the UI thread.
        task.waitUntilFinished();
    }

    /**
     * Keys are the slot strings "1" to "3" and values are the uploaded paths; its size drives the
     * "n/3" counter.
     */
    private HashMap<String, String> mPicMaps = new HashMap<>();

    /**
     * -1 until a slot is tapped; onClick sets it together with mCurrentImage and mCurrentClose.
     */
    private int mPosition = -1;
    private ImageView mCurrentImage;

    private ImageView mCurrentClose;

    @Override
    public void onClick(View v) {
        // A repeated click on the same view, as judged by ClickUtils, is ignored.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }

        if (v == mBackView) {
            finish();
        } else if (v == mTakingIcon1) {
            mCurrentImage = mTakingIcon1;
            mCurrentClose = mClose1;
            mPosition = 1;
            showChooseAvatar();
        } else if (v == mTakingIcon2) {
            mCurrentImage = mTakingIcon2;
            mCurrentClose = mClose2;
            mPosition = 2;
            showChooseAvatar();
        } else if (v == mTakingIcon3) {
            mCurrentImage = mTakingIcon3;
            mCurrentClose = mClose3;
            mPosition = 3;
            showChooseAvatar();
        } else if (v == mClose1) {
            // Clearing a slot hides its close button, drops its map entry, restores the
            // placeholder icon and refreshes the counter.
            mClose1.setVisibility(View.INVISIBLE);
            mPicMaps.remove("1");
            mTakingIcon1.setImageResource(R.mipmap.addpic_icon);
            mIconCountText.setText(MessageFormat.format("{0}/3",mPicMaps.size()));
        } else if (v == mClose2) {
            mClose2.setVisibility(View.INVISIBLE);
            mPicMaps.remove("2");
            mTakingIcon2.setImageResource(R.mipmap.addpic_icon);
            mIconCountText.setText(MessageFormat.format("{0}/3",mPicMaps.size()));
        } else if (v == mClose3) {
            mClose3.setVisibility(View.INVISIBLE);
            mPicMaps.remove("3");
            mTakingIcon3.setImageResource(R.mipmap.addpic_icon);
            mIconCountText.setText(MessageFormat.format("{0}/3",mPicMaps.size()));
        } else if (v == mPhoneView) {
            // Calls at once if CALL_PHONE is granted; otherwise it requests it with code 120.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                sendPermission1();
            } else {
                call();
            }

        } else if (v == mSubmitText) {
            addFeedback();
        }
    }

    /**
     * Joins the map's values with commas and cuts the last comma: {"1":"/x","3":"/y"} gives
     * "/x,/y,", then "/x,/y". An empty map sends "". HashMap iteration does not follow slot order.
     */
    private void addFeedback() {
        String picurls = "";
        if(mPicMaps.size() > 0){
            Iterator<Map.Entry<String, String>> it = mPicMaps.entrySet().iterator();
            while (it.hasNext()) {
                String url = it.next().getValue();
                picurls = picurls + url+",";
            }
            picurls = picurls.substring(0, picurls.length() - 1);
        }

        // Sends the phone text, the joined paths and the message; on success it shows a toast and
        // closes the screen, otherwise it shows the server message.
        API.addFeedback(mPhoneEdit.getText().toString(),picurls,mMessageEdit.getText().toString(),data -> {
            if (data.check()) {
                ToastUtil.showMessage("我们已经收到您的反馈啦！");
                finish();
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }


    @Override
    protected void clear() {

    }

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
}
