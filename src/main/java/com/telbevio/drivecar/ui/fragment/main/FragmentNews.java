/*
 * Shows a paged list of car articles in a recycler view, with pull-to-refresh and load-more.
 * initView wires the adapter and refresh listeners; initData and refreshData load the first page
 * behind a loading state. onRefresh reloads the first page, and onLoadMore fetches the next page
 * using the last item's publish time as a cursor. All three requests share mDisposable and clear
 * the old subscription first. Each handles an upgrade response by running the upgrade check and a
 * token error by deleting user info and opening login.
 */
package com.telbevio.drivecar.ui.fragment.main;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.CarMaintenanceAdapter;
import com.telbevio.drivecar.data.CarMaintenanceData;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseFragment;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.view.MyRecyclerView;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.util.ViewUtils;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.fragment_news)
public class FragmentNews extends BaseFragment {
    private static final String TAG = "FragmentNews";
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleText;
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.title_bar)
    View mTitleView;
    @BindView(R.id.recycler)
    MyRecyclerView mRecycler;
    @BindView(R.id.refresh_tips_text)
    TextView mRefreshTipsText;
    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;

    int mSize = AutoUtils.getValue(98);
    private CarMaintenanceAdapter mAdapter;
    /**
     * Paging cursor: null asks for the first page; onLoadMore sets it to a date derived from the
     * last loaded item's publish time.
     */
    private String mCurrentDay = null;

    public static FragmentNews newInstance() {
        FragmentNews fragment = new FragmentNews();

        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        mTitleText.setText("汽车资讯");
        mBackView.setVisibility(View.GONE);
        ScreenUtils.initTitleBar(mTitleView);

        initRecycler();
    }

    @Override
    protected void initData() {
        getArticleRecommendList();
    }

    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CarMaintenanceAdapter(mContext);
        RCWrapperAdapter adapter = new RCWrapperAdapter(mAdapter);
        mRecycler.setAdapter(adapter);
        ViewUtils.setViewMarginHorizontal(mRecycler, AutoUtils.getValue(52));

        RefreshViewUtils.setOnRefreshListener(mRecycler, () -> onRefresh());
        RefreshViewUtils.setOnLoadMoreListener(mRecycler, () -> onLoadMore());
        // Load-more codes used here: 0 when the server reports a next page, 4 when it does not, 2
        // after a failed or interrupted load; the recycler starts in state 3.
        setLoadMoreState(3);
    }

    @Override
    protected void refreshData() {
        getArticleRecommendList();
    }

    private void getArticleRecommendList() {
        showLoading();
        // Every request path clears the current subscription before reassigning mDisposable, so
        // the field holds only the newest request.
        clearSubscription();
        mCurrentDay = null;
        mDisposable = API.getArticleRecommendList(mCurrentDay, this, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
                return;
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
                return;
            }
            if (data.check()) {
                mRefreshTipsText.setText("刷新完成");
                RefreshViewUtils.onRefreshComplete(mRecycler);
                // A missing page object, a null list or an empty list all count as no data.
                if (data.data.pageData == null || data.data.pageData.data == null || data.data.pageData.data.size() == 0) {
                    showNoData();
                } else {
                    // haveNext is a boxed Boolean: true gives 0, false gives 4, and null leaves
                    // the previous load-more state unchanged.
                    if (data.data.pageData.haveNext != null) {
                        setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                    }
                    showNormal();
                    mPlaceHolderView.setVisibility(View.GONE);
                    // Replaces the whole list with the first page, whereas onLoadMore appends with
                    // addList.
                    mAdapter.updateList(data.data.pageData.data);
                }
            } else {
                // Only the initial load switches to the failed view; a failed pull-to-refresh just
                // shows the message and keeps the current list.
                showFailed();
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    // 下拉刷新
    private void onRefresh() {
        clearSubscription();
        mCurrentDay = null;
        mDisposable = API.getArticleRecommendList(mCurrentDay, this, data -> {
            // Called before the early returns so the pull indicator stops even on an upgrade or
            // token-error response.
            RefreshViewUtils.onRefreshComplete(mRecycler);
            if (data.upgrade()) {
                UpgradeManager.check();
                return;
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
                return;
            }
            if (data.check()) {
                mRefreshTipsText.setText("刷新完成");
                RefreshViewUtils.onRefreshComplete(mRecycler);
                if (data.data.pageData == null || data.data.pageData.data == null || data.data.pageData.data.size() == 0) {
                    showNoData();
                } else {
                    if (data.data.pageData.haveNext != null) {
                        setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                    }
                    showNormal();
                    mPlaceHolderView.setVisibility(View.GONE);
                    mAdapter.updateList(data.data.pageData.data);
                }
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    //上拉加载
    private void onLoadMore() {
        clearSubscription();
        // Requires a non-empty adapter, since an empty one gives index -1; with 10 items, item 9's
        // puhlishTime is converted by TimeUtils.timeStampTo and sent as the cursor.
        mCurrentDay = TimeUtils.timeStampTo(((CarMaintenanceData.PageDataBean.DataBean) mAdapter.getItem(mAdapter.getItemCount() - 1)).puhlishTime);
        mDisposable = API.getArticleRecommendList(mCurrentDay, this, data -> {
            if (data.upgrade()) {
                // The upgrade and token-error paths still set state 2, so the footer leaves its
                // loading state before returning.
                setLoadMoreState(2);
                UpgradeManager.check();
                return;
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                setLoadMoreState(2);
                JUMPER.login().startActivity(mContext);
                return;
            }
            if (data.check()) {
                // Boolean.TRUE.equals treats a null haveNext, or a null page, as no next page
                // (state 4), unlike the first-page paths, which leave the state unchanged when
                // haveNext is null.
                setLoadMoreState(data.data.pageData != null && Boolean.TRUE.equals(data.data.pageData.haveNext) ? 0 : 4);
                // A null page or a null item list appends nothing, but the load-more state above
                // is still updated.
                if (data.data.pageData != null && data.data.pageData.data != null) {
                    mAdapter.addList(data.data.pageData.data);
                }
            } else {
                setLoadMoreState(2);
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void setLoadMoreState(int state) {
        // Every load-more state change goes through here; the state code is passed unchanged to
        // RefreshViewUtils together with the recycler.
        RefreshViewUtils.onLoadMoreComplete(mRecycler, state);
    }

    @Override
    protected void clear() {

    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }
}
