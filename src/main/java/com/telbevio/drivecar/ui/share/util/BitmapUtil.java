package com.telbevio.drivecar.ui.share.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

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
        // Android 10 起只认这三种 kind，其他值（如 0）会抛异常；原尺寸即 FULL_SCREEN_KIND
        boolean scaled = kind == MediaStore.Images.Thumbnails.MINI_KIND || kind == MediaStore.Images.Thumbnails.MICRO_KIND;
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, scaled ? kind : MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
        if (bitmap == null) {
            return null;
        }
        // Scales and crops the frame to width by height and recycles the frame. Returns null when
        // no frame can be read.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * 同步取得网络或本地图片的原图，不能在主线程调用
     */
    public static Bitmap getBitmapSplash(String url) throws Exception {
        // Blocks until Glide delivers the full-size bitmap. A failed load throws from get().
        return Glide.with(GlobalApplication.getGlobalContext()).load(url).asBitmap()
                .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
    }
}
