/*
 * Plays one feed video full screen on a loop, overlays its title, author, view count, like and
 * share controls, and runs a watch-for-reward countdown. initView reads the path and feed id from
 * the intent, builds the player and controller, and captures the overlay views. initData then
 * fetches the detail to fill those views and asks the server for the reward task's status. Status
 * 0 starts a once-per-second handler loop that counts END_TIME down and, once it passes zero,
 * marks the task done and reports it. A null reward view means player setup did not finish, so
 * later steps check it first.
 */
package com.telbevio.drivecar.ui.activity.video;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Message;
import android.text.TextUtils;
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
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.util.controller.StandardVideoController;
import com.telbevio.drivecar.util.controller.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_dynamic_video)
public class DynamicVideoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "DynamicVideoActivity";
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
     * Local copy of the like count: set from the detail response and raised after each accepted
     * like, so the label updates without a refetch.
     */
    private int praiseCnt = 0;
    /**
     * Seconds left in the countdown, decremented once per tick; the task completes on the tick
     * that takes it from 0 to -1.
     */
    private int END_TIME = 30;
    private long mFeedId;
    /**
     * True once the watch task is complete, either from the countdown or because the server
     * reported status 1; only then does a reward click open the task page.
     */
    private boolean isFinish;
    /**
     * Context handed to the player, the controller and the control view; it must be set before
     * initVideoView reads it.
     */
    private WeakReference<Activity> mWContext;
    private String mPath;

    @Override
    protected void handleMessage(Message msg) {
        // mGetRewardView is assigned only late in a successful startPlay, so null here means setup
        // failed; the activity shows a playback-failed toast and closes.
        if (mGetRewardView == null) {
            ToastUtil.showMessage("视频播放失败");
            finish();
            return;
        }
        // Message 1 is the countdown tick, and each tick re-posts itself after 1000 ms while
        // END_TIME stays at or above zero. From 30 the label reads 29, 28 … 0, and the next tick,
        // about 31 s after the first post, takes the else branch and stops the loop.
        if (msg.what == 1) {
            END_TIME --;
            if (END_TIME >= 0) {
                mGetRewardText.setText(MessageFormat.format("再观看{0}秒可获得奖励", END_TIME));
                getHandler().sendEmptyMessageDelayed(1, 1000);
            } else {
                isFinish = true;
                mGetRewardText.setText("任务已完成，点击领取奖励");
                // Reports completion of task 1030, the same id that queryTaskStatus asks about.
                API.clientReport(1030);
            }
        }
    }

    @Override
    protected void initView() {
        mPath = getIntent().getStringExtra("path");
        mFeedId = getIntent().getLongExtra("feedId", 0);
        mWContext = new WeakReference<Activity>(this);
        initVideoView();
        // Exceptions from player setup become a failure toast and finish instead of a crash;
        // startPlay can also finish without throwing when the proxy URL is empty.
        try {
            startPlay();
        } catch (Exception e) {
            ToastUtil.showMessage("视频播放失败");
            finish();
        }
        // Runs after initVideoView because the pop-up is built with the video view.
        initPopWindow();
    }

    @Override
    protected void initData() {
        super.initData();
        // Same check as in handleMessage: without a finished startPlay, neither the detail nor the
        // task status is loaded.
        if (mGetRewardView == null) {
            ToastUtil.showMessage("视频播放失败");
            finish();
            return;
        }
        getVideoDetail();
        if (UserManager.isLogin()) {
            queryTaskStatus();
        } else {
            mGetRewardView.setVisibility(View.VISIBLE);
            mGetRewardText.setText("登录后可领取奖励");
        }
    }

    private void queryTaskStatus() {
        // Status 0 shows the reward view and schedules the first tick one second out. Status 1
        // means the task is already done, so the reward is offered at once, and status 2 hides the
        // view. Any other value, a failed check or a missing userTaskProg leaves the view
        // unchanged.
        API.queryTaskStatus(1030, (data) -> {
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
        // Only a request to the runtime; release above is what frees the player.
        System.gc();
    }

    private void initPopWindow() {
        mShowTextPopWindow = new ShowTextPopWindow(mWContext.get(), mVideoView);
    }

    private void getVideoDetail() {
        API.getVideoDetail(mFeedId, data -> {
            if (data.check()) {
                // All four fields must be present or the response is ignored without a message,
                // which leaves mShare null, so the share button does nothing.
                if (data.data != null && data.data.feedUserCard != null && data.data.readInfo != null && data.data.readInfo.infoTitle != null) {
                    // The callback may arrive after the activity is gone, and its views are not
                    // touched then.
                    if (isActivityDestroyed()) {
                        finish();
                        return;
                    }
                    mTitleText.setText(data.data.readInfo.infoTitle);
                    mNameText.setText(data.data.feedUserCard.nickName);
                    // Counts above 1000 are shown in thousands by integer division, e.g. 2500
                    // gives "2k". Exactly 1000 stays a number, which MessageFormat prints with
                    // grouping, such as "1,000". A missing readStat shows 0.
                    mReadCountText.setText(MessageFormat.format("{0}人看过", data.data.readInfo.readStat == null ? 0 : data.data.readInfo.readStat.readViewCnt > 1000 ? data.data.readInfo.readStat.readViewCnt / 1000 + "k" : data.data.readInfo.readStat.readViewCnt));
                    praiseCnt = data.data.readInfo.readStat == null ? 0 : data.data.readInfo.readStat.praiseCnt;
                    mLikeText.setText(praiseCnt + "");
                    GlideUtils.loadCircleImage(mAvatarImage, data.data.feedUserCard.userIcon, AutoUtils.getValue(92f), R.mipmap.default_avatar);
                    // The share dialog is created only here, so it exists only after a complete
                    // detail response.
                    mShare = ShareDialogFragment.newInstance(new ShareBean(
                            mPath,
                            data.data.readInfo.infoTitle,
                            "",
                            data.data.readInfo.infoCoverImg,
                            0), true);
                    mShowTextPopWindow.setData(data.data);
                }
            } else {
                ToastUtil.showMessage(data.msg);
                finish();
            }
        });
    }

    private void videoPraise() {
        // An accepted like marks the icon selected and raises the local count by one, e.g. 12
        // becomes 13. A rejected like shows the server message and changes nothing.
        API.videoPraise(mFeedId, this, data -> {
            if (data.check()) {
                mLikeImage.setSelected(true);
                mLikeText.setText((++ praiseCnt) + "");
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    /**
     * Event-bus handler on the main thread; the share is reported to the server only for a
     * logged-in user.
     */
    @Event(runOn = ThreadType.MAIN)
    void shareSuccess(ShareSuccessEvent event) {
        if (UserManager.isLogin()) {
            videoShare();
        }
    }

    private void videoShare() {
        API.readVideoShare(mFeedId, this, data -> {
            if (!data.check()) {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void initVideoView() {
        mVideoView = new VideoView(mWContext.get());
    }

    private void startPlay() {
        // The playable URL comes from the application's proxy for mPath. An empty result closes
        // the activity before any view field is assigned, which the null checks on mGetRewardView
        // depend on.
        String videoUrl = GlobalApplication.getProxy().getProxyUrl(mPath);
        if (TextUtils.isEmpty(videoUrl)) {
            finish();
            return;
        }
        mVideoView.startFullScreen();
        mVideoView.setUrl(videoUrl);
        StandardVideoController controller = new StandardVideoController(mWContext.get());
        controller.setEnableOrientation(true);
        controller.setTitle("热点视频");
        // From this point mGetRewardView is non-null, the marker that handleMessage and initData
        // test.
        mGetRewardView = controller.getRewardView();
        mGetRewardText = controller.getRewardText();
        vodControlView = new VodControlView(mWContext.get());
        vodControlView.setPath(mPath, mContext);
        // The fullscreen toggle is hidden because the player is always put into full screen.
        vodControlView.findViewById(R.id.fullscreen).setVisibility(View.GONE);
        mTitleText = vodControlView.findViewById(R.id.tv_title);
        mAvatarImage = vodControlView.findViewById(R.id.avatar_image);
        mNameText = vodControlView.findViewById(R.id.name_text);
        mReadCountText = vodControlView.findViewById(R.id.read_count_text);
        mLikeLayout = vodControlView.findViewById(R.id.like_layout);
        mLikeImage = vodControlView.findViewById(R.id.like_image);
        mLikeText = vodControlView.findViewById(R.id.like_text);
        mShareView = vodControlView.findViewById(R.id.share_layout);
        ((LinearLayout.LayoutParams) vodControlView.findViewById(R.id.total_time).getLayoutParams()).rightMargin = PlayerUtils.dp2px(this, 16);
        controller.addControlComponent(vodControlView);
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
        mVideoView.setLooping(true);
        mVideoView.setVideoController(controller);
        mVideoView.start();
        // All four views share onClick, which tells them apart by identity.
        mLikeLayout.setOnClickListener(this);
        mShareView.setOnClickListener(this);
        mTitleText.setOnClickListener(this);
        mGetRewardView.setOnClickListener(this);
    }

    @Event(runOn = ThreadType.MAIN)
    private void onLogin(LoginEvent loginEvent) {
        queryTaskStatus();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-enters full screen after a configuration change such as rotation, which the
        // controller allows.
        mVideoView.startFullScreen();
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils counts as double clicks are dropped.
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
            // task page and closes this one. Logged in but unfinished does nothing.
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
