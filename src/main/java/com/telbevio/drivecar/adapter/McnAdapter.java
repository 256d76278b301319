/*
 * Shows a mixed list of McnData.ChildList entries: title entries appear as section headers, and
 * the rest appear as account rows with an avatar, name, account and copy button.
 * BaseMultiRCAdapter asks getItemHolderClz which holder class each position needs, and the casts
 * show that onBindView1 and onClickView1 handle header rows while the ...2 methods handle account
 * rows. Tapping copy puts the account on the clipboard, shows a toast and launches one of two apps
 * chosen by the item's isDy flag.
 */
package com.telbevio.drivecar.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.McnData;
import com.telbevio.drivecar.ui.base.recycleview.BaseMultiRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.util.GlideUtils;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.AppUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

public class McnAdapter extends BaseMultiRCAdapter implements Const {
    
    /**
     * The avatar size is 346 / 2 = 173 design units, scaled to the screen by AutoUtils.getValue.
     */
    private int mSize = AutoUtils.getValue(346 / 2.0F);
    private final ClipboardManager cm;
    
    public McnAdapter(Context context) {
        super(context);
        
        // The clipboard service is fetched once here and reused for every copy tap.
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    protected Class getItemHolderClz(Object modle, int position) {
        McnData.ChildList item = (McnData.ChildList) getItem(position);
        // A null item falls back to the account-row holder, so a class is always returned.
        if (item == null) {
            return RCViewHolder2.class;
        } else {
            // Only isTitle chooses the layout: true gives item_mcn_title and false gives item_mcn.
            return item.isTitle ? RCViewHolder1.class : RCViewHolder2.class;
        }
    }

    @Override
    protected void onBindView1(BaseRCViewHolder holder, int position) {
        RCViewHolder1 holder1 = (RCViewHolder1) holder;
        
        McnData.ChildList item = (McnData.ChildList) getItem(position);
        
        // The header label depends only on isDy, which picks between two fixed labels.
        holder1.TitleText.setText(item.isDy ? "抖音" : "订阅号");
    }
    
    @Override
    protected void onBindView2(BaseRCViewHolder holder, int position) {
        RCViewHolder2 holder1 = (RCViewHolder2) holder;
    
        // Only the copy button is registered, so it is the only view onClickView2 ever receives.
        setOnClickListener(holder1.CopyText);
        
        McnData.ChildList item = (McnData.ChildList) getItem(position);
        
        // The avatar is loaded as a circle sized to mSize.
        GlideUtils.loadCircleImage(holder1.AvatarImage, item.mcnIcon, mSize, 0);
        
        holder1.NameText.setText(item.mcnTitle);
        holder1.NumberText.setText(item.mcnAccount);
    }
    
    @Override
    protected void onClickView1(BaseRCViewHolder holder, int position, View view) {
        
    }
    
    @Override
    protected void onClickView2(BaseRCViewHolder holder, int position, View view) {
        RCViewHolder2 holder1 = (RCViewHolder2) holder;
    
        McnData.ChildList item = (McnData.ChildList) getItem(position);
        if (view == holder1.CopyText) {
            // 创建一个新的文本clip对象
            ClipData clipData = ClipData.newPlainText("Label", item.mcnAccount);
            // 把clip对象放在剪贴板中
            cm.setPrimaryClip(clipData);
    
            ToastUtil.showMessage("复制成功");
            // AppUtils.startApp launches one of two fixed package names, chosen by the same isDy
            // flag that picks the header label.
            AppUtils.startApp(item.isDy ? "com.ss.android.ugc.aweme" : "com.tencent.mm");
            return;
        }
    }
    
    @ViewMapping(R.layout.item_mcn)
    static class RCViewHolder2 extends BaseRCViewHolder {

        @BindView(R.id.avatar_image)
        ImageView AvatarImage;
        @BindView(R.id.name_text)
        TextView NameText;
        @BindView(R.id.number_text)
        TextView NumberText;
        @BindView(R.id.copy_text)
        TextView CopyText;

        public RCViewHolder2(View itemView) {
            super(itemView);
        }
    }
    
    @ViewMapping(R.layout.item_mcn_title)
    static class RCViewHolder1 extends BaseRCViewHolder {
    
        @BindView(R.id.title_text)
        TextView TitleText;

        public RCViewHolder1(View itemView) {
            super(itemView);
        }
    }
}
