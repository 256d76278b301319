/*
 * Shows one article, chosen by the articleId extra, with read and like counts plus like and share
 * actions. initView prepares the WebView with network images blocked, and both initData and
 * refreshData fetch the details. setData then either loads the article's URL or renders its HTML
 * body under a title and time header, and it builds the share dialog. Liking needs a logged-in
 * user and raises the shown count on success, and a ShareSuccessEvent reports the share through
 * API.articleShare. The field data holds the last loaded details and gates liking, the share
 * dialog and the share report.
 */
package com.telbevio.drivecar.ui.activity.details;

import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.CarMaintenanceDetailsData;
import com.telbevio.drivecar.event.ShareSuccessEvent;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.ui.share.ShareBean;
import com.telbevio.drivecar.ui.share.dialog.ShareDialogFragment;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.WebViewUtils;

import java.text.MessageFormat;
import java.util.Date;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.Predictor;
import aldevel.appbase.util.TimeUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 资讯文章详情
 */
@ViewMapping(R.layout.activity_article_detial)
public class ArticleDetailsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ArticleDetailsActivity";
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.web_view_parent_layout)
    ViewGroup mWebViewParentLayout;
    @BindView(R.id.read_count)
    TextView mReadCountText;
    @BindView(R.id.like_layout)
    View mLikeView;
    @BindView(R.id.share_layout)
    View mShareView;
    @BindView(R.id.like_count_text)
    TextView mLikeCountText;
    @BindView(R.id.like_image)
    ImageView mLikeImage;
    @BindView(R.id.placeholder_view)
    View mPlaceHolderView;
    @BindView(R.id.web_title_layout)
    View mWebTitleLayout;
    @BindView(R.id.web_title_text)
    TextView mWebTitleText;
    @BindView(R.id.web_time_text)
    TextView mWebTimeText;
    /**
     * Built in setData once the details arrive; it stays null until then, which makes the share
     * button do nothing.
     */
    private ShareDialogFragment mShare;
    private WebView mWebView;
    /**
     * The last loaded details; null until articleDetail succeeds.
     */
    private CarMaintenanceDetailsData data;

    private int mArticleId;

    @Override
    protected void initView() {
        // A missing extra yields 0, and 0 is still sent as the article id.
        mArticleId = getIntent().getIntExtra("articleId", 0);
        mTitleView.setText("文章详情");
        initClick();
        initWebView();
    }

    protected void initWebView() {
        showLoading();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mWebView = WebViewUtils.createWebView(mWebViewParentLayout, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Network images stay blocked until onPageFinished turns them back on.
        mWebView.getSettings().setBlockNetworkImage(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 低于 Android 8.0 时在当前 WebView 内加载
                if (Predictor.isNotEmpty(url) && Build.VERSION.SDK_INT < 26) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    // When the platform calls this request-based overload, any non-null request is
                    // loaded in this WebView and consumed. An error while reading or loading the
                    // URL is printed and returns false.
                    if (request != null && Build.VERSION.SDK_INT >= 21) {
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
                // Runs for both the URL path and the inline-HTML path of setData. It unblocks
                // images, leaves the loading state and hides the placeholder.
                mWebView.getSettings().setBlockNetworkImage(false);
                showNormal();
                mPlaceHolderView.setVisibility(View.GONE);
            }
        });
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mLikeView.setOnClickListener(this);
        mShareView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        articleDetail();
    }

    @Override
    protected void refreshData() {
        articleDetail();
    }

    /**
     * 文章详情
     */
    private void articleDetail() {
        clearSubscription();
        // Each request first calls clearSubscription and then stores its handle in mDisposable, so
        // only the latest request is kept there. The response is checked in this order: upgrade,
        // success, and otherwise failure with the server message.
        mDisposable = API.articleDetail(mArticleId, this, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.check()) {
                // The lambda parameter shadows the field, so the qualified name is needed to store
                // the loaded details in it.
                ArticleDetailsActivity.this.data = data.data;
                setData(data.data);
            } else {
                showFailed();
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    /**
     * 点赞
     */
    private void articleDetailPraise() {
        // When the user is not logged in, this opens the login page and returns without sending a
        // request.
        if (!UserManager.isLogin()) {
            JUMPER.login().startActivity(mContext);
            return;
        }
        // Loaded details are required because the request carries the article author's userId.
        if (data == null || data.article == null) {
            return;
        }
        clearSubscription();
        mDisposable = API.articleDetailPraise(mArticleId, data.article.userId, this, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else if (data.check()) {
                // Raises the count shown on screen instead of reloading the details, so a shown 12
                // becomes 13. The current text is parsed as an integer.
                int count = Integer.valueOf(mLikeCountText.getText().toString());
                mLikeImage.setSelected(true);
                mLikeCountText.setText(String.valueOf(count + 1));
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    @Event(runOn = ThreadType.MAIN)
    void shareSuccess(ShareSuccessEvent shareSuccessEvent) {
        // Reports only when a user is logged in and details are loaded, because share reads
        // data.article.userId.
        if (UserManager.isLogin() && data != null && data.article != null) {
            share();
        }
    }

    // 分享文章成功
    private void share() {
        clearSubscription();
        // Here data is the field, read when the request starts; inside the callback, data is the
        // response. Any non-upgrade response, successful or not, only shows its message.
        mDisposable = API.articleShare(mArticleId, data.article.userId, this, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void setData(CarMaintenanceDetailsData data) {
        if (data == null || data.article == null) {
            return;
        }
        CarMaintenanceDetailsData.Article article = data.article;

        if (article.articleStat != null) {
            // The counts update only when articleStat is present; otherwise the views keep their
            // previous text.
            mReadCountText.setText(MessageFormat.format("{0}人看过", article.articleStat.readViewCnt));
            mLikeCountText.setText(String.valueOf(article.articleStat.praiseCnt));
        }

        // articleType 1 loads the article's own URL. Any other type renders articleContent as
        // HTML, with the title and publish time shown above it.
        if (article.articleType == 1) {
            mWebView.loadUrl(article.articleUrl);
        } else {
            mWebTitleLayout.setVisibility(View.VISIBLE);
            mWebTitleText.setText(article.articleTitle);
            // new Date reads puhlishTime as milliseconds since the epoch.
            mWebTimeText.setText(TimeUtils.getTime(new Date(article.puhlishTime), TimeUtils.TOTAL_DATE_TIME_5));
            // The HTML goes through WebViewUtils.autoFormatHtml first and is loaded with a null
            // base URL and a null history URL.
            mWebView.loadDataWithBaseURL(null, WebViewUtils.autoFormatHtml(article.articleContent), "text/html", "utf-8", null);
        }

        // The first cover image is used for sharing, or an empty string when the list is empty.
        String cover = Predictor.isNotEmpty(article.articleCoverList) ? article.articleCoverList.get(0) : "";
        mShare = ShareDialogFragment.newInstance(new ShareBean(article.articleUrl, article.articleTitle, "", cover, 0), true);
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void clear() {
        WebViewUtils.destroyWebView(mWebView);
        mWebView = null;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) {//屏蔽快速点击
            return;
        }
        if (v == mBackView) {
            finish();
        } else if (v == mLikeView) {//点赞
            articleDetailPraise();
        } else if (v == mShareView) {//分享
            // There is no dialog before setData runs, so taps on share are ignored until then.
            if (mShare == null) {
                return;
            }
            mShare.showDialog(ArticleDetailsActivity.this, TAG);
        }
    }

}
