/*
 * Shows a list of LeftWalletData entries as wallet rows. getHolderClz tells the base adapter which
 * holder class to build, and onBindView fills each holder from the item at its position. Rows take
 * no click action.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.LeftWalletData;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;

import aldevel.appbase.util.ViewUtils;
import aldevel.appbase.viewmapping.ViewMapping;

public class GetWalletAdapter extends BaseRCAdapter<GetWalletAdapter.RCViewHolder> implements Const {

    public GetWalletAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class<RCViewHolder> getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        // Turns off recycling for this holder, so its views are not handed to another position.
        holder.setIsRecyclable(false);
        LeftWalletData data = (LeftWalletData) getItem(position);
        // Bottom margin depends on list size: with five items every row gets 26, and with four or
        // fewer rows get 25.
        if (getItemCount() > 4) {
            ViewUtils.setViewMarginBottom(holder.RootView, 26);
        } else {
            ViewUtils.setViewMarginBottom(holder.RootView, 25);
        }
        // Only positions 0 and 5 show the top bar and the top icon; every other position hides the
        // bar and uses the other icon.
        if (position == 0 || position == 5) {
            holder.TopView.setVisibility(View.VISIBLE);
            holder.IconImage.setImageResource(R.mipmap.get_wallet_top);
        } else {
            holder.TopView.setVisibility(View.GONE);
            holder.IconImage.setImageResource(R.mipmap.get_wallet_nomor);
        }
        // The item's icon field is used directly as a drawable resource id.
        holder.KmImage.setImageResource(data.icon);
        // Both branches set visibility, so the selection mark always matches the item's isGet
        // flag.
        if (data.isGet) {
            holder.SelectImage.setVisibility(View.VISIBLE);
        } else {
            holder.SelectImage.setVisibility(View.GONE);
        }
    }

    /**
     * Clicks are ignored; no listener is registered in onBindView.
     */
    @Override
    protected void onClickView(RCViewHolder holder, int position, View v) {

    }

    @ViewMapping(R.layout.item_get_wallet)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.root_view)
        View RootView;
        @BindView(R.id.top_view)
        View TopView;
        @BindView(R.id.icon_image)
        ImageView IconImage;
        @BindView(R.id.select_image)
        View SelectImage;
        @BindView(R.id.km_image)
        ImageView KmImage;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
}
