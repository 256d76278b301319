/*
 * Full-screen invite popup that shows the user's invite code, with buttons to share an invite link
 * to WeChat chat or moments, copy the code, or close. The view is inflated once in the constructor
 * and reused. Each show builds a new PopupWindow around it and dims the layer view, and on dismiss
 * it fades the layer back and clears the window reference. The class is its own share callback, so
 * a completed share closes the popup.
 */
package com.telbevio.drivecar.popuwindow;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbevio.drivecar.AppConfig;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.share.manager.IShareManager;
import com.telbevio.drivecar.ui.share.manager.PlatformActionListener;
import com.telbevio.drivecar.ui.share.manager.ShareContentWebPage;
import com.telbevio.drivecar.ui.share.manager.WeChatShareManager;
import com.telbevio.drivecar.util.ClickUtils;

import java.lang.ref.WeakReference;

import aldevel.appbase.util.ToastUtil;

/**
 * 邀请好友：显示邀请码，分享邀请链接到微信
 */
public class InvivationPopWindow implements PlatformActionListener {

    /** 邀请下载页 */
    private static final String INVITE_PAGE = "/h5/invite.html?inviteCode=";

    private final Context mContext; //上下文
    private PopupWindow mPopupWindow; //窗口对象
    private View mItemView;  //跟布局
    private View mLayerView; //蒙版View
    private final TextView mCodeText;
    private final IShareManager mShareManager;

    // 构造方法
    public InvivationPopWindow(Context context, View layerView) {
        this.mContext = context;
        this.mLayerView = layerView;
        // The cast needs an Activity context, or it throws ClassCastException. The share manager
        // holds the Activity only weakly.
        mShareManager = new WeChatShareManager(new WeakReference<>((Activity) context), this);
        mItemView = LayoutInflater.from(mContext).inflate(R.layout.invitation_popwindow, null);
        mCodeText = mItemView.findViewById(R.id.code_text);
        // Tapping the content layout closes the popup in the same way as the cancel text.
        mItemView.findViewById(R.id.content_layout).setOnClickListener(v -> hide());
        mItemView.findViewById(R.id.cancel_text).setOnClickListener(v -> hide());
        mItemView.findViewById(R.id.wechat_view).setOnClickListener(v -> share(v, IShareManager.SHARE_TYPE_TALK));
        mItemView.findViewById(R.id.friend_view).setOnClickListener(v -> share(v, IShareManager.SHARE_TYPE_FRIENDS));
        mItemView.findViewById(R.id.copy_view).setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // Reads the invite code at tap time, so it matches the current user.
            cm.setPrimaryClip(ClipData.newPlainText("Label", UserManager.getInviteCode()));
            ToastUtil.showMessage("复制成功");
        });
    }

    private void share(View v, int shareType) {
        // Returns early when ClickUtils.check rejects the click, so no share starts.
        if (!ClickUtils.check(v)) {
            return;
        }
        String code = UserManager.getInviteCode();
        // The link is the host URL, then INVITE_PAGE, then the code; for example, the code AB12
        // ends the link with /h5/invite.html?inviteCode=AB12.
        mShareManager.share(new ShareContentWebPage(
                mContext.getString(R.string.app_name) + "：开车领帮票",
                "邀请码：" + code + " 点击前往下载页面",
                AppConfig.getHostUrl() + INVITE_PAGE + code,
                null), shareType);
    }

    @Override
    public void onComplete(String platform) {
        ToastUtil.showMessage("分享成功");
        // Only a completed share closes the popup. Errors and cancels leave it open with a toast.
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
        // A PopupWindow needs a parent attached to a window. Without a token, showAtLocation would
        // throw, so nothing is shown.
        if (parentView == null || parentView.getWindowToken() == null) {
            return;
        }
        mCodeText.setText("我的邀请码：" + UserManager.getInviteCode());
        // The reused view may still sit inside the previous window's container and must be
        // detached before a new window can host it.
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
        // A background drawable is what lets outside touches and the back key dismiss the window
        // on older Android versions.
        mPopupWindow.setBackgroundDrawable(parentView.getContext().getResources().getDrawable(R.color.transparent));
        mPopupWindow.setOnDismissListener(() -> {
            // Fades the layer alpha from 179 back to 0 over 180 ms when the popup closes by any
            // route.
            setBgColor(179, 0, 180);
            if (mPopupWindow != null) {
                // Clearing the listener and the reference makes the next show build a fresh
                // window.
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        });
        // Fades the layer from transparent to alpha 179 of 255, about 70 percent black, over 210
        // ms.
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
        // Animates only the alpha of a black color and paints each frame onto the layer view.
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
                // dismiss() runs the dismiss listener, which already clears mPopupWindow.
                mPopupWindow.dismiss();
            }
            // Checked again because the dismiss listener may have set the field to null.
            if (mPopupWindow != null) {
                mPopupWindow.setOnDismissListener(null);
                mPopupWindow = null;
            }
        }
    }
}
