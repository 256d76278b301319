/*
 * Fills rows of a voice-room list with each room's icon, name, creation time, description, speaker
 * and audience counts, and a horizontal strip of member avatars. getHolderClz gives the base
 * adapter the holder class. onBindView fills a row and registers its root view so taps reach
 * onClickView. Binding also edits the room item itself: it replaces null member lists with empty
 * ones and adds the owner to the publishers. A tap on a row sends a logged-out user to login.
 * Otherwise it opens the room's details, or shows a dialog when the details screen is already open
 * for a different room.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.GlobalApplication;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.RoomData;
import com.telbevio.drivecar.dialog.CommonDialog;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.activity.voice.VoiceDetailsActivity;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.ui.base.recycleview.RCWrapperAdapter;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.view.InterceptRecyclerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.viewmapping.ViewMapping;

public class VoiceAdapter extends BaseRCAdapter<VoiceAdapter.RCViewHolder> {
    private int mRoomId;
    //头像尺寸
    int Size = AutoUtils.getValue(115);

    public VoiceAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        // Registering rootView is what lets onClickView receive taps on the whole row.
        setOnClickListener(holder.rootView);
        // Items must be RoomData.PageData.Data; any other item type makes this cast throw.
        RoomData.PageData.Data data = (RoomData.PageData.Data) getItem(position);
        //首图
        GlideUtils.loadCornersImage(holder.HomeImage, data.roomIcon, Size, Size, 15, R.mipmap.home_default_bg);
        //名字
        holder.NameText.setText(data.roomName);
        //时间
        holder.TimeText.setText(TimeUtils.timeStampToDateChina(data.createTime));
        //内容
        holder.ContentText.setText(data.roomDesc);

        //初始化数据
        List mList = new ArrayList<>();

        //初始化推流者
        if (data.publisherList == null) {
            // The empty list is written back into the item, so the contains, size and addAll calls
            // below never meet null, and later binds see the same list.
            data.publisherList = new ArrayList<>();
        }
        //初始化订阅在房间数
        if (data.subscriberList == null) {
            data.subscriberList = new ArrayList<>();
        }

        //先把房主加入进去
        if (!data.publisherList.contains(data.ownerUser)) {
            // The contains check keeps rebinding from adding the owner again, so the owner counts
            // as a speaker just once. For example, an empty publisher list shows a speaker count
            // of 1.
            data.publisherList.add(data.ownerUser);
        }

        //数据加载
        //显示数据
        holder.AccountRecycler.setVisibility(View.VISIBLE);
        //推流者
        mList.addAll(data.publisherList);
        // The count is taken after the owner was added. Two publishers plus a new owner show "3".
        holder.SpeakText.setText(data.publisherList.size() + "");
        //订阅者
        mList.addAll(data.subscriberList);
        holder.AudienceText.setText(data.subscriberList.size() + "");

        // A new layout manager and avatar adapter are built on every bind, so a reused holder
        // never shows the previous room's avatars. Publishers come first in the strip, followed by
        // subscribers.
        holder.AccountRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        AvatarAdapter adapter = new AvatarAdapter(mContext);
        adapter.setSize(0);
        holder.AccountRecycler.setAdapter(new RCWrapperAdapter(adapter));
        // The list is handed to the inner adapter after the wrapper is attached, and it goes
        // through the same adapter instance the wrapper holds.
        adapter.updateList(mList);
        // This path opens the room directly and skips the login and current-room checks done in
        // onClickView.
        holder.AccountRecycler.setOnEmptyClickListener(v -> Const.JUMPER.voiceDetails(data).startActivity(mContext));
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View view) {
        RoomData.PageData.Data data = (RoomData.PageData.Data) getItem(position);
        if (view == holder.rootView) {
            if (!UserManager.isLogin()) {
                Const.JUMPER.login().startActivity(mContext);
                return;
            }
            if (GlobalApplication.isOpenActivity(VoiceDetailsActivity.class)) {
                // The dialog appears only when the details screen is open and the global room is a
                // different one. If sData is null or holds this same room, the code falls through
                // and opens the details as usual.
                if (GlobalApplication.sData != null && GlobalApplication.sData.roomId != data.roomId) {
                    CommonDialog.showMainDialog("温馨提示",
                            MessageFormat.format("您当前已在【{0}】语音房，请退出后再加入！", GlobalApplication.sData.roomName),
                            "进入", "取消", (dialog, which) -> {
                                dialog.dismiss();
                                // The confirm button opens the details screen without passing room
                                // data.
                                Const.JUMPER.voiceDetails().startActivity(mContext);
                            }, (dialog, which) -> dialog.dismiss());
                    return;
                }
            }
            Const.JUMPER.voiceDetails(data).startActivity(mContext);
        }
    }

    /**
     * ViewMapping ties the holder to the item_voice layout, and the generated ViewBinding class
     * fills the BindView fields.
     */
    @ViewMapping(R.layout.item_voice)
    static class RCViewHolder extends BaseRCViewHolder {
        @BindView(R.id.root_view)
        View rootView;
        @BindView(R.id.account_recycler)
        InterceptRecyclerView AccountRecycler;
        @BindView(R.id.home_image)
        ImageView HomeImage;
        @BindView(R.id.name_text)
        TextView NameText;
        @BindView(R.id.time_text)
        TextView TimeText;
        @BindView(R.id.content_text)
        TextView ContentText;
        @BindView(R.id.speak_text)
        TextView SpeakText;
        @BindView(R.id.audience_text)
        TextView AudienceText;

        public RCViewHolder(View itemView) {
            super(itemView);
        }
    }
}
