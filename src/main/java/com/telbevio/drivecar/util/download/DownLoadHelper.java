/*
 * Downloads a video into the public DCIM/Camera folder under a timestamped name while a horizontal
 * dialog shows the percentage done. Without read/write permission it only shows a toast. On
 * success it dismisses the dialog and asks the media scanner to index the file; on failure it
 * removes any partial file.
 */
package com.telbevio.drivecar.util.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.telbevio.drivecar.config.Const;

import java.io.File;

import aldevel.appbase.net.FileCallBack;
import aldevel.appbase.util.PermissionUtils;
import aldevel.appbase.util.ToastUtil;

/**
 * 下载视频到相册（DCIM/Camera），下载时显示进度
 */
public class DownLoadHelper {

    public static void downloadVideo(Context context, String url) {
        if (!PermissionUtils.checkReadWritePermission()) {
            ToastUtil.showMessage("请获取储存权限");
            return;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // The millisecond timestamp keeps successive downloads from overwriting each other.
        String fileName = "ctb_video" + System.currentTimeMillis() + ".mp4";
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("正在下载");
        dialog.setMax(100);
        // 下载完成前不能关闭，结果回调时页面仍在
        dialog.setCancelable(false);
        dialog.show();
        Const.API.download(url, new FileCallBack(dir.getAbsolutePath(), fileName) {
            @Override
            public void onFail(Exception e) {
                dialog.dismiss();
                // Deletes the partial file, so a broken video is not left in the camera folder.
                new File(dir, fileName).delete();
                ToastUtil.showMessage("下载失败");
            }

            @Override
            public void onSuccess(Object data) {
                dialog.dismiss();
                ToastUtil.showMessage("已保存到相册");
                //发送广播刷新相册
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(dir, fileName))));
            }

            @Override
            public void inProgress(float progress, long total) {
                if (total > 0) {
                    // The percentage is progress over total times 100, so 512 of 2048 gives 25; a
                    // total that is not positive is skipped.
                    dialog.setProgress((int) (progress * 100 / total));
                }
            }
        });
    }
}
