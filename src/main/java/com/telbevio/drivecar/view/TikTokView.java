/*
 * Acts as a control component for the dueeeke player's BaseVideoController. attach stores the
 * controller, a click on the view toggles play through it, and play-state callbacks show or hide
 * the cover image. setPath fills the cover on a background thread by taking one frame from the
 * video with MediaMetadataRetriever and posting it to the UI thread. The visibility and progress
 * callbacks do nothing.
 */
package com.telbevio.drivecar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.telbevio.drivecar.R;

import java.util.HashMap;

/**
 * 仿抖音列表每页的界面（子视图写在布局里）：开播前显示封面，点一下暂停或继续
 */
public class TikTokView extends FrameLayout implements IControlComponent {
    private static final String TAG = "TikTokView";

    private ImageView mThumb;
    private BaseVideoController mController;

    public TikTokView(Context context) {
        super(context);
    }

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up after inflation, so the layout must contain iv_thumb, which setPath and
        // onPlayStateChanged use directly.
        mThumb = findViewById(R.id.iv_thumb);
        setOnClickListener(v -> {
            // Clicks that arrive before attach are ignored.
            if (mController != null) {
                mController.togglePlay();
            }
        });
    }

    /**
     * 取视频首帧作封面
     */
    public void setPath(String path, Context context) {
        // Runs off the main thread because opening the source and decoding a frame can block,
        // especially over the network.
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // A path starting with http is opened as a network source with no extra headers.
                // Anything else is parsed as a Uri and opened through the given context.
                if (path.startsWith("http")) {
                    retriever.setDataSource(path, new HashMap<>());
                } else {
                    retriever.setDataSource(context, Uri.parse(path));
                }
                Bitmap frame = retriever.getFrameAtTime();
                if (frame != null) {
                    // post hands the bitmap to the UI thread, which owns the ImageView.
                    post(() -> mThumb.setImageBitmap(frame));
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "no cover: " + path, e);
            } finally {
                try {
                    // Released in every case, and exceptions from release are ignored so they
                    // cannot escape the thread.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    @Override
    public void attach(BaseVideoController controller) {
        mController = controller;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Idle shows the cover, and playing or paused hides it. Any other state leaves it as it
        // is.
        switch (playState) {
            case VideoView.STATE_IDLE:
                mThumb.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PLAYING:
            case VideoView.STATE_PAUSED:
                mThumb.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setProgress(int duration, int position) {
    }
}
