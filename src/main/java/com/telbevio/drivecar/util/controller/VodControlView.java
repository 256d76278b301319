/*
 * Builds an on-demand video control layer in code and plugs it into a BaseVideoController as a
 * control component. A full-size cover image sits under a bottom panel. The panel holds title,
 * author, view count, like and share items that stay visible, plus a row with play button, elapsed
 * time, seek bar, total time and fullscreen button that follows the controller's visibility. The
 * controller first calls attach, then feeds play state and progress through the component
 * callbacks, while setPath loads the cover on a background thread.
 */
package com.telbevio.drivecar.util.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telbevio.drivecar.R;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

import java.util.HashMap;
import java.util.Locale;

/**
 * 点播控制栏：视频封面（开播前）、标题、作者、观看数、点赞、分享常显；
 * 播放键、进度条、时长随控制器显示隐藏
 */
public class VodControlView extends FrameLayout implements IControlComponent {
    private static final String TAG = "VodControlView";
    private BaseVideoController mController;
    private ImageView mThumb;
    private View mBottomContainer;
    private ImageView mPlayButton;
    private TextView mCurrTime;
    private TextView mTotalTime;
    private SeekBar mSeekBar;
    /**
     * True while the user holds the seek bar thumb; setProgress skips updates then, so playback
     * progress does not pull the thumb away from the finger.
     */
    private boolean mIsDragging;

    public VodControlView(Context context) {
        super(context);
        int padding = PlayerUtils.dp2px(context, 8);
        mThumb = new ImageView(context);
        mThumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding * 2, padding, padding * 2, padding);
        panel.setBackgroundColor(0x44000000);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // Views given ids here (title, avatar, name, counts, like and share items) can be found by
        // id elsewhere to be filled in.
        TextView title = text(context, R.id.tv_title, 16);
        title.setMaxLines(2);
        panel.addView(title);

        LinearLayout info = new LinearLayout(context);
        info.setGravity(Gravity.CENTER_VERTICAL);
        info.setPadding(0, padding, 0, padding);
        ImageView avatar = new ImageView(context);
        avatar.setId(R.id.avatar_image);
        int avatarSize = PlayerUtils.dp2px(context, 30);
        info.addView(avatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = padding;
        info.addView(text(context, R.id.name_text, 13), lp);
        // Zero width with weight 1 lets the view count take the remaining row width, pushing the
        // like and share items to the right end.
        lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        lp.leftMargin = padding;
        info.addView(text(context, R.id.read_count_text, 13), lp);

        // The like icon switches by selected state: setting the like image selected shows the
        // filled star, otherwise the empty one.
        StateListDrawable likeIcon = new StateListDrawable();
        likeIcon.addState(new int[]{android.R.attr.state_selected}, getResources().getDrawable(android.R.drawable.btn_star_big_on));
        likeIcon.addState(new int[0], getResources().getDrawable(android.R.drawable.btn_star_big_off));
        info.addView(iconLayout(context, R.id.like_layout, R.id.like_image, likeIcon, text(context, R.id.like_text, 13)));
        // The share item has no text, and its image gets NO_ID, so only the layout itself carries
        // an id.
        info.addView(iconLayout(context, R.id.share_layout, View.NO_ID,
                getResources().getDrawable(android.R.drawable.ic_menu_share), null));
        panel.addView(info);

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        // The control row starts hidden; onVisibilityChanged shows it while the controller is
        // visible.
        bottom.setVisibility(GONE);
        mPlayButton = new ImageView(context);
        mPlayButton.setImageResource(android.R.drawable.ic_media_play);
        // The listeners here use mController, so attach must have run before the buttons can be
        // tapped.
        mPlayButton.setOnClickListener(v -> mController.togglePlay());
        bottom.addView(mPlayButton);
        mCurrTime = text(context, View.NO_ID, 12);
        bottom.addView(mCurrTime);
        mSeekBar = new SeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIsDragging = false;
                // Progress is already in milliseconds because setProgress sets the max to the
                // duration, so it passes straight to seekTo; showing the controller keeps the
                // controls up after the drag.
                mController.seekTo(seekBar.getProgress());
                mController.show();
            }
        });
        // The seek bar takes all the space left between the two time labels.
        bottom.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTotalTime = text(context, R.id.total_time, 12);
        bottom.addView(mTotalTime, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ImageView fullscreen = new ImageView(context);
        fullscreen.setId(R.id.fullscreen);
        fullscreen.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreen.setOnClickListener(v -> mController.startFullScreen());
        bottom.addView(fullscreen);
        panel.addView(bottom);
        mBottomContainer = bottom;
    }

    /**
     * Creates white text with an id (or NO_ID where none is needed) and a size in sp.
     */
    private static TextView text(Context context, int id, int sizeSp) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setTextColor(Color.WHITE);
        view.setTextSize(sizeSp);
        return view;
    }

    /**
     * Wraps an icon and an optional label in a horizontal row with 8dp side padding; a null text
     * gives an icon-only item.
     */
    private static LinearLayout iconLayout(Context context, int id, int iconId, Drawable icon, TextView text) {
        LinearLayout layout = new LinearLayout(context);
        layout.setId(id);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = PlayerUtils.dp2px(context, 8);
        layout.setPadding(padding, 0, padding, 0);
        ImageView image = new ImageView(context);
        image.setId(iconId);
        image.setImageDrawable(icon);
        layout.addView(image);
        if (text != null) {
            layout.addView(text);
        }
        return layout;
    }

    /**
     * 取视频首帧作封面，开播后隐藏
     */
    public void setPath(String path, Context context) {
        // Decoding runs on a new thread because fetching and decoding a frame, possibly over the
        // network, would block the UI thread.
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // Paths starting with http go through the URL overload with an empty header map;
                // anything else is parsed as a Uri and opened through the context.
                if (path.startsWith("http")) {
                    retriever.setDataSource(path, new HashMap<>());
                } else {
                    retriever.setDataSource(context, Uri.parse(path));
                }
                Bitmap frame = retriever.getFrameAtTime();
                // The bitmap is handed back through post because views may only be touched on the
                // UI thread.
                post(() -> mThumb.setImageBitmap(frame));
            } catch (RuntimeException e) {
                // A failed source is only logged, and the cover stays as it was.
                Log.w(TAG, "no cover: " + path, e);
            } finally {
                try {
                    // Release runs whether or not decoding failed, and its own exceptions are
                    // swallowed so they cannot escape the thread.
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
        // Only the control row follows the controller; the cover and the info panel stay as they
        // are.
        mBottomContainer.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // PLAYING hides the cover and IDLE brings it back. Paused, completed and error only reset
        // the button icon, and any other state leaves everything unchanged.
        switch (playState) {
            case VideoView.STATE_PLAYING:
                mThumb.setVisibility(GONE);
                mPlayButton.setImageResource(android.R.drawable.ic_media_pause);
                break;
            case VideoView.STATE_IDLE:
                mThumb.setVisibility(VISIBLE);
                mPlayButton.setImageResource(android.R.drawable.ic_media_play);
                break;
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_PLAYBACK_COMPLETED:
            case VideoView.STATE_ERROR:
                mPlayButton.setImageResource(android.R.drawable.ic_media_play);
                break;
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        if (mIsDragging) {
            return;
        }
        // The max is the duration, so seek bar progress and seekTo share the millisecond scale.
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(position);
        mCurrTime.setText(time(position));
        mTotalTime.setText(time(duration));
    }

    /**
     * Formats minutes and seconds with two digits each: 125000 ms is 125 s, shown as 02:05.
     * Minutes are not folded into hours, so 6000000 ms gives 100:00.
     */
    private static String time(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
