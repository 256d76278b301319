/*
 * Shows a full-screen popup holding a code image, a text field, and submit and close controls,
 * while fading an external layer view to a dark overlay behind it. Callers supply the submit and
 * image click listeners, feed the image through setData, and read the typed text with getCode.
 * Each show creates a fresh PopupWindow. Dismissal by hide, the close button or the system clears
 * isShow, and the dismiss listener also fades the layer back out and drops the window reference.
 */
package com.telbevio.drivecar.popuwindow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.util.ClickUtils;

public class CodeWindow {

    private final Context mContext; //上下文
    private PopupWindow mPopupWindow; //窗口对象
    private View mItemView;  //跟布局
    private View mLayerView; //蒙版View
    private boolean isShow = false;

    private final TextView mCodeEdit;
    private final TextView mSubmitText;
    private final ImageView mCodeImage;
    private TextView mTitleTextView;
    private TextView mDesTextView;
    private final View mContentLayout;


    // 构造方法
    public CodeWindow(Context context, View layerView, View.OnClickListener submitListener, View.OnClickListener codeListener) {
        this.mContext = context;
        this.mLayerView = layerView;
        mItemView = LayoutInflater.from(mContext).inflate(R.layout.code_popwindow, null);
        mTitleTextView = mItemView.findViewById(R.id.title_text);
        mSubmitText = mItemView.findViewById(R.id.submit_text);
        mCodeEdit = mItemView.findViewById(R.id.code_edit);
        mCodeImage = mItemView.findViewById(R.id.code_image);
        mCodeImage.setOnClickListener(codeListener);
        mSubmitText.setOnClickListener(submitListener);
        // The close button hides the popup only when ClickUtils.check accepts the click.
        mItemView.findViewById(R.id.close_image).setOnClickListener(v -> {
            onCancelClick(v);
        });
        mContentLayout = mItemView.findViewById(R.id.content_layout);
        mContentLayout.setOnClickListener(v -> {
        });
    }

    public String getCode() {
        return mCodeEdit.getText().toString();
    }

    public void setData(String base64Code) {
        // The input must contain a comma, and only the segment after the first comma is
        // Base64-decoded, as in a data URI of the form prefix,payload. With no comma, split[1]
        // throws.
        String[] split = base64Code.split(",");
        byte[] bytes = Base64.decode(split[1], Base64.DEFAULT);
        // decodeByteArray returns null for bytes that are not an image, which leaves the view with
        // no bitmap.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        mCodeImage.setImageBitmap(bitmap);
    }

    /**
     * 显示窗口。
     *
     * @param parentView
     */
    public void show(View parentView) {
        if (parentView == null || parentView.getWindowToken() == null) {
            return;
        }
        isShow = true;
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
        // Runs for every dismissal, including the one hide triggers. It fades the layer from alpha
        // 179 back to 0 over 180 ms and drops the window so the next show builds a new one.
        mPopupWindow.setOnDismissListener(() -> {
            setBgColor(179, 0, 180);
            isShow = false;
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        });
        // The fade-in starts together with the window: the layer alpha goes from 0 to 179 out of
        // 255, about 70% black, over 210 ms.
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
        // The layer view is optional; with none, the popup still shows without any dimming.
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

    public boolean isShowing(){
        return isShow;
    }
    
    public void hide() {
        if (mPopupWindow != null) {
            isShow = false;
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            // When the window was showing, dismiss() has already run the listener, which fades the
            // layer out and nulls mPopupWindow. This check covers both that case and a window that
            // was never showing.
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        }
    }

    private void onCancelClick(View view) {
        if (ClickUtils.check(view)) {
            hide();
        }
    }

}
