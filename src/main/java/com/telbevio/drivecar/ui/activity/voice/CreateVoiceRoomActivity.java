/*
 * Creates a new voice room, or edits one when the launching intent carries a room under "data"
 * (mFlag). initData fetches STS credentials into mOssData. Picking a cover starts a background
 * upload with the Alibaba OSS SDK, and a successful upload stores the object key in mCoverPath.
 * The text watcher and the upload callback decide whether the submit text is enabled. Submitting
 * runs addRoom or modifyRoom on a new thread, returns to the UI thread for the result and posts a
 * RefreshVoiceEvent.
 */
package com.telbevio.drivecar.ui.activity.voice;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.telbevio.drivecar.data.RoomData;
import com.telbevio.drivecar.event.RefreshVoiceEvent;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.share.util.BitmapUtil;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.GlideHelper.GlideEngine;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.util.OssUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;

import aldevel.appbase.Globals;
import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_create_voice_room)
public class CreateVoiceRoomActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CreateVoiceRoomActivity";
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.cover_image)
    ImageView mCoverImage;
    @BindView(R.id.name_edit)
    EditText mNameEdit;
    @BindView(R.id.content_edit)
    EditText mContentEdit;
    @BindView(R.id.release_text)
    TextView mReleaseText;
    @BindView(R.id.loading_dialog)
    View mLoadingDialog;
    @BindView(R.id.name_count_text)
    TextView mNameCountText;
    @BindView(R.id.des_count_text)
    TextView mDesCountText;

    /**
     * Holds the uploaded cover's object key with a leading separator. It stays null until an
     * upload succeeds, and create mode will not enable submit while it is null.
     */
    String mCoverPath;
    private String mLocalPath;
    /**
     * Stays null until getStsToken succeeds; while it is null, updateImg returns without
     * uploading.
     */
    private OssData mOssData;
    RoomData.PageData.Data mData;
    /**
     * True in edit mode. It selects the title, the rule for enabling submit, the request sent and
     * the clear() behaviour.
     */
    private boolean mFlag = false;
    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void initView() {
        // The mode is decided only by whether the intent carries a serializable room under "data".
        mData = (RoomData.PageData.Data) getIntent().getSerializableExtra("data");
        if (mData != null) {
            mFlag = true;
        }
        // Submit starts disabled and is enabled only by the text watcher or the upload callback.
        mReleaseText.setEnabled(false);
        mReleaseText.setText("提交");
        mReleaseText.setVisibility(View.VISIBLE);
        initTitle();
        initClick();
        // initClick has already attached the watcher, so the setText calls in setData fire it.
        // That updates the counters and can enable submit right away in edit mode.
        if (mFlag) {
            setData();
        }
    }

    private void setData() {
        GlideUtils.loadCornersImage(mCoverImage, mData.roomIcon, AutoUtils.getValue(202), AutoUtils.getValue(202), AutoUtils.getValue(15), 0);
        mNameEdit.setText(mData.roomName);
        // Putting the selection at the text's length moves the cursor to the end. roomName and
        // roomDesc must be non-null, or length() throws.
        mNameEdit.setSelection(mData.roomName.length());
        mContentEdit.setText(mData.roomDesc);
        mContentEdit.setSelection(mData.roomDesc.length());
    }

    private void initTitle() {
        if (!mFlag) {
            mTitleView.setText("创建房间");
        } else {
            mTitleView.setText("编辑房间");
        }
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mCoverImage.setOnClickListener(this);
        mReleaseText.setOnClickListener(this);
        mContentEdit.addTextChangedListener(textWatcher);
        mNameEdit.addTextChangedListener(textWatcher);

    }

    @Override
    protected void clear() {
        // In edit mode, the base class's clear hook opens the room details screen.
        if (mFlag) {
            JUMPER.voiceDetails().startActivity(mContext);
        }
    }

    @Override
    protected void initData() {
        // Credentials are fetched up front so they are usually ready before a cover is picked.
        getStsToken();
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isDoubleClick(view)) {
            return;
        }
        if (view == mBackView) {
            finish();
        } else if (view == mCoverImage) {
            // The album allows one photo and no video or gif. Request code 102 is what
            // onActivityResult matches.
            EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                    .setFileProviderAuthority("com.telbevio.drivecar.fileProvider")
                    .setCount(1)
                    .setVideo(false)
                    .setGif(false)
                    .setPuzzleMenu(false)
                    .setCleanMenu(false)
                    .setOriginalMenu(true, true, null)
                    .start(102);
        } else if (view == mReleaseText) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
                return;
            }
            try {
                // Submit is disabled and the loading view shown before the worker starts. Only a
                // failed response enables submit again.
                mReleaseText.setEnabled(false);
                showLoadingWindow();
                // The request is started off the UI thread; both request methods post their
                // results back with runOnUiThread before touching views.
                new Thread(() -> {
                    if (!mFlag) {
                        publishFeed();
                    } else {
                        modify();
                    }
                }).start();
            } catch (Exception e) {
                ToastUtil.showMessage("创建失败");
            }
        }
    }

    private void publishFeed() {
        // Any previous subscription is cleared before mDisposable is replaced with the new
        // request.
        clearSubscription();
        // The description is trimmed but the name is sent as typed. In create mode submit is only
        // enabled once mCoverPath is set.
        mDisposable = API.addRoom(mNameEdit.getText().toString(), mCoverPath, mContentEdit.getText().toString().trim(), data -> {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (data.check()) {
                        // On success it opens the details of the room the server returned, tells
                        // listeners to refresh, and closes. hideLoadingWindow runs after either
                        // branch.
                        JUMPER.voiceDetails(data.data.room).startActivity(mContext);
                        Globals.BUS.post(new RefreshVoiceEvent());
                        ToastUtil.showMessage("提交成功");
                        finish();
                    } else {
                        ToastUtil.showMessage(data.msg);
                        mReleaseText.setEnabled(true);
                    }
                    hideLoadingWindow();
                }
            });
        });

    }

    private void modify() {
        clearSubscription();
        // If no new cover was uploaded, the existing roomIcon is sent instead of an empty path.
        mDisposable = API.modifyRoom(mData.roomId, mNameEdit.getText().toString(), TextUtils.isEmpty(mCoverPath) ? mData.roomIcon : mCoverPath, mContentEdit.getText().toString().trim(), data -> {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (data.check()) {
                        if (!TextUtils.isEmpty(mCoverPath)) {
                            // The local copy is rebuilt from OssConfig.BASEURL plus the key, so a
                            // key "/k.jpeg" becomes BASEURL + "/k.jpeg". The updated mData travels
                            // in the RefreshVoiceEvent.
                            mData.roomIcon = OssConfig.BASEURL + mCoverPath;
                        }
                        mData.roomDesc = mContentEdit.getText().toString();
                        mData.roomName = mNameEdit.getText().toString();
                        Globals.BUS.post(new RefreshVoiceEvent(mData));
                        ToastUtil.showMessage("修改成功");
                        finish();
                    } else {
                        ToastUtil.showMessage(data.msg);
                        mReleaseText.setEnabled(true);
                    }
                    hideLoadingWindow();
                }
            });
        });
    }

    private void getStsToken() {
        API.getStsToken(this, data -> {
            // An upgrade response runs the upgrade check. A token error deletes the user info and
            // opens login. Only a checked response stores the credentials.
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else {
                if (data.check()) {
                    mOssData = data.data;
                } else {
                    ToastUtil.showMessage(data.msg);
                }
            }
        });
    }

    /**
     * All work happens in onTextChanged, and both edit boxes share this one watcher. A
     * three-character name shows "3/15". Create mode also needs an uploaded cover; edit mode does
     * not, because modify reuses the old icon.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mNameCountText.setText(MessageFormat.format("{0}/15", mNameEdit.length()));
            mDesCountText.setText(MessageFormat.format("{0}/500", mContentEdit.length()));
            if (!mFlag) {
                if (mContentEdit.length() > 0 && null != mCoverPath && mNameEdit.length() > 0) {
                    mReleaseText.setBackgroundResource(R.drawable.empty_button_bg);
                    mReleaseText.setEnabled(true);
                } else {
                    mReleaseText.setBackgroundResource(R.drawable.commit_bg);
                    mReleaseText.setEnabled(false);
                }
            } else {
                if (mContentEdit.length() > 0 && mNameEdit.length() > 0) {
                    mReleaseText.setBackgroundResource(R.drawable.empty_button_bg);
                    mReleaseText.setEnabled(true);
                } else {
                    mReleaseText.setBackgroundResource(R.drawable.commit_bg);
                    mReleaseText.setEnabled(false);
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void updateImg(String path) {
        // The object key comes from OssUtils.getOssVoiceImg using the current time in milliseconds
        // plus ".jpeg", and the local file at path is the source.
        PutObjectRequest put = new PutObjectRequest(OssConfig.BUCKET, OssUtils.getOssVoiceImg(System.currentTimeMillis() + ".jpeg"), path);
        put.setProgressCallback((request, currentSize, totalSize) -> Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize));
        // With no credentials yet, the picked cover is already shown but never uploaded, and
        // mCoverPath keeps its old value.
        if (mOssData == null) {
            return;
        }
        OSSAsyncTask task = OssUtils.getOssIcon(mOssData.aliyunSTSTokenDto.accessKeyId, mOssData.aliyunSTSTokenDto.accessKeySecret, mOssData.aliyunSTSTokenDto.securityToken).asyncPutObject(put, new
                OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // The separator is prepended, so an object key k is stored as
                        // File.separator + k.
                        String object = File.separator + request.getObjectKey();
                        // mCoverPath and the button are changed on the UI thread. The enable check
                        // here ignores mFlag and uses the create-mode rule in both modes.
                        runOnUiThread(() -> {
                            mCoverPath = object;
                            if (mNameEdit.length() > 0 && mCoverPath != null && mContentEdit.length() > 0) {
                                mReleaseText.setBackgroundResource(R.drawable.empty_button_bg);
                                mReleaseText.setEnabled(true);
                            } else {
                                mReleaseText.setBackgroundResource(R.drawable.commit_bg);
                                mReleaseText.setEnabled(false);
                            }
                        });
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // Failure only prints the client exception. mCoverPath and the submit
                        // state stay as they were.
                        if (clientException != null) {
                            clientException.printStackTrace();
                        }
                    }
                });
        // This blocks the worker thread started in onActivityResult until the upload ends.
        task.waitUntilFinished();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 102 is handled.
        if (RESULT_OK == resultCode && requestCode == 102) {
            ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (photos.size() > 0) {
                Photo photo = photos.get(0);
                if (null != photo.path) {
                    // The preview is shown before, and whether or not, the upload succeeds.
                    GlideUtils.loadCornersImagesOfFile(mCoverImage, new File(photo.path), AutoUtils.getValue(202), AutoUtils.getValue(202), AutoUtils.getValue(15), 0);
                }
                // A 1080x1920 photo sets the static BitmapUtil.isVertical to true.
                BitmapUtil.isVertical = photo.height > photo.width;
                mLocalPath = photo.path;
                // The upload runs on its own thread because updateImg blocks until it finishes.
                new Thread(() -> updateImg(photo.path)).start();
            }
        }
    }

    /**
     * Posts to the UI thread, so the request callbacks can call it from any thread.
     */
    final void hideLoadingWindow() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingDialog.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Touches the view directly, so it must be called on the UI thread, as onClick does.
     */
    private void showLoadingWindow() {
        mLoadingDialog.setVisibility(View.VISIBLE);
        hideSoftInput();
    }

}
