package com.telbevio.drivecar.view.photoView;

import android.widget.ImageView;

/**
 * 点到图片上时回调
 */
public interface OnPhotoTapListener {

    /**
     * @param view 被点的 PhotoView
     * @param x    点击处在图片宽度上的比例 0~1
     * @param y    点击处在图片高度上的比例 0~1
     */
    void onPhotoTap(ImageView view, float x, float y);
}
