/*
 * Test adapter on BaseRCAdapter in which every row uses the single RCViewHolder type. That holder
 * is inflated from test_recycler_item through @ViewMapping, with title_text bound to titleText.
 * The bind and click hooks are empty, so rows keep their inflated content and clicks do nothing
 * here.
 */
package com.telbevio.drivecar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;

import aldevel.appbase.viewmapping.ViewMapping;

public class TestRCAdapter extends BaseRCAdapter<TestRCAdapter.RCViewHolder> {
    public TestRCAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class getHolderClz() {
        // Matches the RCViewHolder type argument given in the class declaration.
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {

    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View v) {

    }

    @ViewMapping(R.layout.test_recycler_item)
    static class RCViewHolder extends BaseRCViewHolder {

        @BindView(R.id.title_text)
        TextView titleText;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
}
