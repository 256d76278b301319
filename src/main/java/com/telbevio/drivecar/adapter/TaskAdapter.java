/*
 * Lists reward tasks with a name, an icon, a reward description, a progress count and one action
 * button whose look and behaviour depend on userTaskStatus. For status 0 the button opens the
 * task's target through JumpUtils. For status 1 it claims the reward through the API and, on
 * success, posts events so that other parts of the app can refresh points and the task list. For
 * status 2 a click does nothing.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.text.Html;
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

public class TaskAdapter extends BaseRCAdapter<TaskAdapter.RCViewHolder> implements Const {
    public TaskAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        setOnClickListener(holder.getText);
        MyWalletData.TaskListBean data = (MyWalletData.TaskListBean) getItem(position);
        holder.nameText.setText(data.taskName);
        // Progress shows the completed count capped at the limit, e.g. rewardLimit 5 with
        // taskRewardLimit 3 gives (3/3); for statuses 0 to 2 the switch below replaces this plain
        // text with a colored version of the same numbers.
        holder.countText.setText(MessageFormat.format("({0}/{1})", data.rewardLimit > data.taskRewardLimit ? data.taskRewardLimit : data.rewardLimit, data.taskRewardLimit));
        holder.desText.setText(MessageFormat.format("获得{0}帮票 {1}经验值", data
                .maxValue, data.taskRewardExp));
        GlideUtils.loadImage(holder.iconImage, data.taskIcon, 0, ImageView.ScaleType.CENTER_INSIDE);

        // Tasks with a limit of 1 or less show no count at all.
        if (data.taskRewardLimit <= 1) {
            holder.countText.setVisibility(View.GONE);
        } else {
            holder.countText.setVisibility(View.VISIBLE);
        }

        // Each case sets every button property it touches because recycled rows keep the styling
        // of the item they showed before; a status outside 0 to 2 keeps that earlier styling and
        // the plain count text.
        switch (data.userTaskStatus) {
            case 0:
                holder.getText.setBackgroundResource(R.drawable.delete_address_bg);
                holder.getText.setTextColor(mContext.getResources().getColor(R.color.wallet_text_color));
                holder.getText.setAlpha(1);
                holder.getText.setText("立即前往");
                holder.countText.setText(Html.fromHtml(MessageFormat.format("<font color=\"#9B9FA3\"><b>{0}</b></font><font color=\"#263250\"><b>/{1}</b></font>", data.rewardLimit > data.taskRewardLimit ? data.taskRewardLimit : data.rewardLimit, data.taskRewardLimit)));
                break;
            case 1:
                holder.getText.setBackgroundResource(R.drawable.empty_button_bg);
                holder.getText.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.getText.setAlpha(1);
                holder.getText.setText("领取");
                holder.countText.setText(Html.fromHtml(MessageFormat.format("<font color=\"#00A69A\"><b>{0}</b></font><font color=\"#263250\"><b>/{1}</b></font>", data.rewardLimit > data.taskRewardLimit ? data.taskRewardLimit : data.rewardLimit, data.taskRewardLimit)));
                break;

            case 2:
                holder.getText.setBackgroundResource(R.drawable.empty_button_bg);
                holder.getText.setTextColor(mContext.getResources().getColor(R.color.white));
                // Status 2 reuses the status 1 background and text color but at reduced alpha, and
                // its click does nothing.
                holder.getText.setAlpha(0.4f);
                holder.getText.setText("已领取");
                holder.countText.setText(Html.fromHtml(MessageFormat.format("<font color=\"#00A69A\"><b>{0}</b></font><font color=\"#263250\"><b>/{1}</b></font>", data.rewardLimit > data.taskRewardLimit ? data.taskRewardLimit : data.rewardLimit, data.taskRewardLimit)));
                break;
        }
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View view) {
        MyWalletData.TaskListBean data = (MyWalletData.TaskListBean) getItem(position);
        // Only the status bound to this item decides the action; the button is the only view
        // registered for clicks in onBindView, so view is always that button.
        switch (data.userTaskStatus) {
            case 0:
                JumpUtils.jumpFun(mContext, data.targetType, data.targetValue);
                break;
            case 1:

                recvReward(data, position);

                break;

            case 2:

                break;
        }
    }

    private void recvReward(MyWalletData.TaskListBean data, int index) {
        // The item's status is not changed locally; after a successful check, the refresh depends
        // on whatever handles UploadIntegralEvent and RefreshTaskEvent, and on failure only the
        // server message is shown.
        API.recvReward(data.taskId, info -> {
            if (info.check()) {
                BUS.post(new UploadIntegralEvent());
                BUS.post(new RefreshTaskEvent());
                ToastUtil.showMessage("领取成功");

            } else {
                ToastUtil.showMessage(info.msg);

            }
        });


    }


    @ViewMapping(R.layout.item_task)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.root_view)
        View rootView;
        @BindView(R.id.icon_image)
        ImageView iconImage;
        @BindView(R.id.name_text)
        TextView nameText;
        @BindView(R.id.des_text)
        TextView desText;
        @BindView(R.id.get_text)
        TextView getText;
        @BindView(R.id.count_text)
        TextView countText;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
}
