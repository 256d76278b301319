/*
 * Shows the entries of the Me page's function list and routes each tap by the entry's icon
 * resource id. onBindView sets the icon and label and registers the row's root view for clicks.
 * onClickView reads the entry's icon and compares it with known resources in order, opening the
 * screen of the first match.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.FuctionsData;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.activity.MainActivity;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;

import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 我的页面功能列表，按图标区分功能
 */
public class FragmentMeFuctionsAdapter extends BaseRCAdapter<FragmentMeFuctionsAdapter.RCViewHolder> implements Const {

    public FragmentMeFuctionsAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        FuctionsData item = getItem(position);
        holder.iconImage.setImageResource(item.icon);
        holder.nameText.setText(item.des);
        setOnClickListener(holder.rootView);
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View view) {
        FuctionsData item = getItem(position);
        // The icon resource id serves as the action key. Two entries with the same icon act alike,
        // and an icon not listed has no action of its own.
        int icon = item.icon;
        // This branch casts the context to MainActivity, so the adapter must be built with that
        // activity if this entry is present.
        if (icon == R.mipmap.fragment_me_group_icon) { //车友群二维码
            ((MainActivity) mContext).getBlockPopWindow().show(view);
        } else if (icon == R.mipmap.feed_back) {
            JUMPER.feedback().startActivity(mContext);
        } else if (icon == R.mipmap.about_us) {
            JUMPER.aboutBase().startActivity(mContext);
        } else if (icon == R.mipmap.business_icon) {
            JUMPER.business().startActivity(mContext);
        } else if (!UserManager.isLogin()) { //以下需要登录
            JUMPER.login().startActivity(mContext);
        } else if (icon == R.mipmap.fragment_me_wallet_icon) {
            JUMPER.myWallet().startActivity(mContext);
        } else if (icon == R.mipmap.fragment_me_firend_icon) {
            JUMPER.myFans().startActivity(mContext);
        } else if (icon == R.mipmap.fragment_me_car_icon) {
            JUMPER.myGarage().startActivity(mContext);
        } else if (icon == R.mipmap.order_icon) {
            JUMPER.order().startActivity(mContext);
        } else if (icon == R.mipmap.fragment_me_code_icon) {
            JUMPER.exchangeCode().startActivity(mContext);
        }
    }

    @ViewMapping(R.layout.item_me_fuctions)
    static class RCViewHolder extends BaseRCViewHolder {

        @BindView(R.id.root_view)
        View rootView;
        @BindView(R.id.icon_image)
        ImageView iconImage;
        @BindView(R.id.name_text)
        TextView nameText;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
}
