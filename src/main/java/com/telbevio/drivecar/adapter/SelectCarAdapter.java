/*
 * Shows vehicles by plate number, each row with a selection marker and an action text, and keeps
 * at most one vehicle marked as selected. Binding copies each item's isSelect flag into the
 * marker. A row click rewrites the flags across the whole list, reports the chosen vehicle to the
 * optional listener and rebinds every row. A click on the action text opens one of two screens
 * depending on the vehicle's channel type.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.CarData;
import com.telbevio.drivecar.listener.SelectCarListener;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;

import java.util.List;

import aldevel.appbase.viewmapping.ViewMapping;

public class SelectCarAdapter extends BaseRCAdapter<SelectCarAdapter.RCViewHolder> {
    /**
     * Optional callback for row clicks; when it is null, a row click still changes the selection
     * but reports nothing.
     */
    SelectCarListener mSelectCarListener;

    public void setSelectCarListener(SelectCarListener selectCarListener) {
        mSelectCarListener = selectCarListener;
    }

    public SelectCarAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        CarData.VehicleListBean data = (CarData.VehicleListBean) getItem(position);
        // Both views are registered with the base adapter's click handling, and this class reacts
        // to them in onClickView by comparing the tapped view against each.
        this.setOnClickListener(holder.rootView);
        this.setOnClickListener(holder.selectText);
        // Any non-zero isSelect counts as selected, though onClickView only ever writes 0 or 1.
        holder.selectImage.setSelected(data.isSelect != 0);
        holder.carNumberText.setText(data.plate);
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View view) {
        CarData.VehicleListBean data = (CarData.VehicleListBean) getItem(position);
        if (view == holder.rootView) {
            holder.selectImage.setSelected(true);
            List mVehicleList = getList();
            // Clearing every flag and then setting only this item keeps a single selection;
            // notifyDataSetChanged below rebinds all rows so the previously marked row loses its
            // marker.
            for (int i = 0; i < mVehicleList.size(); i++) {
                ((CarData.VehicleListBean) mVehicleList.get(i)).isSelect = 0;
            }
            data.isSelect = 1;
            if (mSelectCarListener != null) {
                mSelectCarListener.click(data);
            }
            notifyDataSetChanged();
        } else if (view == holder.selectText) {
            // A missing vehicleCwz is handled like any channel type other than 1 and leads to the
            // pay-cost screen.
            if (data.vehicleCwz != null && data.vehicleCwz.channelType == 1) {
                Const.JUMPER.illegalSelect(data).startActivity(mContext);
            } else {
                Const.JUMPER.illegalPayCost(data).startActivity(mContext);
            }
        }
    }

    @ViewMapping(R.layout.item_select_car_home)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.root_view)
        View rootView;
        @BindView(R.id.select_image)
        ImageView selectImage;
        @BindView(R.id.car_number_text)
        TextView carNumberText;
        @BindView(R.id.select_text)
        TextView selectText;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
}
