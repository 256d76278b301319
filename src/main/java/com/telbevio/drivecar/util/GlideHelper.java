/*
 * Holds GlideEngine, the image loader handed to the EasyPhotos album, which draws album images
 * with Glide.
 */
package com.telbevio.drivecar.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class GlideHelper {

    /**
     * EasyPhotos 相册的图片加载引擎（Glide）
     */
    public static class GlideEngine implements ImageEngine {
        private static GlideEngine sInstance;

        private GlideEngine() {
        }

        public static GlideEngine getInstance() {
            // Created on the first call and reused after that; the engine holds no state of its
            // own.
            if (sInstance == null) {
                sInstance = new GlideEngine();
            }
            return sInstance;
        }

        @Override
        public void loadPhoto(Context context, Uri uri, ImageView imageView) {
            // Loads straight from the album's Uri into the given view, with a cross-fade.
            Glide.with(context).load(uri).crossFade().into(imageView);
        }
    }
}
