package com.telbevio.drivecar.ui.activity.voice;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.VoiceAdapter;
import com.telbevio.drivecar.event.RefreshVoiceEvent;
import com.telbevio.drivecar.popuwindow.CreatePopWindow;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.NetStatusUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 语音房间列表（同语音 tab FragmentVoice）
 */
@ViewMapping(R.layout.activity_voice_room)
public class VoiceRoomActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "VoiceRoomActivity";

    private View mBackView;
    private View mSearchImage;
    private View mAddImage;
    private View mPlaceHolderView;
    private TextView mRefreshTipsText;
    private RecyclerView mRecycler;

    private VoiceAdapter mAdapter;
    private CreatePopWindow mCreatePopWindow;
    /**
     * This is the last page loaded successfully; refresh resets it to 1, and load-more advances it
     * only on success.
     */
    private int mCurrentPage = 1;

    @Override
    protected void initView() {
        mBackView = findViewById(R.id.common_title_bar_back_image);
        mSearchImage = findViewById(R.id.search_image);
        mAddImage = findViewById(R.id.add_image);
        mPlaceHolderView = findViewById(R.id.placeholder_view);
        mRefreshTipsText = findViewById(R.id.refresh_tips_text);
        mRecycler = findViewById(R.id.recycler_view);
        mBackView.setOnClickListener(this);
        mSearchImage.setOnClickListener(this);
        mAddImage.setOnClickListener(this);

        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new VoiceAdapter(mContext);
        mRecycler.setAdapter(new RCWrapperAdapter(mAdapter));
        RefreshViewUtils.setOnRefreshListener(mRecycler, () -> onRefresh());
        RefreshViewUtils.setOnLoadMoreListener(mRecycler, () -> onLoadMore());
    }

    @Override
    protected void initData() {
        queryRoomList();
    }

    @Override
    protected void refreshData() {
        queryRoomList();
    }

    private void queryRoomList() {
        // The placeholder is made visible before any state message is shown.
        mPlaceHolderView.setVisibility(View.VISIBLE);
        if (!NetStatusUtils.isConnected(mContext)) {
            showNoNet();
            return;
        }
        // The loading state appears only when the list is empty, so a reload over existing rows
        // keeps them on screen.
        if (mAdapter.getItemCount() == 0) {
            showLoading();
        }
        onRefresh();
    }

    private void onRefresh() {
        // Refresh always asks for page 1.
        API.queryRoomList(1, data -> {
            if (data.check()) {
                mRefreshTipsText.setText("刷新完成");
                mCurrentPage = 1;
                RefreshViewUtils.onRefreshComplete(mRecycler);
                // A null or empty first page shows no-data; the load-more state and the adapter
                // list are left unchanged.
                if (data.data.pageData == null || data.data.pageData.data == null || data.data.pageData.data.size() == 0) {
                    mPlaceHolderView.setVisibility(View.VISIBLE);
                    showNoData();
                    return;
                }
                // 0 means more pages remain; 4 means no more.
                setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                mAdapter.updateList(data.data.pageData.data);
                mPlaceHolderView.setVisibility(View.GONE);
                showNormal();
            } else {
                RefreshViewUtils.onRefreshComplete(mRecycler);
                showFailed();
            }
        });
    }

    private void onLoadMore() {
        // The page counter is set only after success, so a failed request retries the same page.
        int pageCount = mCurrentPage + 1;
        API.queryRoomList(pageCount, data -> {
            if (data.check()) {
                // A missing page stops loading more; an empty but non-null list is still appended
                // and advances the page.
                if (data.data.pageData == null || data.data.pageData.data == null) {
                    setLoadMoreState(4);
                    return;
                }
                mCurrentPage = pageCount;
                setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                mAdapter.addList(data.data.pageData.data);
            } else {
                ToastUtil.showMessage(data.msg);
                setLoadMoreState(2);
            }
        });
    }

    // 0 = 还有更多, 2 = 加载失败, 4 = 没有更多
    private void setLoadMoreState(int state) {
        RefreshViewUtils.onLoadMoreComplete(mRecycler, state);
    }

    /**
     * Runs on the main thread because it updates views.
     */
    @Event(runOn = ThreadType.MAIN)
    void onRefreshVoice(RefreshVoiceEvent event) {
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
            return;
        }
        if (v == mSearchImage) {
            JUMPER.searchVoiceRoom().startActivity(mContext);
            return;
        }
        if (v == mAddImage) {
            // Created on first tap and reused afterwards.
            if (mCreatePopWindow == null) {
                mCreatePopWindow = new CreatePopWindow(mContext, null);
            }
            mCreatePopWindow.show(v);
        }
    }

    @Override
    protected void clear() {
        // Hides the popup when the activity clears.
        if (mCreatePopWindow != null) {
            mCreatePopWindow.hide();
        }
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
        return true;
    }
}
