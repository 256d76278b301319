/*
 * Runs the home page banner carousel. refresh fetches the ad list, and setBanners builds a new
 * adapter over a reused pool of ImageViews. A Runnable posted on the activity's Handler advances
 * the pager every 5000 ms. The adapter reports a huge page count and maps each position to a view
 * by position % image count, so swiping seems endless both ways, while the dots show position %
 * banner count. Autoplay pauses while the user drags or the pager is detached, and resumes when
 * scrolling settles or the pager reattaches.
 */
package com.telbevio.drivecar.ui.fragment.main.home;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.BannerData;
import com.telbevio.drivecar.ui.activity.MainActivity;
import com.telbevio.drivecar.util.ClickEventUtils;
import com.telbevio.drivecar.util.GlideUtils;
import com.telbevio.drivecar.util.JumpUtils;
import com.telbevio.drivecar.view.MyViewPager;
import com.telbevio.drivecar.view.dot.DynamicDotView;

import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ScreenUtils;

/**
 * <p>
 * 首页广告轮播
 * </p>
 */

public class HomeBody {

    @BindView(R.id.my_view_pager)
    MyViewPager mMyViewPager;

    @BindView(R.id.my_dynamic)
    DynamicDotView mDotView;

    @BindView(R.id.banner_bg)
    View mBannerBg;

    /**
     * Pixel sizes computed once in initAttrs and passed to the rounded-corner image load for every
     * slide.
     */
    private int mSlideWidth = 0;
    private int mSlideHeight = 0;
    private int mSlidePaddingRight = 0;
    private float mSlideCornersRadius = 0;

    /**
     * Pool of slide views shared by every adapter that setBanners builds; view i serves every
     * virtual position where position % image count equals i.
     */
    private ArrayList<ImageView> mSlideViewList = new ArrayList<>();

    private MainActivity mActivity;
    private View mRootView;

    /**
     * Binding must come first because initViewPager and refresh use the bound views, and initAttrs
     * must run before any adapter is built because initSlideList reads the slide sizes.
     */
    public HomeBody(MainActivity activity, View view) {
        ButterKnife.bind(this, view);
        mActivity = activity;
        mRootView = view;

        initAttrs();
        initViewPager();

        refresh();
    }

    public void refresh() {

        // The callback acts only when data.check() returns true; otherwise the banner and its
        // background keep their current state. A missing or empty list hides the background
        // instead of building an adapter.
        Const.API.getAd((data -> {
            if (data.check()) {
                if (data.data == null || data.data.bannerList == null || data.data.bannerList.size() == 0) {
                    mBannerBg.setVisibility(View.GONE);
                } else {
                    mBannerBg.setVisibility(View.VISIBLE);
                    //设置广告
                    setBanners(data.data.bannerList);
                }
            }
        }));
    }

    public void setBanners(List<BannerData.BannerListBean> bannerList) {

        // Dots are shown only for two or more banners; a single banner gets a dot count of 0,
        // which also makes onPageSelected skip its update.
        if (bannerList != null && bannerList.size() > 1) {
            mDotView.setDotCount(bannerList.size());
            mDotView.setSelectedIndex(0);
        } else {
            mDotView.setDotCount(0);
        }

        // The old adapter is dropped first, and the start position from calcFirstIndex is given to
        // the pager before the new adapter is set.
        if (mMyViewPager.getAdapter() != null) {
            mMyViewPager.setAdapter(null);
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(bannerList);
        mMyViewPager.setCurrentItemValue(adapter.calcFirstIndex());
        mMyViewPager.setAdapter(adapter);

        startAutoPlaySlides();
    }

    private void initViewPager() {
        mMyViewPager.fixScrollerSpeed(1200);
        mMyViewPager.addOnPageChangeListener(new ViewPagerChangeListener());
        // Ties autoplay to window attachment, so the Handler post is cancelled when the pager
        // leaves the window and rescheduled when it returns.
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

    private void initAttrs() {

        // Slide width is the screen width minus an auto-scaled 116; height and corner radius come
        // from dimension resources.
        mSlideWidth = ScreenUtils.getScreenWidth() - AutoUtils.getValue(116);
        mSlideHeight = AutoUtils.getAutoLayoutSize(mActivity,
                R.dimen.fragment_discover_recycler_header_view_pager_height);
        mSlidePaddingRight = AutoUtils.getAutoLayoutSize(mActivity,
                R.dimen.fragment_discover_recycler_header_view_pager_padding_left);
        mSlideCornersRadius = AutoUtils.getAutoLayoutSize(mActivity,
                R.dimen.fragment_discover_recycler_header_view_pager_image_corner_radius);
    }

    //开始自动轮播
    private void startAutoPlaySlides() {
        // Removing before posting keeps at most one pending autoplay post, since this runs from
        // setBanners, window attach, scroll idle and each autoplay tick.
        mActivity.getHandler().removeCallbacks(mAutoPlaySlidesRunnable);
        mActivity.getHandler().postDelayed(mAutoPlaySlidesRunnable, 5000);
    }

    //停止自动轮播
    private void stopAutoPlaySlides() {
        mActivity.getHandler().removeCallbacks(mAutoPlaySlidesRunnable);
    }

    //轮播代码
    private Runnable mAutoPlaySlidesRunnable = () -> runAutoPlaySlides();

    //轮播代码
    private void runAutoPlaySlides() {
        // Clears any queued copy, then stops for a missing adapter or a single page; that ends the
        // cycle until startAutoPlaySlides is called again.
        mActivity.getHandler().removeCallbacks(mAutoPlaySlidesRunnable);

        PagerAdapter adapter = mMyViewPager.getAdapter();
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }

        int count = adapter.getCount();
        // The next index wraps to 0 after the last item, and the restart below schedules the
        // following tick 5000 ms later.
        int current = Math.max(0, (mMyViewPager.getCurrentItem() + 1) % count);
        mMyViewPager.setCurrentItem(current, true);
        startAutoPlaySlides();
    }

    private class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Maps the virtual position onto a banner index; the image count is always a multiple
            // of the banner count, so with 2 banners shown by 4 images, positions 4k and 4k+2 both
            // give dot 0.
            int dotCount = mDotView.getDotCount();
            if (dotCount > 0) {
                int realPosition = position % dotCount;
                mDotView.setSelectedIndex(realPosition);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Dragging cancels autoplay; reaching idle, after a drag or an automatic scroll,
            // restarts the 5000 ms wait.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                stopAutoPlaySlides();
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                startAutoPlaySlides();
            }
        }


    }

    /**
     * The order of the constructor's steps matters, because the item count, the pool size and the
     * slide setup all depend on mImageCount.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        private int mImageCount;
        private int mItemCount;

        ViewPagerAdapter(List<BannerData.BannerListBean> list) {
            mImageCount = calcImageCount(list);
            mItemCount = calcItemCount(mImageCount);
            resetSlideImageList(mImageCount);
            initSlideList(list);
        }

        @Override
        public int getCount() {
            return mItemCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
            // Removes the view from whatever parent holds it, which may not be container, because
            // one ImageView serves every position with the same index.
            int index = position % mImageCount;
            View view = mSlideViewList.get(index);
            if (view.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int index = position % mImageCount;
            View view = mSlideViewList.get(index);
            // A view can have only one parent, so it is detached before being added with
            // MATCH_PARENT (-1) width and height; the view itself is the key that isViewFromObject
            // checks.
            if (view.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }
            container.addView(view, -1, -1);
            return view;
        }

        private int calcImageCount(List<BannerData.BannerListBean> list) {
            // Zero or one banner uses one image. Two or three banners are doubled (2 gives 4, 3
            // gives 6), so three neighbouring positions map to distinct ImageViews. Four or more
            // banners use one image each.
            int count = list == null ? 0 : list.size();
            if (count <= 1) {
                return 1;
            } else if (count < 4) {
                return count * 2;
            } else {
                return count;
            }
        }

        private int calcItemCount(int imageCount) {
            // Largest multiple of imageCount not above Integer.MAX_VALUE, so position % imageCount
            // cycles evenly to the end; for 4 images this is 2147483644. A single image gives one
            // page.
            return imageCount > 1 ? Integer.MAX_VALUE / imageCount * imageCount : 1;
        }

        private int calcFirstIndex() {
            // Starts about a third into the range on a multiple of mImageCount, so the first page
            // shows image 0 and leaves room to swipe back; for 4 images, 2147483647 / 12 =
            // 178956970, times 4 gives 715827880.
            return mImageCount > 1 ? Integer.MAX_VALUE / (mImageCount * 3) * mImageCount : 0;
        }

        private void resetSlideImageList(int imageCount) {
            // Grows the shared pool up to imageCount but never shrinks it, so views created for an
            // earlier, longer list stay in the pool unused.
            int size = mSlideViewList.size();
            for (int i = size; i < imageCount; i++) {
                ImageView imageView = new ImageView(mActivity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mSlideViewList.add(imageView);
            }
        }

        private void initSlideList(List<BannerData.BannerListBean> list) {

            int count = list == null ? 0 : list.size();
            if (count > 0) {
                // Image i shows banner i % count, so 2 banners give images 0 to 3 the banners 0,
                // 1, 0, 1; with no banners nothing is loaded or wired.
                for (int i = 0; i < mImageCount; i++) {
                    ImageView imageView = mSlideViewList.get(i);
                    BannerData.BannerListBean bean = list.get(i % count);

                    GlideUtils.loadCornersImage1(imageView, bean.bIcon,
                            mSlideWidth, mSlideHeight, mSlideCornersRadius, R.drawable.error_drawable);
                    // A click reports the banner id to ClickEventUtils, then opens the banner's
                    // target through JumpUtils.
                    imageView.setOnClickListener((v) -> {
                        ClickEventUtils.onClickEvent(ClickEventUtils.CTB_000009, String.valueOf(bean.bId));
                        JumpUtils.jumpFun(mActivity,bean.targetType,bean.targetValue);
                    });
                }
            }
        }
    }

}
