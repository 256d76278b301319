// Stand-in for the EasyPhotos library (com.huantansheng, not served by any registry): only the members this app calls.
// The album is the system picker, opened by EasyPhotosActivity, which returns the picked Photos under
// "keyOfEasyPhotosResult". Camera, puzzle, clean and original-size menus belong to EasyPhotos' own album
// screen; the system picker has none of them, so those settings are accepted and have no effect.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class EasyPhotos {

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity);
    }

    public static class AlbumBuilder {
        private final Activity mActivity;
        private int mCount = 1;
        private boolean mVideo;
        private boolean mGif;

        AlbumBuilder(Activity activity) {
            mActivity = activity;
        }

        public AlbumBuilder setFileProviderAuthority(String authority) {
            return this;
        }

        public AlbumBuilder setCount(int count) {
            mCount = count;
            return this;
        }

        public AlbumBuilder setVideo(boolean video) {
            mVideo = video;
            return this;
        }

        public AlbumBuilder setGif(boolean gif) {
            mGif = gif;
            return this;
        }

        public AlbumBuilder setPuzzleMenu(boolean show) {
            return this;
        }

        public AlbumBuilder setCleanMenu(boolean show) {
            return this;
        }

        public AlbumBuilder setOriginalMenu(boolean isChecked, boolean usable, String unusableHint) {
            return this;
        }

        public void start(int requestCode) {
            mActivity.startActivityForResult(new Intent(mActivity, EasyPhotosActivity.class)
                    .putExtra(EasyPhotosActivity.EXTRA_COUNT, mCount)
                    .putExtra(EasyPhotosActivity.EXTRA_VIDEO, mVideo)
                    .putExtra(EasyPhotosActivity.EXTRA_GIF, mGif), requestCode);
        }
    }
}
