/*
 * Records a short clip from the rear camera after a countdown and then opens the preview screen
 * with it. The flow starts with initView, which calls initPermissions either directly or through
 * the permission callback. That step registers the surface callback and starts a one-second
 * countdown timer, while surfaceCreated opens the camera and begins the preview. When the
 * countdown reaches 0, modifyTime starts the MediaRecorder and a handler loop that drives the
 * progress ring. Once the 15-second limit is hit, onInfo passes the file path and coordinates to
 * the preview activity and finishes.
 */
package com.telbevio.drivecar.ui.activity.video;

import android.Manifest;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.FileUtils;
import com.telbevio.drivecar.util.MyCamPara;
import com.telbevio.drivecar.view.CircleProgressView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import aldevel.appbase.util.PermissionUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_video_recording)
public class VideoRecordingActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, MediaRecorder.OnInfoListener {
    private static final String TAG = "VideoRecordingActivity";
    /**
     * Index used both to open the camera and to pick its CamcorderProfile, so the preview and the
     * recording settings refer to the same camera.
     */
    private static final int CAMERA_ID = 0;
    @BindView(R.id.start_btn)
    Button mStartView;

    @BindView(R.id.back_image)
    View mBackImage;

    @BindView(R.id.surfaceView)
    SurfaceView mSurfaceView;

    @BindView(R.id.cProgress_layout)
    View mCprogressView;

    @BindView(R.id.cProgress)
    CircleProgressView mCprogress;

    private SurfaceHolder mSurfaceHolder;
    private MediaRecorder mMediaRecorder;
    private Camera mCamera;
    private boolean mIsSufaceCreated = false;
    //录制开始倒计时
    int mTime = 3;
    private Timer mTimer;
    private TimerTask mTask;
    private boolean isFirst = true;
    /**
     * Static, so these sizes are shared by every instance of this activity.
     */
    private static Camera.Size pictureSize;
    private static Camera.Size previewSize;
    /**
     * Recording limit in milliseconds, given to setMaxDuration.
     */
    private final int MAX_TIME = 15 * 1000;
    /**
     * Progress step delay: 100 steps of 160 ms span 16 s, so at the 15 s limit the ring reaches
     * about 93 before onInfo clears the messages.
     */
    private final int INTERVAL_TIME = 160;

    private String mFilePath;
    private boolean isRecording = false;
    private boolean isFinish = false;
    private double mLat;
    private double mLon;

    private int mProgress = 0;

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            //更新录制进度
            case 2:
                // Each message advances by one and posts the next, so the loop stops on its own at
                // 100 or when onInfo removes pending messages.
                if (mProgress < 100) {
                    mProgress++;
                    mCprogress.setProgress(mProgress);
                    getHandler().sendEmptyMessageDelayed(2, INTERVAL_TIME);
                }
                break;
        }
    }

    @Override
    protected void initView() {
        mLat = getIntent().getDoubleExtra("latitude", 0);
        mLon = getIntent().getDoubleExtra("longitude", 0);
        initClick();
        initPermissions();
        mCprogress.setMax(100);
    }


    private void initClick() {
        mBackImage.setOnClickListener(this);
        mStartView.setOnClickListener(this);

    }

    private void initPermissions() {
        // Without permission, setup is deferred to the listener's onSucceed, which repeats the
        // same surface and countdown steps.
        if (!PermissionUtils.checkVideoPermission()) {
            sendPermission();
        } else {
            mSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            mSurfaceHolder = mSurfaceView.getHolder();
            mSurfaceHolder.addCallback(this);
            // The countdown starts right away, so the surface must be created and the camera
            // opened within about 3 s for startRecording to succeed.
            getTime();
        }
    }

    private void sendPermission() {
        AndPermission.with(this)
                .requestCode(200)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(listener)
                .start();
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

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // Matches the request code 200 used in sendPermission.
            if (requestCode == 200) {
                mSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                mSurfaceHolder = mSurfaceView.getHolder();
                mSurfaceHolder.addCallback(VideoRecordingActivity.this);
                getTime();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 200) {
                ToastUtil.showMessage("请在设置中打开权限");
            }
        }
    };

    private void startPreview() {
        //释放相机
        if (mCamera != null) {
            mCamera.release();
        }

        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.reset();

        // Uses mSurfaceHolder, which initPermissions already set to this surface's holder before
        // surfaceCreated fires.
        mCamera = Camera.open(CAMERA_ID);
        Camera.Parameters params = mCamera.getParameters();
        //确定预览的画面尺寸
        pictureSize = MyCamPara.getInstance().getPictureSize(params.getSupportedPictureSizes(), 800);
        previewSize = MyCamPara.getInstance().getPreviewSize(params.getSupportedPreviewSizes(), ScreenUtils.getScreenHeight());
        // A null size from MyCamPara leaves the camera's default size in place.
        if (previewSize != null) {
            params.setPreviewSize(previewSize.width, previewSize.height);
        }

        if (pictureSize != null) {
            params.setPictureSize(pictureSize.width, pictureSize.height);
        }

        //视频连续对焦
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        // Rotates the preview to portrait; startRecording sets a matching 90-degree orientation
        // hint on the output file.
        mCamera.setDisplayOrientation(90);
        mCamera.setParameters(params);

        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
        } catch (Exception e) {
        }
        // 开始预览
        mCamera.startPreview();
    }

    private void startRecording() {
        // The file name comes from the current time, so every recording gets its own mp4 under the
        // app video directory.
        mFilePath = FileUtils.getAppVideosFileDir()
                + File.separator
                + TimeUtils.getCurTimeForVideo()
                + ".mp4";

        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
        }

        if (mCamera != null) {
            // The camera must be unlocked before MediaRecorder can take it over with setCamera.
            mCamera.unlock();
            mMediaRecorder.setCamera(mCamera);//mCamera是Camera实例的引用
        }

        // Sources must be set before setProfile, which supplies the output format, encoders and
        // size.
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setOrientationHint(90);
        //超过时间就结束 会触发onInfo
        mMediaRecorder.setMaxDuration(MAX_TIME);
        //设置录制视频格式及尺寸
        CamcorderProfile profile = CamcorderProfile.get(CAMERA_ID, CamcorderProfile.QUALITY_HIGH);
        // The bit rate set after this overrides the profile's value with 5*1024*1024 = 5,242,880
        // bits per second.
        mMediaRecorder.setProfile(profile);
        //设置视频保存的路径
        mMediaRecorder.setOutputFile(mFilePath);
        //设置视频的比特率
        mMediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
        mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
        mMediaRecorder.setOnInfoListener(this);

        try {
            // An IOException here is only printed; other failures propagate to modifyTime, which
            // shows a toast and finishes.
            mMediaRecorder.prepare();

            mMediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();   // clear recorder configuration
            mMediaRecorder.release(); // release the recorder object
            // Relocks the camera that startRecording unlocked, giving control back to the app.
            mCamera.lock();           // lock camera for later use
        }
    }

    @Override
    protected void clear() {
        // The camera is only released inside this recorder check; after that the timer and its
        // task are cancelled.
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();   // clear recorder configuration
            mMediaRecorder.release();
            mCamera.release();
            mMediaRecorder = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //开启预览
        startPreview();
        // Keeps the holder from the callback, which is the same holder already stored by
        // initPermissions.
        mSurfaceHolder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mIsSufaceCreated = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mIsSufaceCreated = false;
    }

    /**
     * 定时器，用倒计时来显示时间
     */
    private void getTime() {
        isRecording = true;
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // The first tick runs at once (delay 0) and decrements to 3, so the button shows 3, 2, 1,
        // 0 at one-second steps and recording starts on the 0 tick, about 3 s in.
        mTime = 4;
        mTask = new TimerTask() {
            @Override
            public void run() {
                // Timer ticks run on a background thread, so the UI update and the recording start
                // are moved to the UI thread.
                runOnUiThread(() -> {
                    mTime--;
                    mStartView.setText(MessageFormat.format("{0}", String.valueOf(mTime)));
                    if (mTime <= 0) {
                        modifyTime(true);
                    }
                });
            }
        };
        //每1s是一个周期
        mTimer.schedule(mTask, 0, 1000);
    }


    /**
     * 倒计时结束后开始录制
     */
    final void modifyTime(boolean isfirst) {
        if (isfirst) {
            mStartView.setVisibility(View.GONE);
            mCprogressView.setVisibility(View.VISIBLE);
            // The progress loop is started before recording, so the ring moves even if
            // startRecording then fails and the activity finishes.
            getHandler().sendEmptyMessageDelayed(2, INTERVAL_TIME);
            try {
                startRecording();
            } catch (Exception ex) {
                ToastUtil.showMessage("录制失败");
                finish();
            }
            isFirst = false;
            if (mTask != null) {
                // Cancelling the task stops the countdown after 0 so modifyTime is not reached
                // again.
                mTask.cancel();//将原任务从队列中移除
                mTask = null;
            }

            if (mTimer != null)
                mTimer.purge();//将已取消的任务从队列中移除
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v))
            return;
        // Only the back image has a branch; the start button's taps reach this method, but
        // recording starts from the countdown.
        if (v == mBackImage) {
            finish();
            return;
        }
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // isFinish ensures the preview screen is opened only once even if the info event is
        // delivered again.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && !isFinish) {
            isFinish = true;
            mStartView.setText("");
            mStartView.setVisibility(View.VISIBLE);
            mCprogressView.setVisibility(View.GONE);
            mProgress = 0;
            mCprogress.setProgress(0);
            // Removes the pending progress messages so the handler loop stops.
            getHandler().removeCallbacksAndMessages(null);
            JUMPER.videoPreview(mFilePath, mLat, mLon).startActivity(mContext);
            finish();

        }
    }
}
