/*
 * VideoView whose measured size is simply the size its parent offers, so the video area fills that
 * space regardless of the video's aspect ratio.
 */
package com.telbevio.drivecar.view.video;

import android.content.Context;
import android.widget.VideoView;

/**
 * 铺满父布局的 VideoView（不按视频比例缩放）
 */
public class FullScreenVideoView extends VideoView {

    public FullScreenVideoView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for exact and at-most specs, and 0 for unspecified
        // ones.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
