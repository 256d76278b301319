/*
 * Pairs a news list view with its presenter: the presenter handles subscribing, refresh,
 * load-more, cache writes and the subscribe/refresh checks, and reports results back through the
 * View callbacks.
 */
package com.telbevio.drivecar.ui.fragment.main.news_list;

import java.util.List;

import aldevel.appbase.net.IContext;

public interface NewsListContract {

    /**
     * Extending IContext gives the presenter access to the view's context.
     */
    interface View extends IContext {
        //刷新成功
        void onRefreshSuccess(List newsList, int refreshSize, boolean hasMore);

        //刷新失败
        void onRefreshFailed();

        //加载更多成功
        void onLoadMoreSuccess(List newsList, boolean noMore);

        //加载更多失败
        void onLoadMoreFailed();

        //读取缓存
        void onReadCache(List data, boolean needsRefresh);

        void onRefreshIng();
    }

    interface Presenter {
        //订阅页面
        void subscribe();

        //刷新页面
        void refresh();

        //加载更多
        void loadMore();

        //写入缓存
        void writeCache(List newsList);

        //是否可订阅
        boolean canSubscribe();

        //是否可刷新
        boolean canRefresh(List newsList);
    }

}
