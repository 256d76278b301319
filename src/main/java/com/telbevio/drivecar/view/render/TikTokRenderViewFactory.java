/*
 * Supplies the video player with a texture render view that picks its scale mode from each video's
 * size. Landscape videos keep the player's default scaling, while portrait and square videos are
 * center-cropped to fill the view.
 */
package com.telbevio.drivecar.view.render;

import android.content.Context;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.render.IRenderView;
import com.dueeeke.videoplayer.render.RenderViewFactory;
import com.dueeeke.videoplayer.render.TextureRenderView;

/**
 * 仿抖音：竖屏视频铺满屏幕（裁剪），横屏视频完整显示
 */
public class TikTokRenderViewFactory extends RenderViewFactory {

    public static TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new TextureRenderView(context) {
            @Override
            public void setVideoSize(int videoWidth, int videoHeight) {
                super.setVideoSize(videoWidth, videoHeight);
                // This runs again on every size report. Only a width strictly greater than the
                // height counts as landscape, so a 720 x 720 video is cropped.
                setScaleType(videoWidth > videoHeight ? VideoView.SCREEN_SCALE_DEFAULT : VideoView.SCREEN_SCALE_CENTER_CROP);
            }
        };
    }
}
