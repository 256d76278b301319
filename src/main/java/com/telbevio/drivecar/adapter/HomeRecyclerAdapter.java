/*
 * Builds a home screen from sections, where each item of this outer adapter is a whole list that
 * is shown in its own horizontally scrolling RecyclerView under a fixed title. getItemHolderClz
 * picks the holder class from the row position, and the matching onBindViewN fills that holder.
 * Section one gets a HomeWalletItemAdapter over DynamicData entries. Section two gets a
 * FragmentMeHeadAdapter over wallet task entries. Sections three and four only cast their holder
 * and bind nothing.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.DynamicData;
import com.telbevio.drivecar.data.MyWalletData;
import com.telbevio.drivecar.ui.base.recycleview.BaseMultiRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;

import java.util.List;

import aldevel.appbase.viewmapping.ViewMapping;

public class HomeRecyclerAdapter extends BaseMultiRCAdapter implements Const {

    public HomeRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindView1(BaseRCViewHolder holder, int position) {
        // The item at this position must be a List, or the cast fails. The generic element type is
        // not checked at runtime.
        RCViewHolder1 rcViewHolder1 = (RCViewHolder1) holder;
        List<DynamicData.PageDataBean.DataBean> mDatas = (List<DynamicData.PageDataBean.DataBean>) getItem(position);
        // A new horizontal layout manager and a new inner adapter are created on every bind, so a
        // recycled holder never keeps the previous section's list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcViewHolder1.Recycler.setLayoutManager(layoutManager);
        HomeWalletItemAdapter mAdapter = new HomeWalletItemAdapter(mContext);
        rcViewHolder1.Recycler.setAdapter(new RCWrapperAdapter(mAdapter));
        // The list is handed over after the wrapped adapter is attached, so the nested
        // RecyclerView shows it on its first layout.
        mAdapter.updateList(mDatas);
        rcViewHolder1.TitleText.setText("车主商城");
    }

    @Override
    protected void onClickView1(BaseRCViewHolder holder, int position, View v) {
        RCViewHolder1 rcViewHolder1 = (RCViewHolder1) holder;

    }

    @Override
    protected void onBindView2(BaseRCViewHolder holder, int position) {
        RCViewHolder2 rcViewHolder2 = (RCViewHolder2) holder;
        // Row 1 must hold wallet task entries. They are shown through FragmentMeHeadAdapter rather
        // than MyWalletHeadAdapter.
        List<MyWalletData.TaskListBean> mDatas = (List<MyWalletData.TaskListBean>) getItem(position);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcViewHolder2.Recycler.setLayoutManager(layoutManager);
        FragmentMeHeadAdapter mAdapter = new FragmentMeHeadAdapter(mContext);
        rcViewHolder2.Recycler.setAdapter(new RCWrapperAdapter(mAdapter));
        mAdapter.updateList(mDatas);
        rcViewHolder2.TitleText.setText("每日任务");
    }

    @Override
    protected void onClickView2(BaseRCViewHolder holder, int position, View v) {
        RCViewHolder2 rcViewHolder2 = (RCViewHolder2) holder;

    }

    @Override
    protected void onBindView3(BaseRCViewHolder holder, int position) {
        // Nothing is set here, so this section keeps whatever its layout shows by default.
        RCViewHolder3 rcViewHolder3 = (RCViewHolder3) holder;
    }

    @Override
    protected void onClickView3(BaseRCViewHolder holder, int position, View v) {
        RCViewHolder3 rcViewHolder3 = (RCViewHolder3) holder;

    }

    @Override
    protected void onBindView4(BaseRCViewHolder holder, int position) {
        RCViewHolder4 rcViewHolder4 = (RCViewHolder4) holder;
    }

    @Override
    protected void onClickView4(BaseRCViewHolder holder, int position, View v) {
        RCViewHolder4 rcViewHolder4 = (RCViewHolder4) holder;

    }

    @Override
    protected Class getItemHolderClz(Object type, int position) {
        /*
		 * 不用type来区分显示样式了，直接用position来判断
		 */

        Object data = getItem(position);

                // The type argument is ignored. For example, position 0 gives RCViewHolder1, 1
                // gives RCViewHolder2, 2 gives RCViewHolder3, and 5 falls through to
                // RCViewHolder1.
                if (position == 0) {
            return RCViewHolder1.class;
        } else if (position == 1) {
            return RCViewHolder2.class;
        } else if (position == 2) {
            return RCViewHolder3.class;
        } else {
            // Rows from position 3 on are bound by onBindView1, so their items must also be lists
            // of DynamicData entries.
            return RCViewHolder1.class;
        }

    }

    /**
     * All four holder classes inflate the same item_recycler layout and bind the same two ids.
     * They differ only in which onBindView method handles them.
     */
    @ViewMapping(R.layout.item_recycler)
    static class RCViewHolder1 extends BaseRCViewHolder {
        @BindView(R.id.recycler)
        RecyclerView Recycler;
        @BindView(R.id.title_text)
        TextView TitleText;

        public RCViewHolder1(View itemView) {
            super(itemView);
        }

    }

    @ViewMapping(R.layout.item_recycler)
    static class RCViewHolder2 extends BaseRCViewHolder {
        @BindView(R.id.recycler)
        RecyclerView Recycler;
        @BindView(R.id.title_text)
        TextView TitleText;

        public RCViewHolder2(View itemView) {
            super(itemView);
        }
    }

    @ViewMapping(R.layout.item_recycler)
    static class RCViewHolder3 extends BaseRCViewHolder {
        @BindView(R.id.recycler)
        RecyclerView Recycler;
        @BindView(R.id.title_text)
        TextView TitleText;

        public RCViewHolder3(View itemView) {
            super(itemView);
        }
    }

    @ViewMapping(R.layout.item_recycler)
    static class RCViewHolder4 extends BaseRCViewHolder {
        @BindView(R.id.recycler)
        RecyclerView Recycler;
        @BindView(R.id.title_text)
        TextView TitleText;

        public RCViewHolder4(View itemView) {
            super(itemView);
        }
    }
}
