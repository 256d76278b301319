// Stand-in for the FlowLayout library (com.zhy, not served by any registry), in the form this app uses
// (no-arg constructor, setData, update): only the members this app calls.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {
    private List<T> mTagDatas = new ArrayList<>();
    private Runnable mOnDataChanged;

    public void setData(List<T> datas) {
        mTagDatas = datas;
    }

    /** 换数据并刷新所在的 TagFlowLayout */
    public void update(List<T> datas) {
        mTagDatas = datas;
        if (mOnDataChanged != null) {
            mOnDataChanged.run();
        }
    }

    void setOnDataChanged(Runnable onDataChanged) {
        mOnDataChanged = onDataChanged;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
