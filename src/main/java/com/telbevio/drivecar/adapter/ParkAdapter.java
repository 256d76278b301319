/*
 * Shows a list of icons in a recycler adapter: each item from getItem is cast to an int drawable
 * resource id and shown in the holder's ImageView. A tap on any row only shows one fixed toast
 * message. The holder's layout comes from its ViewMapping annotation and its views from the
 * BindView fields.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;

import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

public class ParkAdapter extends BaseRCAdapter<ParkAdapter.RCViewHolder> implements Const {

    public ParkAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        // Items must be Integer resource ids; any other item type fails this cast.
        final int icon = (int) getItem(position);
        holder.IconImage.setImageResource(icon);
        // The root view is registered with the base adapter's click handling on every bind,
        // including for recycled holders.
        setOnClickListener(holder.RootView);
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View v) {
            ToastUtil.showMessage("敬请期待");
    }

    @ViewMapping(R.layout.item_amusement)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.root_view)
        View RootView;
        @BindView(R.id.icon_image)
        ImageView IconImage;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }

}
