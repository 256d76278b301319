/*
 * Shows a full-screen consent popup whose layout holds a title, a web view loaded with the
 * agreement page, a confirm text wired to the caller's listener, and a decline text. Each show
 * that gets past its window-token check increments a counter that the decline handler reads.
 * Declining after the first display re-shows the popup with changed wording, and declining after
 * the second ends the process. Opening and closing animate a black tint on the supplied layer
 * view.
 */
package com.telbevio.drivecar.popuwindow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbevio.drivecar.AppConfig;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.ui.activity.MainActivity;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.WebViewUtils;

import aldevel.appbase.util.Predictor;

public class AgreementWindow {


  private final Context mContext;
  private final TextView mAgainText;
  private final View mContentLayout;

  private View mItemView;
  private View mLayerView;

  private PopupWindow mPopupWindow;
  private TextView mTitleTextView;
  private final TextView mManualText;


  private WebView mWebView;
  private final FrameLayout mWebViewParentLayout;
  /**
   * Counts show calls that got past the window-token check; exit happens only when it is exactly
   * 2, e.g. show (1), decline, re-show (2), decline exits.
   */
  private int mCount = 0;
  private TextView mDesTextView;

  public AgreementWindow(Context context, View layerView, View.OnClickListener onClickListener) {
    mContext = context;
    mLayerView = layerView;

    mItemView = LayoutInflater.from(context).inflate(R.layout.agreement_popwindow, null);

    mTitleTextView = mItemView.findViewById(R.id.title_text);

    mManualText = mItemView.findViewById(R.id.manual_text);
    mManualText.setOnClickListener(v -> {
      // Second refusal quits the app; the first one re-shows the dialog with a warning
      if (mCount == 2) {
        System.exit(0);
      } else {
        hide();
        mTitleTextView.setText("请您仔细阅读相关协议内容");
        mManualText.setText("不同意并退出");
        show(mLayerView);
      }
    });
    mAgainText = mItemView.findViewById(R.id.again_text);
    mAgainText.setOnClickListener(onClickListener);
    mWebViewParentLayout = mItemView.findViewById(R.id.web_view_parent_layout);
    mContentLayout = mItemView.findViewById(R.id.content_layout);
    // An empty listener makes the content area clickable, so taps on it are consumed and do
    // nothing.
    mContentLayout.setOnClickListener(v -> {
    });
    initWebView();

  }

  public void destroyWebView() {

    if (mWebView != null) {
      WebViewUtils.destroyWebView(mWebView);
    }
  }


  protected void initWebView() {

    ((MainActivity) mContext).getWindow().setFormat(PixelFormat.TRANSLUCENT);

    mWebView = WebViewUtils.createWebView(mWebViewParentLayout, -1);
    mWebView.setWebViewClient(new WebViewClient() {

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // For a non-empty URL with a hit-test result, platforms below Android O load it in this
        // same view and report it handled; every other case returns false so the WebView loads it
        // by default.
        if (Predictor.isNotEmpty(url)) {
          WebView.HitTestResult result = view.getHitTestResult();
          if (null == result) {
            return false;
          }
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

            view.loadUrl(url);
            return true;
          }
        }

        return false;
      }

      @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
          // Loads the requested URL in this view and reports it handled; any exception falls
          // through to false.
          if (request != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.loadUrl(request.getUrl().toString());
            return true;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        return false;
      }

      @Override
      public void onPageFinished(WebView view, String url) {
      }
    });
    mWebView.loadUrl(AppConfig.getAccountDialogAgreement());
  }

  public void show(View v) {
    // showAtLocation needs an attached anchor, so a null or detached view leaves the popup hidden
    // and the counter unchanged.
    if (null == v || null == v.getWindowToken()) {
      return;
    }
    mCount += 1;
    // The item view is reused across popups and may still sit in the previous popup's container; a
    // view can have only one parent.
    if (mItemView.getParent() instanceof ViewGroup) {
      ((ViewGroup) mItemView.getParent()).removeView(mItemView);
    }

    mPopupWindow = new PopupWindow(mItemView, ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT);
    mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    mPopupWindow.setFocusable(true);
    mPopupWindow.setAnimationStyle(R.style.default_popup_window_in_anim_style);
    mPopupWindow.setOutsideTouchable(true);
    mPopupWindow.setBackgroundDrawable(v.getContext().getResources().getDrawable(R.color.transparent));
    mPopupWindow.setOnDismissListener(() -> {
      // Fades the tint from alpha 179 to 0 over 180 ms and drops the reference so the next show
      // builds a fresh popup.
      setBgColor(179, 0, 180);
      if (null != mPopupWindow) {
        mPopupWindow.setOnDismissListener(null);
        mPopupWindow = null;
      }
    });
    // Fades in from alpha 0 to 179, about 70% opaque black, over 210 ms while the popup opens.
    setBgColor(0, 179, 210);
    mPopupWindow.showAtLocation(v, Gravity.LEFT | Gravity.TOP, 0, 0);
  }

  private void setBgColor(int start, int end, long duration) {
    if (mLayerView == null) {
      return;
    }
    // Each animation frame writes Color.argb(value, 0, 0, 0) to the layer view's background,
    // moving from start to end over duration milliseconds.
    ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end)
      .setDuration(duration);
    valueAnimator.addUpdateListener(animation -> {
      int b = (int) animation.getAnimatedValue();
      int color = Color.argb(b, 0x00, 0x00, 0x00);
      mLayerView.setBackgroundColor(color);
    });
    valueAnimator.start();
  }


  public void hide() {
    if (null == mPopupWindow) {
      return;
    }
    if (mPopupWindow.isShowing()) {
      mPopupWindow.dismiss();
    }
    // The dismiss listener may already have cleared the field, so it is checked again before
    // detaching the listener.
    if (null != mPopupWindow) {
      mPopupWindow.setOnDismissListener(null);
      mPopupWindow = null;
    }


  }

  private void onCancelClick(View v) {
    if (!ClickUtils.check(v)) {
      return;
    }
    hide();
  }


}
