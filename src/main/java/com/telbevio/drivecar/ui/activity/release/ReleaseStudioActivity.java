/*
 * Lets the user publish a titled video. Tapping the preview opens a one-item EasyPhotos album, and
 * the chosen path is kept in mVideoPath and shown in the preview. initData requests upload
 * credentials into mOssData. release checks the title and path, then uploads a cover and the video
 * on a worker thread through ReleaseActivity helpers. It calls studioVideoPublish only when both
 * uploads return non-null. Success finishes the screen. Every failure ends in onReleaseFailed,
 * which undoes the disabled button and loading view that release set up.
 */
package com.telbevio.drivecar.ui.activity.release;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.OssData;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.GlideHelper.GlideEngine;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.util.OssUtils;

import java.util.ArrayList;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 发布帮主直播间视频：标题、视频，封面取视频首帧
 */
@ViewMapping(R.layout.activity_release_studio)
public class ReleaseStudioActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ReleaseStudioActivity";
    /**
     * Request code passed to start() in onClick and matched in onActivityResult; both sides must
     * use the same value.
     */
    private static final int REQUEST_ALBUM = 103;

    private View mBackView;
    private TextView mReleaseText;
    private EditText mTitleEdit;
    private ImageView mVideoImage;
    private View mLoadingDialog;

    /**
     * Set only from the album result; while null, release refuses to publish.
     */
    private String mVideoPath;
    /**
     * Upload credentials; stays null until getStsToken succeeds and is passed as is to both upload
     * calls.
     */
    private OssData mOssData;

    @Override
    protected void initView() {
        mBackView = findViewById(R.id.common_title_bar_back_image);
        mReleaseText = findViewById(R.id.release_text);
        mTitleEdit = findViewById(R.id.title_edit);
        mVideoImage = findViewById(R.id.video_image);
        mLoadingDialog = findViewById(R.id.loading_dialog);
        ((TextView) findViewById(R.id.common_title_bar_title_text)).setText("发布视频");
        mReleaseText.setText("发布");
        mBackView.setOnClickListener(this);
        mReleaseText.setOnClickListener(this);
        mVideoImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getStsToken();
    }

    private void getStsToken() {
        // Checks run in a fixed order: the upgrade flag wins over a token error, and a token error
        // wins over success. A token error deletes the stored user and opens login.
        // studioVideoPublish uses the same chain.
        API.getStsToken(this, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else if (data.check()) {
                mOssData = data.data;
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and a null result intent.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null) {
            ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            // Only the first item is used; the album is opened with a count of 1.
            if (photos.size() > 0) {
                mVideoPath = photos.get(0).path;
                GlideUtils.loadCornersVideo(mVideoImage, mVideoPath, AutoUtils.getValue(470), AutoUtils.getValue(626), 10, 0);
            }
        }
    }

    private void release() {
        // Trimmed, so a title of only spaces counts as empty.
        String title = mTitleEdit.getText().toString().trim();
        if (title.length() == 0) {
            ToastUtil.showMessage("请输入视频标题");
        } else if (mVideoPath == null) {
            ToastUtil.showMessage("请选择视频");
        } else {
            // The button is disabled and the loading view shown before the thread starts, so
            // further taps cannot begin a second upload. Only onReleaseFailed or finishing undoes
            // this.
            mReleaseText.setEnabled(false);
            mLoadingDialog.setVisibility(View.VISIBLE);
            hideSoftInput();
            // The uploads run one after the other, cover first, off the main thread. The failure
            // toast is posted back through runOnUiThread.
            new Thread(() -> {
                String cover = ReleaseActivity.uploadVideoCover(mOssData, mVideoPath);
                // The object name is built from the current millisecond time, as "video" + millis
                // + ".mp4", and then passed through OssUtils.getOssVideoName.
                String video = ReleaseActivity.upload(mOssData, OssUtils.getOssVideoName("video" + System.currentTimeMillis() + ".mp4"), mVideoPath);
                if (cover == null || video == null) {
                    runOnUiThread(() -> onReleaseFailed("上传失败"));
                } else {
                    studioVideoPublish(title, video, cover);
                }
            }).start();
        }
    }

    private void studioVideoPublish(String title, String video, String cover) {
        API.studioVideoPublish(title, video, cover, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else if (data.check()) {
                ToastUtil.showMessage("发布成功");
                finish();
                // Only success returns here; the upgrade, token-error and failed branches all fall
                // through to onReleaseFailed with the server message.
                return;
            }
            onReleaseFailed(data.msg);
        });
    }

    private void onReleaseFailed(String msg) {
        mLoadingDialog.setVisibility(View.GONE);
        mReleaseText.setEnabled(true);
        ToastUtil.showMessage(msg);
    }

    @Override
    public void onClick(View v) {
        // A second tap on the same view within 500 ms is dropped.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
        } else if (v == mReleaseText) {
            release();
        } else if (v == mVideoImage) {
            // Opens a single-choice album that offers videos but not GIFs; the pick comes back in
            // onActivityResult under REQUEST_ALBUM.
            EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                    .setFileProviderAuthority("com.telbevio.drivecar.fileProvider")
                    .setCount(1)
                    .setVideo(true)
                    .setGif(false)
                    .start(REQUEST_ALBUM);
        }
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
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void clear() {

    }
}
