/*
 * Shows a titled screen listing paged data from API.queryIntegralsList in a RecyclerView, with
 * pull-to-refresh and load-more. The first load (initData), refresh and load-more all call the
 * same API and differ only in page number and in how the result reaches ZeroAdapter: the first two
 * request page 1 and pass it to updateList, while load-more asks for the next page and passes it
 * to addList. mCurrentPage is the state these three paths share. Footer state for load-more is
 * sent as an int code through setLoadMoreState to RefreshViewUtils.
 */
package com.telbevio.drivecar.ui.activity.zero;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.ZeroAdapter;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;

import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_zero)
public class ZeroActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Returned by getTag for the base activity.
     */
    private static final String TAG = "ZeroActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;//返回按钮

    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;//标题的文本控件

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    @BindView(R.id.refresh_tips_text)
    TextView mRefreshTipsText;

    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;

    /**
     * The RecyclerView holds an RCWrapperAdapter around this adapter, so list changes must go
     * through this reference.
     */
    private ZeroAdapter mAdapter;

    /**
     * Page that load-more builds on. The first load and refresh set it to 1 before they send a
     * request, and load-more raises it only after a successful response.
     */
    private int mCurrentPage;

    @Override
    protected void initView() {
        initTitle();
        initClick();
        // Creates mAdapter, which every request callback writes to.
        initRecycler();
    }

    @Override
    protected void initData() {
        // The base class's own data setup runs before the first page is requested.
        super.initData();
        queryIntegralsList();
    }

    private void initTitle() {
        mTitleView.setText("0元购");
    }


    private void initClick() {
        mBackView.setOnClickListener(this);
    }


    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ZeroAdapter(mContext);
        mRecycler.setAdapter(new RCWrapperAdapter(mAdapter));
        // Both listeners are lambdas that call this activity's private methods, so the recycler
        // keeps a reference to the activity.
        RefreshViewUtils.setOnRefreshListener(mRecycler, () -> onRefresh());
        RefreshViewUtils.setOnLoadMoreListener(mRecycler, () -> onLoadMore());
        // Sets a starting footer code before any data has arrived; the request callbacks replace
        // it later.
        setLoadMoreState(3);
    }



    private void queryIntegralsList() {
        // The loading state ends through showNormal or showNoData in the callback.
        showLoading();
        mCurrentPage = 1;
        API.queryIntegralsList(mCurrentPage, (data)-> {
            if(data.check()) {
                // A null pageData, a null list and an empty list all count as no data. The method
                // returns early, so the placeholder stays visible.
                if(data.data.pageData == null || data.data.pageData.data == null || data.data.pageData.data.size() == 0) {
                    showNoData();
                    return;
                }
                // Inside this branch haveNext is true, so the code passed is 0. When there is no
                // next page the footer keeps its earlier code.
                if(data.data.pageData.haveNext) {
                    setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                }
                // The placeholder is hidden only after a non-empty first page arrives.
                mPlaceHolderView.setVisibility(View.GONE);
                showNormal();
                mAdapter.updateList(data.data.pageData.data);
            }else {
                // A failed check shows the server message and falls back to the no-data view.
                ToastUtil.showMessage(data.msg);
                showNoData();
            }
        });
    }


    private void onRefresh() {
        // The page resets before the request is sent. If mCurrentPage was 3 and the refresh fails,
        // it is still 1, so the next load-more asks for page 2.
        mCurrentPage = 1;
        API.queryIntegralsList(mCurrentPage, (data)-> {
            if(data.check()) {
                mRefreshTipsText.setText("刷新完成");
                // The refresh indicator is completed before the null check, so it stops even when
                // no data comes back.
                RefreshViewUtils.onRefreshComplete(mRecycler);
                // Unlike the first load, an empty but non-null list is not caught here and goes to
                // updateList.
                if(data.data.pageData == null || data.data.pageData.data == null) {
                    showNoData();
                    return;
                }
                mAdapter.updateList(data.data.pageData.data);
                if(data.data.pageData.haveNext) {
                    setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                }
            }else {
                ToastUtil.showMessage(data.msg);
                mRefreshTipsText.setText("刷新失败");
                RefreshViewUtils.onRefreshComplete(mRecycler);
            }
        });
    }


    private void onLoadMore() {
        // The page is computed locally and stored only on success. With mCurrentPage at 2 the
        // request asks for 3, and after a failure a retry asks for 3 again.
        int page = mCurrentPage + 1;
        API.queryIntegralsList(page, (data)-> {
            if(data.check()) {
                mCurrentPage = page;
                // A null pageData is treated as having no next page and gives code 4.
                setLoadMoreState(data.data.pageData != null && data.data.pageData.haveNext ? 0 : 4);
                if (data.data.pageData != null) mAdapter.addList(data.data.pageData.data);
            }else {
                ToastUtil.showMessage(data.msg);
                // A failed load-more sets footer code 2.
                setLoadMoreState(2);
            }
        });
    }

    private void setLoadMoreState(int state) {
        RefreshViewUtils.onLoadMoreComplete(mRecycler, state);
    }


    @Override
    public void onClick(View view) {
        // ClickUtils.isDoubleClick drops a repeated click before any action.
        if (ClickUtils.isDoubleClick(view)) {
            return;
        }
        // Only the back view registers this listener.
        if (view == mBackView) {
            finish();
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
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return false;
    }
}
