/*
 * Shows one feed post (author header, text, image grid or video cover, like and comment counts)
 * above a paged comment list, and lets the user like, comment, follow the author or delete their
 * own post. The post comes either from a serialized intent extra or, when a nonzero feedId extra
 * is given, from queryFeedDetails; setData then fills the header and configures the comment
 * adapter. The header views are inflated separately and added as the header of a wrapper adapter
 * around CommentAdapter. Each action calls the API, updates mData and the header in place on
 * success, and posts DynamicStatusEvent (plus DynamicVideoEvent for video posts) on the bus.
 * mCurrentPage holds the last loaded comment page and is advanced only after a successful
 * load-more.
 */
package com.telbevio.drivecar.ui.activity.dynamic;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.CommentAdapter;
import com.telbevio.drivecar.adapter.DynamicImageAdapter;
import com.telbevio.drivecar.data.CommentData;
import com.telbevio.drivecar.data.DynamicData;
import com.telbevio.drivecar.event.DynamicStatusEvent;
import com.telbevio.drivecar.event.DynamicVideoEvent;
import com.telbevio.drivecar.event.FousEvent;
import com.telbevio.drivecar.event.LoginEvent;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.BgAnimationReplyUtils;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_dynamic_details)
public class DynamicDetailsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "DynamicDetailsActivity";
    @BindView(R.id.send_text)
    View mSendView; //发送
    @BindView(R.id.common_title_bar_back_image)
    View mBackView; //返回
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView; // 标题

    /**
     * Inflated in initRecyclerView; the fields below are found inside it with findViewById and
     * stay null until then, so initClick and setData must run after initRecyclerView.
     */
    private View mHeadView;
    ImageView AvatarImage; //头像
    ImageView SexImage; //性别
    TextView TimeText; //时间
    TextView NameText; //名字
    TextView ContentText; //内容
    View LikeView; //点赞区域
    ImageView LikeImage; //点赞图标
    TextView LikeText; //点赞次数
    View CommentsView; //评论区域
    ImageView CommentsImage; //评论图标
    TextView CommentsText; //评论数量
    ImageView Cover; //视频封面
    View mVideoView; //视频区域
    RecyclerView Recycler; //图片 列表
    TextView mFunText; //全文
    TextView mFousText; //关注
    View mDeleteView; //删除动态
    @BindView(R.id.recycler_view)
    RecyclerView mRecycler;
    @BindView(R.id.comment_et)
    EditText mCommentEdit;
    @BindView(R.id.refresh_tips_text)
    TextView mRefreshTipsText;

    private CommentAdapter mAdapter;
    /**
     * The post being shown; null until setData runs when the screen was opened by feedId only.
     * Like, follow and comment callbacks mutate it in place so its counters match what the header
     * displays.
     */
    public DynamicData.PageDataBean.DataBean mData;
    /**
     * Pixel sizes scaled by AutoUtils from design units: the avatar size and the video cover width
     * and height passed to Glide.
     */
    int mSize = AutoUtils.getValue(130);
    int videoWidth = AutoUtils.getValue(470);
    int videoHeight = AutoUtils.getValue(626);
    /**
     * Zero means the intent carried the full post; setData overwrites it with mData.feedId so
     * later requests use the loaded post's id.
     */
    private long mFeedId;

    /**
     * One-based page of comments last loaded; onLoadMore requests the next one.
     */
    private int mCurrentPage = 1;

    @Override
    protected void initView() {
        mData = (DynamicData.PageDataBean.DataBean) getIntent().getSerializableExtra("data");
        mFeedId = getIntent().getLongExtra("feedId", 0);
        initTitle();
        initRecyclerView();
        initClick();
        // A nonzero feedId takes precedence over any serialized post and triggers a network load;
        // with feedId 0 the intent must carry the post, or setData fails on null.
        if (mFeedId == 0){
            setData();
        }else {
            getFeedDetails();
        }
    }

    private void getFeedDetails(){
        // On failure the screen closes and shows the server message instead of showing an empty
        // header.
        API.queryFeedDetails(mFeedId, data -> {
            if (data.check()){
                mData = data.data.feed;
                setData();
            }else {
                finish();
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void initRecyclerView(){
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.head_activity_dynamic_details,null);
        AvatarImage = mHeadView.findViewById(R.id.avatar_image);
        SexImage = mHeadView.findViewById(R.id.sex_image);
        TimeText = mHeadView.findViewById(R.id.time_text);
        NameText = mHeadView.findViewById(R.id.name_text);
        ContentText = mHeadView.findViewById(R.id.content_text);
        LikeView = mHeadView.findViewById(R.id.like_layout);
        LikeImage = mHeadView.findViewById(R.id.like_image);
        LikeText = mHeadView.findViewById(R.id.like_text);
        CommentsView = mHeadView.findViewById(R.id.comments_layout);
        CommentsImage = mHeadView.findViewById(R.id.comments_image);
        CommentsText = mHeadView.findViewById(R.id.comments_text);
        Cover = mHeadView.findViewById(R.id.cover_image);
        mVideoView = mHeadView.findViewById(R.id.video_layout);
        Recycler = mHeadView.findViewById(R.id.recycler);
        mFousText = mHeadView.findViewById(R.id.fous_text);
        mFunText = mHeadView.findViewById(R.id.fun_text);
        mDeleteView = mHeadView.findViewById(R.id.delete_layout);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CommentAdapter(mContext);
        // Wrapping adds the header at list position 0, so comment item i sits at list position i +
        // 1.
        RCWrapperAdapter adapter = new RCWrapperAdapter(mAdapter);
        adapter.addHeaderView(mHeadView);
        mRecycler.setAdapter(adapter);

        RefreshViewUtils.setOnRefreshListener(mRecycler,()->{onRefresh();});
        RefreshViewUtils.setOnLoadMoreListener(mRecycler,()->{onLoadMore();});
        // Initial footer state passed before any comment page has loaded.
        RefreshViewUtils.setFooterState(mRecycler, 3);

    }

    /**
     * Sends two independent requests: post details and comment page 1. Only the details callback
     * ends the refresh indicator, so the comment list may update after the indicator stops.
     */
    private void onRefresh() {
        API.queryFeedDetails(mFeedId, data -> {
            if (data.check()){
                mData = data.data.feed;
                setData();
            }else {
                finish();
                ToastUtil.showMessage(data.msg);
            }
            // Runs on both success and failure, so the indicator is cleared even when the screen
            // is closing.
            mRefreshTipsText.setText("刷新完成");
            RefreshViewUtils.onRefreshComplete(mRecycler);
        });
        // When opened by feedId and the details are still loading, mData is null, so the intent's
        // feedId is used.
        API.queryCommentList(mData==null? mFeedId : mData.feedId, 1, data ->{
            if(data.check()){
                // An empty first page leaves the current list and mCurrentPage unchanged.
                if(data.data.pageData == null || data.data.pageData.data == null || data.data.pageData.data.size() == 0){
                    return;
                }

                // The footer is set to state 0 only when another page exists; otherwise its state
                // is left as it was.
                if(data.data.pageData.haveNext){
                    setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                }
                mCurrentPage = 1;
                mAdapter.updateList(data.data.pageData.data);
            }
        });
    }

    /**
     * Reacts only to events for the shown post, and only status 1, the status publishFeedComment
     * posts, changes the comment count.
     */
    @Event(runOn = ThreadType.MAIN)
    void onChangeStatus(DynamicStatusEvent dynamicStatusEvent){
        if(dynamicStatusEvent.feedId == mData.feedId) {
            if (dynamicStatusEvent.status == 1) {
                if (dynamicStatusEvent.cancelComment) {
                    // Pre-decrement updates mData and shows the new value, e.g. a count of 5
                    // becomes and displays 4.
                    CommentsText.setText(--mData.feedStat.commentCnt + "");
                } else {
                    CommentsText.setText(++mData.feedStat.commentCnt + "");
                }
            }
        }
    }

    /**
     * 评论
     */
    private void publishFeedComment(){
        // Guests are sent to the login screen and no request is made.
        if (!UserManager.isLogin()){
            JUMPER.login().startActivity(mContext);
            return;
        }
        // mDisposable is shared with onLoadMore; clearSubscription is called before it is
        // reassigned to this request.
        clearSubscription();
        mDisposable  = API.publishFeedComment(mData.feedId,mCommentEdit.getText().toString(),data -> {
            if (data.check()){
                // The new comment is built locally from the returned commentId and the cached user
                // info instead of reloading the list.
                CommentData.PageDataBean.DataBean bean = new CommentData.PageDataBean.DataBean();
                bean.commentId = data.data.commentId;
                bean.commentUserCard = new CommentData.PageDataBean.DataBean.CommentUserCardBean();
                // The stored user id is a string; Integer.parseInt throws NumberFormatException if
                // it is not numeric.
                bean.commentUserCard.userId  = Integer.parseInt(UserManager.getUserId());
                bean.commentUserCard.userIcon = UserManager.getsUserInfo().userIcon;
                bean.commentUserCard.userSex = UserManager.getsUserInfo().userSex;
                bean.commentUserCard.nickName = UserManager.getsUserInfo().nickName;
                bean.commentContent = mCommentEdit.getText().toString();
                bean.commentTime = System.currentTimeMillis();
                bean.praised = false;
                bean.commentPraiseCnt = 0;
                // Adapter item 0 is list position 1, just below the header.
                mAdapter.addItem(0,bean);
                // Scrolls to the top after 300 ms; the highlight waits until 500 ms so the scroll
                // has settled.
                getHandler().postDelayed(() ->{
                    mRecycler.scrollToPosition(0);
                },300);
                getHandler().postDelayed(() ->{
                    // With the list at the top, child 0 is the header view and child 1 is the row
                    // of the comment just inserted.
                    View view2 = mRecycler.getChildAt(1);
                    RecyclerView.ViewHolder viewHolder = mRecycler.getChildViewHolder(view2);
                    if (viewHolder != null){
                        BgAnimationReplyUtils.startBgAnimation(viewHolder.itemView);
                    }
                },500);
                BUS.post(new DynamicStatusEvent(1,false,false,false,mData.feedId));
                // Type code 2 is the video card, as handled in setData, so video screens get their
                // own event.
                if (mData.feedCardTypeCode == 2) {
                    BUS.post(new DynamicVideoEvent(1,false,false,mData.feedId));
                }
                ToastUtil.showMessage("评论成功");
                // The input is cleared only on success, so a failed send keeps the typed text.
                mCommentEdit.setText("");
                hideSoftInput();
            }else {
                ToastUtil.showMessage(data.msg);
            }
        });

    }


    /**
     * Requests mCurrentPage + 1, e.g. page 2 after the first page; mCurrentPage is advanced only
     * on success, so a failed load retries the same page.
     */
    private void onLoadMore(){
        clearSubscription();
        int page = mCurrentPage + 1;
        mDisposable  = API.queryCommentList(mData.feedId,page,data -> {
            if(data.check()){
                mCurrentPage = page;
                // Footer state 0 when the server reports another page, 4 otherwise, including when
                // pageData is null.
                setLoadMoreState(data.data.pageData != null && data.data.pageData.haveNext ? 0 : 4);
                if (data.data.pageData != null) mAdapter.addList(data.data.pageData.data);
            }else{
                ToastUtil.showMessage(data.msg);
                // Footer state 2 follows a failed load.
                setLoadMoreState(2);
            }
        });
    }
    private void setLoadMoreState(int state) {
        RefreshViewUtils.onLoadMoreComplete(mRecycler, state);
    }

    @Override
    protected void initData() {
        queryCommentList();
    }


    private void initTitle() {
        mTitleView.setText("车友圈");
    }


    private void initClick(){
        mSendView.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        Cover.setOnClickListener(this);
        LikeView.setOnClickListener(this);
        // Tapping the header hides the keyboard, handled in onClick.
        mHeadView.setOnClickListener(this);
        mDeleteView.setOnClickListener(this);
        mFousText.setOnClickListener(this);
        mFunText.setOnClickListener(this);
        AvatarImage.setOnClickListener(this);
        CommentsView.setOnClickListener(this);
        // Any touch on the list hides the keyboard; returning false leaves the event to the list
        // for scrolling and item clicks.
        mRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput();
                return false;
            }
        });
    }

    private void queryCommentList() {
        // mData may still be null when opened by feedId, since the details load asynchronously;
        // the intent's feedId is used then.
        API.queryCommentList(mData==null? mFeedId : mData.feedId, mCurrentPage, data ->{
           if(data.check()){
               if(data.data.pageData == null || data.data.pageData.data == null || data.data.pageData.data.size() == 0){
                   return;
               }

               if(data.data.pageData.haveNext){
                   setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
               }
               mAdapter.updateList(data.data.pageData.data);
           }
        });
    }

    /**
     * Fills the header from mData and is called again after refresh and login; it requires mData
     * with non-null feedUserCard and feedStat.
     */
    private void setData(){
        mFeedId = mData.feedId;
        mAdapter.setFeedId(mData.feedId);
        // Short-circuit evaluation skips parsing the user id for guests; isSelf is true only when
        // the logged-in user wrote the post.
        mAdapter.setIsSelf(UserManager.isLogin()&&Integer.parseInt(UserManager.getUserId()) == mData.feedUserCard.userId);
        GlideUtils.loadCircleImage(AvatarImage,mData.feedUserCard.userIcon,mSize,R.mipmap.default_avatar);
        // Sex -1 hides the icon but keeps its space; 1 shows the male icon and any other value the
        // female icon.
        if (mData.feedUserCard.userSex == -1){
            SexImage.setVisibility(View.INVISIBLE);
        }else {
            SexImage.setImageResource(mData.feedUserCard.userSex==1?R.mipmap.male_icon:R.mipmap.female_icon);
        }
        NameText.setText(mData.feedUserCard.nickName);
        // Null or empty content removes the text view from the layout.
        if (mData.feedContent != null && !"".equals(mData.feedContent)){
            ContentText.setVisibility(View.VISIBLE);
            ContentText.setText(mData.feedContent);
        }else {
            ContentText.setVisibility(View.GONE);
        }
        TimeText.setText(TimeUtils.getTimeAgo(mData.publishTime));
        LikeText.setText(mData.feedStat.praiseCnt+"");
        CommentsText.setText(mData.feedStat.commentCnt+"");
        // A new grid adapter is created on each call; nested scrolling is off so the grid does not
        // scroll inside the outer comment list.
        if (mData.feedCardTypeCode == 1){ //图片列表
            Recycler.setVisibility(View.VISIBLE);
            Recycler.setLayoutManager(new GridLayoutManager(mContext,3));//每行3张
            DynamicImageAdapter adapter = new DynamicImageAdapter(mContext);
            RCWrapperAdapter adapter2 = new RCWrapperAdapter(adapter);
            Recycler.setAdapter(adapter2);
            Recycler.setNestedScrollingEnabled(false);
            adapter.updateList(mData.feedCard.feedImageList);
        }else if (mData.feedCardTypeCode == 2){// 视频
            mVideoView.setVisibility(View.VISIBLE);
            // A null cover URL falls back to the default video image.
            if (mData.feedCard.feedVideo.feedVideoCover != null){
                GlideUtils.loadCornersImageFitXY(Cover,mData.feedCard.feedVideo.feedVideoCover,
                        videoWidth,videoHeight,15,R.mipmap.video_covar);
            }else { //视频封面为空时 显示默认背景
                Cover.setImageResource(R.mipmap.video_covar);
            }
        }
        LikeImage.setSelected(mData.praised);
        // The delete control shows only on the logged-in user's own post; there the follow button
        // is made invisible but keeps its space.
        if (UserManager.isLogin()){
            if(Integer.parseInt(UserManager.getUserId()) == mData.feedUserCard.userId){ //自己的
                mDeleteView.setVisibility(View.VISIBLE);
                mFousText.setVisibility(View.INVISIBLE);
            }else { // 不是自己的
                mDeleteView.setVisibility(View.GONE);
                mFousText.setVisibility(View.VISIBLE);
            }
        }else {
            mDeleteView.setVisibility(View.GONE);
            mFousText.setVisibility(View.VISIBLE);
        }
        // Relation 0 means not followed; any other value is shown as followed.
        if (mData.feedUserCard.userRelation  == 0) {//未关注
            mFousText.setBackgroundResource(R.drawable.order_button_red_bg);
            mFousText.setTextColor(getResources().getColor(R.color.new_v_text_color));
            mFousText.setText("关注");
        }else {
            mFousText.setBackgroundResource(R.drawable.cancel_button_bg);
            mFousText.setTextColor(getResources().getColor(R.color.date_color));
            mFousText.setText("已关注");
        }
        // 内容超过10行时折叠，并显示“全文”
        ContentText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int lineCout = ContentText.getLineCount();
                if (lineCout > 10) {
                    ContentText.setMaxLines(10);
                    mFunText.setText("全文");
                    mFunText.setVisibility(View.VISIBLE);
                }
                ContentText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    /**
     * 点赞
     */
    private void feedPraise(){
        if (!UserManager.isLogin()){
            JUMPER.login().startActivity(mContext);
            return;
        }
        API.feedPraise(mData.feedId,mData.feedUserCard.userId, data->{
            if (data.check()){
                // The count is changed locally only after server success, e.g. 7 likes become 8,
                // without reloading the post.
                mData.praised = true;
                LikeText.setText(++mData.feedStat.praiseCnt+"");
                LikeImage.setSelected(true);
                BUS.post(new DynamicStatusEvent(0,false,false,false,mData.feedId));
                if (mData.feedCardTypeCode == 2) {
                    BUS.post(new DynamicVideoEvent(0,false,false,mData.feedId));
                }
            }else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    /**
     * 点赞 取消
     */
    private void feedPraiseCancel(){
        if (!UserManager.isLogin()){
            JUMPER.login().startActivity(mContext);
            return;
        }
        API.feedPraiseCancel(mData.feedId,data -> {
            if (data.check()){
                mData.praised = false;
                LikeText.setText(--mData.feedStat.praiseCnt+"");
                LikeImage.setSelected(false);
                // Same event as a like but with the second flag true, marking the like as
                // cancelled.
                BUS.post(new DynamicStatusEvent(0,true,false,false,mData.feedId));
                if (mData.feedCardTypeCode == 2) {
                    BUS.post(new DynamicVideoEvent(0,true,false,mData.feedId));
                }
            }else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    /**
     * 关注
     */
    private void connectionAttention(){
        // Follows the post's author; on success stores relation 1 and restyles the button to match
        // setData's followed style.
        if (!UserManager.isLogin()){
            JUMPER.login().startActivity(mContext);
            return;
        }
        API.connectionAttention(mData.feedUserCard.userId, data -> {
            if (data.check()){
                mData.feedUserCard.userRelation = 1;
                mFousText.setText("已关注");
                mFousText.setBackgroundResource(R.drawable.cancel_button_bg);
                mFousText.setTextColor(getResources().getColor(R.color.date_color));
                // Status 3 is used for follow changes; the cancel variant sets the fourth flag to
                // true.
                BUS.post(new DynamicStatusEvent(3,false,false,false,mData.feedId));
                BUS.post(new FousEvent());
            }else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    /**
     * 取消关注
     */
    private void connectionAttentionCancel(){
        if (!UserManager.isLogin()){
            JUMPER.login().startActivity(mContext);
            return;
        }
        API.connectionAttentionCancel(mData.feedUserCard.userId, data -> {
            if (data.check()){
                mData.feedUserCard.userRelation = 0;
                mFousText.setText("关注");
                mFousText.setBackgroundResource(R.drawable.order_button_red_bg);
                mFousText.setTextColor(getResources().getColor(R.color.new_v_text_color));
                BUS.post(new DynamicStatusEvent(3,false,false,true,mData.feedId));
                BUS.post(new FousEvent());
            }else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    /**
     * 删除动态
     */
    private void removeFeed(){
        // On success posts status 2 with the deleted flag set, then closes the screen.
        if (!UserManager.isLogin()){
            JUMPER.login().startActivity(mContext);
            return;
        }
        API.removeFeed(mData.feedId, data -> {
            if (data.check()){
                BUS.post(new DynamicStatusEvent(2,false,true,false,mData.feedId));
                if (mData.feedCardTypeCode == 2) {
                    BUS.post(new DynamicVideoEvent(2,false,true,mData.feedId));
                }
                finish();
            }else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.isDoubleClick reports are ignored.
        if (ClickUtils.isDoubleClick(v)){
            return;
        }
       // Two separate if chains: the first handles back, cover, like, header and send, the second
       // delete, follow, full text, avatar and comments.
       if (v == mBackView){ //返回
            finish();
        }else if (v == Cover){ //视频封面
            // Requires a video post; the cover is only visible for type code 2.
            JUMPER.dynamicVideo(mData.feedCard.feedVideo.feedVideo).startActivity(mContext);
       }else if (v == LikeView){ //点赞
           if (!mData.praised) {//没有点赞 点赞
               feedPraise();
           }else {//点过赞 取消点赞
               feedPraiseCancel();
           }
        }else if (v == mHeadView){ //隐藏输入框
            hideSoftInput();
       }else if (v == mSendView){//发送评论
            // An empty input sends nothing.
            if (mCommentEdit.length()>0){
                publishFeedComment();
            }
        }
      // Deletion needs confirmation; removeFeed runs only from the positive button.
      if (v == mDeleteView){//删除动态
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("删除此条动态？")
                    .setPositiveButton("确定", (dialog, id) -> {
                        removeFeed();
                    })
                    .setNegativeButton("取消", (dialog, id) -> {
                        // User cancelled the dialog
                    });
            builder.create().show();
        }else if (v == mFousText){ // 关注 取消关注
           // Guests go to login before the relation is read to choose follow or unfollow.
           if (!UserManager.isLogin()){
                JUMPER.login().startActivity(mContext);
                return;
            }
           if (mData.feedUserCard.userRelation == 0) {//未关注
               connectionAttention();
           }else {// 已关注
                connectionAttentionCancel();
            }
       }else if (v == mFunText){ //全文
            // The toggle's own text decides the direction: expanding raises the limit to 100
            // lines, collapsing returns to 10.
            if(mFunText.getText().equals("全文")){
                ContentText.setMaxLines(100);
                mFunText.setText("收起");
            }else{
                ContentText.setMaxLines(10);
                mFunText.setText("全文");
            }
        }else if (v == AvatarImage){ //头像
            JUMPER.dynamicHomePage(mData.feedUserCard.userId)
                    .startActivity(mContext);
        }else if (v==CommentsView){ //评论
            // The edit box is made focusable and focused first, since showSoftInput targets
            // mCommentEdit.
            mCommentEdit.setFocusable(true);
            mCommentEdit.setFocusableInTouchMode(true);
            mCommentEdit.requestFocus();
            //弹出输入法
            showSoftInput();
        }
    }
    /**
     * After login, redraws the header so delete and follow visibility and the adapter's isSelf
     * reflect the new user.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onLogin(LoginEvent e){
        setData();
    }

    @Override
    protected String getTag() {
        return TAG;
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
    protected void clear() {

    }

    @Override
    protected void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Requests the keyboard for the comment box with SHOW_IMPLICIT; a null service is ignored.
     */
    protected void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm!=null){
            imm.showSoftInput(mCommentEdit,InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
