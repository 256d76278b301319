/*
 * Base RecyclerView adapter that keeps its rows in its own ArrayList copy of the caller's models.
 * Subclasses supply the holder class and the bind and click logic. Each list edit sends a matching
 * notify call, or none when notify is false. Holders are built by ViewMapUtil from getHolderClz(),
 * and the latest non-null parent seen there is kept as mViewParent. The adapter is itself the
 * click listener: onClick climbs from the clicked view to its row, reads the holder from that
 * row's tag and passes the row's data position to onClickView, so clicks need onCreateViewHolder
 * to have run first.
 */
package com.telbevio.drivecar.ui.base.recycleview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.ButterKnife;

import com.telbevio.drivecar.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.viewmapping.ViewMapUtil;

/** RecyclerView 基础 Adapter
 *
 */
public abstract class BaseRCAdapter<VH extends BaseRCViewHolder> extends RecyclerView.Adapter<VH> implements View.OnClickListener {

    /**
     * RecyclerView passed to onCreateViewHolder; getRootView compares ancestors against it and
     * onClick casts it to RecyclerView, so it stays null until the first holder is created.
     */
    protected ViewGroup mViewParent = null;
    /**
     * Assigned a fresh ArrayList in the constructor; the (ArrayList) casts in the list edits rely
     * on that.
     */
    protected List mModelList = null;
    protected Context mContext;

    public BaseRCAdapter(Context context) {
        this(context, null);
    }

    /**
     * Copies modelList instead of keeping it, so later changes to the caller's list do not reach
     * the adapter; null or empty gives an empty list.
     */
    public BaseRCAdapter(Context context, List modelList) {
        mContext = context;
        mModelList = new ArrayList();
        if (modelList != null && modelList.size() > 0) {
            ((ArrayList)mModelList).addAll(modelList);
        }

        // Binds ButterKnife against a new View with no children built from the context, not
        // against any row layout.
        ButterKnife.bind(this, new View(context));
    }

    public static <T extends View> T $(View contentView, int viewId) {
        return contentView.findViewById(viewId);
    }

    abstract protected Class getHolderClz();

    @Override
    public void onBindViewHolder(VH holder, int index) {
        // Exceptions from onBindView are printed and swallowed, so a failing row does not abort
        // the bind pass; that row keeps whatever was set before the failure.
        try {
            onBindView(holder, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    abstract protected void onBindView(VH holder, int index);


    /** 设置控件的OnClick */
    protected void setOnClickListener(View view) {
        // Sends the click to onClick below, which finds the row and its position; meant for views
        // inside an item layout.
        view.setOnClickListener(this);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent != null) {
            mViewParent = parent;
        }

        return (VH) ViewMapUtil.mapForRecyclerView(mContext, getHolderClz(), parent);
    }

    @Override
    public int getItemCount() {
        return mModelList.size();
    }

    /** 列表单项 */
    public <T> T getItem(int index) {
        // Out-of-range indexes give null instead of throwing; the cast to T is unchecked, so a
        // wrong type fails at the caller.
        if (index >= 0 && index < mModelList.size()) {
            return (T) mModelList.get(index);
        }
        return null;
    }

    /** Model 列表 */
    public List getList() {
        // Returns the live backing list, not a copy; edits made through it send no notify calls.
        return mModelList;
    }

    /** 更新列表 Model
     * @param modelList 新的 Model 列表
     */
    public void updateList(List modelList) {
        updateList(modelList, true);
    }

    public void updateList(List modelList, boolean notify) {
        mModelList.clear();
        if (modelList != null && modelList.size() > 0) {
            ((ArrayList)mModelList).addAll(modelList);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }


    /** 添加 Model 列表
     * @param modelList 添加到 model 列表尾部的另一个 Model 列表
     */
    public void addList(List modelList) {
        addList(modelList, true);
    }

    public void addList(List modelList, boolean notify) {
        if (modelList != null && modelList.size() > 0) {
            // The old size is the first inserted position, e.g. 4 rows plus 3 new ones gives
            // notifyItemRangeInserted(4, 3).
            int posBegin = mModelList.size();
            ((ArrayList)mModelList).addAll(modelList);
            if (notify) {
                notifyItemRangeInserted(posBegin, modelList.size());
            }
        }
    }

    /** 在指定位置，添加列表 */
    public void addList(int index, List newList) {
        if (newList != null && newList.size() > 0) {
            // Clamps into 0..size, e.g. with 3 rows an index of 7 appends at 3 and -2 inserts at
            // 0; this variant always notifies the whole set.
            index = Math.max(Math.min(index, mModelList.size()), 0);
            mModelList.addAll(index, newList);
            notifyDataSetChanged();
        }

    }

    /** 添加到列表的尾部，原最后一个Item更新 */
    public void addListSpecific(List list) {
        if (list != null && list.size() > 0) {
            int posBegin = mModelList.size();

            ((ArrayList)mModelList).addAll(list);
            notifyItemRangeInserted(posBegin, list.size());

            // Also rebinds the former last row with payload "tag", e.g. 5 rows plus 2 inserts
            // positions 5..6 and changes 4; skipped when the list was empty.
            if (posBegin > 0) {
                notifyItemChanged(posBegin - 1, "tag");
            }
        }
    }


    /** 添加一个数据 */
    public void addItem(Object model) {
        addItem(model, true);
    }

    public void addItem(Object model, boolean notify) {
        if (model != null) {
            int pos = mModelList.size();
            mModelList.add(model);

            if (notify) {
                notifyItemInserted(pos);
            }
        }
    }


    /** 在指定的位置插入新的数据 */
    public void addItem(int index, Object model) {
        addItem(index, model, true);
    }

    public void addItem(int index, Object model, boolean notify) {
        if (model != null && index >= 0 && index <=mModelList.size()) {
            mModelList.add(index, model);

            if (notify) {
                notifyItemInserted(index);

                // Rows after the insert shift by one and are rebound with payload "tag", e.g.
                // inserting at 2 into 5 rows gives 6 rows and changes 3..5.
                if ((index + 1) < getItemCount()) {
                    notifyItemRangeChanged(index + 1, getItemCount() - (index + 1), "tag");
                }
            }
        }
    }


    /** 清除特定位置的Item */
    public void removeAt(int pos) {
        removeAt(pos, true);
    }

    public void removeAt(int pos, boolean notify) {
        if (pos >= 0 && pos < mModelList.size()) {
            mModelList.remove(pos);

            if (notify) {
                notifyDataSetChanged();
            }
        }
    }


    /** 清除特定位置起的Item */
    public int removeFrom(int begin) {
        return removeFrom(begin, true);
    }

    public int removeFrom(int begin, boolean notify) {
        int pos = 0;
        int count = 0;
        int totalSize = mModelList.size();
        if (begin >= 0 && begin < totalSize) {
            // Removes from the tail back to begin, so each index is still valid when it is
            // removed; e.g. 5 rows from 2 removes 4, 3 and 2 and returns 3, while an out-of-range
            // begin returns 0.
            for (pos = totalSize - 1; pos >= begin; pos--) {
                mModelList.remove(pos);
                count++;
            }

            if (notify) {
                notifyItemRangeRemoved(begin, count);
            }
        }

        return count;
    }

    /** 替换特定位置的Item */
    public void replaceItem(int pos, Object obj, boolean notify) {
        // Null objects and out-of-range positions are ignored.
        if (obj != null && pos >= 0 && pos < mModelList.size()) {
            mModelList.set(pos, obj);

            if (notify) {
                notifyItemChanged(pos, "tag");
            }
        }
    }


    /** 清除列表内所有 Item*/
    public void clear() {
        clear(true);
    }

    public void clear(boolean notify) {
        mModelList.clear();

        if (notify) {
            notifyDataSetChanged();
        }
    }


    abstract protected void onClickView(VH holder, int pos, View clickView);

    @Override
    public void onClick(View view) {
        // Clicks that ClickUtils.isDoubleClick reports as repeats are dropped.
        if (ClickUtils.isDoubleClick(view)) {
            return;
        }

        // 子控件
        if (view != null) {
            View rootView = getRootView(view);
            if (rootView != null) {
                Object tag = rootView.getTag();
                // The row's tag must hold a ViewHolder whose itemView is that same row, otherwise
                // the click is dropped.
                if (tag != null && tag instanceof RecyclerView.ViewHolder) {
                    VH holder = (VH) tag;
                    if (rootView == holder.itemView) {
                        // Goes through RecyclerViewUtils, so header rows of an RCWrapperAdapter
                        // are subtracted and pos indexes mModelList.
                        int pos = RecyclerViewUtils.getAdapterPosition((RecyclerView) mViewParent, holder);
                        try {
                            // Exceptions from the subclass handler are printed and swallowed.
                            onClickView(holder, pos, view);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    // 取得 rootView
    private View getRootView(View view) {
        // A detached view has no window token, so its topmost ancestor is used; onClick accepts it
        // only if that view is a row tagged with its own holder.
        boolean attached = view.getWindowToken() != null;
        if (!attached) {
            return view.getRootView();
        } else {
            if (mViewParent == null) {
                return null;
            }

            ViewParent vp = view.getParent();
            // Climbs until the current view's parent is the RecyclerView and returns that direct
            // child, the row, e.g. a Button in a LinearLayout in a row gives the row; hitting a
            // non-ViewGroup parent gives null.
            while (vp instanceof ViewGroup) {
                if (vp == mViewParent) {
                    return view;
                }
                view = (View) vp;
                vp = view.getParent();
            }
            return null;
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VH holder) {
        super.onViewDetachedFromWindow(holder);
    }
}
