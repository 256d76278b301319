/*
 * Shows a web page inside a WebView, with a title bar, a loading progress bar and a container for
 * full-screen video. initView reads the intent extras for title, query text and channel, then
 * builds the WebView, attaches the chrome and navigation clients, and loads the address from
 * getUrl. Each navigation goes through shouldOverrideUrlLoading: for the "taoyoubao" and
 * "chediandian" channels, map links are parsed with getParams into a destination and handed to
 * Const.JUMPER to start navigation. Other http, https, ftp and file links load in the view, and
 * any other scheme goes to startThirdpartyApp. Back actions walk the WebView history before
 * finishing, clear destroys the WebView, and page scripts can call the app through the object
 * named "app".
 */
package com.telbevio.drivecar.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telbevio.drivecar.GlobalApplication;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.HistoryItemData;
import com.telbevio.drivecar.data.MiniData;
import com.telbevio.drivecar.dialog.CommonDialog;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.WebViewUtils;
import com.telbevio.drivecar.util.share.WXUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import aldevel.appbase.util.Predictor;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_webveiw)
public class WebViewActivity extends BaseActivity {

    private static final String TAG = "WebViewActivity";
    @BindView(R.id.web_view_parent_layout)
    ViewGroup mWebViewParentLayout;
    @BindView(R.id.flVideoContainer)
    ViewGroup mFlVideoContainer;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleText;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Set to true by the touch listener on the first finger-down inside the WebView.
     */
    private boolean mWebViewClicked = false;
    /**
     * Becomes RESULT_OK on a touch-down made while the WebView already has back history; otherwise
     * it stays RESULT_CANCELED.
     */
    private int mResultCode = Activity.RESULT_CANCELED;
    private String mTitle;
    /**
     * Appended verbatim after the web_url extra in getUrl, so it must already carry its own "?" or
     * "&" separator.
     */
    private String mParams;
    /**
     * Compared against "taoyoubao" and "chediandian" to choose which map-link handling the
     * navigation callbacks apply; null means neither applies.
     */
    private String mChannel;

    /**
     * Created in initWebView and set back to null in clear once WebViewUtils has destroyed it.
     */
    private WebView mWebView = null;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initView() {
        // initArguments must run first, because getUrl reads mParams and the clients read mTitle
        // and mChannel.
        initArguments();
        initWebView();
    }

    private void initArguments() {
        this.mTitle = getIntent().getStringExtra("web_title");
        this.mParams = getIntent().getStringExtra("web_params");
        this.mChannel = getIntent().getStringExtra("web_channel");
        // When the title extra is null or empty, onReceivedTitle later fills the bar with the
        // page's own title.
        mTitleText.setText(mTitle);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void clear() {
        WebViewUtils.destroyWebView(mWebView);
        mWebView = null;
    }

    @OnClick(R.id.common_title_bar_back_image)
    void onBackClick(View v) {
        // When ClickUtils.check passes, the button steps back through page history and only closes
        // at the first page; when it fails, the activity finishes at once.
        if (ClickUtils.check(v)) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null) {
            // History navigation takes priority, so the back key steps back through pages before
            // leaving the screen.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * Holds the custom view currently shown in mFlVideoContainer; onHideCustomView uses it as the
     * sign that one is showing.
     */
    private View myView;

    private void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void quitFullScreen() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Clearing the bit in the window attributes and applying them brings the status bar back
        // after video playback.
        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(params);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    protected void initWebView() {
        // The translucent pixel format is set before the WebView is created and attached to the
        // parent layout.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mWebView = WebViewUtils.createWebView(mWebViewParentLayout, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setOnTouchListener((v, event) -> {
            if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                mWebViewClicked = true;
                if (mWebView.canGoBack()) {
                    mResultCode = Activity.RESULT_OK;
                }
            }
            // Returning false lets the WebView still handle the touch; the listener only records
            // it.
            return false;
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title replaces the bar text only when no title extra was passed.
                if (TextUtils.isEmpty(mTitle)) {
                    mTitleText.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                //loading的进度条
                if (newProgress < 95) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                } else {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The view supplied by the page (usually a video player) is shown full-screen in
                // the container and remembered in myView.
                mFlVideoContainer.addView(view);
                mFlVideoContainer.setVisibility(View.VISIBLE);
                myView = view;
                setFullScreen();
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (myView != null) {
                    mFlVideoContainer.removeAllViews();
                    mFlVideoContainer.setVisibility(View.GONE);
                    myView = null;
                    quitFullScreen();
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Each dialog button answers the page's location request through the callback with
                // a retain value of false, so the question is asked again on later requests.
                CommonDialog.showNoTitleDialog(origin + " 请求获取您的位置", "允许", "拒绝", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    callback.invoke(origin, true, false);//第二个参数是否同意定位权限，第三个参数是否希望内核记住
                }, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    callback.invoke(origin, false, false);
                });
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // An empty URL returns false so the WebView handles it itself.
                if (Predictor.isNotEmpty(url)) {
                    try {
                        //地图链接跳转到导航
                        if (mChannel != null && mChannel.equals("taoyoubao") && mapTYB(url)) {
                            // For taoyoubao marker links, the "name" and "position" query values
                            // form the destination. Position is "lng,lat", so
                            // position=116.39,39.90 gives latitude 39.90 and longitude 116.39. The
                            // start point is "我的位置" at GlobalApplication.sLat/sLng, and returning
                            // true keeps the map page from loading.
                            String name_map = "";
                            String lnglat_map = "";
                            //URL解码
                            String s = URLDecoder.decode(url.toString(), "utf-8");
                            Map<String, String> params = getParams(url);//解析参数

                            name_map = params.get("name");
                            lnglat_map = params.get("position");

                            String[] lnglat = lnglat_map.split(",");
                            HistoryItemData end = new HistoryItemData(name_map, "", Double.valueOf(lnglat[1]), Double.valueOf(lnglat[0]));
                            Const.JUMPER.end1(new HistoryItemData("我的位置", "", GlobalApplication.sLat, GlobalApplication.sLng), end)
                                    .startActivity(mContext);
                            return true;
                        } else if (mChannel != null && mChannel.equals("chediandian") && mapCdd(url)) {
                            // For chediandian map links the destination comes from "addressName",
                            // "address" and "lngLat", with lngLat in the same "lng,lat" order.
                            String key_map = "";
                            String name_map = "";
                            String address_map = "";
                            Map<String, String> params = null;
                            try {
                                //URL解码
                                String s = URLDecoder.decode(url.toString(), "utf-8");
                                params = getParams(url);//解析参数

                                name_map = params.get("addressName");
                                address_map = params.get("address");
                                key_map = params.get("lngLat");

                                String[] lnglat = key_map.split(",");
                                HistoryItemData end = new HistoryItemData(name_map, address_map, Double.valueOf(lnglat[1]), Double.valueOf(lnglat[0]));
                                Const.JUMPER.end1(new HistoryItemData("我的位置", "", GlobalApplication.sLat, GlobalApplication.sLng), end)
                                        .startActivity(mContext);
                                return true;
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // Non-map URLs with a web scheme are loaded by the view itself only below
                    // Android 8.0, with a chediandian Referer header for that channel; other
                    // schemes go to startThirdpartyApp.
                    if (urlCanLoad(url.toLowerCase())) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            if (mChannel != null && mChannel.equals("chediandian")) {
                                Map<String, String> header = new HashMap<>();
                                header.put("Referer", "https://open.chediandian.com");
                                view.loadUrl(url, header);
                            } else {
                                //如果当前的版本小于 Android 8.0 继续执行
                                view.loadUrl(url);
                            }
                        }
                    } else {
                        //非网页链接交给第三方应用处理
                        startThirdpartyApp(url);
                    }
                    // True marks the URL as handled here, so the WebView does not load it on its
                    // own.
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request overload runs only on API 21 and up; a null request or an older
                // device returns false and the WebView loads normally.
                if (null != request && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //地图链接跳转到导航
                    try {
                        // Matching uses the lowercased URL. The taoyoubao branch also parses it
                        // lowercased, since its keys are lowercase, while the chediandian branch
                        // parses the original text because keys such as "addressName" are mixed
                        // case.
                        if (mChannel != null && mChannel.equals("taoyoubao") && mapTYB(request.getUrl().toString().toLowerCase())) {
                            Map<String, String> params = null;
                            //URL解码
                            String s = URLDecoder.decode(request.getUrl().toString().toLowerCase(), "utf-8");
                            params = getParams(request.getUrl().toString().toLowerCase());//解析参数
                            String name_map = params.get("name");
                            String position_map = params.get("position");
                            String[] lnglat = position_map.split(",");

                            HistoryItemData end = new HistoryItemData(name_map, "", Double.valueOf(lnglat[1]), Double.valueOf(lnglat[0]));
                            Const.JUMPER.end1(new HistoryItemData("我的位置", "", GlobalApplication.sLat, GlobalApplication.sLng), end)
                                    .startActivity(mContext);
                            return true;
                        } else if (mChannel != null && mChannel.equals("chediandian") && mapCdd(request.getUrl().toString().toLowerCase())) {
                            Map<String, String> params = null;
                            //URL解码
                            String s = URLDecoder.decode(request.getUrl().toString(), "utf-8");
                            params = getParams(request.getUrl().toString());//解析参数
                            String name_map = params.get("addressName");
                            String address_map = params.get("address");
                            String lngLAT_map = params.get("lngLat");
                            String[] lnglat = lngLAT_map.split(",");

                            HistoryItemData end = new HistoryItemData(name_map, address_map, Double.valueOf(lnglat[1]), Double.valueOf(lnglat[0]));
                            Const.JUMPER.end1(new HistoryItemData("我的位置", "", GlobalApplication.sLat, GlobalApplication.sLng), end)
                                    .startActivity(mContext);
                            return true;
                        }
                        // Here web-scheme links load on any version, with the chediandian Referer
                        // header added for that channel.
                        if (urlCanLoad(request.getUrl().toString().toLowerCase())) {
                            if (mChannel != null && mChannel.equals("chediandian")) {
                                Map<String, String> header = new HashMap<>();
                                header.put("Referer", "https://open.chediandian.com");

                                view.loadUrl(request.getUrl().toString(), header);
                            } else {
                                view.loadUrl(request.getUrl().toString());
                            }
                        } else {
                            //非网页链接交给第三方应用处理
                            startThirdpartyApp(request.getUrl().toString());
                        }
                    } catch (Exception e) {
                        // Any exception, such as a missing key, a malformed position or no "?" in
                        // the URL, is printed and the method still returns true, so the URL is not
                        // loaded.
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // A finished page hides the progress bar even if the last progress report was
                // below 95.
                if (Predictor.isNotEmpty(url)) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Downloads are passed to an external browser through downloadByBrowser instead of being
        // handled in the WebView.
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> downloadByBrowser(url));

        // Page scripts reach SettingInterface as window.app, for example
        // app.openMiniProgram(json).
        mWebView.addJavascriptInterface(new SettingInterface(), "app");
        String url = getUrl();
        mWebView.loadUrl(url);
    }

    /**
     * Takes the text after the first "?" (up to any second "?"), splits it on "&", and splits each
     * pair at its first "=" only, so values may contain "=". Keys and values are URL-decoded as
     * UTF-8, a key without "=" maps to "", and a repeated key keeps its last value. For
     * "x?name=A&position=1,2" the result is {name=A, position=1,2}; a URL with no "?" throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Map<String, String> getParams(String url) {
        String[] parts = url.split("\\?");//以?分割出参数部分
        String[] pairs = parts[1].split("&");//取出url后面的参数
        Map<String, String> map = new HashMap<String, String>();//键值保存

        for (String pair : pairs) {
            String[] keyValue = pair.split("=", 2);
            try {
                map.put(URLDecoder.decode(keyValue[0], "utf-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "utf-8") : "");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public class SettingInterface {
        @JavascriptInterface
        public String tybRegisterData() {
            // In MessageFormat, the quoted braces produce literal "{" and "}", while {0} and {1}
            // take the two arguments, giving "{app_id:<first>,secret:<second>}".
            String msgPat = "'{'app_id:{0},secret:{1}'}'";
            return MessageFormat.format(msgPat, "YOUR_TYB_APP_ID", "YOUR_TYB_SECRET");
        }

        @JavascriptInterface
        public String openMiniProgram(String json) {
            if (json != null) {
                // The JSON is read into MiniData and its type string is converted to an int for
                // WXUtils.jumpMini; a null argument does nothing, and both paths return "".
                MiniData obj = Const.GSON.fromJson(json, MiniData.class);
                WXUtils.jumpMini(obj.app_id, obj.path, Integer.valueOf(obj.type));
            }
            return "";
        }
    }

    private void downloadByBrowser(String url) {
        // A browsable VIEW intent opens the download URL in whatever app handles it, normally the
        // browser.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private String getUrl() {
        // The web_url extra is followed by mParams (empty when null); an empty result falls back
        // to about:blank.
        String url = getIntent().getStringExtra("web_url");
        String param = this.mParams == null ? "" : this.mParams;
        url += param;
        if (TextUtils.isEmpty(url)) {
            url = "about:blank";
        }
        return url;
    }

    private boolean urlCanLoad(String url) {
        // Callers pass lowercased URLs, so the scheme check is case-insensitive in practice.
        return url.startsWith("http://")
                || url.startsWith("https://")
                || url.startsWith("ftp://")
                || url.startsWith("file://");
    }

    private boolean mapCdd(String linkurl) {
        // Matches the chediandian navigation page with type=3 at the start of its query, or any
        // link containing "uri.amap.com".
        return linkurl.startsWith("https://open.chediandian.com/navigation/index?type=3")
                || linkurl.contains("uri.amap.com");
    }

    private boolean mapTYB(String linkurl) {
        //高德地图标注链接
        return linkurl.startsWith("https://uri.amap.com/marker?");
    }

    private void startThirdpartyApp(String url) {
        try {
            // URI_INTENT_SCHEME parses "intent:" links into a full Intent. Clearing the component
            // and selector lets the system resolve the target from action, data and category
            // alone. Parse errors and missing handlers are swallowed, so such a link then does
            // nothing.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            //只允许打开可由浏览器启动的页面
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
        } catch (Exception e) {

        }
    }

}
