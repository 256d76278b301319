package com.telbevio.drivecar.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import aldevel.appbase.Globals;

/**
 * 在代码中创建和销毁 WebView（不写在布局里，页面关闭时能彻底释放）
 */
public class WebViewUtils {

    /**
     * 创建 WebView 并加到 parent 的最底层，宽度占满
     *
     * @param height 高度，如 MATCH_PARENT、WRAP_CONTENT
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static WebView createWebView(ViewGroup parent, int height) {
        WebView webView = new WebView(parent.getContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        // Text zoom is fixed at 100%, so page text does not follow the system font size.
        settings.setTextZoom(100);
        settings.setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // HTTPS pages may load some HTTP resources. The call exists only from API 21.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Index 0 puts the WebView below the parent's other children.
        parent.addView(webView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return webView;
    }

    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // The WebView is taken out of its parent before it is destroyed.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        // An empty page replaces the current content before the history is cleared and the view is
        // destroyed.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * 给富文本补上页面头：适配屏幕宽度，图片不超出屏幕
     */
    public static String autoFormatHtml(String content) {
        // Null content gives an empty body. The side padding is 15px, and images and videos are
        // capped at the page width.
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">"
                + "<style>body{margin:0;padding:0 15px;word-wrap:break-word;}"
                + "img{max-width:100%;height:auto;}video{max-width:100%;}</style>"
                + "</head><body>" + (content == null ? "" : content) + "</body></html>";
    }

    /**
     * 网页调用的原生方法
     */
    public interface OnJsListener {
        /** 关闭页面 */
        void onFinish();

        /** 点击网页中的图片 */
        void onClickImage(String url);

        /** 分享，json 为 ShareData */
        void share(String json);

        /** 跳转，json 为 JumpData */
        void onJump(String json);
    }

    /**
     * 注入网页的 js 对象，回调在主线程执行
     */
    public static class JavascriptInterface {

        private final OnJsListener mListener;

        public JavascriptInterface(OnJsListener listener) {
            mListener = listener;
        }

        @android.webkit.JavascriptInterface
        public void onFinish() {
            Globals.UI_HANDLER.post(mListener::onFinish);
        }

        @android.webkit.JavascriptInterface
        public void onClickImage(String url) {
            Globals.UI_HANDLER.post(() -> mListener.onClickImage(url));
        }

        @android.webkit.JavascriptInterface
        public void share(String json) {
            Globals.UI_HANDLER.post(() -> mListener.share(json));
        }

        @android.webkit.JavascriptInterface
        public void onJump(String json) {
            Globals.UI_HANDLER.post(() -> mListener.onJump(json));
        }
    }
}
