/*
 * Lists service entries with their icon and name. On tap it either asks the user to log in or
 * passes the entry's target type and value to JumpUtils. onBindView fills the row and registers
 * its root view for clicks, and onClickView acts only when the clicked view is that root.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.ServiceData;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.util.JumpUtils;

import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 服务页的服务列表（CarServiceData 的 block1~3）
 */
public class FragmentServiceAdapter extends BaseRCAdapter<FragmentServiceAdapter.RCViewHolder> implements Const {

    public FragmentServiceAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        ServiceData.ServiceBean item = getItem(position);

        holder.menuBarTitleText.setText(item.serviceName);
        // Loads serviceIcon so that it fits inside the view without cropping.
        GlideUtils.loadImage(holder.menuBarIcon, item.serviceIcon, 0,
                ImageView.ScaleType.CENTER_INSIDE);

        setOnClickListener(holder.rootView);
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View view) {
        ServiceData.ServiceBean item = getItem(position);
        // Only clicks on the root view act, and this holds even if other views are given the
        // listener.
        if (view == holder.rootView) {
            // Entries flagged serviceLogin need a logged-in user. Without one, the login screen
            // opens and the jump is skipped.
            if (item.serviceLogin && !UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
                return;
            }
            JumpUtils.jumpFun(mContext, item.targetType, item.targetValue);
        }
    }

    /**
     * The row layout is layout_fun_item. The holder binds the same three ids that the FindAdapter
     * row binding looks up.
     */
    @ViewMapping(R.layout.layout_fun_item)
    static class RCViewHolder extends BaseRCViewHolder {

        @BindView(R.id.menu_bar_icon)
        ImageView menuBarIcon;
        @BindView(R.id.menu_bar_title_text)
        TextView menuBarTitleText;
        @BindView(R.id.root_view)
        View rootView;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }

}
