/*
 * Static helpers that read a RecyclerView's current adapter. When that adapter is an
 * RCWrapperAdapter, they forward header and footer calls to it and subtract the header count from
 * positions, so positions index the wrapped adapter's data. With any other adapter, header and
 * footer calls do nothing or report null or zero, and positions pass through unchanged. A null
 * RecyclerView gives a no-op, null, -1 or 0. The header and footer setters take effect only after
 * the wrapper has been set as the adapter.
 */
package com.telbevio.drivecar.ui.base.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewUtils {

    /**
     * 设置头部view
     */
    public static void setHeaderView(RecyclerView recyclerView, View headerView) {
        if (recyclerView == null || headerView == null)
            return;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Silently ignored unless the wrapper is already the RecyclerView's adapter.
        if (adapter instanceof RCWrapperAdapter) {
            ((RCWrapperAdapter) adapter).setHeaderView(headerView);
        }
    }

    /**
     * 获得头部View
     */
    public static View getHeaderView(RecyclerView recyclerView) {
        if (recyclerView == null)
            return null;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof RCWrapperAdapter) {
            return ((RCWrapperAdapter) adapter).getHeaderView();
        }

        return null;
    }

    /**
     * 移除头部View
     */
    public static void removeHeaderView(RecyclerView recyclerView) {
        if (recyclerView == null)
            return;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof RCWrapperAdapter) {
            RCWrapperAdapter wrapper = (RCWrapperAdapter) adapter;
            // Removes only the view the wrapper reports as its header; nothing happens when it has
            // none.
            View headerView = wrapper.getHeaderView();

            if (headerView != null)
                wrapper.removeHeaderView(headerView);
        }
    }


    /**
     * 设置底部view
     */
    public static void setFooterView(RecyclerView recyclerView, View footerView) {
        if (recyclerView == null || footerView == null)
            return;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof RCWrapperAdapter) {
            ((RCWrapperAdapter) adapter).setFooterView(footerView);
        }
    }

    /**
     * 获得底部View
     */
    public static View getFooterView(RecyclerView recyclerView) {
        if (recyclerView == null)
            return null;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof RCWrapperAdapter) {
            return ((RCWrapperAdapter) adapter).getFooterView();
        }

        return null;
    }

    /**
     * 移除底部View
     */
    public static void removeFooterView(RecyclerView recyclerView) {
        if (recyclerView == null)
            return;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof RCWrapperAdapter) {
            RCWrapperAdapter wrapper = (RCWrapperAdapter) adapter;
            // Same as the header case: only the wrapper's current footer view is removed.
            View footerView = wrapper.getFooterView();

            if (footerView != null)
                wrapper.removeFooterView(footerView);
        }
    }



    /**
     * 获取当前条目的布局位置
     */
    public static int getLayoutPosition(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A null holder gives -1; a null RecyclerView only skips the header adjustment.
        if (viewHolder == null)
            return -1;
        RecyclerView.Adapter adapter = recyclerView != null ? recyclerView.getAdapter() : null;
        if (adapter instanceof RCWrapperAdapter) {
            RCWrapperAdapter wrapper = (RCWrapperAdapter) adapter;
            int headerCount = wrapper.getHeaderViewsCount();
            if (headerCount > 0) {
                // Turns a layout position into a data row index, e.g. one header and layout
                // position 3 gives 2; the header row itself gives a negative value.
                return viewHolder.getLayoutPosition() - headerCount;
            }
        }

        return viewHolder != null ? viewHolder.getLayoutPosition() : -1;
    }

    /**
     * 获取当前条目的适配器位置
     */
    public static int getAdapterPosition(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder == null)
            return -1;
        RecyclerView.Adapter adapter = recyclerView != null ? recyclerView.getAdapter() : null;
        if (adapter instanceof RCWrapperAdapter) {
            RCWrapperAdapter wrapper = (RCWrapperAdapter) adapter;
            int headerCount = wrapper.getHeaderViewsCount();
            if (headerCount > 0) {
                // Same shift for adapter positions; a holder with no position (-1) is not
                // special-cased, so with one header this gives -2.
                return viewHolder.getAdapterPosition() - headerCount;
            }
        }

        return viewHolder != null ? viewHolder.getAdapterPosition() : -1;
    }


    /**
     * 获取当前条目的适配器位置
     */
    public static int getAdapterPosition(final RecyclerView recyclerView, View itemView) {
        if (recyclerView == null || itemView == null)
            return -1;

        int childPostion = recyclerView.getChildAdapterPosition(itemView);
        // Negative results such as NO_POSITION are returned before the header shift, so they stay
        // as reported.
        if (childPostion < 0)
            return childPostion;

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof RCWrapperAdapter) {
            RCWrapperAdapter wrapper = (RCWrapperAdapter) adapter;
            int headerCount = wrapper.getHeaderViewsCount();
            if (headerCount > 0) {
                return childPostion - headerCount;
            }
        }

        return childPostion;
    }


    /**
     * 获得真实的Adapter
     */
    public static RecyclerView.Adapter getInnerAdapter(RecyclerView recyclerView) {
        if (recyclerView == null)
            return null;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Unwraps one level; any other adapter, or null, is returned as it is.
        if (adapter instanceof RCWrapperAdapter) {
            RCWrapperAdapter wrapper = (RCWrapperAdapter) adapter;
            return wrapper.getInnerAdapter();
        }

        return adapter;
    }


    public static int getItemCount(RecyclerView recyclerView) {
        if (recyclerView == null)
            return 0;

        int count = 0;

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Counts only the wrapped data rows, so header and footer views are excluded; a wrapper
        // without an inner adapter, or no adapter at all, gives 0.
        if (adapter instanceof RCWrapperAdapter) {
            RCWrapperAdapter wrapper = (RCWrapperAdapter) adapter;
            RecyclerView.Adapter subAdapter = wrapper.getInnerAdapter();
            if (subAdapter != null) {
                count = subAdapter.getItemCount();
            }
        } else {
            if (adapter != null) {
                count = adapter.getItemCount();
            }
        }

        return count;
    }

    /**
     * 获取HeaderView的个数
     */
    public static int getHeaderViewCount(RecyclerView mRecycle) {
        if (mRecycle == null)
            return 0;

        RecyclerView.Adapter adapter = mRecycle.getAdapter();

        // Non-wrapper adapters have no header views here, so 0.
        if (adapter instanceof RCWrapperAdapter) {
            RCWrapperAdapter wrapper = (RCWrapperAdapter) mRecycle.getAdapter();
            return wrapper.getHeaderViewsCount();
        } else {
            return 0;
        }
    }

    /**
     * 获取FooterView的个数
     */
    public static int getFooterViewCount(RecyclerView mRecycle) {
        if (mRecycle == null)
            return 0;

        RecyclerView.Adapter adapter = mRecycle.getAdapter();

        if (adapter instanceof RCWrapperAdapter) {
            RCWrapperAdapter wrapper = (RCWrapperAdapter) mRecycle.getAdapter();
            return wrapper.getFooterViewsCount();
        } else {
            return 0;
        }
    }


}
