/*
 * Shows one limited-time offer: a web page for the goods id passed in the launching intent, plus a
 * native title, up to three keyword tags and a praise count. initView reads the id and builds the
 * WebView, which loads the page; initData then requests the goods details, and setData fills the
 * native views from them. Tapping the praise row sends a praise and raises the shown count by one.
 * The activity also serves as the WebViewUtils.OnJsListener behind the "ctb" JavaScript interface,
 * taking close, share and jump requests from the page. Back steps through WebView history before
 * finishing, and clear destroys the WebView.
 */
package com.telbevio.drivecar.ui.activity.details;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telbevio.drivecar.AppConfig;
import com.telbevio.drivecar.GlobalApplication;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.JumpData;
import com.telbevio.drivecar.data.RecommendDetailsData;
import com.telbevio.drivecar.data.ShareData;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.activity.MainActivity;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.JumpUtils;
import com.telbevio.drivecar.util.WebViewUtils;
import com.telbevio.drivecar.util.share.WXUtils;

import java.util.List;

import aldevel.appbase.util.Predictor;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_preferential_detial)
public class PreferentialDetailsActivity extends BaseActivity implements WebViewUtils.OnJsListener {

    private static final String TAG = PreferentialDetailsActivity.class.getSimpleName();

    @BindView(R.id.web_view_parent_layout)
    ViewGroup                 mWebViewParentLayout;
    @BindView(R.id.common_title_bar_title_text)
    TextView                  mTitleText;
    @BindView(R.id.common_title_right_image)
    ImageView                 mRightImage;
    @BindView(R.id.progress_bar)
    ProgressBar               mProgressBar;
    @BindView(R.id.title_text)
    TextView                  mNewsTitle;
    @BindView(R.id.tag_layout)
    View                      tagLayout;
    @BindView(R.id.tag1)
    TextView                  tag1;
    @BindView(R.id.tag2)
    TextView                  tag2;
    @BindView(R.id.tag3)
    TextView                  tag3;
    @BindView(R.id.tag1_line)
    View                      tag1Line;
    @BindView(R.id.tag2_line)
    View                      tag2Line;
    @BindView(R.id.zan_layout)
    View                      zanLayout;
    @BindView(R.id.zan_image)
    ImageView                 zanImage;
    @BindView(R.id.zan_count_text)
    TextView                  zanCountText;
    @BindView(R.id.scroll)
    NestedScrollView          mScroll;
    /**
     * Read from the "goodsId" extra, defaulting to 0, and used for the detail request, the praise
     * request and the page URL.
     */
    private int               mGoodsId;
    private boolean           mWebViewClicked = false;
    /**
     * Starts as RESULT_CANCELED and becomes RESULT_OK only when a touch starts while the WebView
     * has back history.
     */
    private int               mResultCode     = RESULT_CANCELED;
    private WebView           mWebView        = null;
    private View              myView;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return false;
    }

    @Override
    protected void initView() {
        mGoodsId = getIntent().getIntExtra("goodsId", 0);
        mTitleText.setText("限时特惠");
        initWebView();
    }

    private void recommendDetail() {
        // Handles the response in this order: an upgrade flag starts the upgrade check, a passing
        // check fills the views, and anything else shows the server message.
        mDisposable = API.recommendDetail(mGoodsId, this, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.check()) {
                setData((RecommendDetailsData) data.data);
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void goodsPraise() {
        clearSubscription();
        mDisposable = API.goodsPraise(mGoodsId, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else if (data.check()) {
                // The current count is read back from the label, so the label must hold a decimal
                // integer from setData; for example "12" becomes "13" and the heart is marked
                // selected.
                int praiseCount = Integer.valueOf(zanCountText.getText().toString());
                zanImage.setSelected(true);
                zanCountText.setText(String.valueOf(praiseCount + 1));
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void setData(RecommendDetailsData data) {
        // A null payload leaves every view as it was.
        if (data == null) {
            return;
        }
        RecommendDetailsData.GoodsDetailBean goodsDetail = data.goodsDetail;
        if (goodsDetail != null && goodsDetail.goodsKeywordList != null && goodsDetail.goodsKeywordList.size() > 0) {
            setTag(goodsDetail.goodsKeywordList);
        } else {
            tagLayout.setVisibility(View.GONE);
        }
        if (goodsDetail != null) {
            mNewsTitle.setText(goodsDetail.goodsName);
            // Falls back to "0" when the stats object is missing.
            zanCountText.setText(goodsDetail.goodsStat != null ? String.valueOf(goodsDetail.goodsStat.praiseCnt) : "0");
        }
    }

    /**
     * Only sizes 1 to 3 are handled; any other size leaves the tag views as they were. A separator
     * line stays visible only when another tag follows it, so two tags show tag1Line but hide
     * tag2Line.
     */
    private void setTag(List<String> tags) {
        switch (tags.size()) {
            case 1:
                tag1.setVisibility(View.VISIBLE);
                tag1Line.setVisibility(View.VISIBLE);
                tag1.setText(tags.get(0));
                // tag1Line was made visible just above; with a single tag it ends up hidden.
                tag1Line.setVisibility(View.GONE);
                tag2.setVisibility(View.GONE);
                tag3.setVisibility(View.GONE);
                tag2Line.setVisibility(View.GONE);
                break;
            case 2:
                tag1.setVisibility(View.VISIBLE);
                tag2.setVisibility(View.VISIBLE);
                tag1Line.setVisibility(View.VISIBLE);
                tag1.setText(tags.get(0));
                tag2.setText(tags.get(1));
                tag3.setVisibility(View.GONE);
                tag2Line.setVisibility(View.GONE);
                break;
            case 3:
                tag1.setVisibility(View.VISIBLE);
                tag2.setVisibility(View.VISIBLE);
                tag3.setVisibility(View.VISIBLE);
                tag1Line.setVisibility(View.VISIBLE);
                tag2Line.setVisibility(View.VISIBLE);
                tag1.setText(tags.get(0));
                tag2.setText(tags.get(1));
                tag3.setText(tags.get(2));
                break;
        }
    }

    @Override
    protected void initData() {
        recommendDetail();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void clear() {
        // The reference is cleared after destruction so nothing later touches the destroyed view.
        WebViewUtils.destroyWebView(mWebView);
        mWebView = null;

        // If MainActivity is not open, it is started, so closing this screen still leads back to
        // the main screen.
        if (!GlobalApplication.isOpenActivity(MainActivity.class)) {
            JUMPER.main().startActivity(mContext);
        }
    }

    @OnClick(R.id.common_title_bar_back_image)
    void onBackClick(View view) {
        // Acts only when ClickUtils.check accepts the click; it then walks back through the page
        // history first and finishes once there is none.
        if (ClickUtils.check(view)) {
            if (!mWebView.canGoBack()) {
                finish();
            } else {
                mWebView.goBack();
            }
        }
    }

    @OnClick(R.id.zan_layout)
    void onPraise(View view) {
        if (ClickUtils.check(view)) {
            goodsPraise();
        }
    }

    @OnClick(R.id.common_title_right_image)
    void onRightClick(View view) {
        // Only the click check runs; the right image triggers nothing else.
        ClickUtils.check(view);
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same rule as the title-bar back button.
        if (!mWebView.canGoBack()) {
            finish();
        } else {
            mWebView.goBack();
        }
    }

    protected void initWebView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The WebView is built inside the parent layout with wrap-content height, so the outer
        // NestedScrollView, not the WebView, scrolls the page.
        mWebView = WebViewUtils.createWebView(mWebViewParentLayout, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Images are held back until the page has finished loading
        mWebView.getSettings().setBlockNetworkImage(true);
        // Returning false lets the WebView still handle every touch; the listener only records
        // state on ACTION_DOWN.
        mWebView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mWebViewClicked = true;
                if (mWebView.canGoBack()) {
                    mResultCode = RESULT_OK;
                }
            }
            return false;
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar tracks progress below 95 and hides from 95 on, so 60 shows 60% and 97
                // hides it.
                if (newProgress < 95) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                } else {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Every geolocation request is denied, and the denial is not retained.
                callback.invoke(origin, false, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // An empty URL, or a null hit test result, is left for the WebView to load itself.
                // Below API 26 the URL is loaded into this same view.
                if (Predictor.isNotEmpty(url)) {
                    if (view.getHitTestResult() == null) {
                        return false;
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        view.loadUrl(url);
                        return true;
                    }
                }

                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new page starts at the top of the outer scroll view.
                mScroll.scrollTo(0, 0);
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On newer devices WebView calls this overload instead of the string one. Every
                // non-null request is loaded in this view, and any exception is printed before
                // returning false.
                try {
                    if (request == null) {
                        return false;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
                // Image loading, blocked while loading, is turned back on once a page with a
                // non-empty URL finishes.
                if (Predictor.isNotEmpty(url)) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                    mWebView.getSettings().setBlockNetworkImage(false);
                }
            }
        });
        // Downloads are not handled in-app; the URL is handed to a browser through an ACTION_VIEW
        // intent.
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> downloadByBrowser(url));
        // Page scripts reach onFinish, share, onJump and onClickImage through the object
        // registered under this name.
        mWebView.addJavascriptInterface(new WebViewUtils.JavascriptInterface(this), "ctb");
        mWebView.loadUrl(AppConfig.getPreferentialDetailsUrl(mGoodsId));
    }

    private void downloadByBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onFinish() {
        // A close request from the page finishes the activity like a normal back.
        finish();
    }

    @Override
    public void onClickImage(String url) {

    }

    @Override
    public void share(String json) {
        // The share JSON's type selects the target: "wechat" shares title, description, URL and
        // image; "friends" omits the description; any other type only shows a toast.
        ShareData shareData = GSON.fromJson(json, ShareData.class);
        if (shareData.type.equals("wechat")) {
            WXUtils.shareWeChat(shareData.title, shareData.des, shareData.url, shareData.image);
        } else if (shareData.type.equals("friends")) {
            WXUtils.shareFriends(shareData.title, shareData.url, shareData.image);
        } else {
            ToastUtil.showMessage("暂未开通");
        }
    }

    @Override
    public void onJump(String json) {
        // The page's jump type and URL are passed unchanged to JumpUtils, which decides where to
        // go.
        JumpData jumpData = GSON.fromJson(json, JumpData.class);
        JumpUtils.jumpFun(mContext, jumpData.type, jumpData.url);
    }
}
