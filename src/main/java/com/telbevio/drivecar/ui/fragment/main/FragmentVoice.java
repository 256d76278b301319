/*
 * Shows a paged list of rooms in a RecyclerView and keeps a placeholder view in step with the
 * loading, no-network, no-data and failed states. Three paths load data: queryRoomList for the
 * first load and refreshData, onRefresh for pull-to-refresh and RefreshVoiceEvent, and onLoadMore
 * for the next page. mCurrentPage records the last page loaded and is shared by all three, with
 * the load-more footer driven through setLoadMoreState codes. Search and add clicks open a search
 * screen or the host activity's create popup.
 */
package com.telbevio.drivecar.ui.fragment.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.VoiceAdapter;
import com.telbevio.drivecar.data.RoomData;
import com.telbevio.drivecar.event.RefreshVoiceEvent;
import com.telbevio.drivecar.ui.activity.MainActivity;
import com.telbevio.drivecar.ui.base.BaseFragment;
import com.telbevio.drivecar.ui.base.fragment.IChildFragment;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.NetStatusUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.fragment_voice)
public class FragmentVoice extends BaseFragment implements IChildFragment, View.OnClickListener {

    private static final String TAG = "FragmentVoice";

    @BindView(R.id.recycler_view)
    RecyclerView mRecycler;

    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;

    @BindView(R.id.refresh_tips_text)
    TextView mRefreshTipsText;

    @BindView(R.id.search_image)
    View mSearchImage;

    @BindView(R.id.add_image)
    View mAddImage;

    /**
     * Last page loaded successfully; onLoadMore asks for mCurrentPage + 1 and stores it only on
     * success, so after page 1 a failed request for page 2 leaves it at 1 and the next attempt
     * asks for page 2 again.
     */
    private int mCurrentPage = 1;

    private VoiceAdapter mAdapter;

    public static FragmentVoice newInstance() {
        FragmentVoice fragment = new FragmentVoice();
        return fragment;
    }

    @Override
    protected void initView() {
        initClick();
        initRecycler();
    }

    private void initClick() {
        mSearchImage.setOnClickListener(this);
        mAddImage.setOnClickListener(this);
    }

    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new VoiceAdapter(mContext);
        // The VoiceAdapter is wrapped in RCWrapperAdapter, and the refresh and load-more callbacks
        // are attached to the RecyclerView through RefreshViewUtils.
        mRecycler.setAdapter(new RCWrapperAdapter(mAdapter));
        RefreshViewUtils.setOnRefreshListener(mRecycler, () -> onRefresh());
        RefreshViewUtils.setOnLoadMoreListener(mRecycler, () -> onLoadMore());
    }

    private void onRefresh() {
        // Always requests page 1, resets mCurrentPage on success and replaces the list with
        // updateList instead of appending.
        API.queryRoomList(1, data -> {
            if (data.check()) {
                mRefreshTipsText.setText("刷新完成");
                mCurrentPage = 1;
                RefreshViewUtils.onRefreshComplete(mRecycler);
                // A null pageData, a null list or an empty list all count as no data, and the
                // method returns before the adapter is touched.
                if (data.data.pageData == null || data.data.pageData.data == null || data.data.pageData.data.size() == 0) {
                    mPlaceHolderView.setVisibility(View.VISIBLE);
                    showNoData();
                    return;
                }
                // The load-more state is only set here when another page exists, and then it is 0;
                // with no next page the footer keeps its previous state.
                if (data.data.pageData.haveNext) {
                    setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                }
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
        int pageCount = mCurrentPage + 1;
        API.queryRoomList(pageCount, data -> {
            if (data.check()) {
                mCurrentPage = pageCount;
                // 0 when pageData is present and reports a next page, otherwise 4, so a missing
                // pageData also ends paging.
                setLoadMoreState(data.data.pageData != null && data.data.pageData.haveNext ? 0 : 4);
                // addList appends the new page; a null pageData adds nothing.
                if (data.data.pageData != null) mAdapter.addList(data.data.pageData.data);
            } else {
                ToastUtil.showMessage(data.msg);
                // On failure the server message is shown and the footer gets code 2; mCurrentPage
                // is not advanced.
                setLoadMoreState(2);
            }
        });
    }

    @Event(runOn = ThreadType.MAIN)
    void onRefreshVoice(RefreshVoiceEvent event) {
        onRefresh();
    }

    // state codes used: 0 = more data available, 2 = load failed, 4 = no more data
    private void setLoadMoreState(int state) {
        RefreshViewUtils.onLoadMoreComplete(mRecycler, state);
    }

    @Override
    protected void initData() {
        super.initData();
        queryRoomList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Resets paging so queryRoomList reloads from page 1.
        mCurrentPage = 1;
        queryRoomList();
    }

    private void queryRoomList() {
        // The placeholder is shown before the network check so that the no-network, loading or
        // no-data state is visible; it is hidden again only after a non-empty result.
        mPlaceHolderView.setVisibility(View.VISIBLE);

        if (!NetStatusUtils.isConnected(mContext)) {
            showNoNet();
            return;
        }

        // The loading state is shown only when the list is empty, so existing items stay on screen
        // during a reload.
        if (mAdapter.getItemCount() == 0) {
            showLoading();
        }

        // Requests mCurrentPage, which is 1 on the first load and after refreshData.
        API.queryRoomList(mCurrentPage, data -> {
            if (data.check()) {
                RefreshViewUtils.onRefreshComplete(mRecycler);
                if (data.data.pageData == null || data.data.pageData.data == null || data.data.pageData.data.size() == 0) {
                    mPlaceHolderView.setVisibility(View.VISIBLE);
                    showNoData();
                    return;
                }
                if (data.data.pageData.haveNext) {
                    setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                }
                mAdapter.updateList(data.data.pageData.data);
                mPlaceHolderView.setVisibility(View.GONE);
                showNormal();
            } else {
                showFailed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Repeated fast clicks on the same view are dropped.
        if (ClickUtils.isDoubleClick(v))
            return;

        if (v == mSearchImage) {
            JUMPER.searchVoiceRoom().startActivity(mContext);
            return;
        }

        // The host context is cast to MainActivity, so this fragment must be hosted by
        // MainActivity or the cast throws ClassCastException.
        if (v == mAddImage) {
            ((MainActivity) mContext).getCreatePopWindow().show(v);
            return;
        }
    }

    @Override
    public void onSelected() {

    }

    @Override
    protected void clear() {

    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

}
