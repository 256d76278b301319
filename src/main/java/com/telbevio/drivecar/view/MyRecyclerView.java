/*
 * Adds no behaviour to RecyclerView. It only provides the constructor that layout inflation calls.
 */
package com.telbevio.drivecar.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 列表页通用的 RecyclerView，可放在 SmallRefreshLayout 与弹窗中
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
