/*
 * Backs a news list screen for one channel: refresh() fetches page 1 and loadMore() fetches the
 * next page through Const.API.getCategoryList, and results go back to the view through the
 * contract callbacks. A static map shared by all instances keeps each channel's last refreshed
 * list, and writeCache() also saves up to 20 items to the database on an io thread. subscribe()
 * reads the memory entry first and falls back to the database. The view is told whether the cached
 * list is stale, so it can call canRefresh() and then refresh().
 */
package com.telbevio.drivecar.ui.fragment.main.news_list;

import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.ReCommendListData;
import com.telbevio.drivecar.db.newslist.NewsListOperation;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import aldevel.appbase.util.Predictor;

public class NewsListPresenter implements NewsListContract.Presenter {

    /**
     * Equals 360000 ms; canRefresh, readCache and readCacheFromDb compare the time since
     * mLastRefreshTime against it.
     */
    private static final int REFRESH_INTERVAL = 6 * 60 * 1000; // 刷新间隔6分钟

    private NewsListContract.View mNewsView;
    private Integer mChannelId;

    private String mVideoType = null;//视频分类

    /**
     * Holds the last page number requested; loadMore asks for this plus one.
     */
    private int mRefreshCount = 1;//已刷新次数
    private int mLoadMoreCount = 0;//已加载更多次数
    private String mRefreshId = "";
    private String mLoadMoreId = "";

    private boolean mShouldWriteCache = false; //是否需要写入缓存

    private boolean mIsReadingFromCache = false;//是否在读取缓存中
    private boolean mHasReadCache = false;//是否读取过缓存

    private long mLastRefreshTime = 0; //上一次刷新时间

    private boolean mHasNext = false;//是否还有下一页数据

    /**
     * Static, so a channel's entry survives a new presenter for the same channel while the process
     * lives; keyed by getCacheKey().
     */
    private static Map<String, NewsCache> mAllCachedNews = new HashMap<>();

    private static class NewsCache {
        private List list;
        private int refreshCount;
        private int loadMoreCount;
        private long lastRefreshTime;

        NewsCache(List list, int refreshCount, int loadMoreCount, long laseRefreshTime) {
            this.list = list;
            this.refreshCount = refreshCount;
            this.loadMoreCount = loadMoreCount;
            this.lastRefreshTime = laseRefreshTime;
        }
    }

    NewsListPresenter(NewsListContract.View view, Integer channelId, String type) {
        this.mNewsView = view;
        this.mChannelId = channelId;
        this.mVideoType = type;
    }

    @Override
    public boolean canSubscribe() {
        return !mHasReadCache;
    }

    @Override
    public void subscribe() {
        readCache();
    }

    @Override
    public boolean canRefresh(List list) {
        return !mIsReadingFromCache
                && (Predictor.isEmpty(list) || System.currentTimeMillis() - mLastRefreshTime > REFRESH_INTERVAL);
    }


    @Override
    public void refresh() {
        mNewsView.onRefreshIng();
        // The time is taken before the request, so even a failed refresh counts toward the
        // interval in canRefresh.
        mLastRefreshTime = System.currentTimeMillis();
        mRefreshCount = 1;
        Const.API.getCategoryList(mChannelId, mRefreshCount, result -> {
            if (result.failed()) {
                mNewsView.onRefreshFailed();
            } else {
                // An empty result still counts as success but leaves mShouldWriteCache unset, so
                // writeCache stores nothing.
                if (result.data == null || result.data.pageData == null || result.data.pageData.data == null || result.data.pageData.data.size() == 0) {
                    mNewsView.onRefreshSuccess(null, 0, false);
                } else {
                    mHasNext = result.data.pageData.haveNext;
                    mNewsView.onRefreshSuccess(result.data.pageData.data, mRefreshCount, mHasNext);
                    mShouldWriteCache = true;
                    setRefreshId(result.data.pageData.data);
                }
            }
        });
    }

    @Override
    public void loadMore() {
        // The page number is advanced only after a successful response, so a failed request can be
        // retried for the same page.
        final int nextCount = mRefreshCount + 1;
        Const.API.getCategoryList(mChannelId, nextCount, result -> {
            if (result.failed()) {
                mNewsView.onLoadMoreFailed();
            } else {
                mHasNext = result.data != null && result.data.pageData != null && result.data.pageData.haveNext;
                mRefreshCount = nextCount;
                if (result.data == null || result.data.pageData == null || Predictor.isEmpty(result.data.pageData.data)) {
                    // An empty page is reported with the no-more-data flag set to true, whatever
                    // haveNext said.
                    mNewsView.onLoadMoreSuccess(null, true);
                } else {
                    mNewsView.onLoadMoreSuccess(result.data.pageData.data, !mHasNext);
                }
            }
        });
    }

    /**
     * 缓存上一次浏览的视频列表
     *
     * @param list 视频列表
     */
    @Override
    public void writeCache(List list) {
        // Only a non-empty refresh sets this flag, and it is cleared after writing, so repeated
        // calls write once per refresh; the list is copied so later changes by the caller do not
        // alter the memory entry.
        if (mShouldWriteCache) {
            mAllCachedNews.put(getCacheKey(), new NewsCache(new ArrayList<>(list), mRefreshCount, mLoadMoreCount, mLastRefreshTime));
            writeCacheToDb(list);
            mShouldWriteCache = false;
        }
    }

    /**
     * Takes goodsId from the first DataBean in the list, skipping any other item types.
     */
    private void setRefreshId(List list) {
        if (list == null) {
            return;
        }

        Object obj;

        for (Object o : list) {
            obj = o;

            if (obj instanceof ReCommendListData.PageDataBean.DataBean) {
                mRefreshId = "" + ((ReCommendListData.PageDataBean.DataBean) obj).goodsId;
                break;
            }

        }
    }


    /**
     * Scans from the end, so this takes the goodsId of the last DataBean.
     */
    private void setLoadMoreId(List list) {
        if (list == null) {
            return;
        }

        Object obj;

        for (int i = list.size() - 1; i >= 0; i--) {
            obj = list.get(i);

            if (obj instanceof ReCommendListData.PageDataBean.DataBean) {
                mLoadMoreId = "" + ((ReCommendListData.PageDataBean.DataBean) obj).goodsId;
                break;
            }

        }
    }

    private void readCache() {
        mHasReadCache = true;
        NewsCache cache = mAllCachedNews.get(getCacheKey());
        if (cache != null) {
            setRefreshId(cache.list);
            setLoadMoreId(cache.list);
            mRefreshCount = cache.refreshCount;
            mLoadMoreCount = cache.loadMoreCount;
            mLastRefreshTime = cache.lastRefreshTime;
            // An entry with zero refresh count, zero load-more count and an empty list is treated
            // as absent and falls through to the database; refresh() sets the count to 1, so
            // entries written after a refresh are used.
            if (!(mRefreshCount == 0 && mLoadMoreCount == 0 && Predictor.isEmpty(cache.list))) {
                mNewsView.onReadCache(cache.list, Predictor.isEmpty(cache.list) || System.currentTimeMillis() - mLastRefreshTime > REFRESH_INTERVAL);
                return;
            }
        }

        readCacheFromDb();
    }

    /**
     * Keeps at most the first 20 DataBean items; other item types are skipped and do not count
     * toward the limit.
     */
    private void writeCacheToDb(List list) {
        if (list == null) {
            return;
        }
        List dataList = new ArrayList<>();
        int max = 20;
        int count = 0;
        for (Object data : list) {
            if (data instanceof ReCommendListData.PageDataBean.DataBean) {
                dataList.add(data);
                if (++count >= max) {
                    break;
                }
            }
        }

        if (dataList.size() > 0) {
            // Runs on an io thread with no result handling; nothing is written when the list held
            // no DataBean.
            Observable
                    .create(e -> NewsListOperation.updateNewsList(getCacheKey(), dataList))
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }
    }

    private void readCacheFromDb() {
        mIsReadingFromCache = true;
        Observable
                .create((ObservableOnSubscribe<List>) e -> {

                    List list = NewsListOperation.queryNewsList(getCacheKey());
                    // Substitutes an empty list because RxJava 2 does not allow null in onNext.
                    if (list == null) {
                        list = new ArrayList();
                    }
                    e.onNext(list);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Drops the result if the view is gone. When no memory entry existed,
                    // mLastRefreshTime is still 0, so the elapsed time exceeds 360000 ms and the
                    // list is reported stale.
                    if (mNewsView.isAlive()) {
                        setRefreshId(list);
                        setLoadMoreId(list);
                        mIsReadingFromCache = false;
                        mNewsView.onReadCache(list, Predictor.isEmpty(list) || System.currentTimeMillis() - mLastRefreshTime > REFRESH_INTERVAL);
                    }
                });
    }

    private String getCacheKey() {
        return String.valueOf(mChannelId);
    }
}
