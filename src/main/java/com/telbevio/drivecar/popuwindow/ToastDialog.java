/*
 * Shows a full-screen popup with a text line and an action button whose tap is passed to the
 * caller's JiFenListener. Callers set it up with setType, setJiFenListener, setDesText and
 * showButton or hideButton, then call show. show wraps the once-inflated layout in a new
 * PopupWindow and fades in the dim layer. hide, or the dismiss listener, removes the window and
 * fades the layer back out.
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
import com.telbevio.drivecar.listener.JiFenListener;
import com.telbevio.drivecar.util.ClickUtils;

import java.text.MessageFormat;

public class ToastDialog extends PopupWindow {


    /**
     * getText is the action button, and jiFenText shows the value passed to setDesText.
     */
    private final TextView jiFenText, getText;
    private TextView mTitleTextView, mDesTextView;
    private final View mContentLayout;
    private View mItemView, mLayerView;
    private PopupWindow mPopupWindow;
    /**
     * Chooses the callback: 1 means browseCall, and any other value, including the default 0,
     * means shareCall.
     */
    private int mType;
    private JiFenListener mJiFenListener;
    private final Context mContext;

    public ToastDialog(Context context, View layerView) {
        this.mContext = context;
        this.mLayerView = layerView;
        mItemView = LayoutInflater.from(context).inflate(R.layout.layout_toast_dialog, null);
        getText = (TextView) mItemView.findViewById(R.id.get_text);
        jiFenText = (TextView) mItemView.findViewById(R.id.jifen_text);
        // Taps are ignored while no listener is set, and the popup stays open after either
        // callback.
        getText.setOnClickListener(view -> {
            if (mJiFenListener != null) {
                if (mType == 1) {
                    mJiFenListener.browseCall();
                } else {
                    mJiFenListener.shareCall();
                }
            }
        });
        mContentLayout = mItemView.findViewById(R.id.content_layout);
        mContentLayout.setOnClickListener(view -> this.hide());
    }

    /**
     * Returns early if the anchor has no window token. Otherwise it builds a fresh full-screen
     * window on each call, fades the layer up to alpha 179 over 210 ms, and shows the window at
     * the top-left.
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
        // Fades the layer back to 0 over 180 ms, then unhooks the listener and clears the field so
        // hide finds nothing to close.
        mPopupWindow.setOnDismissListener(() -> {
            setBgColor(179, 0, 180);
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        });
        setBgColor(0, 179, 210);
        mPopupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, 0, 0);
    }

    /**
     * Ramps the alpha of a black background on mLayerView. For example, a value of 179 gives about
     * 70% opacity. Nothing happens when there is no layer view.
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
     * The second null check covers the case where the dismiss listener cleared mPopupWindow during
     * dismiss.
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

    /**
     * GONE also removes the button's layout space, unlike INVISIBLE.
     */
    public void hideButton() {
        getText.setVisibility(View.GONE);
    }

    public void showButton() {
        getText.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the popup only when ClickUtils.check accepts the view.
     */
    private void onCancelClick(View view) {
        if (ClickUtils.check(view)) {
            hide();
        }
    }


    public void setType(int type) {
        mType = type;
    }

    public void setJiFenListener(JiFenListener jiFenListener) {
        mJiFenListener = jiFenListener;
    }

    /**
     * MessageFormat formats the int with digit grouping, so 1500 appears as 1,500 after the fixed
     * prefix in locales that group with commas.
     */
    public void setDesText(int data) {
        jiFenText.setText(MessageFormat.format("帮票+{0}",data));
    }


}
