/*
 * Service screen fragment that shows three grids of service entries fed by one network call, with
 * a tappable avatar and pull-to-refresh on the scroll view. initView builds the three adapters,
 * and allServiceList relies on them existing when its callback fills each grid from the matching
 * data block. The first load (initData), base-class refreshes (refreshData) and pull-to-refresh
 * all go through allServiceList, which also finishes the refresh indicator. onResume reloads the
 * avatar so a login or logout made elsewhere shows when the screen returns.
 */
package com.telbevio.drivecar.ui.fragment.main;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.adapter.FragmentServiceAdapter;
import com.telbevio.drivecar.event.SwitchEvent;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseFragment;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.util.ListUtils;
import com.telbevio.drivecar.view.GridSpacingItemDecoration;
import com.telbevio.drivecar.view.refresh.RefreshViewUtils;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.fragment_service)
public class FragmentService extends BaseFragment {

    private static final String TAG = "FragmentService";

    @BindView(R.id.title_layout)
    View             mTitleLayout;
    @BindView(R.id.recycler1)
    RecyclerView     mRecycler1;
    @BindView(R.id.recycler2)
    RecyclerView     mRecycler2;
    @BindView(R.id.recycler3)
    RecyclerView     mRecycler3;
    @BindView(R.id.avatar_image)
    ImageView        mAvatarImage;
    @BindView(R.id.scroll)
    NestedScrollView mScroll;
    @BindView(R.id.refresh_tips_text)
    TextView         mRefreshTipsText;
    @BindView(R.id.placeholder_view)
    View             mPlaceHolderView;

    private FragmentServiceAdapter mServiceAdapter1;
    private FragmentServiceAdapter mServiceAdapter2;
    private FragmentServiceAdapter mServiceAdapter3;

    /**
     * Avatar size in pixels, scaled from 98 by AutoUtils to the screen, passed to the circular
     * image load in onResume.
     */
    int mSize = AutoUtils.getValue(98F);

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected void initView() {
        ScreenUtils.initTitleBar(mTitleLayout);
        // Logged-in users get a SwitchEvent posted on the bus; others are sent to the login
        // screen.
        mAvatarImage.setOnClickListener(v -> {
            if (UserManager.isLogin()) {
                BUS.post(new SwitchEvent(3));
            } else {
                JUMPER.login().startActivity(mContext);
            }
        });
        initRecycler();

    }

    private void initRecycler() {
        // One decoration object is shared by all three grids; its span of 3 must match the
        // GridLayoutManager span of 3 so spacing lines up.
        int smallSpace = AutoUtils.getValue(100F);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3, smallSpace, false);

        mRecycler1.setLayoutManager(new GridLayoutManager(mContext, 3));
        mServiceAdapter1 = new FragmentServiceAdapter(mContext);
        // Each grid's adapter is kept in a field so allServiceList can push new lists into it; the
        // RecyclerView itself only sees the wrapper.
        mRecycler1.setAdapter(new RCWrapperAdapter(mServiceAdapter1));
        mRecycler1.addItemDecoration(itemDecoration);

        mRecycler2.setLayoutManager(new GridLayoutManager(mContext, 3));
        mServiceAdapter2 = new FragmentServiceAdapter(mContext);
        mRecycler2.setAdapter(new RCWrapperAdapter(mServiceAdapter2));
        mRecycler2.addItemDecoration(itemDecoration);

        mRecycler3.setLayoutManager(new GridLayoutManager(mContext, 3));
        mServiceAdapter3 = new FragmentServiceAdapter(mContext);
        mRecycler3.setAdapter(new RCWrapperAdapter(mServiceAdapter3));
        mRecycler3.addItemDecoration(itemDecoration);

        RefreshViewUtils.setOnRefreshListener(mScroll, this::onRefresh);
    }

    private void onRefresh() {
        allServiceList();
    }

    @Override
    protected void refreshData() {
        allServiceList();
    }

    /**
     * Fetches all service blocks and routes the result: a token error clears the stored user and
     * opens login, a passing check fills the grids, anything else shows the failure state.
     */
    private void allServiceList() {
        showLoading();
        API.allServiceList(d -> {
            if (d.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
                // Returning here skips onRefreshComplete, so only the success and failure branches
                // finish the refresh indicator.
                return;
            }
            if (d.check()) {
                mPlaceHolderView.setVisibility(View.GONE);
                showNormal();
                mRefreshTipsText.setText("刷新成功");
                // An empty or missing block hides its grid and leaves that adapter's previous list
                // untouched; a non-empty block shows the grid and replaces the list.
                if (ListUtils.isEmpty(d.data.block1)) {
                    mRecycler1.setVisibility(View.GONE);
                } else {
                    mRecycler1.setVisibility(View.VISIBLE);
                    mServiceAdapter1.updateList(d.data.block1);
                }
                if (ListUtils.isEmpty(d.data.block2)) {
                    mRecycler2.setVisibility(View.GONE);
                } else {
                    mRecycler2.setVisibility(View.VISIBLE);
                    mServiceAdapter2.updateList(d.data.block2);
                }
                if (ListUtils.isEmpty(d.data.block3)) {
                    mRecycler3.setVisibility(View.GONE);
                } else {
                    mRecycler3.setVisibility(View.VISIBLE);
                    mServiceAdapter3.updateList(d.data.block3);
                }
            } else {
                // The server message is shown as a toast and the tip text reports failure; the
                // grids keep whatever they showed before.
                showFailed();
                ToastUtil.showMessage(d.msg);
                mRefreshTipsText.setText("刷新失败");
            }
            RefreshViewUtils.onRefreshComplete(mScroll);
        });
    }

    @Override
    protected void clear() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Falls back to the default avatar image both when logged out and as the placeholder while
        // the user's icon loads.
        if (UserManager.isLogin()) {
            GlideUtils.loadCircleImage(mAvatarImage, UserManager.getsUserInfo().userIcon, mSize, R.mipmap.default_avatar);
        } else {
            mAvatarImage.setImageResource(R.mipmap.default_avatar);
        }
    }

    @Override
    protected void initData() {
        allServiceList();
    }
}
