/*
 * Shows a vertically paged list of videos passed in through the intent, with one shared VideoView
 * that moves into whichever page is selected. When a page is selected, the listener updates the
 * "n/total" counter and the date title, then calls startPlay. startPlay finds the attached page
 * for that position, points the player at the preload manager's URL for the item and fills in the
 * user fields. mCurPos is the shared cursor: only startPlay and the delete branch of
 * onChangeStatus change it. Scroll state pauses or resumes preloading, and like, comment and
 * delete events update the list and the visible page in place.
 */
package com.telbevio.drivecar.ui.activity.video;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.Tiktok2Adapter;
import com.telbevio.drivecar.data.VideoListData;
import com.telbevio.drivecar.event.DynamicVideoEvent;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.util.VideoUtils;
import com.telbevio.drivecar.util.controller.TikTokController;
import com.telbevio.drivecar.util.video.PreloadManager;
import com.telbevio.drivecar.view.render.TikTokRenderViewFactory;
import com.telbevio.drivecar.view.video.VerticalViewPager;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.L;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 仿抖音视频列表页
 */
@ViewMapping(R.layout.activity_video_list1)
public class VideoListActivity1 extends BaseActivity {

    @BindView(R.id.back_image)
    View mBackView;
    @BindView(R.id.count_text)
    TextView mCountText;
    @BindView(R.id.vvp)
    VerticalViewPager mViewPager;
    @BindView(R.id.title_text)
    TextView mTitleText;

    private static final String TAG = "VideoListActivity";
    private List<VideoListData.VideoListBean> mVideoList = new ArrayList<>();
    private Tiktok2Adapter mTiktok2Adapter;
    private PreloadManager mPreloadManager;
    private TikTokController mController;
    private static final String KEY_INDEX = "index";
    /**
     * Index of the item that is playing now; it starts at 0, so the first item plays on open.
     */
    private int mCurPos;
    /**
     * Avatar size given to Glide, computed once from the design value 130 through AutoUtils.
     */
    private int mSize = AutoUtils.getValue(130);
    private int mVideoId;

    /**
     * The only player instance; startPlay takes it out of one page's container and adds it to
     * another.
     */
    protected VideoView mVideoView;

    @Override
    protected void initView() {
        mBackView.setOnClickListener(view -> finish());
        // This list object is handed to the adapter in initViewPager, so the adapter also sees
        // later removals from mVideoList.
        mVideoList = (List<VideoListData.VideoListBean>) getIntent().getSerializableExtra("data");
        // Must run before addData, because this is where mTiktok2Adapter is created.
        initViewPager();
        initVideoView();
        mPreloadManager = PreloadManager.getInstance(this);
        addData(null);
        mViewPager.setCurrentItem(mCurPos);
        // Deferred until after layout, because startPlay only looks through the pager's attached
        // children, and there are none before the first layout pass.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                startPlay(mCurPos);
                mCountText.setText(MessageFormat.format("{0}/{1}", mCurPos + 1, mVideoList.size()));
                mTitleText.setText(TimeUtils.timeStampToDateChina(mVideoList.get(mCurPos).createTime));
            }
        });
    }

    /**
     * Only refreshes the adapter; the view argument is not read.
     */
    public void addData(View view) {
        mTiktok2Adapter.notifyDataSetChanged();
    }

    private void initVideoView() {
        // Created in code rather than in the layout, so it can be added to any page's player
        // container.
        mVideoView = new VideoView<>(this);

        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());

        mController = new TikTokController(this);
        mVideoView.setVideoController(mController);
        mVideoView.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                // When a video ends, the pager moves to the next page and onPageSelected starts
                // it; with 3 items, the end of item 2 goes back to item 0.
                if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                    if (mCurPos < mVideoList.size() - 1) {
                        mViewPager.setCurrentItem(mCurPos + 1);
                    } else {
                        mViewPager.setCurrentItem(0);
                    }
                }
            }
        });
    }

    private void initViewPager() {
        mViewPager = findViewById(R.id.vvp);
        // Keeps up to 4 pages on each side attached, so pages near the current one can be found
        // among the pager's children.
        mViewPager.setOffscreenPageLimit(4);
        mTiktok2Adapter = new Tiktok2Adapter(mVideoList, mContext);
        mViewPager.setAdapter(mTiktok2Adapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            /**
             * ViewPager是否反向滚动
             */
            private boolean mIsReverseScroll;

            /**
             * 当前ViewPager滚动到的位置
             */
            private int mCurItem;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // While dragging back from item 3, the reported position is 2, which is lower than
                // mCurItem, so the scroll counts as reverse; an equal position leaves the flag as
                // it was.
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Skips re-selection of the page that is already playing, so its video is not
                // restarted.
                if (position == mCurPos) return;

                mCountText.setText(MessageFormat.format("{0}/{1}", position + 1, mVideoList.size()));
                mTitleText.setText(TimeUtils.timeStampToDateChina(mVideoList.get(position).createTime));
                startPlay(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Records the item at the start of a drag; onPageScrolled compares against it
                    // to find the direction.
                    mCurItem = mViewPager.getCurrentItem();
                }
                // Preloading runs only while the pager is idle and pauses during drag or settle,
                // each time keyed on mCurPos and the direction flag.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });

    }

    private void startPlay(int position) {
        // If no attached child matches the position, nothing plays and mCurPos stays unchanged.
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            Tiktok2Adapter.ViewHolder viewHolder = (Tiktok2Adapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition == position) {
                // The old playback is released and the view is detached from its old page, so it
                // has no parent when it is added to the new container.
                mVideoView.release();
                VideoUtils.removeViewFormParent(mVideoView);
                VideoListData.VideoListBean playItem = mVideoList.get(position);
                //设置视频地址
                String playUrl = mPreloadManager.getPlayUrl(playItem.videoUrl);
                L.i("startPlay: " + "position: " + position + "  url: " + playUrl);
                mVideoView.setUrl(playUrl);
                // Registers this page's TikTokView as a control component of the shared
                // controller.
                mController.addControlComponent(viewHolder.mTikTokView, true);
                // Index 0 puts the player beneath the page's other views.
                viewHolder.mPlayerContainer.addView(mVideoView, 0);
                GlideUtils.loadCircleImage(viewHolder.mAvatarImage, playItem.user.userIcon, mSize, R.mipmap.default_avatar);
//                -1代表未知，1代表男生，其他显示为女生
                if (playItem.user.userSex == -1) {
                    // INVISIBLE rather than GONE, so the icon's space stays in the layout.
                    viewHolder.mSexImage.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.mSexImage.setImageResource(playItem.user.userSex == 1 ? R.mipmap.male_icon : R.mipmap.female_icon);
                }

                viewHolder.mNameText.setText(playItem.user.nickName);
                viewHolder.mTikTokView.setPath(playUrl, mContext);

                // Counts are shown only when stats exist; otherwise the like and comment views are
                // hidden.
                if (playItem.feedStat != null) {
                    viewHolder.mLikeText.setText("" + playItem.feedStat.praiseCnt);
                    viewHolder.mCommentText.setText("" + playItem.feedStat.commentCnt);
                } else {
                    viewHolder.mLikeView.setVisibility(View.GONE);
                    viewHolder.mCommentsView.setVisibility(View.GONE);
                }

                mVideoView.start();
                // Set only after a match, so it always names a page that was actually started.
                mCurPos = position;
                break;
            }
        }
    }


    /**
     * Delivered on the main thread, so the views can be changed directly.
     */
    @Event(runOn = ThreadType.MAIN)
    void onChangeStatus(DynamicVideoEvent event) {
        if (mVideoList == null || mVideoList.size() == 0)
            return;

        for (int i = 0; i < mVideoList.size(); i++) {
            // Items with no feedId or no stats are skipped, so an event can never match them.
            if (mVideoList.get(i).feedId == 0 || mVideoList.get(i).feedStat == null)
                continue;

            if (mVideoList.get(i).feedId == event.feedId) {
                boolean isCurrent = false;
                Tiktok2Adapter.ViewHolder viewHolder = null;
                // Looks for the item's page among the attached children; it stays null if that
                // page is not attached.
                for (int j = 0; j < mViewPager.getChildCount(); j++) {
                    Tiktok2Adapter.ViewHolder holder = (Tiktok2Adapter.ViewHolder) mViewPager.getChildAt(j).getTag();
                    if (holder != null && holder.mPosition == i) {
                        viewHolder = holder;
                        break;
                    }
                }
                VideoListData.VideoListBean dataPlay = mVideoList.get(i);
                if (viewHolder != null && viewHolder.mPosition == mCurPos) {
                    isCurrent = true;
                }

                // Status 0 changes the like count, 1 changes the comment count, 2 removes the
                // item, and 3 does nothing.
                switch (event.status) {
                    case 0: {
                        if (event.cancelZan)
                            dataPlay.feedStat.praiseCnt--;
                        else
                            dataPlay.feedStat.praiseCnt++;
                        break;
                    }
                    case 1: {
                        if (event.cancelComment)
                            dataPlay.feedStat.commentCnt--;
                        else
                            dataPlay.feedStat.commentCnt++;
                        break;
                    }
                    case 2: {
                        mViewPager.setAdapter(null);//先按原位置移除页面
                        mVideoList.remove(i);
                        mTiktok2Adapter.notifyDataSetChanged();
                        // Deleting the last remaining item closes the screen.
                        if (mVideoList.isEmpty()) {
                            finish();
                            return;
                        }
                        // With mCurPos 3, deleting item 1 moves the cursor to 2; with 5 items and
                        // the last one playing, removing it leaves size 4, which equals mCurPos 4,
                        // so the cursor becomes 3. Deleting the playing item in the middle keeps
                        // the index, which now points at the next item.
                        if (i < mCurPos || mCurPos == mVideoList.size()) {
                            mCurPos--;
                        }
                        // Reattaching rebuilds the pages from the shortened list; playback is
                        // posted for the same layout reason as in initView.
                        mViewPager.setAdapter(mTiktok2Adapter);
                        mViewPager.setCurrentItem(mCurPos);
                        mViewPager.post(() -> {
                            startPlay(mCurPos);
                            mCountText.setText(MessageFormat.format("{0}/{1}", mCurPos + 1, mVideoList.size()));
                            mTitleText.setText(TimeUtils.timeStampToDateChina(mVideoList.get(mCurPos).createTime));
                        });
                        break;
                    }
                    case 3: {
                        break;
                    }
                }

                // Visible text is updated only when the changed item is the one playing and its
                // page is attached.
                if (isCurrent) {
                    viewHolder.mLikeText.setText("" + dataPlay.feedStat.praiseCnt);
                    viewHolder.mCommentText.setText("" + dataPlay.feedStat.commentCnt);
                }

                // Stops after the first item with a matching feedId.
                break;
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the shared player when the activity returns to the foreground.
        if (mVideoView != null)
            mVideoView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null)
            mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null)
            mVideoView.release();
        // Cancels any preload tasks still pending when the screen closes.
        mPreloadManager.removeAllPreloadTask();
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance to handle back; the activity's default back runs only
        // if the player does not consume it.
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void clear() {

    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        // Returns false, so the status bar does not use dark font.
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        // Returns false, so BaseActivity does not apply its full-screen mode.
        return false;
    }
}
