// Stand-in for DKVideoPlayer (com.dueeeke, not served by any registry): only the members this app calls.
// Holds the control components over a VideoView: a tap shows them (they hide again after a few seconds),
// playing states and once-a-second progress are passed on to each. With orientation enabled, a full-screen
// player follows the device between portrait and landscape.
package com.dueeeke.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class BaseVideoController extends FrameLayout {
    private static final int FADE_OUT_DELAY = 4000;
    protected VideoView<?> mVideoView;
    private final Set<IControlComponent> mComponents = new LinkedHashSet<>();
    private final Set<IControlComponent> mPrivateComponents = new LinkedHashSet<>();
    private boolean mShowing;
    private boolean mEnableOrientation;
    private final Runnable mFadeOut = this::hide;
    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            for (IControlComponent component : mComponents) {
                component.setProgress((int) mVideoView.getDuration(), (int) mVideoView.getCurrentPosition());
            }
            postDelayed(this, 1000);
        }
    };
    private final OrientationEventListener mOrientation;

    public BaseVideoController(Context context) {
        super(context);
        mOrientation = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                onOrientation(degrees);
            }
        };
    }

    /** VideoView.setVideoController 时调用 */
    public void setMediaPlayer(VideoView<?> videoView) {
        mVideoView = videoView;
        for (IControlComponent component : mComponents) {
            component.attach(this);
        }
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            addControlComponent(component, false);
        }
    }

    /** isPrivate：组件的 View 不放进控制器（它在别处显示） */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        mComponents.add(component);
        if (isPrivate) {
            mPrivateComponents.add(component);
        }
        if (mVideoView != null) {
            component.attach(this);
        }
        if (!isPrivate) {
            addView(component.getView(), 0);
        }
    }

    public void setEnableOrientation(boolean enableOrientation) {
        mEnableOrientation = enableOrientation;
    }

    private void onOrientation(int degrees) {
        if (!mVideoView.isFullScreen() || degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        Activity activity = (Activity) getContext();
        if (degrees >= 340 || degrees <= 20) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (degrees >= 260 && degrees <= 280) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (degrees >= 70 && degrees <= 90) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mEnableOrientation) {
            mOrientation.enable();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mOrientation.disable();
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mShowing) {
                hide();
            } else {
                show();
            }
        }
        return true;
    }

    public void show() {
        removeCallbacks(mFadeOut);
        postDelayed(mFadeOut, FADE_OUT_DELAY);
        if (!mShowing) {
            mShowing = true;
            for (IControlComponent component : mComponents) {
                component.onVisibilityChanged(true);
            }
        }
    }

    public void hide() {
        removeCallbacks(mFadeOut);
        if (mShowing) {
            mShowing = false;
            for (IControlComponent component : mComponents) {
                component.onVisibilityChanged(false);
            }
        }
    }

    public void togglePlay() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }
    }

    public void startFullScreen() {
        mVideoView.startFullScreen();
    }

    public void seekTo(long position) {
        mVideoView.seekTo(position);
    }

    /** VideoView 播放状态改变时调用 */
    public void setPlayState(int playState) {
        for (IControlComponent component : mComponents) {
            component.onPlayStateChanged(playState);
        }
        if (playState == VideoView.STATE_IDLE) {
            // 播放器重置后不再通知别处显示的组件
            mComponents.removeAll(mPrivateComponents);
            mPrivateComponents.clear();
        }
        removeCallbacks(mShowProgress);
        if (playState == VideoView.STATE_PLAYING) {
            post(mShowProgress);
        }
    }
}
