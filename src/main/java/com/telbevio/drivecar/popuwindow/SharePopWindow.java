/*
 * Shows a full-screen sheet with a trip summary card and lets the user share that card as an image
 * with one of two share types. The constructor fills the card from NavigationResultData and wires
 * the buttons. share draws the laid-out card into a bitmap, saves it as a PNG and hands the file
 * path to the share manager. The manager reports back through the PlatformActionListener callbacks
 * on this class. A successful share closes the sheet, while an error or a cancel only shows a
 * toast. show and hide manage the PopupWindow and the mask fade in the same way as the other
 * popups in this package.
 */
package com.telbevio.drivecar.popuwindow;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.NavigationResultData;
import com.telbevio.drivecar.ui.share.manager.IShareManager;
import com.telbevio.drivecar.ui.share.manager.PlatformActionListener;
import com.telbevio.drivecar.ui.share.manager.ShareContentPic;
import com.telbevio.drivecar.ui.share.manager.WeChatShareManager;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;

import aldevel.appbase.util.ToastUtil;

/**
 * 导航结束后把本次行程做成图片分享到微信
 */
public class SharePopWindow implements PlatformActionListener {

    private final Context mContext; //上下文
    private PopupWindow mPopupWindow; //窗口对象
    private View mItemView;  //跟布局
    private View mLayerView; //蒙版View
    /**
     * The view that share renders into the picture; only this card ends up in the image, not the
     * whole sheet.
     */
    private final View mCardLayout;
    private final IShareManager mShareManager;

    // 构造方法
    public SharePopWindow(Context context, View layerView, NavigationResultData data) {
        this.mContext = context;
        this.mLayerView = layerView;
        // context is cast to Activity, so the popup must be created from an Activity or
        // construction throws. The manager holds the activity weakly and reports results to this
        // object.
        mShareManager = new WeChatShareManager(new WeakReference<>((Activity) context), this);
        mItemView = LayoutInflater.from(mContext).inflate(R.layout.share_popwindow, null);
        mCardLayout = mItemView.findViewById(R.id.card_layout);
        TextView mileageText = mItemView.findViewById(R.id.mileage_text);
        TextView resultText = mItemView.findViewById(R.id.result_text);
        // The mileage is divided by 1000 and printed with two decimals, so 15250 shows as 15.25
        // followed by 公里.
        mileageText.setText(MessageFormat.format("{0}公里", String.format("%.2f", data.mAllMileage / 1000f)));
        resultText.setText(MessageFormat.format("违章提醒{0}次，获得{1}帮票", data.mViolations, data.mAllWallet));

        mItemView.findViewById(R.id.content_layout).setOnClickListener(v -> hide());
        // Both the outer content area and the cancel text close the sheet through hide.
        mItemView.findViewById(R.id.cancel_text).setOnClickListener(v -> hide());
        mItemView.findViewById(R.id.wechat_view).setOnClickListener(v -> share(v, IShareManager.SHARE_TYPE_TALK));
        mItemView.findViewById(R.id.friend_view).setOnClickListener(v -> share(v, IShareManager.SHARE_TYPE_FRIENDS));
    }

    private void share(View v, int shareType) {
        // Returns without sharing when ClickUtils.check rejects this click.
        if (!ClickUtils.check(v)) {
            return;
        }
        // The bitmap takes the card's current size, so the card must already be laid out, which
        // holds once the sheet is showing. A zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(mCardLayout.getWidth(), mCardLayout.getHeight(), Bitmap.Config.ARGB_8888);
        mCardLayout.draw(new Canvas(bitmap));
        // Adding the current time in milliseconds gives each share its own file name, so earlier
        // images are not overwritten.
        String path = FileUtils.getBaseDataDir() + File.separator + "navigation_share" + System.currentTimeMillis() + ".png";
        if (FileUtils.saveBitmapToSdCard(bitmap, path)) {
            mShareManager.share(new ShareContentPic(path), shareType);
        } else {
            // A failed save goes through the same onError toast as a failed share.
            onError();
        }
    }

    @Override
    public void onComplete(String platform) {
        ToastUtil.showMessage("分享成功");
        // Only success closes the sheet; onError and onCancel leave it open so the user can try
        // again.
        hide();
    }

    @Override
    public void onError() {
        ToastUtil.showMessage("分享错误");
    }

    @Override
    public void onCancel() {
        ToastUtil.showMessage("取消分享");
    }

    /**
     * 显示窗口。
     *
     * @param parentView
     */
    public void show(View parentView) {
        // Without an attached parent there is no window token to show against, so nothing happens.
        if (parentView == null || parentView.getWindowToken() == null) {
            return;
        }
        // Detaches the reused content view from any earlier popup before a new PopupWindow takes
        // it.
        if (mItemView.getParent() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) mItemView.getParent();
            viewGroup.removeView(mItemView);
        }
        mPopupWindow = new PopupWindow(mItemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置弹出窗体可获取焦点
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.default_popup_window_in_anim_style);
        // 设置弹出窗体外部可触摸
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(parentView.getContext().getResources().getDrawable(R.color.transparent));
        mPopupWindow.setOnDismissListener(() -> {
            // On any dismissal the mask fades from alpha 179 to 0 over 180 ms and the window
            // reference is cleared.
            setBgColor(179, 0, 180);
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        });
        // Fades the mask in to alpha 179 over 210 ms as the sheet appears.
        setBgColor(0, 179, 210);
        mPopupWindow.showAtLocation(parentView, Gravity.LEFT | Gravity.TOP, 0, 0);
    }

    /**
     * 调整背景色
     *
     * @param from     起始色
     * @param to       结束色
     * @param duration 动画持续时间
     */
    private void setBgColor(int from, int to, long duration) {
        if (mLayerView == null) {
            return;
        }
        ValueAnimator anim = ValueAnimator.ofInt(from, to).setDuration(duration);
        anim.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            int color = Color.argb(value, 0, 0, 0);
            mLayerView.setBackgroundColor(color);
        });
        anim.start();
    }

    public void hide() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            // Checked again because dismiss can run the listener from show, which nulls the field
            // first.
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        }
    }
}
