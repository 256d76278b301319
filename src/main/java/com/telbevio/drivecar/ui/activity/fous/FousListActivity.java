/*
 * Shows a paged list of users linked to one user: those that user follows when mType is 0, or
 * those following them for any other type, on one RecyclerView with pull-to-refresh and load-more.
 * initView reads the user id and type from the intent, sets the title and wires the recycler's
 * refresh and load-more callbacks, then initData requests the first page. Each request is chosen
 * by mType and stored in mDisposable after clearSubscription, and its callback updates the
 * adapter, the no-data text and the refresh state. mCurrentPage is shared by all three request
 * paths: refresh resets it to 1, and load-more advances it only after a successful response.
 */
package com.telbevio.drivecar.ui.activity.fous;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.FousAdapter;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;

import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_fous_list)
public class FousListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "FousListActivity";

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
    @BindView(R.id.no_data_t)
    TextView mNoDataText;

    private FousAdapter mAdapter;
    /**
     * Id of the user whose connections are listed; it is 0 when the intent carries no "userId"
     * extra.
     */
    private long mUserId;
    /**
     * 0 selects the followed-users endpoint and its texts; every other value, including any
     * unknown one, selects the followers endpoint.
     */
    private int mType;

    /**
     * Last page loaded successfully, starting at 1; load-more always asks for the page after it.
     */
    private int mCurrentPage = 1;

    @Override
    protected void initView() {
        mUserId = getIntent().getLongExtra("userId", 0);
        mType = getIntent().getIntExtra("type", 0);
        // Runs after the id and type are read, because the title text depends on both.
        initTitle();
        initClick();
        initRecycler();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        // The first-person titles are used only when logged in and the stored id, parsed as an
        // int, equals mUserId; isLogin short-circuits, so the id is parsed only for a logged-in
        // user. Example: a stored "42" with mUserId 42 and type 0 picks the first-person followed
        // title, while mUserId 43 picks the third-person one.
        if (UserManager.isLogin() && (Integer.parseInt(UserManager.getUserId()) == mUserId)) {
            mTitleView.setText(mType == 0 ? "我关注的人" : "关注我的人");
        }
        else {
            mTitleView.setText(mType == 0 ? "Ta关注的人" : "关注Ta的人");
        }
    }

    /**
     * 初始化事件
     */
    private void initClick() {
        mBackView.setOnClickListener(this);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecycler() {
        // 设置LayoutManager
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is kept in a field because every response callback feeds it through
        // updateList or addList, while the recycler holds the RCWrapperAdapter around it.
        mAdapter = new FousAdapter(mContext);
        // 设置Adapter
        mRecycler.setAdapter(new RCWrapperAdapter(mAdapter));
        // 设置下拉刷新事件
        RefreshViewUtils.setOnRefreshListener(mRecycler, this::onRefresh);
        // 设置加载更多事件
        RefreshViewUtils.setOnLoadMoreListener(mRecycler, this::onLoadMore);
        // Load-more state before any page arrives; responses later set it to 0, 2 or 4.
        setLoadMoreState(3);
    }

    @Override
    protected void initData() {
        // Only the first load goes through getConnectionList; later reloads come from onRefresh.
        getConnectionList();
    }

    /**
     * 获得关注列表
     */
    private void getConnectionList() {
        // Unlike onRefresh, this shows the loading state first and leaves mCurrentPage unchanged,
        // which is 1 on the first load.
        showLoading();
        clearSubscription();
        if (mType == 0) {
            mDisposable = API.connectionAttentionList(mUserId, mCurrentPage, data -> {
                // On success the tips text and refresh state are completed before the data check,
                // so they finish even for an empty page.
                if (data.check()) {
                    mRefreshTipsText.setText("刷新完成");
                    RefreshViewUtils.onRefreshComplete(mRecycler);
                    // 设置数据
                    if (data.data.pageData == null || data.data.pageData.data == null || data.data.pageData.data.size()==0) {
                        // A null page, a null list or zero items shows the no-data text and
                        // returns before showNormal and updateList, so the adapter is not touched.
                        mPlaceHolderView.setVisibility(View.GONE);
                        mNoDataText.setVisibility(View.VISIBLE);
                        mNoDataText.setText("Ta还没有关注其他人");
                        return;
                    }
                    // The load-more state is set here only when haveNext is true, so the value
                    // passed is 0.
                    if(data.data.pageData.haveNext){
                        setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                    }
                    mNoDataText.setVisibility(View.GONE);
                    showNormal();
                    mPlaceHolderView.setVisibility(View.GONE);
                    // updateList receives the first page, whereas onLoadMore appends later pages
                    // with addList.
                    mAdapter.updateList(data.data.pageData.data);
                }
                else {
                    // A failed check shows the failed state and the server message; the refresh
                    // state is not completed on this path.
                    showFailed();
                    ToastUtil.showMessage(data.msg);
                }
            });
        }
        else {
            // Same handling as the followed-users branch, using the followers endpoint and its own
            // no-data text.
            mDisposable = API.connectionFansList(mUserId, mCurrentPage, data -> {
                if (data.check()) {
                    mRefreshTipsText.setText("刷新完成");
                    RefreshViewUtils.onRefreshComplete(mRecycler);
                    // 设置数据
                    if (data.data.pageData == null || data.data.pageData.data == null || data.data.pageData.data.size()==0) {
                        mPlaceHolderView.setVisibility(View.GONE);
                        mNoDataText.setVisibility(View.VISIBLE);
                        mNoDataText.setText("其他人还没有关注Ta");
                        return;
                    }
                    if(data.data.pageData.haveNext){
                        setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                    }
                    mNoDataText.setVisibility(View.GONE);
                    showNormal();
                    mPlaceHolderView.setVisibility(View.GONE);
                    mAdapter.updateList(data.data.pageData.data);
                }
                else {
                    showFailed();
                    ToastUtil.showMessage(data.msg);
                }
            });
        }
    }

    /**
     * 当下拉刷新
     */
    private void onRefresh() {
        // 清除订阅
        clearSubscription();
        if (mType == 0) {
            // Refresh restarts from page 1, so the next load-more asks for page 2.
            mCurrentPage = 1;
            mDisposable = API.connectionAttentionList(mUserId, mCurrentPage, data -> {
                if (data.check()) {
                    mRefreshTipsText.setText("刷新完成");
                    RefreshViewUtils.onRefreshComplete(mRecycler);
                    // 设置数据
                    if (data.data.pageData == null || data.data.pageData.data == null || data.data.pageData.data.size()==0) {
                        mPlaceHolderView.setVisibility(View.GONE);
                        mNoDataText.setVisibility(View.VISIBLE);
                        mNoDataText.setText("Ta还没有关注其他人");
                        return;
                    }
                    if(data.data.pageData.haveNext){
                        setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                    }
                    mNoDataText.setVisibility(View.GONE);
                    showNormal();
                    mPlaceHolderView.setVisibility(View.GONE);
                    mAdapter.updateList(data.data.pageData.data);
                }
                else {
                    // Unlike the first-load path, a failed refresh completes the refresh state
                    // before showing the failed state.
                    RefreshViewUtils.onRefreshComplete(mRecycler);
                    showFailed();
                    ToastUtil.showMessage(data.msg);
                }
            });
        }
        else {
            // The followers branch mirrors the one above with the followers endpoint.
            mCurrentPage = 1;
            mDisposable = API.connectionFansList(mUserId, mCurrentPage, data -> {
                if (data.check()) {
                    mRefreshTipsText.setText("刷新完成");
                    RefreshViewUtils.onRefreshComplete(mRecycler);
                    // 设置数据
                    if (data.data.pageData == null || data.data.pageData.data == null || data.data.pageData.data.size()==0) {
                        mPlaceHolderView.setVisibility(View.GONE);
                        mNoDataText.setVisibility(View.VISIBLE);
                        mNoDataText.setText("其他人还没有关注Ta");
                        return;
                    }
                    if(data.data.pageData.haveNext){
                        setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                    }
                    mNoDataText.setVisibility(View.GONE);
                    showNormal();
                    mPlaceHolderView.setVisibility(View.GONE);
                    mAdapter.updateList(data.data.pageData.data);
                }
                else {
                    RefreshViewUtils.onRefreshComplete(mRecycler);
                    showFailed();
                    ToastUtil.showMessage(data.msg);
                }
            });
        }
    }

    /**
     * 当加载更多
     */
    private void onLoadMore() {
        // 清除订阅
        clearSubscription();
        if (mType == 0) {
            // The next page number is kept in a local and copied into mCurrentPage only on
            // success. Example: with mCurrentPage 3 this requests 4; a failed call leaves 3, so
            // the next load-more asks for 4 again.
            int currentPage = mCurrentPage + 1;
            mDisposable = API.connectionAttentionList(mUserId, currentPage, data -> {
                if (data.check()) {
                    // 根据是否有下一页设置加载更多状态
                    mCurrentPage = currentPage;
                    // State 0 when another page exists, otherwise 4, which includes a null
                    // pageData.
                    setLoadMoreState(data.data.pageData != null && data.data.pageData.haveNext ? 0 : 4);

                    // A null pageData adds nothing, although the page counter has already
                    // advanced.
                    if (data.data.pageData != null) mAdapter.addList(data.data.pageData.data);
                }
                else {
                    ToastUtil.showMessage(data.msg);
                    // Failure sets state 2 and keeps mCurrentPage unchanged.
                    setLoadMoreState(2);
                }
            });
        }
        else {
            // Same paging logic as above, against the followers endpoint.
            int currentPage = mCurrentPage + 1;
            mDisposable = API.connectionFansList(mUserId, currentPage, data -> {
                if (data.check()) {
                    // 根据是否有下一页设置加载更多状态
                    mCurrentPage = currentPage;
                    setLoadMoreState(data.data.pageData != null && data.data.pageData.haveNext ? 0 : 4);

                    if (data.data.pageData != null) mAdapter.addList(data.data.pageData.data);
                }
                else {
                    ToastUtil.showMessage(data.msg);
                    setLoadMoreState(2);
                }
            });
        }
    }

    /**
     * Single place that hands a load-more state number for the recycler to RefreshViewUtils.
     */
    private void setLoadMoreState(int state) {
        RefreshViewUtils.onLoadMoreComplete(mRecycler, state);
    }

    @Override
    protected void clear() {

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
    protected String getTag() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        // A click that ClickUtils reports as a double click is dropped before the back check.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
        }
    }

}
