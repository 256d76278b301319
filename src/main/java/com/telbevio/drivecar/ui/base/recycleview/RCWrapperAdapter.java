package com.telbevio.drivecar.ui.base.recycleview;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** RecyclerView 包装 Adapter：在内部 Adapter 的前后加上 Header / Footer View
 */
public class RCWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Header 的 viewType 从 TYPE_HEADER 起，Footer 从 TYPE_FOOTER 起，内部 Adapter 的 viewType 原样使用
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    /**
     * Headers get types counting up from Integer.MIN_VALUE and footers from MIN_VALUE / 2, one
     * type per index. For example, the third header is MIN_VALUE + 2. Inner view types must stay
     * outside these ranges.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private RecyclerView.Adapter mInnerAdapter;

    private List<View> mHeaderViews = new ArrayList<>();
    private List<View> mFooterViews = new ArrayList<>();

    /**
     * Inner change events are passed on with positions shifted by the header count. For example,
     * inner position 0 with 2 headers becomes position 2.
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int headerCount = getHeaderViewsCount();
            // Moves are sent one item at a time, because the adapter only offers a single-item
            // move notification.
            for (int i = 0; i < itemCount; i++) {
                notifyItemMoved(fromPosition + headerCount + i, toPosition + headerCount + i);
            }
        }
    };

    public RCWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // Without this observer, changes in the inner adapter would never reach the RecyclerView
        // at the shifted positions.
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
    }

    /** 获得真实的Adapter */
    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void addHeaderView(View header) {
        mHeaderViews.add(header);
        // A full refresh is needed because a new header shifts every position after it.
        notifyDataSetChanged();
    }

    /** 设置唯一的头部View */
    public void setHeaderView(View header) {
        // Clearing first leaves exactly one header.
        mHeaderViews.clear();
        addHeaderView(header);
    }

    public View getHeaderView() {
        return mHeaderViews.size() > 0 ? mHeaderViews.get(0) : null;
    }

    public void removeHeaderView(View view) {
        mHeaderViews.remove(view);
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public void addFooterView(View footer) {
        mFooterViews.add(footer);
        notifyDataSetChanged();
    }

    /** 设置唯一的底部View */
    public void setFooterView(View footer) {
        mFooterViews.clear();
        addFooterView(footer);
    }

    public View getFooterView() {
        return mFooterViews.size() > 0 ? mFooterViews.get(0) : null;
    }

    public void removeFooterView(View view) {
        mFooterViews.remove(view);
        notifyDataSetChanged();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    /**
     * This is true before the first inner item and at or after the last one, which covers every
     * footer.
     */
    private boolean isHeaderOrFooter(int position) {
        return position < getHeaderViewsCount()
                || position >= getHeaderViewsCount() + mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderViewsCount() + mInnerAdapter.getItemCount() + getFooterViewsCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderViewsCount();
        int innerCount = mInnerAdapter.getItemCount();
        if (position < headerCount) {
            // The type stores the header index, and onCreateViewHolder reads it back.
            return TYPE_HEADER + position;
        }
        if (position < headerCount + innerCount) {
            return mInnerAdapter.getItemViewType(position - headerCount);
        }
        // The footer index is the position minus the headers and the inner items. For example,
        // with 2 headers and 5 items, position 8 gives TYPE_FOOTER + 1.
        return TYPE_FOOTER + position - headerCount - innerCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The range checks turn the type back into a list index. Any other type goes to the inner
        // adapter.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + getHeaderViewsCount()) {
            return new ViewHolder(mHeaderViews.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + getFooterViewsCount()) {
            return new ViewHolder(mFooterViews.get(viewType - TYPE_FOOTER));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders wrap fixed views and are never bound.
        if (!isHeaderOrFooter(position)) {
            mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewsCount());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!isHeaderOrFooter(position)) {
            mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewsCount(), payloads);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // 网格布局中 Header / Footer 占满一行
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup lookup = gridManager.getSpanSizeLookup();
            // This wraps the previous lookup. Headers and footers take the whole row, and inner
            // items ask the old lookup with their inner position. It only takes effect if the grid
            // manager is set before the adapter is attached.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderOrFooter(position)) {
                        return gridManager.getSpanCount();
                    }
                    return lookup.getSpanSize(position - getHeaderViewsCount());
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only header and footer holders use this class. Any other holder belongs to the inner
        // adapter and gets the callback passed on.
        if (holder instanceof ViewHolder) {
            // 瀑布流中 Header / Footer 占满一行
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Full span makes a header or footer fill the whole row of a staggered grid.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        } else {
            mInnerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (!(holder instanceof ViewHolder)) {
            mInnerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
