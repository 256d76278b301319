/*
 * Confirms a transfer in a full-screen popup. setData stores the target number, amount and
 * validation code and shows them, and tapping the buy button sends them through
 * Const.API.transfer. On success it shows a message, closes the popup and finishes the hosting
 * TransferActivity. On failure it shows the returned message and stays open. Each show builds a
 * new window and fades the dim layer to alpha 179, and dismissal fades the layer back to 0.
 */
package com.telbevio.drivecar.popuwindow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.ui.activity.wallet.TransferActivity;

import java.text.MessageFormat;

import aldevel.appbase.util.ToastUtil;

public class TransferPopWindow {

    private final View mContentLayout;
    private final TextView mNumberText, mWalletText;

    private View mItemView, mLayerView;
    private PopupWindow mPopupWindow;
    private final Context mContext;
    /**
     * Held until transfer runs. If setData was never called, the request carries null, 0 and null.
     */
    private String mNumber;
    private long mCount;
    private String mValidateCode;

    public TransferPopWindow(Context context, View layerView) {
        this.mContext = context;
        this.mLayerView = layerView;
        mItemView = LayoutInflater.from(context).inflate(R.layout.popwindow_transfer, null);

        mContentLayout = mItemView.findViewById(R.id.content_layout);
        mNumberText = (TextView) mItemView.findViewById(R.id.number_text);
        mWalletText = (TextView) mItemView.findViewById(R.id.wallet_text);
        // The close image and the content area both close the popup, while the buy text starts the
        // transfer.
        mItemView.findViewById(R.id.close_image).setOnClickListener(view -> this.hide());
        mItemView.findViewById(R.id.buy_text).setOnClickListener(view -> transfer());
        mContentLayout.setOnClickListener(view -> hide());
    }

    /**
     * Reads the values stored by setData. The success branch casts mContext to TransferActivity,
     * so the popup must be created with that activity as its context.
     */
    public void transfer() {
        Const.API.transfer(mNumber, mCount, mValidateCode, data -> {
            if (data.check()) {
                ToastUtil.showMessage("转账成功");
                hide();
                ((TransferActivity)mContext).finish();
            }else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    public void setData(String number, long count, String validateCode) {
        mNumber = number;
        mCount = count;
        mValidateCode = validateCode;
        // The number string is inserted unchanged, but the long amount is formatted with grouping,
        // so 12000 shows as 12,000 in comma-grouping locales.
        mNumberText.setText(MessageFormat.format("向卡号({0})转账", mNumber));
        mWalletText.setText(MessageFormat.format("{0}帮票", mCount));
    }

    /**
     * Skips showing when the anchor has no window token. It detaches the reused layout from any
     * old parent, then builds a new full-screen window for this call.
     */
    public void show(View anchor) {
        //如果控件没有挂载窗体
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        if (mItemView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mItemView.getParent()).removeView(mItemView);
        }
        mPopupWindow = new PopupWindow(mItemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.default_popup_window_in_anim_style);
        mPopupWindow.setOutsideTouchable(true);
        Drawable mBackground = anchor.getContext().getResources().getDrawable(R.color.transparent);
        mPopupWindow.setBackgroundDrawable(mBackground);
        // On dismissal the layer fades from alpha 179 to 0 over 180 ms, then the listener unhooks
        // itself and clears the field.
        mPopupWindow.setOnDismissListener(() -> {
            setBgColor(179, 0, 180);
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        });
        // Fades the layer in from 0 to 179, about 70% black, over 210 ms, as the window appears.
        setBgColor(0, 179, 210);
        mPopupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, 0, 0);
    }

    /**
     * Animates only the alpha channel of a black background. For example, 90 gives Color.argb(90,
     * 0, 0, 0). Nothing happens without a layer view.
     */
    private void setBgColor(int from, int to, long duration) {
        if (mLayerView == null) {
            return;
        }
        ValueAnimator anim = ValueAnimator.ofInt(from, to).setDuration(duration);
        anim.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            int bgColor = Color.argb(value, 0, 0, 0);
            mLayerView.setBackgroundColor(bgColor);
        });
        anim.start();
    }

    /**
     * Dismissing may run the listener, which can null the field, so it is checked again before
     * being cleared.
     */
    public void hide() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        }

    }
}
