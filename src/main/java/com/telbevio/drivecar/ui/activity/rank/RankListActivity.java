/*
 * Shows the monthly ranking. One request returns the user's own rank and monthly points together
 * with the ranked list, which fills a RecyclerView through RCAdapter wrapped in RCWrapperAdapter.
 * The same query runs on first load and on refreshData. The base class's loading, normal, no-data
 * and failed states reflect its outcome.
 */
package com.telbevio.drivecar.ui.activity.rank;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.RankData;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.GlideUtils;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 月帮票排行榜
 */
@ViewMapping(R.layout.activity_rank_list)
public class RankListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RankListActivity";

    private View mBackView;
    /**
     * Hidden once a non-empty list arrives.
     */
    private View mPlaceHolderView;
    private TextView mMyRankText;
    private RCAdapter mAdapter;

    @Override
    protected void initView() {
        mBackView = findViewById(R.id.common_title_bar_back_image);
        mPlaceHolderView = findViewById(R.id.placeholder_view);
        mMyRankText = findViewById(R.id.my_rank_text);
        ((TextView) findViewById(R.id.common_title_bar_title_text)).setText("排行榜");
        mBackView.setOnClickListener(this);

        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RCAdapter(mContext);
        recycler.setAdapter(new RCWrapperAdapter(mAdapter));
    }

    @Override
    protected void initData() {
        queryRank();
    }

    @Override
    protected void refreshData() {
        queryRank();
    }

    private void queryRank() {
        showLoading();
        // Clears the previous subscription before the new request is stored in mDisposable, so
        // repeated refreshes leave only one query held.
        clearSubscription();
        mDisposable = API.queryRank(data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else if (data.check()) {
                // A rankIndex of zero or less shows "未上榜" instead of a number.
                mMyRankText.setText("我的排名: " + (data.data.rankIndex > 0 ? data.data.rankIndex + "" : "未上榜")
                        + "    本月帮票: " + data.data.userMonthIntegral);
                // The user's own line is set before this check, so it still shows when the list is
                // null or empty.
                if (data.data.rankList == null || data.data.rankList.size() == 0) {
                    showNoData();
                    return;
                }
                showNormal();
                mPlaceHolderView.setVisibility(View.GONE);
                mAdapter.updateList(data.data.rankList);
            } else {
                // A failed check switches to the failed state as well as showing a toast.
                showFailed();
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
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

    static class RCAdapter extends BaseRCAdapter<RCAdapter.RCViewHolder> {
        /**
         * The avatar size is computed once from the scaled value 80 and reused for every row.
         */
        private final int mSize = AutoUtils.getValue(80);

        RCAdapter(Context context) {
            super(context);
        }

        @Override
        protected Class getHolderClz() {
            // The base adapter builds its holders from this class.
            return RCViewHolder.class;
        }

        @Override
        protected void onBindView(RCViewHolder holder, int position) {
            RankData.RankListBean item = getItem(position);
            // Shows the server's rankIndex, not the row's position in the list.
            holder.rankText.setText(String.valueOf(item.rankIndex));
            holder.nameText.setText(item.nickName);
            holder.integralText.setText(item.userIntegral + "帮票");
            GlideUtils.loadCircleImage(holder.avatarImage, item.userIcon, mSize, R.mipmap.default_avatar);
        }

        /**
         * Rows have no click handling.
         */
        @Override
        protected void onClickView(RCViewHolder holder, int position, View view) {
        }

        /**
         * The item_rank layout supplies the row views that the constructor looks up.
         */
        @ViewMapping(R.layout.item_rank)
        static class RCViewHolder extends BaseRCViewHolder {
            TextView rankText;
            ImageView avatarImage;
            TextView nameText;
            TextView integralText;

            public RCViewHolder(View view) {
                super(view);
                rankText = view.findViewById(R.id.rank_text);
                avatarImage = view.findViewById(R.id.avatar_image);
                nameText = view.findViewById(R.id.name_text);
                integralText = view.findViewById(R.id.integral_text);
            }
        }
    }
}
