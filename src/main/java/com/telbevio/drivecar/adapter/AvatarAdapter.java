/*
 * Shows room members as a list of circular avatars with nicknames, sized by a display mode, and
 * lets a room master act on other members. onBindView sizes and loads each avatar and registers
 * the row for clicks. onClickView then opens a dialog whose choices call the mute or kick request,
 * and each request reports the server result as a toast. setRoomId, setMaster and setSize should
 * be called before rows are bound or clicked, since both paths read those fields.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.RoomData;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.util.GlideUtils;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

public class AvatarAdapter extends BaseRCAdapter<AvatarAdapter.RCViewHolder>implements Const {


    @ViewMapping(R.layout.item_avatar)
    static class RCViewHolder extends BaseRCViewHolder {

        public RCViewHolder(View view) {
            super(view);
        }

        @BindView(R.id.root_view)
        View RootView;

        @BindView(R.id.avatar_image)
        ImageView AvatarImage;

        @BindView(R.id.name_text)
        TextView NameText;
    }

    /**
     * These are the dialog entries: mute then kick for mode 1, kick alone otherwise. Dialog
     * positions 0 and 1 map onto these arrays.
     */
    String[] mFuns = new String[]{"静音", "踢出"};
    String[] mFuns1 = new String[]{"踢出"};

    int mRoomId;

    public void setRoomId(int roomId) {
        this.mRoomId = roomId;
    }

    boolean mMaster;

    public void setMaster(boolean master) {
        this.mMaster = master;
    }

    public AvatarAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        setOnClickListener(holder.RootView);
        RoomData.PageData.Data.OwnerUser item = (RoomData.PageData.Data.OwnerUser) getItem(position);
        holder.NameText.setText(item.nickName);

        // The mode picks a scaled side length; for example, mode 1 uses AutoUtils.getValue(144f).
        // An unset mFlag is 0 and gives the 86 size, and any value outside 0 to 2 throws while
        // binding.
        int size;
        switch (mFlag) {
            case 0:
                size = AutoUtils.getValue(86f);
                break;
            case 1:
                size = AutoUtils.getValue(144f);
                break;
            case 2:
                size = AutoUtils.getValue(115f);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + mFlag);
        }

        // Width and height are written into the existing params, so the image view becomes a
        // square of the same size the image is loaded at.
        ViewGroup.LayoutParams layoutParams = holder.AvatarImage.getLayoutParams();
        layoutParams.height = size;
        layoutParams.width = size;
        GlideUtils.loadCircleImage(holder.AvatarImage, item.userIcon, size, R.mipmap.default_avatar);
    }

    private void applyMuteUser(int roomId, long userId) {
        API.applyMuteUser(roomId, userId, data -> {
            if (data.check()) {
                ToastUtil.showMessage("静音成功");
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void kickRoomUser(int roomId, long userId) {
        API.kickRoomUser(roomId, userId, data -> {
            if (data.check()) {
                ToastUtil.showMessage("踢出成功");
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void showChooseGender(int roomId, long userId) {
        AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
        // which 0 mutes and 1 kicks, matching the mFuns order. The dialog is dismissed as soon as
        // the request starts, not when it answers.
        ab.setItems(mFuns, (dialog, which) -> {
            if (which == 0) {
                applyMuteUser(roomId, userId);
            } else if (which == 1) {
                kickRoomUser(roomId, userId);
            }
            dialog.dismiss();
        });
        ab.show();
    }

    private void showChooseGender1(int roomId, long userId) {
        AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
        // Only one entry exists, so any tap kicks.
        ab.setItems(mFuns1, (dialog, which) -> {
            kickRoomUser(roomId, userId);
            dialog.dismiss();
        });
        ab.show();
    }

    // Display mode 0, 1 or 2; selects the avatar size and, for mode 1, the mute option
    int mFlag;

    public void setSize(int flag) {
        this.mFlag = flag;
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View v) {
        RoomData.PageData.Data.OwnerUser item = (RoomData.PageData.Data.OwnerUser) getItem(position);
        // Only a master gets a dialog, and never for their own row. The current user id string is
        // parsed as an int, so a non-numeric id throws NumberFormatException here.
        if (mMaster && item.userId != Integer.parseInt(UserManager.getUserId())) {
            if (mFlag == 1) {
                showChooseGender(mRoomId, item.userId);
            } else {
                showChooseGender1(mRoomId, item.userId);
            }
        }
    }
}
