/*
 * Test adapter on BaseMultiRCAdapter that picks a holder class for each item from the runtime type
 * of its data. Integer items get RCViewHolder1 and all other data gets RCViewHolder2. Both holders
 * use the same test_recycler_item layout and bind title_text. The bind and click hooks only cast
 * the holder to its class and do nothing more.
 */
package com.telbevio.drivecar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.ui.base.recycleview.BaseMultiRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;

import aldevel.appbase.viewmapping.ViewMapping;

public class TestMultiRCAdapter extends BaseMultiRCAdapter {
    public TestMultiRCAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class getItemHolderClz(Object data, int itemViewType) {
        // For example, data 5 gives RCViewHolder1, while "a" or null gives RCViewHolder2, since
        // null is never an instance of Integer.
        if(data instanceof Integer) {
            return RCViewHolder1.class;
        }else {
            return RCViewHolder2.class;
        }
    }

    @Override
    protected void onBindView1(BaseRCViewHolder holder, int position) {
        // This cast throws ClassCastException if a holder of another class is passed in.
        RCViewHolder1 holder1 = (RCViewHolder1) holder;
    }

    @Override
    protected void onClickView1(BaseRCViewHolder holder, int position, View v) {
        RCViewHolder1 holder1 = (RCViewHolder1) holder;
    }

    @Override
    protected void onBindView2(BaseRCViewHolder holder, int position) {
        RCViewHolder2 holder1 = (RCViewHolder2) holder;
    }

    @Override
    protected void onClickView2(BaseRCViewHolder holder, int position, View v) {
        RCViewHolder2 holder1 = (RCViewHolder2) holder;
    }

    @ViewMapping(R.layout.test_recycler_item)
    static class RCViewHolder1 extends BaseRCViewHolder {

        @BindView(R.id.title_text)
        TextView titleText;

        public RCViewHolder1(View itemView) {
            super(itemView);
        }
    }

    /**
     * Uses the same layout as RCViewHolder1, so the two row kinds look the same; the generated
     * binding class fills titleText.
     */
    @ViewMapping(R.layout.test_recycler_item)
    static class RCViewHolder2 extends BaseRCViewHolder {

        @BindView(R.id.title_text)
        TextView titleText;

        public RCViewHolder2(View itemView) {
            super(itemView);
        }
    }
}
