/*
 * Fills every row of a list with the same placeholder content: a black icon background and a fixed
 * title. Rows come from layout_fun_item through the mapped holder. getHolderClz supplies that
 * holder class to the base adapter, and taps are ignored.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;

import aldevel.appbase.viewmapping.ViewMapping;

public class TestAdapter extends BaseRCAdapter<TestAdapter.RCViewHolder> implements Const {
    public TestAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        // position is not read, so each row looks the same however many items the base adapter
        // reports.
        holder.menuBarIcon.setBackgroundColor(Color.BLACK);
        holder.menuBarTitleText.setText("测试");
    }

    /**
     * This is left empty, so any click that reaches it has no effect.
     */
    @Override
    protected void onClickView(RCViewHolder holder, int position, View view) {

    }


    @ViewMapping(R.layout.layout_fun_item)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.root_view)
        View rootView;
        @BindView(R.id.menu_bar_icon)
        ImageView menuBarIcon;
        @BindView(R.id.menu_bar_title_text)
        TextView menuBarTitleText;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
}
