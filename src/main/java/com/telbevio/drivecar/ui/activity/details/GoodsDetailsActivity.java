/*
 * Shows one product's details and runs a timed reward task next to them. initView reads spuId and
 * type from the launching intent and builds the title bar, click handlers, WebView, banner sizes,
 * pager and pop windows. initData then fetches the product, whose callback fills the price and
 * name texts, the banner carousel, the HTML description and the grouped SKU attributes for the SKU
 * pop window. A task-status query either starts a once-per-second countdown driven by handler
 * message 1, marks the reward as claimable, or hides it. The banner uses a pager adapter with a
 * huge item count that maps positions onto a shared, reused ImageView list, and it auto-advances
 * every 5 seconds on the same handler.
 */
package com.telbevio.drivecar.ui.activity.details;

import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.telbevio.drivecar.data.GoodsDetailsData;
import com.telbevio.drivecar.data.MySkuListData;
import com.telbevio.drivecar.data.MySkuSetData;
import com.telbevio.drivecar.event.LoginEvent;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.popuwindow.ShowTipPopWindow;
import com.telbevio.drivecar.popuwindow.SkuPopWindow;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.FormatUtils;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.util.WebViewUtils;
import com.telbevio.drivecar.view.MyViewPager;
import com.telbevio.drivecar.view.dot.DynamicDotView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.Predictor;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * The layout is bound through ViewMapping and the views are injected into the BindView fields; the
 * activity is itself the click listener for the back, buy, select, service and reward views.
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
@ViewMapping(R.layout.activity_goods_details)
public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "GoodsDetailsActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.title_bar)
    View mTitleBar;
    @BindView(R.id.web_view_parent_layout)
    ViewGroup mWebViewParentLayout;
    /**
     * Not bound from the layout: initWebView creates it inside mWebViewParentLayout.
     */
    private WebView mWebView;
    @BindView(R.id.my_view_pager)
    MyViewPager mMyViewPager;
    @BindView(R.id.my_dynamic)
    DynamicDotView mDotView;

    @BindView(R.id.price_text)
    TextView mPriceText;

    @BindView(R.id.bangpiao_text)
    TextView mBangPiaoText;
    @BindView(R.id.goods_name_text)
    TextView mGoodsNameText;
    @BindView(R.id.full_layer_view)
    View mFullLayerView;
    @BindView(R.id.buy_text)
    View mBuyText;
    @BindView(R.id.select_text)
    TextView mSelectText;
    @BindView(R.id.select_layout)
    View mSelectLayout;
    @BindView(R.id.service_view)
    View mServiceView;
    @BindView(R.id.market_price_text)
    TextView mMarketPriceText;
    @BindView(R.id.get_reward_text)
    TextView mGetRewardText;
    @BindView(R.id.get_reward_view)
    View mGetRewardView;
    /**
     * Holds one MySkuListData per distinct attribute key, each with that key's distinct values;
     * restructuring fills it and setData hands it to mSkuPopWindow.
     */
    private List<MySkuListData> mSkuList = new ArrayList<>();
    private int mSpuId;
    private int mType;
    private ShowTipPopWindow mShowTipPopWindow;
    private SkuPopWindow mSkuPopWindow;
    /**
     * Seconds left on the reward countdown; each message 1 lowers it by one, starting from 30.
     */
    private int END_TIME = 30;
    /**
     * Becomes true when the countdown runs out or the server reports the reward as claimable; only
     * then does a logged-in click on the reward view open the daily task screen.
     */
    private boolean isFinish;
    @Override
    protected void handleMessage(Message msg) {
        // Each tick reschedules itself after 1 second while the value is still at least 0, so from
        // 30 the text counts down to 0 and the 31st tick (value -1) ends the chain, sets isFinish
        // and sends the client report exactly once.
        if (msg.what == 1) {
            END_TIME--;
            if (END_TIME >= 0) {
                mGetRewardText.setText(MessageFormat.format("再观看{0}秒可获得奖励", END_TIME));
                getHandler().sendEmptyMessageDelayed(1, 1000);
            } else {
                isFinish = true;
                mGetRewardText.setText("任务已完成，点击领取奖励");
                API.clientReport(mType == 1 ? 1028 : 1032);
            }
        }
    }
    /**
     * Status 0 shows the countdown and queues its first tick 1 second later, status 1 shows the
     * claimable text, and status 2 hides the view; a failed check, a null progress or any other
     * status leaves the view unchanged.
     */
    private void queryTaskStatus(int taskType) {
        API.queryTaskStatus(taskType, data -> {
            if (data.check() && data.data.userTaskProg != null) {
                switch (data.data.userTaskProg.userTaskStatus) {
                    //进行中
                    case 0:
                        mGetRewardView.setVisibility(View.VISIBLE);
                        getHandler().sendEmptyMessageDelayed(1, 1000);
                        mGetRewardText.setText(MessageFormat.format("再观看{0}秒可获得奖励", END_TIME));
                        break;
                    //可领取
                    case 1:
                        isFinish = true;
                        mGetRewardText.setText("任务已完成，点击领取奖励");
                        mGetRewardView.setVisibility(View.VISIBLE);
                        break;
                    //已完成
                    case 2:
                        mGetRewardView.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }


    @Override
    protected void initView() {
        // Both extras default to 0 when missing; a type of 1 selects task type 1028, and any other
        // value selects 1032.
        mSpuId = getIntent().getIntExtra("spuId", 0);
        mType = getIntent().getIntExtra("type", 0);
        // initAttrs must run before any banner is built, because the adapter reads the slide
        // sizes; initPopWindow must run before initData, whose response uses mSkuPopWindow.
        initTitle();
        initClick();
        initWebView();
        initAttrs();
        initViewPager();
        initPopWindow();
    }

    @Override
    protected void initData() {
        queryProductDetail();
        // Logged-out users see the reward view with a login prompt; a click then opens login, and
        // the LoginEvent that follows runs onLogin.
        if (UserManager.isLogin()) {
            queryTaskStatus(mType == 1 ? 1028 : 1032);
        } else {
            mGetRewardView.setVisibility(View.VISIBLE);
            mGetRewardText.setText("登录后可领取奖励");
        }
    }

    /**
     * Runs on the main thread so that it can re-query the task status after login and update the
     * reward view.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onLogin(LoginEvent event) {
        queryTaskStatus(mType == 1 ? 1028 : 1032);
    }

    private void initPopWindow() {
        // Both pop windows receive the same mFullLayerView.
        mShowTipPopWindow = new ShowTipPopWindow(mContext, mFullLayerView);
        mShowTipPopWindow.setShowCodeLayout();
        mSkuPopWindow = new SkuPopWindow(this, mFullLayerView);
    }

    /**
     * 初始化WebView
     */
    protected void initWebView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mWebView = WebViewUtils.createWebView(mWebViewParentLayout, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 事先屏蔽网络图片
        mWebView.getSettings().setBlockNetworkImage(true);
        // The title and progress callbacks only call the superclass.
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
                // Denies location access for the origin and asks WebView not to remember the
                // answer.
                callback.invoke(origin, false, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Below Android O, a non-empty URL is loaded inside this same WebView and reported
                // as handled; on O and later, or for an empty URL, it returns false and WebView
                // loads it itself.
                if (Predictor.isNotEmpty(url) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = null;
                try {
                    if (request != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        url = request.getUrl().toString();
                        view.loadUrl(url);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Network images stay blocked until the page has finished, and unblocking them
                // lets WebView fetch the images that the description references.
                mWebView.getSettings().setBlockNetworkImage(false);
            }
        });
    }


    private void queryProductDetail() {
        API.queryProductDetail(mSpuId, this, data -> {
            if (data.check()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    setData(data.data);
            } else {
                // On a failed check, only the server message is shown, and the screen keeps its
                // empty layout.
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void setData(GoodsDetailsData data) {
        // A null payload is skipped, but spuDetail and its fields are used without checks.
        if (null == data) {
            return;
        }
        setBanners(data.spuDetail.productImageList);
        mPriceText.setText(FormatUtils.getPrice(data.spuDetail.exchangePrice));
        mBangPiaoText.setText("+" + data.spuDetail.exchangeIntegrals + "帮票");
        mGoodsNameText.setText(data.spuDetail.productName);
        mMarketPriceText.setText(MessageFormat.format("市场价:{0}元", data.spuDetail.marketPrice));
        // setFlags replaces every paint flag, so only strike-through and anti-aliasing stay on.
        mMarketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The description is a fragment, so getHtmlData wraps it in a full page and it is loaded
        // with no base URL.
        mWebView.loadDataWithBaseURL(null, getHtmlData(data.spuDetail.desc), "text/html", "UTF-8", null);

        // The raw SKU list goes to the pop window, and every attribute of every SKU is also folded
        // into mSkuList; when skuList is null, setSkuList still runs with whatever mSkuList
        // already holds.
        if (null != data.spuDetail.skuList) {
            mSkuPopWindow.sourceData(data.spuDetail.skuList);
            mSkuPopWindow.setGoodsName(data.spuDetail.productName);
            List<GoodsDetailsData.SpuDetailBean.SkuListBean> skuList = data.spuDetail.skuList;
            for (int i = 0; i < skuList.size(); i++) {
                GoodsDetailsData.SpuDetailBean.SkuListBean skuListBean = skuList.get(i);
                if (skuListBean.skuAttrList != null) {
                    List<GoodsDetailsData.SpuDetailBean.SkuListBean.SkuAttrListBean> skuAttrList = skuListBean.skuAttrList;
                    for (int j = 0; j < skuAttrList.size(); j++) {
                        restructuring(skuAttrList.get(j));
                    }
                }


            }

        }
        mSkuPopWindow.setSkuList(mSkuList, mSelectText);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void restructuring(GoodsDetailsData.SpuDetailBean.SkuListBean.SkuAttrListBean skuAttrListBean) {
        boolean isExist = false;
        for (MySkuListData mySkuListData : mSkuList) {
            if (mySkuListData.name.equals(skuAttrListBean.key)) {
                boolean contains = false;
                for (MySkuSetData mySkuSetData : mySkuListData.skuList) {
                    if (mySkuSetData.value.equals(skuAttrListBean.value)) {
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    mySkuListData.skuList.add(new MySkuSetData(skuAttrListBean.key, skuAttrListBean.value));
                }
                isExist = true;
            }
        }
        if (!isExist) {
            ArrayList<MySkuSetData> mySkuSetData = new ArrayList<>();
            mySkuSetData.add(new MySkuSetData(skuAttrListBean.key, skuAttrListBean.value));
            mSkuList.add(new MySkuListData(skuAttrListBean.key, mySkuSetData));
        }
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport matches the device width and disables zoom, images are stretched to full
        // width with their height following, and all margins are zeroed.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:100%; height:auto;}" +
                "*{margin:0px;}" +
                "</style></head>";
        return head + "<body>" + bodyHTML + "</body></html>";
    }

    public void setBanners(List<String> datas) {
        // The dots show only for two or more images; setting zero dots also makes onPageSelected
        // skip its index updates.
        if (datas != null && datas.size() > 1) {
            mDotView.setDotCount(datas.size());
            mDotView.setSelectedIndex(0);
        } else {
            mDotView.setDotCount(0);
        }
        if (mMyViewPager.getAdapter() != null) {
            mMyViewPager.setAdapter(null);
        }
        // The starting index from calcFirstIndex is given to the pager before the adapter is
        // attached, and autoplay is then restarted with a fresh 5-second delay.
        ViewPagerAdapter adapter = new ViewPagerAdapter(datas);
        //初始选中index
        mMyViewPager.setCurrentItemValue(adapter.calcFirstIndex());
        mMyViewPager.setAdapter(adapter);
        startAutoPlaySlides();
    }

    /**
     * initAttrs sets these slide sizes, and the adapter reads them when it builds and loads the
     * ImageViews.
     */
    private int mSlideWidth = 0;
    private int mSlideHeight = 0;
    private int mSlidePaddingRight = 0;
    private float mSlideCornersRadius = 0;
    /**
     * Shared by every adapter and only ever grown, so a rebuilt banner reuses the earlier
     * ImageViews.
     */
    private ArrayList<ImageView> mSlideViewList = new ArrayList<>();

    private void initAttrs() {

        mSlideWidth = ScreenUtils.getScreenWidth();
        mSlideHeight = AutoUtils.getAutoLayoutSize(mContext, R.dimen.goods_recycler_header_view_pager_height);
        mSlidePaddingRight = AutoUtils.getAutoLayoutSize(mContext, R.dimen.fragment_discover_recycler_header_view_pager_padding_left);
        mSlideCornersRadius = AutoUtils.getAutoLayoutSize(mContext, R.dimen.goods_recycler_header_view_pager_image_corner_radius);
    }

    /**
     * A single Runnable instance, so that removeCallbacks can find and cancel the pending autoplay
     * post.
     */
    private Runnable mAutoPlaySlidesRunnable = this::runAutoPlaySlides;

    private void initViewPager() {
        mMyViewPager.fixScrollerSpeed(1200);
        mMyViewPager.addOnPageChangeListener(new ViewPagerChangeListener());
        // Autoplay follows the pager's window attachment: it starts on attach and is cancelled on
        // detach.
        mMyViewPager.setWindowListener(new MyViewPager.IWindowListener() {
            @Override
            public void onAttachedToWindow() {
                startAutoPlaySlides();
            }

            @Override
            public void onDetachedFromWindow() {
                stopAutoPlaySlides();
            }
        });
    }

    private void startAutoPlaySlides() {
        // Removing first keeps at most one autoplay post pending, however often this is called.
        getHandler().removeCallbacks(mAutoPlaySlidesRunnable);
        getHandler().postDelayed(mAutoPlaySlidesRunnable, 5000);
    }

    private void stopAutoPlaySlides() {
        getHandler().removeCallbacks(mAutoPlaySlidesRunnable);
    }

    private void runAutoPlaySlides() {
        getHandler().removeCallbacks(mAutoPlaySlidesRunnable);
        PagerAdapter adapter = mMyViewPager.getAdapter();
        if (adapter != null && adapter.getCount() > 1) {
            int count = adapter.getCount();
            // The modulo wraps the last position back to 0; for 2 images the count is 2147483644,
            // so item 2147483643 advances to 0. With a count of 1 nothing is rescheduled, and
            // autoplay stops until it is restarted.
            int item = Math.max(0, (mMyViewPager.getCurrentItem() + 1) % count);
            mMyViewPager.setCurrentItem(item, true);
            startAutoPlaySlides();
        }
    }

    /**
     * Exposes a very large virtual page count and maps each position onto the shared ImageViews
     * with position % mImageCount, so the same view serves many positions.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        private int mImageCount;
        private int mItemCount;

        /**
         * The view list must hold at least mImageCount entries before initSlideList indexes it, so
         * the counts are computed, missing views are created and only then are images loaded.
         */
        ViewPagerAdapter(List<String> datas) {
            mImageCount = calcImageCount(datas);
            mItemCount = calcItemCount(mImageCount);
            resetSlideImageList(mImageCount);
            initSlideList(datas);
        }

        @Override
        public int getCount() {
            return mItemCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, Object object) {
            return (view == object);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
            // Detaches only if the view still has a parent, because the same ImageView may already
            // have been taken by instantiateItem for another position.
            int index = position % mImageCount;
            View view = mSlideViewList.get(index);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The view is first removed from any earlier parent, since a view cannot have two
            // parents, and is then added with -1, -1, meaning match-parent width and height.
            int index = position % mImageCount;
            View view = mSlideViewList.get(index);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, -1, -1);
            return view;
        }

        /*
        1-0张: 只显示1个占位图.
        2-3张: 每张显示2次
        4-n张: 每张显示一次
         */
        private int calcImageCount(List<String> datas) {
            // A null list counts as zero images; for example 0 or 1 gives 1, 2 gives 4, 3 gives 6
            // and 5 gives 5, so the current page and both neighbours always map to different
            // ImageViews.
            int count = 0;
            if (datas != null) {
                count = datas.size();
            }

            if (count <= 1) {
                return 1;
            }

            if (count < 4) {
                return count * 2;
            }

            return count;
        }

        private int calcItemCount(int imageCount) {
            if (imageCount > 1) {
                // Rounded down to a multiple of imageCount so that the last position shows the
                // last image and the wrap to 0 stays in sequence; 5 images give (2147483647 / 5) *
                // 5 = 2147483645.
                return (Integer.MAX_VALUE / imageCount) * imageCount;
            }
            return 1;
        }

        private int calcFirstIndex() {
            if (mImageCount > 1) {
                // Starts about a third into the range, on a multiple of mImageCount, so the first
                // image shows and there is room to swipe backwards; 5 images give (2147483647 /
                // 15) * 5 = 715827880.
                return (Integer.MAX_VALUE / (mImageCount * 3)) * mImageCount;
            }
            return 0;
        }

        private void resetSlideImageList(int count) {
            // Only adds views that are missing, keeping their FIT_XY scaling and right padding;
            // existing views get their new images from initSlideList.
            for (int i = mSlideViewList.size(); i < count; i++) {
                ImageView image = new ImageView(mContext);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setPadding(0, 0, mSlidePaddingRight, 0);
                mSlideViewList.add(image);
            }
        }

        private void initSlideList(List<String> datas) {
            int count = 0;
            if (datas != null) {
                count = datas.size();
            }
            if (count > 0) {
                // i % count repeats the URLs for doubled lists, for example 2 URLs fill 4 views as
                // A, B, A, B; with no URLs the single view gets no image load.
                for (int i = 0; i < mImageCount; i++) {
                    GlideUtils.loadCornersImage(mSlideViewList.get(i), datas.get(i % count),mSlideWidth,mSlideHeight,mSlideCornersRadius,R.drawable.retry_btn_default);
                }
            }
        }
    }

    private class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int pos) {
            // The dot count is the number of real images, so in a doubled list both copies of an
            // image light the same dot, for example position 7 with 2 dots selects dot 1.
            int count = mDotView.getDotCount();
            if (count > 0) {
                pos %= count;
                mDotView.setSelectedIndex(pos);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            // Dragging cancels autoplay and returning to idle restarts it; the settling state
            // changes nothing.
            if (i == ViewPager.SCROLL_STATE_DRAGGING) {
                stopAutoPlaySlides();
            } else if (i == ViewPager.SCROLL_STATE_IDLE) {
                startAutoPlaySlides();
            }
        }
    }

    private void initTitle() {
        ScreenUtils.initTitleBar(mTitleBar);
        mTitleView.setText("商品详情");
    }

    private void initClick() {
        this.mBackView.setOnClickListener(this);
        this.mBuyText.setOnClickListener(this);
        this.mSelectLayout.setOnClickListener(this);
        this.mServiceView.setOnClickListener(this);
        this.mGetRewardView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils reports as double clicks are dropped before any branch runs.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
        } else if (v == mBuyText && !UserManager.isLogin()) {
            JUMPER.login().startActivity(mContext);
        } else if (v == mGetRewardView) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
                return;
            } else if (isFinish) {
                JUMPER.dayTask(null).startActivity(mContext);
                finish();
            }
        } else if (v == mBuyText || v == mSelectLayout) {
            mSkuPopWindow.show(v);
        } else if (v == mServiceView) {
            mShowTipPopWindow.show(v);
        }
    }

    @Override
    protected void clear() {

    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }
}
