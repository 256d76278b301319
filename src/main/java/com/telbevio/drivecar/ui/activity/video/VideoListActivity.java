/*
 * Shows a vertical, page-at-a-time list of videos taken from the launching Intent's "data" extra,
 * playing them one at a time in a single shared FullScreenVideoView. initView fills the adapter,
 * then on the first global layout plays the item at mCurPlayPos; after that, page selections from
 * ViewPagerLayoutManager call playCurVideo. playCurVideo moves the shared video view into the
 * selected item's rl_container and wires that item's SeekBar, play icon and cover. autoPlayVideo
 * starts playback and the 100 ms progress poll. The poll and the SeekBar listener share isTouching
 * so that dragging stops automatic updates, and clear suspends the view and drops every pending
 * callback.
 */
package com.telbevio.drivecar.ui.activity.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.VideoListData;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;
import com.telbevio.drivecar.view.video.FullScreenVideoView;
import com.telbevio.drivecar.view.video.viewpagerlayoutmanager.OnViewPagerListener;
import com.telbevio.drivecar.view.video.viewpagerlayoutmanager.ViewPagerLayoutManager;

import java.text.MessageFormat;
import java.util.List;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_video_list)
public class VideoListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_image)
    View mBackView;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh_tips_text)
    TextView mRefreshTipsText;
    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;
    @BindView(R.id.count_text)
    TextView mCountText;
    @BindView(R.id.loading_dialog)
    View mLoadingView;

    private static final String TAG = "VideoListActivity";
    private List<VideoListData.VideoListBean> mVideoList;
    private ViewPagerLayoutManager mViewPagerLayoutManager;
    private int mVideoId;
    private FullScreenVideoView videoView;
    private RCAdapter mAdapter;
    private boolean isPlaying = true;
    private SeekBar mSeekBar;
    private boolean isTouching = false;
    private Handler handler = new Handler();
    /**
     * Reposts itself every 100 ms for as long as the activity lives, and only clear stops it.
     * Progress is scaled to 0..100 to match setMax(100) in autoPlayVideo.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //每隔100毫秒，发送一次事件处理
            //判断是否满足条件，是否正在播放，是否手指在拖动
            if (videoView.isPlaying() && !isTouching) {
                //获取总进度
                int duration = videoView.getDuration();
                //获取当前进度
                int currentPosition = videoView.getCurrentPosition();
                //算出比例
                int progress =  (currentPosition == 0)? 0: currentPosition *100/duration;
                // Example: 4500 ms into a 9000 ms clip gives 4500*100/9000 = 50.
                mSeekBar.setProgress(progress);
            }
            //对当前方法，进行延时发送
            handler.postDelayed(runnable, 100);
        }
    };
    /**
     * Adapter position of the item that holds the video view. It starts at 0, so the first layout
     * plays item 0, and onPageSelected uses it to avoid restarting the page that is already
     * playing.
     */
    private int mCurPlayPos;
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {// SeekBar的状态发生改变的监听
        // 将从0到100的进度，映射到当前视频的进度上
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // 手势识别的时候，取消事件
            isTouching = true;
        }

        // Maps the 0..100 bar back to milliseconds, e.g. progress 25 on a 60000 ms clip seeks to
        // 15000. The seek only happens while playing, so dragging on a paused video moves the bar
        // but not playback. isTouching is cleared either way so polling resumes.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // 当手势停止时
            // 获取进度
            int progress = seekBar.getProgress();
            if (videoView.isPlaying()) {
                //获取视频的总时长
                int duration = videoView.getDuration();
                //根据进度算出时间
                int value = (progress * duration)/100;

                // 将视频播放的当前位置改变
                videoView.seekTo(value);
                // 获取播放的当前位置
                videoView.getCurrentPosition();
            }
            // 让计时器继续走
            isTouching = false;
        }
    };

    @Override
    protected void clear() {
        // Removing all callbacks with a null token stops the self-reposting progress runnable.
        videoView.suspend();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initView() {
        // This list feeds the adapter and is later read by playCurVideo for the counter and by
        // autoPlayVideo for URLs.
        mVideoList = (List<VideoListData.VideoListBean>) getIntent().getSerializableExtra("data");
        initClick();
        initRecycler();
        mAdapter.updateList(mVideoList);
        // Item views only exist after the RecyclerView lays out, and playCurVideo needs
        // findViewByPosition to return one. The first playback therefore waits for this callback,
        // which removes itself so it runs once.
        mRecycler.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (mCurPlayPos != 0) {
                            mRecycler.scrollToPosition(mCurPlayPos);
                        }
                        playCurVideo(mCurPlayPos != 0 ? mCurPlayPos : 0);
                        mRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
    }

    private void initRecycler() {
        // Created once and reparented into whichever item is playing, so only one player exists at
        // a time.
        videoView = new FullScreenVideoView(mContext);
        mViewPagerLayoutManager = new ViewPagerLayoutManager(mContext);
        mRecycler.setLayoutManager(mViewPagerLayoutManager);
        mAdapter = new RCAdapter(mContext);
        mRecycler.setAdapter(new RCWrapperAdapter(mAdapter));
        RefreshViewUtils.setOnRefreshListener(mRecycler, this::onRefresh);
        mViewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Restarts a page only when it differs from the playing one or the player is
                // stopped; a paused current page is reloaded from its URL.
                if (position == mCurPlayPos && videoView.isPlaying()) {
                    return;
                }
                playCurVideo(position);
            }
        });
    }

    /**
     * Shows the loading view first, and onPrepared in autoPlayVideo hides it. If the item is not
     * laid out yet the method returns early, leaving mCurPlayPos and mSeekBar at their old values.
     */
    private void playCurVideo(int position) {
        mLoadingView.setVisibility(View.VISIBLE);
        isFirst = false;
        View itemView = mViewPagerLayoutManager.findViewByPosition(position);
        if (itemView == null) {
            return;
        }
        ViewGroup rlContainer = itemView.findViewById(R.id.rl_container);
        mSeekBar = (SeekBar) rlContainer.findViewById(R.id.seekBar);
        mSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        ImageView ivPlay = rlContainer.findViewById(R.id.iv_play);
        ImageView ivCover = rlContainer.findViewById(R.id.iv_cover);
        ivPlay.setAlpha(0.4f);
        // 为rl_container添加点击事件
        rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the container toggles playback, showing the play icon only while paused.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    ivPlay.setVisibility(View.VISIBLE);
                    isPlaying = false;
                } else {
                    videoView.start();
                    ivPlay.setVisibility(View.GONE);
                    isPlaying = true;
                }
            }
        });
        mCurPlayPos = position;
        // The counter is 1-based, e.g. position 2 of 5 items shows "3/5".
        mCountText.setText(MessageFormat.format("{0}/{1}", mCurPlayPos + 1, mVideoList.size()));
        dettachParentView(rlContainer);
        autoPlayVideo(mCurPlayPos, ivCover);
    }

    //如果已经有父容器，则先remove再add
    //也可以使用自定义VideoView，在自定义VideoView内部实现
    private void dettachParentView(ViewGroup rlContainer) {
        // A View can have only one parent, and addView throws IllegalStateException otherwise, so
        // the player is detached from the previous item first. Index 0 puts it beneath the seek
        // bar, cover and play icon.
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent != null) {
            parent.removeView(videoView);
        }
        rlContainer.addView(videoView, 0);
    }

    private void autoPlayVideo(int position, ImageView ivCover) {
        // Depends on playCurVideo having just set mSeekBar for this item.
        String videoUrl = mVideoList.get(position).videoUrl;
        videoView.setVideoPath(videoUrl);
        videoView.start();
        // 设置最大播放进度为100
        mSeekBar.setMax(100);
        // 立即发送事件用来更新进度，先移除已有的，避免重复
        handler.removeCallbacks(runnable);
        handler.post(runnable);
        // 视频缓冲监听
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                //循环播放
                mediaPlayer.setLooping(true);
                ivCover.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Ignores rapid repeat taps as judged by ClickUtils.
        if (ClickUtils.isDoubleClick(view)) {
            return;
        }
        if (view == mBackView) {
            finish();
        }
    }

    private void onRefresh() {

    }

    /**
     * Binds nothing per position. Items come from item_video, and all video wiring for the visible
     * item happens in playCurVideo.
     */
    static class RCAdapter extends BaseRCAdapter<RCAdapter.RCViewHolder> {

        private int size = AutoUtils.getValue(89);

        public RCAdapter(Context context) {
            super(context);
        }

        @Override
        protected Class getHolderClz() {
            return RCViewHolder.class;
        }

        @Override
        protected void onClickView(RCViewHolder holder, int position, View view) {

        }

        @Override
        protected void onBindView(RCViewHolder holder, int position) {

        }

        @ViewMapping(R.layout.item_video)
        static class RCViewHolder extends BaseRCViewHolder {

            public RCViewHolder(View itemView) {
                super(itemView);
            }
        }

    }

    boolean isFirst = true;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }


}
