/*
 * Shows the mall tab as a two-column staggered grid whose content depends on
 * ConfigManager.getReviewFlag(). When the flag is false it lists wallet items from
 * API.queryIntegrals, with pull-to-refresh and paged load-more; when true it lists articles from
 * API.queryArticleList under a header attached at setup. initView picks the recycler setup and
 * initData or refreshData picks the matching loader, so all three branch on the same flag. Both
 * setups share mHeadView, mCurrentPage and a scroll listener that fades the title bar in as the
 * list moves, tracking the status-bar font in isBlack. The wallet label is refreshed with the
 * user's balance on every resume.
 */
package com.telbevio.drivecar.ui.fragment.main;

import android.Manifest;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.MallHeadItemAdapter;
import com.telbevio.drivecar.adapter.ReadAdapter;
import com.telbevio.drivecar.adapter.WalletItemAdapter;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.manage.ConfigManager;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseFragment;
import com.telbevio.drivecar.ui.base.fragment.IChildFragment;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.BigDecimalUtils;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.view.StaggeredDividerItemDecoration;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.NetStatusUtils;
import aldevel.appbase.util.PermissionUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.util.ViewUtils;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.fragment_mall)
public class FragmentMall extends BaseFragment implements IChildFragment {
    private static final String TAG = "FragmentMall";
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh_tips_text)
    TextView mRefreshTipsText;
    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;
    @BindView(R.id.wallet_text)
    TextView mWalletText;
    @BindView(R.id.title_bar)
    View mTitleBar;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.head_layout)
    View mHeadLayout;
    @BindView(R.id.voice_view)
    View mVoiceView;
    /**
     * Page index of the last page loaded, starting at 1; onRefresh resets it to 1 and onLoadMore
     * advances it only after a successful response.
     */
    private int mCurrentPage = 1;
    private WalletItemAdapter mAdapter;
    //文章列表
    private ReadAdapter mAdapter1;

    int mSize = AutoUtils.getValue(98);
    /**
     * Starting value only: the scroll listener overwrites it with the title bar's bottom edge on
     * every scroll event, before using it as the fade distance.
     */
    int height = AutoUtils.getValue(250);
    /**
     * Title-bar opacity from 0 to 255, derived in the scroll listener as 255 times scale.
     */
    private int alpha;
    private float scale;

    /**
     * True once the status bar has been switched to dark font. It lets the scroll listener call
     * ScreenUtils only when the state changes, and lets onSelected re-apply the dark font.
     */
    private boolean isBlack = false;

    private RecyclerView mHeadRecyclerVidew;
    /**
     * Header inflated by whichever recycler setup ran. The wallet list attaches it only after its
     * first successful data, while the article list attaches it immediately.
     */
    private View mHeadView;
    private MallHeadItemAdapter mHomeWalletItemAdapter;



    public static FragmentMall newInstance() {
        return new FragmentMall();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the balance label updates after the user returns from another
        // screen.
        integralsQuery();
    }

    @Override
    protected void initView() {

        // Ignores repeated taps, then sends logged-out users to login instead of the wallet.
        mWalletText.setOnClickListener(v -> {
            if (ClickUtils.isDoubleClick(v)) {
                return;
            }
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
                return;
            }
            JUMPER.myWallet().startActivity(mContext);

        });

        // This flag chooses the list layout here and the loader in initData and refreshData: false
        // gives the wallet list, true gives the article list.
        if (!ConfigManager.getReviewFlag()) {
            initRecycler();
        } else {
            initRecycler1();
        }

        // The voice entry is shown only when the config enables it; its click handler is set in
        // the recycler setup that runs above.
        if (ConfigManager.getVoice()) {
            mVoiceView.setVisibility(View.VISIBLE);
        } else {
            mVoiceView.setVisibility(View.GONE);
        }

    }

    //初始化 recyclerview
    private void initRecycler1() {
        //初始化 layoutManager
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        // Article-list setup: the same two-column grid as initRecycler, but with no refresh or
        // load-more listeners, and with the header attached at once rather than after data
        // arrives.
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setHasFixedSize(true);
        ((DefaultItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false); //局部刷新不闪动
        ((SimpleItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecycler.getItemAnimator().setChangeDuration(0);
        //初始化分隔线
        mRecycler.addItemDecoration(new StaggeredDividerItemDecoration(mContext, AutoUtils.getValue(43), true));
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.empty_mall_head_view, null);
        // The header is inflated without a parent, so it needs grid layout params here: full width
        // and content height.
        mHeadView.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        mHeadView.findViewById(R.id.ylc_image).setOnClickListener(v -> {
            JUMPER.amusementPark().startActivity(mContext);
        });
        mHeadView.findViewById(R.id.xls_image).setOnClickListener(v -> {
            JUMPER.carRetail().startActivity(mContext);
        });
        // The article grid hides the header title; the wallet grid keeps it.
        mHeadView.findViewById(R.id.title).setVisibility(View.GONE);

        // Unlike the wallet setup, this handler checks permissions first and requests any that are
        // missing instead of opening the voice room.
        mVoiceView.setOnClickListener(v -> {
            //跳转语音房间
            if (!PermissionUtils.checkAllPermission()) {
                sendPermission();
            } else {
                JUMPER.voiceRoom().startActivity(mContext);
            }
        });

        //初始化Adapter
        mAdapter1 = new ReadAdapter(mContext);
        mAdapter1.setId(30001);
        RCWrapperAdapter rcWrapperAdapter = new RCWrapperAdapter(mAdapter1);
        rcWrapperAdapter.setHeaderView(mHeadView);
        mRecycler.setAdapter(rcWrapperAdapter);
        scroll();

    }

    //发送权限申请
    private void sendPermission() {
        // Requests the six permissions under request code 100; the result is delivered to
        // listener, which matches on that same code.
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(listener)
                .start();
    }

    /**
     * When the grant arrives with code 100, it opens the main screen through Const.JUMPER. A
     * denial does nothing, so tapping the voice button again re-requests the permissions.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 100) {
                Const.JUMPER.main().startActivity(mContext);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
        }
    };

    //请求文章列表数据
    private void getArticleRecommendList() {

        // The placeholder stays visible over the list until a non-empty page arrives. With no
        // network it shows the offline state and sends no request.
        mPlaceHolderView.setVisibility(View.VISIBLE);
        if (!NetStatusUtils.isConnected(mContext)) {
            showNoNet();
            return;
        }
        showLoading();
        clearSubscription();
        // Upgrade and token-error responses are handled before the normal check; a token error
        // clears the stored user and opens login.
        mDisposable = API.queryArticleList(mCurrentPage, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
                return;
            }
            //token 错误
            if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
                return;
            }

            if (data.check()) {
                // The no-data state is shown only when both the paged list and articleMpList are
                // empty. articleMpList counts toward emptiness, but only pageData.data goes into
                // the adapter.
                if ((data.data.pageData == null || data.data.pageData.data == null || data.data.pageData.data.size() == 0) && (data.data.articleMpList == null || data.data.articleMpList == null || data.data.articleMpList.size() == 0)) {
                    showNoData();
                    return;
                }
                if (data.data.pageData != null && data.data.pageData.haveNext) {
                    setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                }

                showNormal();
                mPlaceHolderView.setVisibility(View.GONE);
                if (data.data.pageData != null) {
                    mAdapter1.updateList(data.data.pageData.data);
                }

            } else {
                showFailed();
                ToastUtil.showMessage(data.msg);
            }

        });
    }

    //请求积分数量
    private void integralsQuery() {
        //没有登录，就不用请求了，显示默认值就可以了
        if (!UserManager.isLogin()) {
            // Logged-out users see a zero balance, and no request is sent.
            mWalletText.setText("帮票 0");
            return;
        }

        // If the check fails, the label keeps its previous text; otherwise the balance is
        // formatted by BigDecimalUtils.formatNum0.
        API.integralsQuery((data) -> {
            if (data.check()) {
                mWalletText.setText("帮票 " + BigDecimalUtils.formatNum0(data.data.userBalance.balance));
            }
        });
    }

    @Override
    protected void initData() {
        if (!ConfigManager.getReviewFlag()) {
            queryIntegrals();
        } else {
            getArticleRecommendList();
        }
    }

    //不是审核模式下的 界面初始化
    private void initRecycler() {
        // Only the wallet setup pads the top of the list.
        ViewUtils.setViewPaddingTop(mRecycler, AutoUtils.getValue(29));
        //初始化 layoutManager
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setHasFixedSize(true);
        ((DefaultItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false); //局部刷新不闪动
        ((SimpleItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecycler.getItemAnimator().setChangeDuration(0);
        //初始化分隔线
        mRecycler.addItemDecoration(new StaggeredDividerItemDecoration(mContext, AutoUtils.getValue(43)));
        mAdapter = new WalletItemAdapter(mContext);

        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.empty_mall_head_view, null);
        mHeadView.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        mHeadView.findViewById(R.id.ylc_image).setOnClickListener(v -> {
            JUMPER.amusementPark().startActivity(mContext);
        });
        mHeadView.findViewById(R.id.xls_image).setOnClickListener(v -> {
            JUMPER.carRetail().startActivity(mContext);
        });

        // Opens the voice room directly, with no permission check.
        mVoiceView.setOnClickListener(v -> {
            //跳转语音房间
            JUMPER.voiceRoom().startActivity(mContext);
        });

        // Kept in a field so the load callbacks can attach the header once data arrives.
        rcWrapperAdapter = new RCWrapperAdapter(mAdapter);
        mRecycler.setAdapter(rcWrapperAdapter);
        RefreshViewUtils.setOnRefreshListener(mRecycler, () -> onRefresh());
        RefreshViewUtils.setOnLoadMoreListener(mRecycler, () -> onLoadMore());
        // The footer starts in state 3 until the first load sets the load-more state.
        RefreshViewUtils.setFooterState(mRecycler, 3);
        scroll();

    }
    //适配头布局滑动
    private void scroll() {
        // Adds dy to mmRvScrollY and moves the head layout up by that total. It then fades the
        // title bar in over a distance equal to the title bar's bottom edge. Each call adds
        // another listener, so each setup calls it once.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int mmRvScrollY = 0;
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                mmRvScrollY +=dy;
                height = mTitleBar.getBottom();
                mHeadLayout.setTranslationY(-mmRvScrollY);
                // Within the fade distance, opacity is proportional to scroll. With height 200 and
                // scroll 100, scale is 0.5 and alpha is 127, so text and status bar turn dark. At
                // scroll 47, alpha is 59, under 60, so text stays white.
                if(mmRvScrollY<= height){
                    scale = (float)mmRvScrollY/height;
                    alpha = (int)(255*scale);
                    if(alpha < (60)){
                        mTitleText.setTextColor(Color.argb(255,255,255,255));
                        mWalletText.setTextColor(Color.argb(255,255,255,255));
                        // The isBlack check makes the status-bar font change only on a transition,
                        // not on every scroll event.
                        if(isBlack){
                            ScreenUtils.setStatusBarFontColor(getActivity(), false);
                            isBlack = false;
                        }
                    }else{
                        mTitleText.setTextColor(Color.argb(alpha, 30,50,80));
                        mWalletText.setTextColor(Color.argb(alpha, 30,50,80));
                        if(!isBlack){
                            isBlack = true;
                            ScreenUtils.setStatusBarFontColor(getActivity(), isBlack);
                        }
                    }
                    mTitleBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                }else {
                    // Past the fade distance, the bar and text are forced fully opaque regardless
                    // of scroll.
                    alpha = 255;
                    if(!isBlack){
                        isBlack = true;
                        ScreenUtils.setStatusBarFontColor(getActivity(), isBlack);
                    }
                    mTitleBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    mTitleText.setTextColor(Color.argb(alpha, 30,50,80));
                    mWalletText.setTextColor(Color.argb(alpha, 30,50,80));
                }
            }
        });
    }

    private RCWrapperAdapter rcWrapperAdapter;
    /**
     * Loads the first page of wallet items. With no network it shows the offline state without a
     * request; otherwise it shows loading until the callback shows no data, the list, or a
     * failure.
     */
    private void queryIntegrals() {
        mPlaceHolderView.setVisibility(View.VISIBLE);
        if (!NetStatusUtils.isConnected(mContext)) {
            showNoNet();
            return;
        }
        showLoading();
        API.queryIntegrals(mCurrentPage, this, (data) -> {
            if (data.check()) {
                //没有数据
                if (data.data.pageData == null || data.data.pageData.data == null || data.data.pageData.data.size() == 0) {
                    showNoData();

                } else {
                    // The header is added only once, and only when there is data, so an empty
                    // first result shows no header.
                    if(rcWrapperAdapter.getHeaderViewsCount() == 0){
                        rcWrapperAdapter.setHeaderView(mHeadView);
                    }

                    if (data.data.pageData.haveNext) {
                        setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                    }

                    mPlaceHolderView.setVisibility(View.GONE);
                    showNormal();
                    mAdapter.updateList(data.data.pageData.data);
                }
            } else {
                ToastUtil.showMessage(data.msg);
                showFailed();
            }
        });
    }

    @Override
    protected void refreshData() {
        // Same branch as initData, but written with the flag test inverted.
        if (ConfigManager.getReviewFlag()) {
            getArticleRecommendList();
        } else {
            queryIntegrals();
        }
    }

    private void onRefresh() {
        // Resets to the first page before requesting. Unlike queryIntegrals, it skips the network
        // check and loading state, and reports through mRefreshTipsText and onRefreshComplete
        // instead.
        mCurrentPage = 1;
        API.queryIntegrals(mCurrentPage, this, (data) -> {
            if (data.check()) {
                if(rcWrapperAdapter.getHeaderViewsCount() == 0){
                    rcWrapperAdapter.setHeaderView(mHeadView);
                }

                    mRefreshTipsText.setText("刷新完成");
                    RefreshViewUtils.onRefreshComplete(mRecycler);
                    // A null pageData still completes the refresh but leaves the adapter as it
                    // was.
                    if (data.data.pageData != null) {
                        mAdapter.updateList(data.data.pageData.data);
                        if (data.data.pageData.haveNext) {
                            setLoadMoreState(data.data.pageData.haveNext ? 0 : 4);
                        }
                    }
                mPlaceHolderView.setVisibility(View.GONE);


            } else {
                ToastUtil.showMessage(data.msg);
                mRefreshTipsText.setText("刷新失败");
                RefreshViewUtils.onRefreshComplete(mRecycler);
            }
        });
    }


    private void onLoadMore() {
        // The next page is held locally and committed to mCurrentPage only on success, so a failed
        // load retries the same page. For example, from page 1 it requests page 2; on failure
        // mCurrentPage stays 1.
        int currentPage = mCurrentPage + 1;
        API.queryIntegrals(currentPage, this, data -> {
            if (data.check()) {
                mCurrentPage = currentPage;
                // State 0 when more pages are reported, and 4 when none are or pageData is null;
                // the failure branch passes 2.
                setLoadMoreState(data.data.pageData != null && data.data.pageData.haveNext ? 0 : 4);
                if (data.data.pageData != null) mAdapter.addList(data.data.pageData.data);
            } else {
                ToastUtil.showMessage(data.msg);
                setLoadMoreState(2);
            }
        });
    }

    /**
     * Every load-more state change goes through RefreshViewUtils on this recycler.
     */
    private void setLoadMoreState(int state) {
        RefreshViewUtils.onLoadMoreComplete(mRecycler, state);
    }

    @Override
    protected void clear() {

    }

    @Override
    public void onSelected() {
        // On tab selection, re-applies the dark status-bar font if the last scroll left it dark;
        // the white font is not re-applied here.
        if (isBlack) {
            ScreenUtils.setStatusBarFontColor(getActivity(), true);
        }
    }


    @Override
    protected String getFragmentTag() {
        return TAG;
    }


}
