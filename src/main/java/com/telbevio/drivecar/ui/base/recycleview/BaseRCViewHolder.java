/*
 * Base ViewHolder that binds its ButterKnife-annotated fields against the item view as soon as it
 * is constructed.
 */
package com.telbevio.drivecar.ui.base.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/** RecyclerView 基础 ViewHolder
 */
public abstract class BaseRCViewHolder extends RecyclerView.ViewHolder {

    public BaseRCViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
