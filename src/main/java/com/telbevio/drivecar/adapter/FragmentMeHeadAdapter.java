/*
 * Binds a list of wallet task items into rows and decides what tapping a row does. onBindView
 * shows each task's text, progress, reward value and icon, and styles the row by its
 * userTaskStatus. onClickView reads the same status: 0 opens the task's target through JumpUtils,
 * 1 claims the reward through recvReward, and 2 does nothing. A successful claim sets the item's
 * status to 2 in place, redraws the list and posts refresh events.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.MyWalletData;
import com.telbevio.drivecar.event.RefreshTaskEvent;
import com.telbevio.drivecar.event.UploadIntegralEvent;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.util.JumpUtils;

import java.text.MessageFormat;

import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

public class FragmentMeHeadAdapter extends BaseRCAdapter<FragmentMeHeadAdapter.RCViewHolder> implements Const {

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    public FragmentMeHeadAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        setOnClickListener(holder.rootView);
        // Items are cast to TaskListBean, so the adapter's data must hold only that type or this
        // throws ClassCastException.
        MyWalletData.TaskListBean data = (MyWalletData.TaskListBean) getItem(position);
        holder.menuBarTitleText.setText(data.taskRequirements);
        // Progress is capped at the requirement, so completeCount 5 with taskRequirementCount 3
        // shows "(3/3)". MessageFormat formats numbers with locale grouping, so 1000 may appear as
        // "1,000".
        holder.sourceText.setText(MessageFormat.format("({0}/{1})", data.completeCount > data.taskRequirementCount ? data.taskRequirementCount : data.completeCount, data.taskRequirementCount));
        // Appending an empty string passes text to setText, not a number.
        holder.walletText.setText(data.maxValue + "");
        GlideUtils.loadImage(holder.mDesImage, data.taskIcon, 0, ImageView.ScaleType.CENTER_INSIDE);

        // Status 2 is the value recvReward sets after a successful claim, so claimed rows are
        // drawn faded at 0.2 alpha.
        if (data.userTaskStatus == 2) {
            holder.rootView.setBackgroundResource(R.drawable.yuanjiao_bg);
            holder.rootView.setAlpha(0.2f);
        } else {
            // Even and odd positions alternate backgrounds. Alpha is reset to 1 on both branches
            // because a recycled holder may still carry the 0.2 alpha of a claimed row.
            if (position % 2 == 0) {
                holder.rootView.setBackgroundResource(R.drawable.yuanjiao_bg);
                holder.rootView.setAlpha(1);
            } else {
                holder.rootView.setBackgroundResource(R.drawable.receive_yuanjiao_bg);
                holder.rootView.setAlpha(1);
            }
        }
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View v) {
        MyWalletData.TaskListBean data = (MyWalletData.TaskListBean) getItem(position);
        // Any status other than 0, 1 or 2 matches no case, so the tap is ignored.
        switch (data.userTaskStatus) {
            //去完成
            case 0:
                JumpUtils.jumpFun(mContext, data.targetType, data.targetValue);
                break;
            case 1:
                recvReward(data, position);
                //领取
                break;
            case 2:
                break;
        }
    }

    @ViewMapping(R.layout.item_fragment_head)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.root_view)
        View rootView;
        @BindView(R.id.menu_bar_title_text)
        TextView menuBarTitleText;
        @BindView(R.id.source_text)
        TextView sourceText;
        @BindView(R.id.wallet_text)
        TextView walletText;
        @BindView(R.id.des_image)
        ImageView mDesImage;

        public RCViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Sends the claim request for data.taskId and handles the response in the callback.
     */
    private void recvReward(MyWalletData.TaskListBean data, int position) {
        API.recvReward(data.taskId, response -> {
            if (response.check()) {
                // The status is changed locally rather than reloaded. Redrawing the whole list
                // then fades this row, and later taps on it hit case 2 and do nothing.
                data.userTaskStatus = 2;
                notifyDataSetChanged();
                // Posted on the bus so that other screens can refresh points and the task list. No
                // listener is needed here.
                BUS.post(new UploadIntegralEvent());
                BUS.post(new RefreshTaskEvent());
                ToastUtil.showMessage("领取成功");
            } else {
                // On failure the server's message is shown and the status stays 1, so the user can
                // tap to try again.
                ToastUtil.showMessage(response.msg);
            }
        });
    }
}
