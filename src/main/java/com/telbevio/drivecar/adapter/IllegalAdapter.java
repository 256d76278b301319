/*
 * Lists violation records, filling each row from a CarData.VehicleListBean.ViolationRuleListBean
 * with the time, reason, location, wzKouFen and wzFaJin values. BaseRCAdapter builds RCViewHolder
 * from getHolderClz, with the layout named by @ViewMapping and the fields filled through
 * @BindView, then calls onBindView for each position. Besides setting text, onBindView sets the
 * connector lines and the bottom margin by position, so the first and last rows look different
 * from the rows in between. Rows do not respond to clicks.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.CarData;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ViewUtils;
import aldevel.appbase.viewmapping.ViewMapping;

public class IllegalAdapter extends BaseRCAdapter<IllegalAdapter.RCViewHolder> implements Const {
    
    public IllegalAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        // With three items, row 0 hides topLine and shows line, row 1 shows both, and row 2 (the
        // last) hides line. A single item is both first and last, but the first branch runs, so
        // its line stays visible.
        if (position == 0) {
            holder.line.setVisibility(View.VISIBLE);
            holder.topLine.setVisibility(View.INVISIBLE);
        } else if (position == getItemCount() - 1) {
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
            holder.topLine.setVisibility(View.VISIBLE);
        }
    
        // The last row gets a bottom margin of 20, scaled by AutoUtils.getValue. Every other row
        // is set back to 0, because a recycled holder keeps the margin it had as an earlier last
        // row.
        if (position == getItemCount() - 1) {
            ViewUtils.setViewMarginBottom(holder.bottomLayout, AutoUtils.getValue(20.0F));
        } else {
            ViewUtils.setViewMarginBottom(holder.bottomLayout, AutoUtils.getValue(0.0F));
        }
    
        // getItem returns Object, so the cast needs the adapter's list to hold only
        // ViolationRuleListBean items; any other type throws ClassCastException.
        CarData.VehicleListBean.ViolationRuleListBean item = (CarData.VehicleListBean.ViolationRuleListBean) getItem(position);
        
        holder.timeText.setText(item.wzTime);
        holder.whyIllegalValue.setText(item.wzReason);
        holder.addressIllegalValue.setText(item.wzLocation);
        holder.kouValue.setText(item.wzKouFen);
        holder.faValue.setText(item.wzFaJin);
    }
    
    /**
     * Rows register no clickable views, so this has nothing to handle.
     */
    @Override
    protected void onClickView(RCViewHolder holder, int position, View view) {
    
    }
    
    @ViewMapping(R.layout.item_illegal_result)
    static class RCViewHolder extends BaseRCViewHolder {

        @BindView(R.id.top_line)
        View topLine;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.bottom_layout)
        View bottomLayout;
        @BindView(R.id.time_text)
        TextView timeText;
        @BindView(R.id.why_illegal_value_text)
        TextView whyIllegalValue;
        @BindView(R.id.address_illegal_value_text)
        TextView addressIllegalValue;
        @BindView(R.id.kou_value_text)
        TextView kouValue;
        @BindView(R.id.fa_value_text)
        TextView faValue;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }

}
