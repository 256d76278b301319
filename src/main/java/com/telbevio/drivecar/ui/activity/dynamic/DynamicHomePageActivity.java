/*
 * Shows one user's home page: a profile header with follow and fan counts, and a paged list of
 * that user's posts. initView reads the userId extra, decides whether the viewer is that user, and
 * wires the header clicks and the RecyclerView with its load-more callback. initData then starts
 * two separate requests: queryUserHome renders the header through setUserData, and queryUserList
 * loads page 1, which onLoadMore extends. mUserData and mCurrentPage are shared state: the follow
 * and signature actions wait for mUserData, and both list requests call clearSubscription() before
 * storing into mDisposable. Bus events patch single list items, reload the header, or rerun both
 * requests.
 */
package com.telbevio.drivecar.ui.activity.dynamic;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.DynamicHomePageListAdapter;
import com.telbevio.drivecar.data.DynamicData;
import com.telbevio.drivecar.data.DynamicUserData;
import com.telbevio.drivecar.event.DynamicRefreshEvent;
import com.telbevio.drivecar.event.DynamicStatusEvent;
import com.telbevio.drivecar.event.FousEvent;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;

import java.util.List;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.net.IResponse;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 用户主页：资料、关注、动态列表
 */
@ViewMapping(R.layout.activity_dynamic_home_page)
public class DynamicHomePageActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "DynamicHomePageActivity";

    private View mBackView;
    private View mPlaceHolderView;
    private ImageView mAvatarImage;
    private ImageView mSexImage;
    private TextView mNameText;
    private TextView mSignText;
    private TextView mFousText;
    private TextView mFeedCountText;
    private TextView mFousCountText;
    private TextView mFansCountText;
    private View mFousCountView;
    private View mFansCountView;
    private RecyclerView mRecycler;

    /**
     * Defaults to 0 when the intent has no userId extra.
     */
    private long mUserId;
    /**
     * True only for a logged-in viewer whose own id equals mUserId; it hides the follow button,
     * changes the title and enables signature editing.
     */
    private boolean mSelf;
    private DynamicUserData mUserData;
    private DynamicHomePageListAdapter mAdapter;
    /**
     * 1-based index of the last list page that loaded successfully.
     */
    private int mCurrentPage = 1;
    /**
     * Avatar size handed to the image loader, computed by AutoUtils from 130.
     */
    private int mSize = AutoUtils.getValue(130);

    @Override
    protected void initView() {
        mUserId = getIntent().getLongExtra("userId", 0);
        // Because && short-circuits, the stored id is parsed as an int only when a user is logged
        // in; the int is widened to long for the comparison.
        mSelf = UserManager.isLogin() && Integer.parseInt(UserManager.getUserId()) == mUserId;

        mBackView = findViewById(R.id.common_title_bar_back_image);
        mPlaceHolderView = findViewById(R.id.placeholder_view);
        mAvatarImage = findViewById(R.id.avatar_image);
        mSexImage = findViewById(R.id.sex_image);
        mNameText = findViewById(R.id.name_text);
        mSignText = findViewById(R.id.sign_text);
        mFousText = findViewById(R.id.fous_text);
        mFeedCountText = findViewById(R.id.feed_count_text);
        mFousCountText = findViewById(R.id.fous_count_text);
        mFansCountText = findViewById(R.id.fans_count_text);
        mFousCountView = findViewById(R.id.fous_count_layout);
        mFansCountView = findViewById(R.id.fans_count_layout);
        mRecycler = findViewById(R.id.recycler_view);

        ((TextView) findViewById(R.id.common_title_bar_title_text)).setText(mSelf ? "我的主页" : "Ta的主页");
        // A user cannot follow themselves, so on their own page the button is removed from the
        // layout.
        mFousText.setVisibility(mSelf ? View.GONE : View.VISIBLE);
        mBackView.setOnClickListener(this);
        mFousText.setOnClickListener(this);
        mSignText.setOnClickListener(this);
        mFousCountView.setOnClickListener(this);
        mFansCountView.setOnClickListener(this);

        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new DynamicHomePageListAdapter(mContext);
        mAdapter.setSelf(mSelf);
        mRecycler.setAdapter(new RCWrapperAdapter(mAdapter));
        RefreshViewUtils.setOnLoadMoreListener(mRecycler, this::onLoadMore);
        // Footer state codes used here are plain ints; the list code later sets 0 while more pages
        // exist, 4 at the end and 2 after a failed load.
        RefreshViewUtils.setFooterState(mRecycler, 3);
    }

    @Override
    protected void initData() {
        // The two requests are not chained, so the list does not wait for the profile to arrive.
        queryUserHome();
        queryUserList();
    }

    @Override
    protected void refreshData() {
        // A refresh reloads only the list; the profile header keeps its last data.
        queryUserList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 编辑签名后返回
        queryUserHome();
    }

    private void queryUserHome() {
        // Response branches are tested in order: upgrade required, invalid token (stored user
        // deleted and login opened), success, otherwise the server message is toasted.
        API.queryUserHome(mUserId, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else if (data.check()) {
                // Stored before rendering because the click handlers and the delete event read it
                // later.
                mUserData = data.data;
                setUserData();
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void setUserData() {
        DynamicUserData.UserInfoBean info = mUserData.userInfo;
        GlideUtils.loadCircleImage(mAvatarImage, info.userIcon, mSize, R.mipmap.default_avatar);
        mNameText.setText(info.nickName);
        // userSex -1 hides the icon but keeps its space; 1 shows the male icon and any other value
        // the female one.
        if (info.userSex == -1) {
            mSexImage.setVisibility(View.INVISIBLE);
        } else {
            mSexImage.setVisibility(View.VISIBLE);
            mSexImage.setImageResource(info.userSex == 1 ? R.mipmap.male_icon : R.mipmap.female_icon);
        }
        if (TextUtils.isEmpty(info.userSign)) {
            mSignText.setText(mSelf ? "编辑个性签名" : "这个人很懒，什么都没有留下");
        } else {
            mSignText.setText(info.userSign);
        }
        // Appending "" turns the counts into strings, so setText takes text and not the int
        // overload that treats the value as a resource id.
        mFeedCountText.setText(mUserData.feedCnt + "");
        mFousCountText.setText(mUserData.userStat.userAttentionCnt + "");
        mFansCountText.setText(mUserData.userStat.userFansCnt + "");
        // userRelation 0 draws the red follow button; any other value draws the followed state.
        if (mUserData.userRelation == 0) {
            mFousText.setBackgroundResource(R.drawable.order_button_red_bg);
            mFousText.setTextColor(getResources().getColor(R.color.white));
            mFousText.setText("关注");
        } else {
            mFousText.setBackgroundResource(R.drawable.cancel_button_bg);
            mFousText.setTextColor(getResources().getColor(R.color.date_color));
            mFousText.setText("已关注");
        }
    }

    /**
     * 关注、取消关注
     */
    private void connectionAttention() {
        if (!UserManager.isLogin()) {
            JUMPER.login().startActivity(mContext);
            return;
        }
        // On success the UI is not changed here; the posted FousEvent makes onFousEvent reload the
        // profile, which redraws the button from the server's userRelation.
        IResponse<Object> response = data -> {
            if (data.check()) {
                BUS.post(new FousEvent());
            } else {
                ToastUtil.showMessage(data.msg);
            }
        };
        // Uses the same rule as setUserData: relation 0 sends a follow, anything else sends a
        // cancel.
        if (mUserData.userRelation == 0) {
            API.connectionAttention(mUserId, response);
        } else {
            API.connectionAttentionCancel(mUserId, response);
        }
    }

    private void queryUserList() {
        // Resets paging so that onLoadMore counts forward from page 1 again.
        mCurrentPage = 1;
        mPlaceHolderView.setVisibility(View.VISIBLE);
        showLoading();
        clearSubscription();
        mDisposable = API.queryUserList(mCurrentPage, mUserId, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else if (data.check()) {
                // Null page data or an empty first page clears the old items and shows the empty
                // state; the placeholder stays visible.
                if (data.data.pageData == null || data.data.pageData.data == null || data.data.pageData.data.size() == 0) {
                    mAdapter.clear();
                    showNoData();
                    return;
                }
                // Footer state is 0 while haveNext is true and 4 otherwise, the same pair
                // onLoadMore uses.
                setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                showNormal();
                mPlaceHolderView.setVisibility(View.GONE);
                mAdapter.updateList(data.data.pageData.data);
            } else {
                showFailed();
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void onLoadMore() {
        // The next page number is stored only after a successful response, so a failure retries
        // the same page. For example, with page 2 loaded, a failed request for page 3 leaves
        // mCurrentPage at 2, and the next attempt asks for 3 again.
        int nextPage = mCurrentPage + 1;
        clearSubscription();
        mDisposable = API.queryUserList(nextPage, mUserId, data -> {
            if (data.check()) {
                // Missing page data ends paging with state 4 and leaves the list unchanged, while
                // an empty list goes on to addList.
                if (data.data.pageData == null || data.data.pageData.data == null) {
                    setLoadMoreState(4);
                    return;
                }
                mCurrentPage = nextPage;
                setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                mAdapter.addList(data.data.pageData.data);
            } else {
                // This request skips the upgrade and token checks; any failure just toasts and
                // sets footer state 2.
                ToastUtil.showMessage(data.msg);
                setLoadMoreState(2);
            }
        });
    }

    private void setLoadMoreState(int state) {
        RefreshViewUtils.onLoadMoreComplete(mRecycler, state);
    }

    @Event(runOn = ThreadType.MAIN)
    void onChangeStatus(DynamicStatusEvent event) {
        // Scans for the first item whose feedId matches and edits it in place.
        List<DynamicData.PageDataBean.DataBean> dataBeans = mAdapter.getList();
        for (int i = 0; i < dataBeans.size(); i++) {
            if (dataBeans.get(i).feedId != event.feedId) {
                continue;
            }
            DynamicData.PageDataBean.DataBean dataBean = dataBeans.get(i);
            switch (event.status) {
                case 0:
                    // Status 0 sets praised to the opposite of cancelZan and moves praiseCnt by -1
                    // or +1 to match.
                    dataBean.praised = !event.cancelZan;
                    dataBean.feedStat.praiseCnt += event.cancelZan ? -1 : 1;
                    mAdapter.notifyItemChanged(i);
                    break;
                case 1:
                    // Status 1 moves commentCnt by -1 when cancelComment is set, otherwise by +1.
                    dataBean.feedStat.commentCnt += event.cancelComment ? -1 : 1;
                    mAdapter.notifyItemChanged(i);
                    break;
                case 2:
                    // Status 2 drops the item, and lowers the header post count only if the
                    // profile has loaded; the pre-decrement also writes the new count back into
                    // mUserData.
                    mAdapter.removeAt(i);
                    if (mUserData != null) {
                        mFeedCountText.setText(--mUserData.feedCnt + "");
                    }
                    break;
            }
            // The scan stops at the first matching feed whatever the status; any other status
            // value changes nothing.
            break;
        }
    }

    @Event(runOn = ThreadType.MAIN)
    void onFousEvent(FousEvent event) {
        // Reloads the profile so that the counts and the follow button show the new relation.
        queryUserHome();
    }

    @Event(runOn = ThreadType.MAIN)
    void onRefreshDynamic(DynamicRefreshEvent event) {
        // Reruns both requests, which also resets paging to page 1.
        initData();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
        } else if (v == mFousText) {
            // Ignored until the profile has loaded, because connectionAttention reads
            // mUserData.userRelation.
            if (mUserData != null) {
                connectionAttention();
            }
        } else if (v == mSignText) {
            // Only the owner can edit, and the current signature is passed along to the editor.
            if (mSelf && mUserData != null) {
                JUMPER.editSignature(mUserData.userInfo.userSign).startActivity(mContext);
            }
        } else if (v == mFousCountView) {
            // The second argument picks the list: 0 from the follow-count view, 1 from the
            // fans-count view.
            JUMPER.fousList(mUserId, 0).startActivity(mContext);
        } else if (v == mFansCountView) {
            JUMPER.fousList(mUserId, 1).startActivity(mContext);
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void clear() {

    }
}
