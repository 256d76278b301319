/*
 * Shows one article: initView hooks up clicks and builds a WebView, then initData fetches the
 * article by the articleId intent extra, and setData either loads its URL (articleType 1) or
 * renders its HTML content under a native title and publish-time header. Each finished page load
 * queries a logged-in user's status for task 1029. Status 0 starts a once-per-second countdown in
 * handleMessage, which counts down from END_TIME. When the countdown ends, isFinish is set, and
 * the reward button then opens the daily task screen. A LoginEvent reloads the article, so the
 * reward status is queried again.
 */
package com.telbevio.drivecar.ui.activity.details;

import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.WechatDetailsData;
import com.telbevio.drivecar.event.LoginEvent;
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
 * 文章详情
 */
@ViewMapping(R.layout.activity_article_detial)
public class NewsDetailsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "NewsDetailsActivity";
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.full_layer_view)
    View mFullLayerView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.title_bar)
    View mTitleBar;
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
    @BindView(R.id.get_reward_text)
    TextView mGetRewardText;
    @BindView(R.id.get_reward_view)
    View mGetRewardView;
    @BindView(R.id.web_title_layout)
    View mWebTitleLayout;
    @BindView(R.id.web_title_text)
    TextView mWebTitleText;
    @BindView(R.id.web_time_text)
    TextView mWebTimeText;
    private ShareDialogFragment mShare;
    private WebView mWebView;
    private String contentCss;
    private WechatDetailsData data;

    private String mInfoContent;

    private int mArticleId;

    private String mUrl;

    /**
     * Seconds left in the reading countdown, lowered by handleMessage and shown in mGetRewardText.
     * Nothing resets it, so a later page load resumes from the remaining value.
     */
    private int END_TIME = 15;

    /**
     * articleType from the server: 1 means load by URL, any other value renders mInfoContent as
     * HTML. onLogin uses it to choose which of the two to reload.
     */
    private int mInfoType;

    /**
     * Set when the countdown passes zero or the server reports status 1. It stops a new countdown
     * in queryTaskStatus and lets a reward click open the daily task screen.
     */
    private boolean isFinish;

    @Override
    protected void handleMessage(Message msg) {
        // What 1 is the countdown tick: each tick lowers END_TIME and reschedules itself one
        // second later until the value goes negative. Starting at 15, the ticks show 14 down to 0,
        // and the 16th tick (about 16 s after start) marks the task finished and reports 1029
        // once.
        switch (msg.what) {
            case 1:
                END_TIME --;
                if (END_TIME<0){
                    isFinish = true;
                    mGetRewardText.setText("任务已完成，点击领取奖励");
                    API.clientReport(1029);
                }else {
                    mGetRewardText.setText(MessageFormat.format("再观看{0}秒可获得奖励",END_TIME));
                    getHandler().sendEmptyMessageDelayed(1,1000);
                }
                break;
        }
    }

    /**
     * Status 1 means the task is done and the reward can be claimed, 2 hides the button, and 0
     * shows it and starts the countdown unless it already finished. A response without
     * userTaskProg changes nothing.
     */
    private void queryTaskStatus(){
        API.queryTaskStatus(1029, data -> {
            if (data.check() && data.data.userTaskProg!=null) {
                switch (data.data.userTaskProg.userTaskStatus) {
                    case 1:
                        isFinish = true;
                        mGetRewardText.setText("任务已完成，点击领取奖励");
                        mGetRewardView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mGetRewardView.setVisibility(View.GONE);
                        break;
                    case 0:
                        mGetRewardView.setVisibility(View.VISIBLE);
                        if (isFinish) {
                            break;
                        }
                        // Each page load calls this, so the hasMessages guard keeps a second tick
                        // chain from starting, which would make the countdown run twice as fast.
                        if (!getHandler().hasMessages(1)) {
                            getHandler().sendEmptyMessageDelayed(1,1000);
                        }
                        mGetRewardText.setText(MessageFormat.format("再观看{0}秒可获得奖励",END_TIME));
                        break;
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Defaults to 0 when the extra is absent, and that id is then sent unchanged to every
        // article API call.
        mArticleId = getIntent().getIntExtra("articleId", 0);
        mTitleView.setText("养车窍门");
        initClick();
        initWebView();
    }


    /**
     * Network images stay blocked from here until onPageFinished turns them back on.
     */
    protected void initWebView() {
        showLoading();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mWebView = WebViewUtils.createWebView(mWebViewParentLayout, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWebView.getSettings().setBlockNetworkImage(true);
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
                //设置定位的权限为true
                callback.invoke(origin, false, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {

            // Below API 26, every non-empty link is loaded in this same WebView and reported as
            // handled. Otherwise false is returned and the WebView handles the navigation itself.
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
                // Runs after every page load, including reloads from onLogin, so the reward state
                // is refreshed each time. Logged-out users see a login prompt instead of a
                // countdown.
                if (UserManager.isLogin()){
                    queryTaskStatus();
                }else {
                    mGetRewardView.setVisibility(View.VISIBLE);
                    mGetRewardText.setText("登录后可领取奖励");
                }
                mWebView.getSettings().setBlockNetworkImage(false);
                showNormal();
                mPlaceHolderView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reloads whatever setData loaded last. That fires onPageFinished again, which queries the
     * task status now that the user is logged in.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onLogin(LoginEvent loginEvent) {
        if (mInfoType == 1) {
            mWebView.loadUrl(mUrl);
        } else {
            mWebView.loadDataWithBaseURL(null, mInfoContent, "text/html", "utf-8", null);
        }
    }


    private void initClick() {
        mBackView.setOnClickListener(this);
        mLikeView.setOnClickListener(this);
        mShareView.setOnClickListener(this);
        mGetRewardView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        articleDetail();

    }

    /**
     * 文章详情
     */
    private void articleDetail() {
        // An upgrade flag triggers the upgrade check. A valid response is stored in data, which
        // enables the share click, and then rendered. Any other response shows the server message.
        clearSubscription();
        mDisposable = API.articleWechatDetail(mArticleId, this, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.check()) {
                NewsDetailsActivity.this.data = data.data;
                setData(data.data);
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    /**
     * 点赞
     */
    private void articleDetailPraise() {
        // Liking requires a login. On success the displayed count is parsed and raised by one
        // locally, and the like image is selected, without fetching the article again. A token
        // error clears the stored user and opens login.
        if (!UserManager.isLogin()) {
            JUMPER.login().startActivity(mContext);
            return;
        }
        clearSubscription();
        mDisposable = API.articleWechatDetailPraise(mArticleId, this, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else if (data.check()) {
                int count = Integer.valueOf(mLikeCountText.getText().toString());
                mLikeImage.setSelected(true);
                mLikeCountText.setText(String.valueOf(count + 1));
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    /**
     * Runs for every ShareSuccessEvent, but only a logged-in user's share is reported to the
     * server.
     */
    @Event(runOn = ThreadType.MAIN)
    void shareSuccess(ShareSuccessEvent shareSuccessEvent) {
        if (UserManager.isLogin()) {
            share();
        }
    }


    // 分享文章成功
    private void share() {
        clearSubscription();
        // Success and failure both just show the server message.
        mDisposable = API.articleWechatShare(mArticleId, this, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.check()) {
                ToastUtil.showMessage(data.msg);
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }


    private void setData(WechatDetailsData data) {
        // With no response or no article, nothing is loaded, so onPageFinished never runs and the
        // loading state stays as it is.
        if (data == null || data.article == null) {
            return;
        }
        WechatDetailsData.Article article = data.article;

        mReadCountText.setText(MessageFormat.format("{0}人看过", article.articleMpStat.readViewCnt));
        mLikeCountText.setText("" + article.articleMpStat.praiseCnt);

        mInfoType = data.article.articleType;

        // Type 1 loads the remote page directly and keeps its URL for onLogin. Other types show
        // the native title and time header and render formatted HTML with no base URL.
        if (mInfoType == 1) {
            mWebView.loadUrl(article.articleUrl);
            mUrl = article.articleUrl;
        } else {
            mWebTitleLayout.setVisibility(View.VISIBLE);
            mWebTitleText.setText(data.article.articleTitle);
            mWebTimeText.setText(TimeUtils.getTime(new Date(data.article.puhlishTime), TimeUtils.TOTAL_DATE_TIME_5));

            mInfoContent = WebViewUtils.autoFormatHtml(data.article.articleContent);
            mWebView.loadDataWithBaseURL(null, mInfoContent, "text/html", "utf-8", null);
        }

        // The share dialog always uses articleUrl, the title and the cover image, whatever the
        // article type.
        mShare = ShareDialogFragment.newInstance(new ShareBean(article.articleUrl, data.article.articleTitle, "", data.article.articleCoverImg, 0), true);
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
        // Destroys the WebView through WebViewUtils, then drops the reference held by the
        // activity.
        WebViewUtils.destroyWebView(mWebView);
        mWebView = null;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        // Fast repeated clicks are dropped before any branch runs. For a logged-in user the reward
        // button does nothing until isFinish is true. It then opens the daily task screen and
        // closes this one.
        if (ClickUtils.isDoubleClick(v)) {//屏蔽快速点击
            return;
        }
        if (v == mBackView) {
            finish();
        } else if (v == mLikeView) {//点赞
            articleDetailPraise();
        } else if (v == mGetRewardView) {
            if (!UserManager.isLogin()){
                JUMPER.login().startActivity(mContext);
                return;
            }
            if (isFinish){
                JUMPER.dayTask(null).startActivity(mContext);
                finish();
            }
        } else if (v == mShareView) {//分享
            if (data == null) {
                return;
            }
            mShare.showDialog(NewsDetailsActivity.this, TAG);
        }
    }

}
