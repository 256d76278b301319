/*
 * Lists banners with their image, jump target, sort order, status, id and validity period, and
 * lets the user open, delete, disable or pin each one. onBindView fills a row and registers the
 * row and its three buttons for clicks. onClickView dispatches by the clicked view, asking for
 * confirmation before delete and disable. A successful pin or delete is passed to the
 * BannerListener as code 0 or 1 with the row position. A successful disable updates the item in
 * place and posts a RefreshBannerEvent.
 */
package com.telbevio.drivecar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.BannerListData;
import com.telbevio.drivecar.dialog.CommonDialog;
import com.telbevio.drivecar.event.RefreshBannerEvent;
import com.telbevio.drivecar.listener.BannerListener;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCAdapter;
import com.telbevio.drivecar.ui.base.recycleview.BaseRCViewHolder;
import com.telbevio.drivecar.util.GlideUtils;

import java.text.MessageFormat;
import java.util.Date;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

public class BannerAdapter extends BaseRCAdapter<BannerAdapter.RCViewHolder>implements Const {


    @ViewMapping(R.layout.item_banner)
    static class RCViewHolder extends BaseRCViewHolder {

        public RCViewHolder(View view) {
            super(view);
        }

        @BindView(R.id.root_view)
        View RootView;

        @BindView(R.id.icon_image)
        ImageView IconImage;

        @BindView(R.id.jump_type_text)
        TextView JumpTypeText;

        @BindView(R.id.jump_url_text)
        TextView JumpUrlText;

        @BindView(R.id.sort_text)
        TextView SortText;

        @BindView(R.id.time_text)
        TextView TimeText;

        @BindView(R.id.button_1)
        TextView Button1;

        @BindView(R.id.button_2)
        TextView Button2;


        @BindView(R.id.button_3)
        TextView Button3;
    }

    /**
     * Image size in pixels, computed once per adapter. Width is the screen width minus four scaled
     * 58 units; for example, a 1080 px screen where getValue(58f) gives 58 yields 1080 - 232 =
     * 848.
     */
    int height = AutoUtils.getValue(346f);
    int width = ScreenUtils.getScreenWidth() - AutoUtils.getValue(58f) * 4;
    int radius = AutoUtils.getValue(9f);

    public BannerAdapter(Context context) {
        super(context);
    }

    @Override
    protected Class getHolderClz() {
        return RCViewHolder.class;
    }

    @Override
    protected void onBindView(RCViewHolder holder, int position) {
        setOnClickListener(holder.RootView);

        setOnClickListener(holder.Button1);
        setOnClickListener(holder.Button2);
        setOnClickListener(holder.Button3);

        BannerListData.PageData.Data item = (BannerListData.PageData.Data) getItem(position);
        GlideUtils.loadCornersImage(holder.IconImage, item.bIcon, width, height, radius, R.drawable.error_drawable);
        // targetType -1, 1, 2 and 3 each get a label; any other value leaves JumpTypeText showing
        // whatever it held before.
        switch (item.targetType) {
            case -1:
                holder.JumpTypeText.setText("跳转类型:无跳转");
                break;
            case 1:
                holder.JumpTypeText.setText("跳转类型:内链跳转");
                break;
            case 2:
                holder.JumpTypeText.setText("跳转类型:外链跳转");
                break;
            case 3:
                holder.JumpTypeText.setText("跳转类型:App页面");
                break;
        }
        holder.JumpUrlText.setText("跳转地址:" + (TextUtils.isEmpty(item.targetValue) ? "无" : item.targetValue));
        // bId is turned into a string first, so MessageFormat prints it without digit grouping,
        // while bSort is formatted as a number. Status 1 shows as normal and anything else as
        // disabled.
        holder.SortText.setText(MessageFormat.format("排序:{0}         状态:{1}       Id:{2}", item.bSort, item.status == 1 ? "正常" : "禁用", item.bId + ""));
        // The disable button only appears for status 1, so disabling is offered only for active
        // banners.
        holder.Button2.setVisibility(item.status == 1 ? View.VISIBLE : View.GONE);
        // validStart and validEnd are passed to Date as epoch milliseconds.
        holder.TimeText.setText(MessageFormat.format("有效期:{0} ~ {1}", TimeUtils.getTime(new Date(item.validStart), TimeUtils.TOTAL_DATE_TIME_1), TimeUtils.getTime(new Date(item.validEnd), TimeUtils.TOTAL_DATE_TIME_1)));
    }

    @Override
    protected void onClickView(RCViewHolder holder, int position, View v) {
        BannerListData.PageData.Data item = (BannerListData.PageData.Data) getItem(position);

        // Views are compared by identity against the holder's fields, so only the root and the
        // three registered buttons do anything.
        if (v == holder.RootView) {
            JUMPER.addBanner(item).startActivity(mContext);
        } else if (v == holder.Button1) {
            CommonDialog.showNoTitleDialog("确定要删除吗？", "确定", "取消", (dialog, which) -> {
                dialog.dismiss();
                bannerRemove(item.bId, position);
            }, (dialog, which) -> {
                dialog.dismiss();
            });
        } else if (v == holder.Button2) {
            CommonDialog.showNoTitleDialog("确定要禁用吗？", "确定", "取消", (dialog, which) -> {
                dialog.dismiss();
                bannerForbidden(item.bId, position);
            }, (dialog, which) -> {
                dialog.dismiss();
            });
        } else if (v == holder.Button3) {
            bannerTop(item.bId, position);
        }
    }

    /**
     * Pinning runs without a confirmation dialog. On success, the listener, if set, receives code
     * 0 with the position.
     */
    private void bannerTop(int id, int position) {
        API.bannerTop(id, data -> {
            if (data.check()) {
                if (mBannerListener != null) {
                    mBannerListener.click(0, position);
                }
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void bannerRemove(int id, int position) {
        API.bannerRemove(id, data -> {
            if (data.check()) {
                if (mBannerListener != null) {
                    mBannerListener.click(1, position);
                }
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    /**
     * On success, the item at the captured position is marked status 0 and rebound. This hides
     * Button2 and changes the status label to disabled.
     */
    private void bannerForbidden(int id, int position) {
        API.bannerForbidden(id, data -> {
            if (data.check()) {
                BannerListData.PageData.Data item = (BannerListData.PageData.Data) getItem(position);
                item.status = 0;
                notifyItemChanged(position);
                BUS.post(new RefreshBannerEvent(0));
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    /**
     * This listener is optional; when it is null, successful pin and delete requests show nothing
     * and leave the list unchanged.
     */
    private BannerListener mBannerListener;

    public void setBannerListener(BannerListener bannerListener) {
        this.mBannerListener = bannerListener;
    }
}
