/*
 * Publishes an article from a title, a link and a cover picture. On start it stores the result of
 * getStsToken in mOssData, and the cover is picked from the album with its file path kept. Release
 * checks the inputs, uploads the cover on a background thread through ReleaseActivity.upload, and
 * then submits the title, the link and the returned cover value. The release view stays disabled
 * with the loading overlay shown until publishing succeeds and the screen closes, or a failure
 * re-enables it.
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

import java.io.File;
import java.util.ArrayList;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 发布养车窍门（公众号文章）：标题、文章链接、封面
 */
@ViewMapping(R.layout.activity_release_article)
public class ReleaseArticleActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ReleaseArticleActivity";
    /**
     * Request code that onActivityResult matches to recognise the album result.
     */
    private static final int REQUEST_ALBUM = 102;

    private View mBackView;
    private TextView mReleaseText;
    private EditText mTitleEdit;
    private EditText mUrlEdit;
    private ImageView mCoverImage;
    private View mLoadingDialog;

    /**
     * Local path of the chosen cover. Null means none has been picked, which blocks release.
     */
    private String mCoverPath;
    /**
     * Stays null until the token request succeeds, and is handed to the upload as it is.
     */
    private OssData mOssData;

    @Override
    protected void initView() {
        mBackView = findViewById(R.id.common_title_bar_back_image);
        mReleaseText = findViewById(R.id.release_text);
        mTitleEdit = findViewById(R.id.title_edit);
        mUrlEdit = findViewById(R.id.url_edit);
        mCoverImage = findViewById(R.id.cover_image);
        mLoadingDialog = findViewById(R.id.loading_dialog);
        ((TextView) findViewById(R.id.common_title_bar_title_text)).setText("发布文章");
        mReleaseText.setText("发布");
        mBackView.setOnClickListener(this);
        mReleaseText.setOnClickListener(this);
        mCoverImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getStsToken();
    }

    private void getStsToken() {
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
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null) {
            // Reads the picked photos under the key the album library uses for its results; with
            // setCount(1), only the first is used.
            ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (photos.size() > 0) {
                mCoverPath = photos.get(0).path;
                // The preview is scaled to 300 by 200 with rounded corners.
                GlideUtils.loadCornersImagesOfFile(mCoverImage, new File(mCoverPath), AutoUtils.getValue(300), AutoUtils.getValue(200), AutoUtils.getValue(15), 0);
            }
        }
    }

    private void release() {
        String title = mTitleEdit.getText().toString().trim();
        String url = mUrlEdit.getText().toString().trim();
        // Checks run in order and stop at the first missing field: title, then link, then cover.
        // Inputs are trimmed first, so text made only of whitespace counts as empty.
        if (title.length() == 0) {
            ToastUtil.showMessage("请输入文章标题");
        } else if (url.length() == 0) {
            ToastUtil.showMessage("请输入文章链接");
        } else if (mCoverPath == null) {
            ToastUtil.showMessage("请选择封面");
        } else {
            // Disabled and covered by the overlay so that a second tap cannot start a parallel
            // upload.
            mReleaseText.setEnabled(false);
            mLoadingDialog.setVisibility(View.VISIBLE);
            hideSoftInput();
            new Thread(() -> {
                // The object name is the current time in milliseconds plus ".jpeg". A null return
                // means the upload failed.
                String cover = ReleaseActivity.upload(mOssData, OssUtils.getOssCommonImg(System.currentTimeMillis() + ".jpeg"), mCoverPath);
                if (cover == null) {
                    // UI changes must go back to the main thread.
                    runOnUiThread(() -> onReleaseFailed("上传失败"));
                } else {
                    publishReadInfo(title, url, cover);
                }
            }).start();
        }
    }

    private void publishReadInfo(String title, String url, String cover) {
        API.publishReadInfo(title, url, cover, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else if (data.check()) {
                ToastUtil.showMessage("发布成功");
                finish();
                return;
            }
            // Reached for every response that is not a success, including upgrade and token-error
            // responses, so in all those cases the overlay is hidden and the button re-enabled.
            onReleaseFailed(data.msg);
        });
    }

    /**
     * Undoes the state set in release and shows the reason in a toast.
     */
    private void onReleaseFailed(String msg) {
        mLoadingDialog.setVisibility(View.GONE);
        mReleaseText.setEnabled(true);
        ToastUtil.showMessage(msg);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
        } else if (v == mReleaseText) {
            release();
        } else if (v == mCoverImage) {
            // Opens a picker for a single still image, with video and GIF turned off. The result
            // comes back through onActivityResult with REQUEST_ALBUM.
            EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                    .setFileProviderAuthority("com.telbevio.drivecar.fileProvider")
                    .setCount(1)
                    .setVideo(false)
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
