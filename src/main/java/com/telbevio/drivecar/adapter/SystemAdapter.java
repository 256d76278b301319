/*
 * Lists ContentData entries as an icon plus a name, and opens a fixed screen when a row is tapped.
 * getHolderClz gives the base adapter the holder type, onBindView fills one row and registers its
 * root view for clicks, and onClickView maps the tapped position to a JUMPER route started from
 * mContext.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.ContentData;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;

import aldevel.appbase.viewmapping.ViewMapping;

public class SystemAdapter extends BaseRCAdapter<SystemAdapter.RCViewHolder> implements Const {
    public SystemAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        // Every item in this adapter's data must be a ContentData, or this cast throws
        // ClassCastException while binding.
        ContentData data = (ContentData) getItem(position);
        holder.IconImage.setImageResource(data.icon);
        holder.NameText.setText(data.name);
        // The row root view, not the icon or the text, is the view handed to the inherited click
        // registration.
        this.setOnClickListener(holder.RootView);
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View view) {
        // Only the position picks the destination. Rows 0 to 3 each open a different screen, and
        // any other position does nothing, so reordering the data changes where each row leads.
        if (position == 0) {

            JUMPER.BannerList().startActivity(mContext);

        } else if (position == 1) {

            JUMPER.release().startActivity(mContext);

        } else if (position == 2) {

            JUMPER.releaseArticle().startActivity(mContext);

        } else if (position == 3) {

            JUMPER.releaseStudio().startActivity(mContext);

        }

    }


    /**
     * item_system is the layout mapped to this holder, and the three fields are filled from its
     * ids.
     */
    @ViewMapping(R.layout.item_system)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.root_view)
        View RootView;
        @BindView(R.id.icon_image)
        ImageView IconImage;
        @BindView(R.id.name_text)
        TextView NameText;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }

}
