package com.telbevio.drivecar.ui.share.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.telbevio.drivecar.GlobalApplication;

public class BitmapUtil {

    /** 最近选的图片是否竖图 */
    public static boolean isVertical;

    /**
     * 取视频的一帧并缩放到指定大小
     *
     * @param kind MediaStore.Images.Thumbnails 的 MINI_KIND / MICRO_KIND，其他值取原尺寸
     */
    public static Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        if (bitmap == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * 同步取得网络或本地图片的原图，不能在主线程调用
     */
    public static Bitmap getBitmapSplash(String url) throws Exception {
        return Glide.with(GlobalApplication.getGlobalContext()).load(url).asBitmap()
                .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
    }
}
