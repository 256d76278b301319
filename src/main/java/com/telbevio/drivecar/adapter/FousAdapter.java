/*
 * Fills each row from a FousData entry and opens that user's page when the row is tapped. The base
 * adapter creates holders of the class that getHolderClz returns. onBindView copies the entry's
 * avatar, name, VIP badge and sign into the row and registers the whole row for clicks.
 * onClickView looks the entry up again by position.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.FousData;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.util.GlideUtils;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 关注 / 粉丝列表，点击进入用户主页
 */
public class FousAdapter extends BaseRCAdapter<FousAdapter.RCViewHolder> implements Const {

    /**
     * Avatar size comes from AutoUtils.getValue(115). It is computed once, when the adapter is
     * created, and passed to the circle image loader.
     */
    private int mSize = AutoUtils.getValue(115);

    public FousAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        FousData.PageDataBean.DataBean bean = getItem(position);
        GlideUtils.loadCircleImage(holder.avatarImage, bean.userIcon, mSize, R.mipmap.default_avatar);
        holder.nameText.setText(bean.nickName);
        // Only level 1 shows the gold badge. Every other value, including 0, shows the ordinary
        // one.
        holder.vipImage.setImageResource(bean.userVipLevel == 1 ? R.mipmap.gold_icon : R.mipmap.ordinary_icon);
        holder.signText.setText(bean.userSign);
        setOnClickListener(holder.itemView);
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View view) {
        FousData.PageDataBean.DataBean bean = getItem(position);
        // The entry is read again by position at click time, so the jump follows the current data
        // rather than the data that was bound.
        JUMPER.dynamicHomePage(bean.userId).startActivity(mContext);
    }

    @ViewMapping(R.layout.item_fans)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.avatar_image)
        ImageView avatarImage;
        @BindView(R.id.vip_image)
        ImageView vipImage;
        @BindView(R.id.name_text)
        TextView nameText;
        @BindView(R.id.time_text)
        TextView signText;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
}
