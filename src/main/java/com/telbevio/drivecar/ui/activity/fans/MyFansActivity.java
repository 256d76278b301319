/*
 * Shows the current user's fans screen: the inviter who brought the user in, the user's invite
 * code, and two fan lists that share one RecyclerView. queryInviteList fetches everything in one
 * request. It fills the inviter header, shows the VIP list (or the empty layout) and caches both
 * lists. onClick then swaps between the cached lists without another request, using isZhuanShu to
 * know which list is on screen. The empty-state button opens the invitation pop-up, tapping the
 * invitation row copies the invite code to the clipboard, and RCAdapter renders each fan row.
 */
package com.telbevio.drivecar.ui.activity.fans;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.InviteData;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.popuwindow.InvivationPopWindow;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.GlideUtils;

import java.text.MessageFormat;
import java.util.List;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_my_fans)
public class MyFansActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MyFansActivity";
    @BindView(R.id.title_bar)
    View mTitleBar;
    @BindView(R.id.full_view)
    View mFullLayerView;
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleText;
    @BindView(R.id.empty_btn)
    Button mEmptyButton;
    @BindView(R.id.empty_image)
    ImageView mEmptyImage;
    @BindView(R.id.empty_text)
    TextView mEmptyText;
    @BindView(R.id.title_layout)
    View mTitleLayout;
    @BindView(R.id.triangle_image)
    ImageView mTriangleImage;
    @BindView(R.id.des_text)
    TextView mDesText;
    @BindView(R.id.title_text)
    TextView mTitleNameText;
    @BindView(R.id.name_text)
    TextView mNameText;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.empty_layout)
    View mEmptyLayout;
    @BindView(R.id.invitation_code_text)
    TextView mInvitationCodeText;
    @BindView(R.id.invitation_layout)
    View mInvitationView;
    @BindView(R.id.avatar_image)
    ImageView mAvatarImage;
    @BindView(R.id.vip_image)
    ImageView mVipImage;


    /**
     * Created once in initPopWindow and reused for every tap on the empty-state button; it is
     * built with mFullLayerView.
     */
    private InvivationPopWindow mInvivationPopWindow;
    private RCAdapter mAdapter;
    /**
     * Both lists are cached from the last successful query so the toggle in onClick can switch
     * lists without a network call; they stay null until that response arrives, and onClick treats
     * null the same as an empty list.
     */
    private List<?> mVipInviteList;
    private List<?> mNormalInviteList;
    // true while the exclusive (VIP) fans list is shown, false for the normal fans list
    private boolean isZhuanShu = true;
    /**
     * Size passed to GlideUtils for the inviter avatar, obtained through AutoUtils from 141.
     */
    private int mSize = AutoUtils.getValue(141);
    private ClipboardManager cm;

    @Override
    protected void initView() {

        initTitle();

        initEmpty();

        initClick();

        initRecycler();

        initPopWindow();

        // Kept in a field because onClick writes the invite code into it each time the invitation
        // row is tapped.
        cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        mInvitationCodeText.setText(UserManager.getInviteCode());

    }

    private void initPopWindow() {
        // The null check keeps a repeated call from replacing the pop-up already created.
        if (mInvivationPopWindow == null) {
            mInvivationPopWindow = new InvivationPopWindow(mContext, mFullLayerView);
        }
    }

    private void initEmpty() {
        mEmptyButton.setText("立即邀请");
        mEmptyText.setText("您还没有粉丝，赶紧去邀请吧");
        mEmptyImage.setImageResource(R.mipmap.fans_empty_icon);
    }

    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RCAdapter(mContext);
        // The recycler displays the wrapper, but later data goes through mAdapter.updateList, so
        // mAdapter is the reference to update.
        mRecycler.setAdapter(new RCWrapperAdapter(mAdapter));
    }

    private void initTitle() {
        ScreenUtils.initTitleBar(mTitleBar);
        mTitleText.setText("我的粉丝");
    }

    @Override
    protected void initData() {
        queryInviteList();
    }

    private void queryInviteList() {
        API.queryInviteList(data -> {
            // Nothing on screen changes when check() fails, so the previous lists and labels
            // remain.
            if (data.check()) {
                // A null parent inviter shows a placeholder name and leaves the avatar and VIP
                // badge untouched.
                if(data.data.parentInviteUser==null){
                    mNameText.setText("无");
                }else {
                    mNameText.setText(data.data.parentInviteUser.inviteUserNickName);
                    // Level 1 gets the gold badge; every other level, including 0, falls back to
                    // the ordinary badge.
                    if (data.data.parentInviteUser.inviteUserVipLevel == 1) {
                        mVipImage.setImageResource(R.mipmap.gold_icon);
                    } else {
                        mVipImage.setImageResource(R.mipmap.ordinary_icon);
                    }
                    GlideUtils.loadCircleImage(mAvatarImage, data.data.parentInviteUser.inviteUserIcon, mSize,R.mipmap.default_avatar);
                }
                // Null and empty lists take the same path: the recycler is hidden, the empty
                // layout is shown and the count is rendered as 0. For example, three VIP fans show
                // the recycler and a title count of 3.
                if (data.data.vipInviteList != null && data.data.vipInviteList.size() != 0) {
                    mRecycler.setVisibility(View.VISIBLE);
                    mEmptyLayout.setVisibility(View.GONE);
                    mAdapter.updateList(data.data.vipInviteList);
                    mTitleNameText.setText(MessageFormat.format("专属粉丝({0})", data.data.vipInviteList.size()));
                } else {
                    mRecycler.setVisibility(View.GONE);
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    mTitleNameText.setText(MessageFormat.format("专属粉丝({0})", 0));
                }
                // Stored even when null so a later toggle reflects exactly what the server
                // returned.
                mVipInviteList = data.data.vipInviteList;
                mNormalInviteList = data.data.normalInviteList;
            }

        });
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mEmptyButton.setOnClickListener(this);
        mTitleLayout.setOnClickListener(this);
        mDesText.setOnClickListener(this);
        mInvitationView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickUtils reports as repeated are dropped before any branch runs, so a quick
        // double tap on mDesText cannot flip the list twice.
        if (ClickUtils.isDoubleClick(view)) {
            return;
        }
        if (view == mBackView) {
            finish();
        } else if (view == mTitleLayout) {
            // The title row only reveals mDesText; the actual switch happens when mDesText itself
            // is tapped.
            mDesText.setVisibility(View.VISIBLE);
        } else if (view == mInvitationView) {
            // The code is read from UserManager at tap time, not from mInvitationCodeText.
            ClipData mClipData = ClipData.newPlainText("Label", UserManager.getInviteCode());
            cm.setPrimaryClip(mClipData);
            ToastUtil.showMessage("复制成功");
        } else if (view == mEmptyButton) {
            mInvivationPopWindow.show(view);
        } else if (view == mDesText) {
            mDesText.setVisibility(View.GONE);
            // isZhuanShu names the list currently shown, so each branch loads the other list and
            // relabels mDesText with the name of the list the next tap would switch to. Example:
            // the VIP list is on screen and the normal list has 2 entries; the tap shows those 2
            // rows, the title count reads 2, mDesText gets the VIP label, and isZhuanShu becomes
            // false.
            if (isZhuanShu) {
                if (mNormalInviteList != null && mNormalInviteList.size() != 0) {
                    mRecycler.setVisibility(View.VISIBLE);
                    mEmptyLayout.setVisibility(View.GONE);
                    mAdapter.updateList(mNormalInviteList);
                    mTitleNameText.setText(MessageFormat.format("普通粉丝({0})", mNormalInviteList.size()));
                } else {
                    mRecycler.setVisibility(View.GONE);
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    mTitleNameText.setText(MessageFormat.format("普通粉丝({0})", 0));
                }
                mDesText.setText("专属粉丝");
            } else {
                if (mVipInviteList != null && mVipInviteList.size() != 0) {
                    mRecycler.setVisibility(View.VISIBLE);
                    mEmptyLayout.setVisibility(View.GONE);
                    mAdapter.updateList(mVipInviteList);
                    mTitleNameText.setText(MessageFormat.format("专属粉丝({0})", mVipInviteList.size()));
                } else {
                    mRecycler.setVisibility(View.GONE);
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    mTitleNameText.setText(MessageFormat.format("专属粉丝({0})", 0));
                }
                mDesText.setText("普通粉丝");
            }
            // Flipped last, after the views and labels already reflect the new list.
            isZhuanShu = !isZhuanShu;
        }
    }

    @Override
    protected String getTag() {
        return TAG;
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


    /**
     * Binds each row from whichever cached list was last passed to updateList, reading every item
     * as a VipInviteListBean.
     */
    static class RCAdapter extends BaseRCAdapter<RCAdapter.RCViewHolder> {
        /**
         * Row avatar size handed to GlideUtils, obtained through AutoUtils from 115.
         */
        private int size = AutoUtils.getValue(115);

        RCAdapter(Context context) {
            super(context);
        }

        @Override
        protected void onBindView(RCViewHolder holder, int i) {
            InviteData.VipInviteListBean bean = (InviteData.VipInviteListBean) getItem(i);
            GlideUtils.loadCircleImage(holder.avatarImage, bean.userIcon, size,R.mipmap.default_avatar);
            holder.nameText.setText(bean.userNickName);
            // Same badge rule as the header: level 1 gets gold, anything else gets ordinary.
            if (bean.userVipLevel == 1) {
                holder.vipImage.setImageResource(R.mipmap.gold_icon);
            } else {
                holder.vipImage.setImageResource(R.mipmap.ordinary_icon);
            }
            holder.timeText.setText(TimeUtils.timeStampTo1(bean.inviteTime));
        }

        @Override
        protected Class getHolderClz() {
            return RCViewHolder.class;
        }

        @Override
        protected void onClickView(RCViewHolder holder, int i, View view) {

        }


        /**
         * Holds the four views of one row of R.layout.item_fans.
         */
        @ViewMapping(R.layout.item_fans)
        static class RCViewHolder extends BaseRCViewHolder {
            @BindView(R.id.avatar_image)
            ImageView avatarImage;
            @BindView(R.id.vip_image)
            ImageView vipImage;
            @BindView(R.id.name_text)
            TextView nameText;
            @BindView(R.id.time_text)
            TextView timeText;


            public RCViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
