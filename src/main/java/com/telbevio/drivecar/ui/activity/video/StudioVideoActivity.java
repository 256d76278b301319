/*
 * Plays one studio video full screen on a loop, shows its title, view count, like and share
 * controls, and runs a 30-second watch-for-reward countdown tied to task 1031. initView takes the
 * path and feed id from the intent, builds the player and controller, and captures the overlay
 * views from the control component. initData then loads the studio detail and the task status.
 * Status 0 starts a handler loop that ticks once per second until END_TIME passes zero, then marks
 * the task done and reports it. Later steps use the views captured in startPlay directly.
 */
package com.telbevio.drivecar.ui.activity.video;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevio.drivecar.GlobalApplication;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.event.LoginEvent;
import com.telbevio.drivecar.event.ShareSuccessEvent;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.popuwindow.ShowTextPopWindow;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.share.ShareBean;
import com.telbevio.drivecar.ui.share.dialog.ShareDialogFragment;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.controller.StandardVideoController;
import com.telbevio.drivecar.util.controller.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.util.ViewUtils;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_dynamic_video)
public class StudioVideoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "StudioVideoActivity";
    private VideoView mVideoView;
    private TextView mTitleText;
    private ImageView mAvatarImage;
    private TextView mNameText;
    private TextView mReadCountText;
    private View mLikeLayout;
    private ImageView mLikeImage;
    private TextView mLikeText;
    private View mShareView;
    private ShareDialogFragment mShare;
    private View mGetRewardView;
    private TextView mGetRewardText;
    private ShowTextPopWindow mShowTextPopWindow;
    private VodControlView vodControlView;
    /**
     * Kept as a field; startPlay takes its reward view and text from it.
     */
    private StandardVideoController mController;
    /**
     * Like count shown in the label, seeded from the detail response and raised after each
     * accepted like.
     */
    private int praiseCnt = 0;
    /**
     * Countdown seconds, 30 at start; completion lands on the tick that takes it to -1.
     */
    private int END_TIME = 30;
    private long mFeedId;
    /**
     * Set by the finished countdown or by a server status of 1; gates the reward click.
     */
    private boolean isFinish;
    private WeakReference<Activity> mWContext;
    private String mPath;

    @Override
    protected void handleMessage(Message msg) {
        // Each tick decrements, shows the remaining seconds and posts the next tick 1000 ms later.
        // From 30 the label goes 29 … 0, and the following tick marks completion instead and stops
        // reposting.
        if (msg.what == 1) {
            END_TIME --;
            if (END_TIME >= 0) {
                mGetRewardText.setText(MessageFormat.format("再观看{0}秒可获得奖励", END_TIME));
                getHandler().sendEmptyMessageDelayed(1, 1000);
            } else {
                isFinish = true;
                mGetRewardText.setText("任务已完成，点击领取奖励");
                // Reports task 1031, the id that queryTaskStatus asks about.
                API.clientReport(1031);
            }
        }
    }

    @Override
    protected void initView() {
        mPath = getIntent().getStringExtra("path");
        mFeedId = getIntent().getLongExtra("feedId", 0);
        // Set first, as initVideoView and startPlay both read it.
        mWContext = new WeakReference<Activity>(this);
        initVideoView();
        startPlay();
        // After startPlay, so mVideoView already exists for the pop-up.
        initPopWindow();
    }

    @Override
    protected void initData() {
        super.initData();
        // Relies on the reward view and text captured in startPlay.
        getStudioVideoDetail();
        if (UserManager.isLogin()) {
            queryTaskStatus();
        } else {
            // Logged-out users get a login prompt; onLogin re-queries the status after sign-in.
            mGetRewardView.setVisibility(View.VISIBLE);
            mGetRewardText.setText("登录后可领取奖励");
        }
    }

    private void queryTaskStatus() {
        // Status 0 shows the view and schedules the first tick in one second, 1 offers the reward
        // at once, and 2 hides the view. Other values, a failed check or a missing userTaskProg
        // change nothing.
        API.queryTaskStatus(1031, (data) -> {
            if (data.check() && data.data.userTaskProg != null) {
                switch (data.data.userTaskProg.userTaskStatus) {
                    case 0:
                        mGetRewardView.setVisibility(View.VISIBLE);
                        getHandler().sendEmptyMessageDelayed(1, 1000);
                        mGetRewardText.setText(MessageFormat.format("再观看{0}秒可获得奖励", END_TIME));
                        break;
                    case 1:
                        isFinish = true;
                        mGetRewardText.setText("任务已完成，点击领取奖励");
                        mGetRewardView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mGetRewardView.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
        // Only a request to the runtime; release above frees the player.
        System.gc();
    }

    private void initPopWindow() {
        mShowTextPopWindow = new ShowTextPopWindow(mContext, mVideoView);
    }

    private void getStudioVideoDetail() {
        API.getStudioVideoDetail(mFeedId, data -> {
            if (data.check()) {
                // Only studioVideo is required here. Without it the response is dropped and mShare
                // stays null, so the share button does nothing.
                if (data.data != null && data.data.studioVideo != null) {
                    // A late callback for a destroyed activity leaves its views alone.
                    if (isActivityDestroyed()) {
                        finish();
                        return;
                    }
                    mTitleText.setText(data.data.studioVideo.infoTitle);
                    // Above 1000 the count shows in thousands by integer division, e.g. 15300
                    // gives "15k". Exactly 1000 prints with grouping as "1,000", and a missing
                    // readStat shows 0.
                    mReadCountText.setText(MessageFormat.format("{0}人看过", data.data.studioVideo.readStat == null ? 0 : data.data.studioVideo.readStat.readViewCnt > 1000 ? data.data.studioVideo.readStat.readViewCnt / 1000 + "k" : data.data.studioVideo.readStat.readViewCnt));
                    mLikeText.setText((data.data.studioVideo.readStat == null ? 0 : data.data.studioVideo.readStat.praiseCnt) + "");
                    // Seeded from the same value as the label, so later increments continue from
                    // what is shown.
                    praiseCnt = data.data.studioVideo.readStat == null ? 0 : data.data.studioVideo.readStat.praiseCnt;
                    // The share dialog exists only after a usable detail response.
                    mShare = ShareDialogFragment.newInstance(new ShareBean(
                            mPath,
                            data.data.studioVideo.infoTitle,
                            "",
                            data.data.studioVideo.infoCoverImg,
                            0), true);
                    mShowTextPopWindow.setStudioData(data.data);
                }
            } else {
                ToastUtil.showMessage(data.msg);
                finish();
            }
        });
    }

    private void videoPraise() {
        // An accepted like marks the icon selected and increments the label, e.g. 7 becomes 8. A
        // rejected one only shows the server message.
        API.studioVideoPraise(mFeedId, this, data -> {
            if (data.check()) {
                mLikeImage.setSelected(true);
                mLikeText.setText((++ praiseCnt) + "");
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    /**
     * Main-thread event handler; shares are reported only for logged-in users.
     */
    @Event(runOn = ThreadType.MAIN)
    void shareSuccess(ShareSuccessEvent event) {
        if (UserManager.isLogin()) {
            videoShare();
        }
    }

    private void videoShare() {
        API.studioVideoShare(mFeedId, this, data -> {
            if (!data.check()) {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void initVideoView() {
        mVideoView = new VideoView(mWContext.get());
    }

    private void startPlay() {
        // The proxy URL for mPath is passed to the player as returned.
        String videoUrl = GlobalApplication.getProxy().getProxyUrl(mPath);
        mVideoView.startFullScreen();
        mVideoView.setUrl(videoUrl);
        mController = new StandardVideoController(mWContext.get());
        mController.setEnableOrientation(true);
        mController.setTitle("帮主直播间");
        mGetRewardView = mController.getRewardView();
        mGetRewardText = mController.getRewardText();
        vodControlView = new VodControlView(mWContext.get());
        vodControlView.setPath(mPath, mContext);
        vodControlView.findViewById(R.id.fullscreen).setVisibility(View.GONE);
        mTitleText = vodControlView.findViewById(R.id.tv_title);
        mAvatarImage = vodControlView.findViewById(R.id.avatar_image);
        mNameText = vodControlView.findViewById(R.id.name_text);
        mReadCountText = vodControlView.findViewById(R.id.read_count_text);
        mLikeLayout = vodControlView.findViewById(R.id.like_layout);
        mLikeImage = vodControlView.findViewById(R.id.like_image);
        mLikeText = vodControlView.findViewById(R.id.like_text);
        mShareView = vodControlView.findViewById(R.id.share_layout);
        // Studio videos show no author, so the avatar and name are hidden and the read count moves
        // to the left edge.
        mAvatarImage.setVisibility(View.GONE);
        mNameText.setVisibility(View.GONE);
        ViewUtils.setViewMarginLeft(mReadCountText, 0);
        ((LinearLayout.LayoutParams) vodControlView.findViewById(R.id.total_time).getLayoutParams()).rightMargin = PlayerUtils.dp2px(this, 16);
        mController.addControlComponent(vodControlView);
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
        mVideoView.setLooping(true);
        mVideoView.setVideoController(mController);
        mVideoView.start();
        // All four views share onClick, which tells them apart by identity.
        mLikeLayout.setOnClickListener(this);
        mShareView.setOnClickListener(this);
        mTitleText.setOnClickListener(this);
        mGetRewardView.setOnClickListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-enters full screen after rotation or another configuration change.
        mVideoView.startFullScreen();
    }

    @Event(runOn = ThreadType.MAIN)
    private void onLogin(LoginEvent loginEvent) {
        queryTaskStatus();
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils counts as double clicks are ignored.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mLikeLayout) {
            videoPraise();
        } else if (v == mShareView) {
            if (mShare == null) {
                return;
            }
            mShare.showDialog(this, "DynamicVideo");
        } else if (v == mTitleText) {
            mShowTextPopWindow.show(v);
        } if (v == mGetRewardView) {
            // Not logged in opens login and stays here. Logged in and finished opens the daily
            // task page and closes this one. Unfinished does nothing.
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
                return;
            }
            if (isFinish) {
                JUMPER.dayTask(null).startActivity(mContext);
                finish();
            }
        }
    }

    @Override
    protected void clear() {

    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

}
