/*
 * Runs on the IntentService worker thread for each queued request: it builds a cover image from a
 * local video, uploads the cover and then the video to object storage, and registers the result
 * with the server. onHandleIntent saves a thumbnail, and if no upload credentials came with the
 * intent it reports failure and stops. Each upload blocks until its task finishes, so the two run
 * one after the other. On a successful video upload the local file is deleted and addVideo sends
 * the video key, plus the cover key when there is one, together with the location. Progress and
 * outcomes are posted on the event bus as UploadProgressEvent, which carries the local cover path.
 */
package com.telbevio.drivecar.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.config.OssConfig;
import com.telbevio.drivecar.data.OssData;
import com.telbevio.drivecar.event.DynamicRefreshEvent;
import com.telbevio.drivecar.event.RefreshVideoEvent;
import com.telbevio.drivecar.event.UploadProgressEvent;
import com.telbevio.drivecar.ui.share.util.BitmapUtil;
import com.telbevio.drivecar.util.FileUtils;
import com.telbevio.drivecar.util.OssUtils;

import java.io.File;

import aldevel.appbase.Globals;
import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.util.ToastUtil;

public class UploadVideoService extends IntentService implements Const {
    /**
     * Carries the temporary credentials used to build the storage client for both uploads.
     */
    private OssData mOssData;
    private String mPath;
    private String mVideoKey;
    private String mVideoCoverPath;
    private String mCoverPath;
    private double mLat;
    private double mLon;

    public UploadVideoService() {
        super("UploadVideoService");
    }

    public UploadVideoService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and unregistered in onDestroy, bracketing the whole queue of requests.
        BUS.register(this);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        mPath = intent.getStringExtra("path");
        mOssData = intent.getParcelableExtra("data");
        // Missing coordinates default to 0.
        mLat = intent.getDoubleExtra("latitude", 0d);
        mLon = intent.getDoubleExtra("longitude", 0d);
        // Thumbnail size comes from the doubled values 235 and 313, passed through
        // AutoUtils.getValue.
        int width = AutoUtils.getValue(235f * 2);
        int height = AutoUtils.getValue(313f * 2);
        // A timestamped file name keeps each request's cover separate in the covers directory.
        mVideoCoverPath = FileUtils.getAppVideosCoverFileDir() + File.separator + TimeUtils.getCurTimeForVideo() + ".png";
        Bitmap bitmap = BitmapUtil.getVideoThumbnail(mPath, width, height, 0);
        FileUtils.saveBitmapToSdCard(bitmap, mVideoCoverPath);
        if (mOssData == null) {
            // The cover was already saved, so the failure event still carries its path.
            BUS.post(new UploadProgressEvent(0, 0, 3, mVideoCoverPath));
            ToastUtil.showMessage("上传失败！");
            return;
        }
        // The cover upload comes first so that its key can be stored in mCoverPath before the
        // video upload starts.
        updateImg(mVideoCoverPath);
        updateVideo(mPath);
    }

    private void updateVideo(String path) {
        // Status 0 is posted before the upload begins, status 1 during progress with byte counts,
        // 2 after the server accepts the video, and 3 on failure.
        BUS.post(new UploadProgressEvent(0, 0, 0, mVideoCoverPath));
        PutObjectRequest putObjectRequest = new PutObjectRequest(OssConfig.BUCKET,
                OssUtils.getOssVideoName("video" + System.currentTimeMillis() + ".mp4"), path);
        putObjectRequest.setProgressCallback((request, currentSize, totalSize) ->
                BUS.post(new UploadProgressEvent(currentSize, totalSize, 1, mVideoCoverPath)));
        OSSAsyncTask<PutObjectResult> putTask = OssUtils.getOssIcon(mOssData.aliyunSTSTokenDto.accessKeyId,
                mOssData.aliyunSTSTokenDto.accessKeySecret, mOssData.aliyunSTSTokenDto.securityToken)
                .asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // The stored key is the object key with a leading separator prepended.
                        String image = File.separator + request.getObjectKey();
                        mVideoKey = image;
                        addVideo();
                        // The local video is removed only after a successful upload, so a failed
                        // upload keeps the original file.
                        FileUtils.delete(mPath);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        if (clientExcepion != null) {
                            clientExcepion.printStackTrace();
                        }
                        Globals.BUS.post(new UploadProgressEvent(0, 0, 3, mVideoCoverPath));
                        ToastUtil.showMessage("上传失败！");
                    }
                });
        // Blocks the worker thread so that onHandleIntent does not return while the upload is
        // still running.
        putTask.waitUntilFinished();
    }

    private void updateImg(String path) {
        PutObjectRequest putObjectRequest = new PutObjectRequest(OssConfig.BUCKET,
                OssUtils.getOssDynamicImg(System.currentTimeMillis() + ".jpeg"), path);
        putObjectRequest.setProgressCallback((request, currentSize, totalSize) ->
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize)
        );
        OSSAsyncTask<PutObjectResult> putTask = OssUtils.getOssIcon(mOssData.aliyunSTSTokenDto.accessKeyId,
                mOssData.aliyunSTSTokenDto.accessKeySecret, mOssData.aliyunSTSTokenDto.securityToken)
                .asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        String image = File.separator + request.getObjectKey();
                        // If this upload fails, mCoverPath is not set here and addVideo falls back
                        // to sending only the video key.
                        mCoverPath = image;
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        if (clientExcepion != null) {
                            clientExcepion.printStackTrace();
                        }
                    }
                });
        putTask.waitUntilFinished();
    }

    @Override
    public void onDestroy() {
        BUS.unregister(this);
        super.onDestroy();
    }


    private void addVideo() {
        StringBuilder videOss = new StringBuilder();
        videOss.append(mVideoKey);
        // A non-empty cover key is joined to the video key with a comma, giving for example
        // "/v.mp4,/c.jpeg".
        if (mCoverPath != null && !"".equals(mCoverPath)) {
            videOss.append(",").append(mCoverPath);
        }
        if (mVideoKey != null) {
            API.addVideo(videOss.toString(), mLon, mLat, data -> {
                // The success events and the toast are posted only when the response passes
                // check().
                if (data.check()) {
                    BUS.post(new RefreshVideoEvent());
                    BUS.post(new UploadProgressEvent(0, 0, 2, mVideoCoverPath));
                    BUS.post(new DynamicRefreshEvent());
                    ToastUtil.showMessage("上传成功");
                }
            });
        }
    }
}
