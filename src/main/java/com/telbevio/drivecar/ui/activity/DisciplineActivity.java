/*
 * Shows a screen with a fixed title whose body is a WebView loading the address from
 * AppConfig.getDisciplineAgreement(). initView sets the title, hooks up the back button, then
 * creates the WebView inside the bound parent layout. Links clicked in the page are loaded into
 * the same WebView. clear destroys the WebView and drops the field, so nothing may use mWebView
 * after it. A back tap finishes the activity unless ClickUtils reports it as a repeated click.
 */
package com.telbevio.drivecar.ui.activity;

import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.AppConfig;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.WebViewUtils;

import aldevel.appbase.util.Predictor;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_privacy_agreement)
public class DisciplineActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "DisciplineActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;

    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;

    @BindView(R.id.web_view_parent_layout)
    ViewGroup mWebViewParentLayout;
    /**
     * Created in initWebView rather than bound by annotation, and null again once clear has run.
     */
    private WebView mWebView;

    @Override
    protected void initView() {
        // These steps read mTitleView, mBackView and mWebViewParentLayout, so those fields must be
        // bound before initView runs.
        initTitle();

        initClick();

        initWebView();
    }

    protected void initWebView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mWebView = WebViewUtils.createWebView(mWebViewParentLayout, FrameLayout.LayoutParams.MATCH_PARENT);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Denies geolocation to every origin, and because retain is false the answer is
                // not remembered, so the page is asked again on the next request.
                callback.invoke(origin, false, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    // Only API 21 and up carry the request URL here; otherwise, or if any
                    // exception is thrown, returning false lets the WebView load the link itself.
                    if (request != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        String url = request.getUrl().toString();
                        view.loadUrl(url);
                        // Returning true after loading the URL here keeps navigation inside this
                        // WebView.
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This overload handles only non-empty URLs below API 26; for an empty URL or a
                // newer device it returns false and leaves the load to the WebView.
                if (Predictor.isNotEmpty(url) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        mWebView.loadUrl(AppConfig.getDisciplineAgreement());
    }

    private void initTitle() {
        mTitleView.setText("网络社区自律公约");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
    }

    @Override
    protected void clear() {
        WebViewUtils.destroyWebView(mWebView);
        // Dropping the reference means later code must not touch mWebView after clear.
        mWebView = null;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // A click that ClickUtils flags as repeated is dropped before any action is taken.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }

        if (v == mBackView) {
            finish();
            return;
        }
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }
}
