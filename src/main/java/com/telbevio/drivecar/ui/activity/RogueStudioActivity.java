/*
 * Shows a two-column grid of video entries fetched page by page through API.videoListQuery, each
 * with a cover image and title, and opens a studio video screen when a cover is tapped. The first
 * load and refreshData go through videoListQuery, which drives the whole-screen loading,
 * no-network, empty and failed states. Pull-to-refresh and load-more are wired through
 * RefreshViewUtils callbacks and report through the refresh text and footer instead. mCurrentPage
 * is shared by all three paths: the refresh paths reset it to 1, and load-more advances it only
 * after a successful response.
 */
package com.telbevio.drivecar.ui.activity;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.ReadData;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.view.GridSpacingItemDecoration;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.NetStatusUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_rogue_studio)
public class RogueStudioActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "RogueStudioActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh_tips_text)
    TextView mRefreshTipsText;
    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;

    /**
     * Wrapped in RCWrapperAdapter before being set on the recycler, so list changes must go
     * through this reference: updateList replaces the items and addList appends them.
     */
    private RCAdapter mAdapter;
    /**
     * Last page applied to the list; load-more requests the page after it, so it starts at 1.
     */
    private int mCurrentPage = 1;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initView() {
        initTitle();
        initClick();
        initRecycler();

    }

    private void initTitle() {
        mTitleView.setText("帮主直播间");
    }
    private void initClick() {
        mBackView.setOnClickListener(this);
    }
    private void initRecycler() {
        // 设置recyclerView
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        mRecycler.setLayoutManager(manager);
        mAdapter = new RCAdapter(mContext);
        mRecycler.setAdapter(new RCWrapperAdapter(mAdapter));
        mRecycler.addItemDecoration(new GridSpacingItemDecoration(2, AutoUtils.getValue(20f), false));

        // Pull-to-refresh and load-more get their own handlers, separate from videoListQuery; the
        // footer starts in state 3.
        RefreshViewUtils.setOnRefreshListener(mRecycler, this::onRefresh);
        RefreshViewUtils.setOnLoadMoreListener(mRecycler, this::onLoadMore);
        RefreshViewUtils.setFooterState(mRecycler, 3);

    }

    @Override
    protected void refreshData() {
        super.refreshData();
        mCurrentPage = 1;
        videoListQuery();
    }

    @Override
    protected void initData() {
        super.initData();
        videoListQuery();
    }

    /**
     * The placeholder is shown before anything else and hidden only when a non-empty page arrives.
     * clearSubscription runs before mDisposable is reassigned so the previous request is dropped.
     */
    private void videoListQuery(){
        mPlaceHolderView.setVisibility(View.VISIBLE);
        if (!NetStatusUtils.isConnected(mContext)) {
            showNoNet();
            return;
        }
        showLoading();
        clearSubscription();
        mDisposable = API.videoListQuery(mCurrentPage, data -> {
            // Checked in order: an upgrade response runs UpgradeManager.check, a token error
            // deletes stored user info and opens login, and only then is check() consulted.
            if (data.upgrade()){
                UpgradeManager.check();
            }else if (data.tokenError()){
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            }else {
                if (data.check()) {
                    // A missing pageData, a missing list or an empty list all count as no data.
                    // The method returns before updateList, so the adapter keeps its previous
                    // items behind the placeholder.
                    if (data.data.pageData == null || data.data.pageData.data == null || data.data.pageData.data.size() == 0){
                        showNoData();
                        return;
                    }
                    // The footer is set only when haveNext is true, and then always to state 0.
                    if (data.data.pageData.haveNext) {
                        setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                    }
                    showNormal();
                    mPlaceHolderView.setVisibility(View.GONE);
                    mAdapter.updateList(data.data.pageData.data);
                } else {
                    showFailed();
                    ToastUtil.showMessage(data.msg);
                }
            }
        });
    }
    /**
     * Unlike videoListQuery, this does no network check, shows no whole-screen loading and has no
     * upgrade or token handling. Both branches stop the refresh indicator and set the tips text.
     */
    private void onRefresh() {
        mCurrentPage = 1;
        clearSubscription();
        mDisposable = API.videoListQuery(mCurrentPage, data -> {
            if (data.check()) {
                mRefreshTipsText.setText("刷新完成");
                RefreshViewUtils.onRefreshComplete(mRecycler);
                // An empty result shows the placeholder again, since an earlier load may have
                // hidden it.
                if (data.data.pageData == null || data.data.pageData.data == null || data.data.pageData.data.size() == 0){
                    mPlaceHolderView.setVisibility(View.VISIBLE);
                    showNoData();
                    return;
                }
                mPlaceHolderView.setVisibility(View.GONE);
                mAdapter.updateList(data.data.pageData.data);
                if (data.data.pageData.haveNext) {
                    setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                }
            } else {
                ToastUtil.showMessage(data.msg);
                mRefreshTipsText.setText("刷新失败");
                RefreshViewUtils.onRefreshComplete(mRecycler);
            }
        });
    }
    /**
     * The page is computed before the call and committed only on success, so a failure retries the
     * same page. Example: with mCurrentPage 2 it requests 3; success sets it to 3, while failure
     * leaves it at 2 and sets footer state 2.
     */
    private void onLoadMore() {
        int page = mCurrentPage + 1;
        API.videoListQuery(page, data -> {
            if (data.check()) {
                mCurrentPage = page;
                // A null pageData gives state 4, the same as haveNext being false.
                setLoadMoreState(data.data.pageData != null && data.data.pageData.haveNext ? 0 : 4);
                if (data.data.pageData != null) mAdapter.addList(data.data.pageData.data);
            } else {
                ToastUtil.showMessage(data.msg);
                setLoadMoreState(2);
            }
        });
    }
    private void setLoadMoreState(int state) {
        RefreshViewUtils.onLoadMoreComplete(mRecycler, state);
    }
    @Override
    protected void clear() {

    }

    @Override
    public void onClick(View v) {
        // Repeated taps caught by ClickUtils are dropped before any view is matched.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView){
            finish();
            return;
        }
    }

    @Override
    protected String getTag() {
        return TAG;
    }
    /**
     * Each item is cast from getItem to ReadData.PageData.Data, and getHolderClz gives
     * BaseRCAdapter the holder class to create.
     */
    static class RCAdapter extends BaseRCAdapter<RCAdapter.RCViewHolder> {

        public RCAdapter(Context context) {
            super(context);
        }

        @Override
        protected Class getHolderClz() {
            return RCViewHolder.class;
        }

        @Override
        protected void onBindView(RCViewHolder holder, int position) {
            // Registers the cover with the base adapter's click handling on every bind, so taps
            // reach onClickView with the current position.
            setOnClickListener(holder.CoverImage);
            ReadData.PageData.Data dataEntity = (ReadData.PageData.Data)getItem(position);
            GlideUtils.loadImage(holder.CoverImage, dataEntity.infoCoverImg, 0, ImageView.ScaleType.FIT_CENTER);
            holder.TitleText.setText(dataEntity.infoTitle);
        }

        @Override
        protected void onClickView(RCAdapter.RCViewHolder holder, int position, View v) {
            ReadData.PageData.Data item = (ReadData.PageData.Data)getItem(position);
            // Only cover taps navigate, passing the item's infoUrl and infoId to the studio video
            // screen.
            if (v == holder.CoverImage){
                Const.JUMPER
                        .studioVideo(item.infoUrl, item.infoId)
                        .startActivity(mContext);
                return;
            }
        }

        @ViewMapping(R.layout.item_rogue_studio)
        static class RCViewHolder extends BaseRCViewHolder {
            @BindView(R.id.cover_image)
            ImageView CoverImage;
            @BindView(R.id.title_text)
            TextView TitleText;

            public RCViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
