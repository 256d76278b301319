package com.telbevio.drivecar.ui.activity.release;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.DynamicAdapter;
import com.telbevio.drivecar.config.OssConfig;
import com.telbevio.drivecar.data.OssData;
import com.telbevio.drivecar.event.DynamicRefreshEvent;
import com.telbevio.drivecar.listener.DynamicClickListener;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.ui.share.util.BitmapUtil;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.FileUtils;
import com.telbevio.drivecar.util.GlideHelper.GlideEngine;
import com.telbevio.drivecar.util.OssUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 发布动态：文字、最多 9 张图片或 1 个视频
 */
@ViewMapping(R.layout.activity_release)
public class ReleaseActivity extends BaseActivity implements View.OnClickListener, DynamicClickListener {
    private static final String TAG = "ReleaseActivity";
    /**
     * Caps the items in one post, and also sets how many more the album picker may return.
     */
    private static final int MAX_COUNT = 9;
    private static final int REQUEST_ALBUM = 101;

    private View mBackView;
    private TextView mReleaseText;
    private EditText mContentEdit;
    private View mLoadingDialog;

    private DynamicAdapter mAdapter;
    private final ArrayList<Photo> mPhotos = new ArrayList<>();
    private OssData mOssData;

    @Override
    protected void initView() {
        mBackView = findViewById(R.id.common_title_bar_back_image);
        mReleaseText = findViewById(R.id.release_text);
        mContentEdit = findViewById(R.id.content_edit);
        mLoadingDialog = findViewById(R.id.loading_dialog);
        ((TextView) findViewById(R.id.common_title_bar_title_text)).setText("发布动态");
        mReleaseText.setText("发布");
        mBackView.setOnClickListener(this);
        mReleaseText.setOnClickListener(this);

        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        mAdapter = new DynamicAdapter(mContext);
        mAdapter.setDynamicClickListener(this);
        recycler.setAdapter(new RCWrapperAdapter(mAdapter));
        updatePhotos();
    }

    @Override
    protected void initData() {
        getStsToken();
    }

    /**
     * Fetches upload credentials; until this succeeds mOssData stays null, every upload() returns
     * null, and a post with images or video fails as an upload error.
     */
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

    /**
     * 已选图片或视频，末尾为添加按钮（null）
     */
    private void updatePhotos() {
        // Copies so the trailing null add-button slot never enters mPhotos. For example, 3 images
        // give 4 items, 9 images give 9, and 1 video gives 1.
        List<Photo> list = new ArrayList<>(mPhotos);
        if (mPhotos.size() < MAX_COUNT && !(mPhotos.size() > 0 && isVideo(mPhotos.get(0)))) {
            list.add(null);
        }
        mAdapter.updateList(list);
    }

    private static boolean isVideo(Photo photo) {
        return photo.type.contains("video");
    }

    @Override
    public void onAdapterClick() {
        // With 4 items selected the picker allows up to 5 more; video is offered only when nothing
        // is selected yet.
        EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                .setFileProviderAuthority("com.telbevio.drivecar.fileProvider")
                .setCount(MAX_COUNT - mPhotos.size())
                .setVideo(mPhotos.isEmpty())
                .setGif(false)
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(REQUEST_ALBUM);
    }

    @Override
    public void onRemoveClick(int position) {
        // position must index mPhotos; real items keep the same order in the padded list.
        mPhotos.remove(position);
        updatePhotos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null) {
            // Results are appended to the current selection; a video clears everything else and
            // ends the loop, so later results are dropped.
            ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            for (Photo photo : photos) {
                // 视频只能单独发布
                if (isVideo(photo)) {
                    mPhotos.clear();
                    mPhotos.add(photo);
                    break;
                }
                mPhotos.add(photo);
            }
            updatePhotos();
        }
    }

    private void release() {
        if (!UserManager.isLogin()) {
            JUMPER.login().startActivity(mContext);
            return;
        }
        String content = mContentEdit.getText().toString().trim();
        if (content.length() == 0 && mPhotos.isEmpty()) {
            ToastUtil.showMessage("请输入内容或添加图片");
            return;
        }
        // Stays disabled with loading shown until the post succeeds or onReleaseFailed restores
        // both.
        mReleaseText.setEnabled(false);
        mLoadingDialog.setVisibility(View.VISIBLE);
        hideSoftInput();
        // Uploads are blocking network calls, so they run on this worker thread; publishFeed is
        // also called from here.
        new Thread(() -> {
            // 0 文字，1 图片，2 视频（视频后跟封面）
            int cardType = 0;
            List<String> paths = new ArrayList<>();
            // The last item sets cardType, and a video selection holds only the video, so it
            // yields 2.
            for (int i = 0; i < mPhotos.size(); i++) {
                Photo photo = mPhotos.get(i);
                if (isVideo(photo)) {
                    cardType = 2;
                    // A video adds two paths, the video and then its cover, in that order.
                    paths.add(upload(mOssData, OssUtils.getOssDynamicVideo("video" + System.currentTimeMillis() + ".mp4"), photo.path));
                    paths.add(uploadVideoCover(mOssData, photo.path));
                } else {
                    cardType = 1;
                    // The index keeps keys apart when several images are uploaded within the same
                    // millisecond.
                    paths.add(upload(mOssData, OssUtils.getOssDynamicImg(System.currentTimeMillis() + "_" + i + ".jpeg"), photo.path));
                }
            }
            // Any failed upload cancels the whole post; objects already uploaded are not removed
            // here.
            if (paths.contains(null)) {
                // View changes have to go back to the main thread.
                runOnUiThread(() -> onReleaseFailed("上传失败"));
            } else {
                // For example, two images give cardType 1 and "/k1,/k2".
                publishFeed(content, cardType, TextUtils.join(",", paths));
            }
        }).start();
    }

    private void publishFeed(String content, int cardType, String cardContent) {
        API.publishFeed(content, cardType, cardContent, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else if (data.check()) {
                ToastUtil.showMessage("发布成功");
                BUS.post(new DynamicRefreshEvent());
                finish();
                return;
            }
            // Upgrade, token-error and failed-check results all reach here, so loading is cleared
            // unless publishing succeeded.
            onReleaseFailed(data.msg);
        });
    }

    private void onReleaseFailed(String msg) {
        mLoadingDialog.setVisibility(View.GONE);
        mReleaseText.setEnabled(true);
        ToastUtil.showMessage(msg);
    }

    /**
     * 同步上传到 OSS，返回以 / 开头的文件路径，失败返回 null；不能在主线程调用
     */
    static String upload(OssData ossData, String objectKey, String path) {
        // Without credentials the upload counts as failed.
        if (ossData == null || ossData.aliyunSTSTokenDto == null) {
            return null;
        }
        OssData.AliyunSTSTokenDtoBean sts = ossData.aliyunSTSTokenDto;
        try {
            OssUtils.getOssIcon(sts.accessKeyId, sts.accessKeySecret, sts.securityToken)
                    .putObject(new PutObjectRequest(OssConfig.BUCKET, objectKey, path));
            // Prefixes the key with the separator, so key "a/b.jpeg" gives "/a/b.jpeg" on Android.
            return File.separator + objectKey;
        } catch (ClientException | ServiceException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 取视频首帧作封面并上传（同 UploadVideoService）
     */
    static String uploadVideoCover(OssData ossData, String videoPath) {
        // The cover is first written to a local file, which is not deleted here.
        String coverPath = FileUtils.getAppVideosCoverFileDir() + File.separator + TimeUtils.getCurTimeForVideo() + ".png";
        FileUtils.saveBitmapToSdCard(BitmapUtil.getVideoThumbnail(videoPath,
                AutoUtils.getValue(235f * 2), AutoUtils.getValue(313f * 2), 0), coverPath);
        return upload(ossData, OssUtils.getOssVideoCoverImage(System.currentTimeMillis() + ".png"), coverPath);
    }

    @Override
    public void onClick(View v) {
        // Repeated quick taps are ignored, so a post cannot be submitted twice by double-tapping.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
        } else if (v == mReleaseText) {
            release();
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
