package com.telbevio.drivecar.ui.base;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbevio.drivecar.R;

/**
 * 页面状态（加载中、失败、无数据、无网络）：显示在布局的 placeholder_view 里，失败和无网络时点击重试
 */
class StateView {
    private final View mRoot;
    private final Runnable mRetry;
    private TextView mTextView;

    StateView(View root, Runnable retry) {
        mRoot = root;
        mRetry = retry;
    }

    void show(String text, boolean retry) {
        // With no root, or a placeholder that is not a ViewGroup, nothing is shown.
        View holder = mRoot == null ? null : mRoot.findViewById(R.id.placeholder_view);
        if (!(holder instanceof ViewGroup)) {
            return;
        }
        // The text view is created once and fills the placeholder; later calls reuse it.
        if (mTextView == null) {
            mTextView = new TextView(holder.getContext());
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setTextColor(Color.parseColor("#9B9FA3"));
            ((ViewGroup) holder).addView(mTextView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        holder.setVisibility(View.VISIBLE);
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setText(text);
        // Passing null removes any earlier retry handler.
        mTextView.setOnClickListener(retry ? v -> mRetry.run() : null);
    }

    /**
     * Hides only the text; the placeholder keeps its visibility.
     */
    void hide() {
        if (mTextView != null) {
            mTextView.setVisibility(View.GONE);
        }
    }

    void showLoading() {
        show("加载中…", false);
    }

    void showFailed() {
        show("加载失败，点击重试", true);
    }

    void showNoData() {
        show("暂无数据", false);
    }

    void showNoNet() {
        show("网络异常，点击重试", true);
    }
}
