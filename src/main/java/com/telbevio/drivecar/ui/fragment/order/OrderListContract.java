/*
 * Declares the presenter actions the order list fragment triggers and the view callbacks through
 * which results return.
 */
package com.telbevio.drivecar.ui.fragment.order;

import java.util.List;

import aldevel.appbase.net.IContext;

public interface OrderListContract {
    interface Presenter {
        void subscribe();
        void refresh();
        void loadMore();
    }

    interface View extends IContext {
        void onRefreshSuccess(List list, boolean hasNext);
        void onRefreshFailed();
        void onLoadMoreSuccess(List list, boolean noMore);
        void onLoadMoreFailed();
        void onRefreshIng();
    }
}
