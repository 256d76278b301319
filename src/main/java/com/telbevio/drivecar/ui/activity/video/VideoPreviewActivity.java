/*
 * Plays back a recorded video file in a looping, scaled SurfaceView and lets the user either
 * discard it or hand it to an upload service. initView reads the path and coordinates from the
 * intent and registers the surface callback. Playback cannot begin until surfaceCreated supplies a
 * display, which then calls play. In parallel, initData asks for an STS token asynchronously, and
 * a successful result is kept in mOssData for the upload intent. The field position is written by
 * pause, onPause and surfaceDestroyed, and goOn seeks back to it.
 */
package com.telbevio.drivecar.ui.activity.video;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.OssData;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.service.UploadVideoService;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_video_preview)
public class VideoPreviewActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "VideoPreviewActivity";

    @BindView(R.id.cancel_btn)
    Button mCancelBtn;

    @BindView(R.id.upload_btn)
    Button mUploadBtn;

    @BindView(R.id.surfaceView)
    SurfaceView mSurfaceView;

    @BindView(R.id.video_parent)
    LinearLayout mVideoLinear;
    /**
     * Set once the surface exists; play binds the player to mSurfaceView's holder directly rather
     * than through this field.
     */
    private SurfaceHolder mSurfaceHolder;
    /**
     * Last saved playback offset in milliseconds, reused only by goOn.
     */
    private int position;
    private MediaPlayer mMediaPlayer;
    private String mPath;
    private double mLat;
    private double mLon;
    /**
     * Stays null until a successful token result arrives, so an upload started before then sends a
     * null data extra.
     */
    private OssData mOssData;

    @Override
    protected void initView() {
        // A missing path extra leaves mPath null, and surfaceCreated then skips playback; missing
        // coordinates default to 0.
        mPath = getIntent().getStringExtra("path");
        mLat = getIntent().getDoubleExtra("latitude", 0);
        mLon = getIntent().getDoubleExtra("longitude", 0);

        initSurfaceView();
        initClick();
    }

    @Override
    protected void initData() {
        getStsToken();
    }

    private void getStsToken() {
        // Result branches are checked in order: an upgrade requirement wins over a token error,
        // which clears the stored user and opens login, and only then is success checked.
        API.getStsToken(this, result -> {
            if (result.upgrade()) {
                UpgradeManager.check();
                return;
            }
            if (result.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
                return;
            }
            if (result.check()) {
                mOssData = (OssData) result.data;
            } else {
                ToastUtil.showMessage(result.msg);
            }
        });
    }

    private void initSurfaceView() {

        // Created here but left idle until play resets and configures it, so onPause and onDestroy
        // can call it without a null check on the normal path.
        mMediaPlayer = new MediaPlayer();
        // 保持屏幕常亮
        mSurfaceView.getHolder().setKeepScreenOn(true);
        // 回调函数
        mSurfaceView.getHolder().addCallback(callback);

    }

    private SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
        // surface创建后开始播放视频
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mSurfaceHolder = holder;
            mSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // Without a path there is nothing to open, so the surface is left blank.
            if (mPath != null) {
                play();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
        }

        // surface销毁时停止视频播放
        @Override
        public void surfaceDestroyed(SurfaceHolder arg0) {
            // Saves the offset before stopping; a later surfaceCreated calls play, which resets
            // and never seeks, so a recreated surface restarts from the beginning.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                /**
                 * 保存当前的播放记录
                 */
                position = mMediaPlayer.getCurrentPosition();
                mMediaPlayer.stop();
            }
        }
    };

    public void play() {
        try {
            // 重置mediaPlayer为idle状态
            mMediaPlayer.reset();
            // 设置播放的流类型
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            File file = new File(mPath);
            if (file.exists()) {
                // The descriptor is closed as soon as setDataSource returns, so no stream stays
                // open after setup.
                FileInputStream fis = new FileInputStream(file);
                mMediaPlayer.setDataSource(fis.getFD());
                fis.close();
            } else {
                // A missing file is turned into an IOException so it reaches the same catch and
                // toast as a failing setDataSource.
                throw new IOException(mPath);
            }
            // 关联宿主
            mMediaPlayer.setDisplay(mSurfaceView.getHolder());
            // 准备播放视频，异步操作
            mMediaPlayer.prepareAsync();

            // 是否循环播放
            mMediaPlayer.setLooping(true);
            // 监听事件
            mMediaPlayer.setOnPreparedListener(mp -> {
                // Video dimensions are only known once the player is prepared, so scaling happens
                // here just before start.
                changeVideoWH();
                mMediaPlayer.start();
            });
            mMediaPlayer.setOnCompletionListener(mp -> {
            });
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Toast.makeText(VideoPreviewActivity.this, "播放失败", Toast.LENGTH_SHORT).show();
                // Returning false tells MediaPlayer the error was not handled, so it goes on to
                // call the completion listener, which does nothing here.
                return false;
            });

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(VideoPreviewActivity.this, "路径错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 取得视频的宽高后，按需缩放SurfaceView的尺寸
     */
    private void changeVideoWH() {
        // Shrinks the SurfaceView by one common factor when the video exceeds its container. For
        // example, a 1280x720 video in a 640x1000 layout gives ratios 2.0 and 0.72, so max is 2
        // and the view becomes 640x360. A video that already fits keeps the existing layout
        // params.
        int mVideoWidth = mMediaPlayer.getVideoWidth();
        int mVideoHeight = mMediaPlayer.getVideoHeight();
        int mSurfaceWidth = mVideoLinear.getWidth();// 装载surfaceview的布局的宽高
        int mSurfaceHeight = mVideoLinear.getHeight();// 如果MATCH_PARENT的话取到的是布局的最大宽高
        // 如果视频宽高小于布局，不需要修改，如果大于布局的宽高那就缩放一下
        if (mVideoWidth > mSurfaceWidth || mVideoHeight > mSurfaceHeight) {
            // 在宽高的缩放倍数中取较大者
            float max = Math.max((float) mVideoWidth / (float) mSurfaceWidth, (float) mVideoHeight / (float) mSurfaceHeight);
            // 当前宽高需要按照该倍率来修改尺寸，这样就确保了宽高不会超过Layout的大小 ,图像有可能不能填充整个空间
            mVideoWidth = (int) Math.ceil((float) mVideoWidth / max);
            mVideoHeight = (int) Math.ceil((float) mVideoHeight / max);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mVideoWidth, mVideoHeight);
            layoutParams.gravity = Gravity.CENTER;
            mSurfaceView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 暂停播放
     */
    public void pause(View v) {
        // Only a playing player saves its offset, so a second pause call leaves position
        // unchanged.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            // 保存当前的播放位置
            position = mMediaPlayer.getCurrentPosition();
        }
    }

    /**
     * 继续播放
     */
    public void goOn(View v) {
        // 从指定的位置开始播放
        mMediaPlayer.seekTo(position);
        // Resumes from the offset saved by pause, onPause or surfaceDestroyed.
        mMediaPlayer.start(); // 开始播放
    }

    /**
     * 停止播放
     */
    public void stop(View v) {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses rather than stops so the player keeps its prepared state, and stores the offset
        // for goOn.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            position = mMediaPlayer.getCurrentPosition();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release frees the native player; it is not used after this point.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            // 释放资源
            mMediaPlayer.release();
        }
    }

    private void initClick() {
        mCancelBtn.setOnClickListener(this);
        mUploadBtn.setOnClickListener(this);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return false;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void clear() {
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped so the file is not deleted twice or uploaded twice.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }

        if (v == mCancelBtn) {
            // Discarding deletes the recorded file on disk before closing the screen.
            FileUtils.delete(mPath);
            finish();
            return;
        }

        if (v == mUploadBtn) {
            // The service receives the same path and coordinates this screen was started with,
            // plus the token data; the activity finishes at once and leaves the upload to the
            // service.
            Intent intent = new Intent(mContext, UploadVideoService.class);
            intent.putExtra("path", mPath);
            intent.putExtra("latitude", mLat);
            intent.putExtra("longitude", mLon);
            intent.putExtra("data", mOssData);
            startService(intent);
            finish();
            return;
        }
    }
}
