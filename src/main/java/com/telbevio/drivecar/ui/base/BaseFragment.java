/*
 * Fragment counterpart of BaseActivity. onCreateView inflates the @ViewMapping layout and keeps
 * the ButterKnife Unbinder. onViewCreated builds a StateView over that root, registers on the bus,
 * and calls initView then initData. onDestroyView undoes this in order: bus, Handler messages,
 * subscription, clear, then unbind. Setup therefore repeats each time the view is recreated, while
 * mContext from onAttach lasts across view recreations.
 */
package com.telbevio.drivecar.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbevio.drivecar.config.Const;

import aldevel.appbase.net.IContext;
import aldevel.appbase.viewmapping.ViewMapping;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.Disposable;

/**
 * Fragment 基类：按 @ViewMapping 加载布局并绑定 ButterKnife，注册事件总线，提供页面状态和 Handler
 */
public abstract class BaseFragment extends Fragment implements Const, IContext {

    protected Context mContext;
    protected Disposable mDisposable;

    private Unbinder mUnbinder;
    private Handler mHandler;
    private StateView mStateView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewMapping mapping = getClass().getAnnotation(ViewMapping.class);
        if (mapping == null) {
            // Without the annotation, the base Fragment decides the view and no Unbinder is kept.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(mapping.value(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The state view wraps this fragment's own root view, not the whole window.
        mStateView = new StateView(view, this::refreshData);
        BUS.register(this);
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        BUS.unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        clearSubscription();
        clear();
        if (mUnbinder != null) {
            // Unbinding comes after clear, so clear can still use bound views. The field is nulled
            // so a later destroy does not unbind again.
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    protected abstract void initView();

    protected void initData() {
    }

    /** 重新加载数据（失败、无网络时点击重试） */
    protected void refreshData() {
    }

    protected abstract void clear();

    protected String getFragmentTag() {
        // The default tag is the class's simple name.
        return getClass().getSimpleName();
    }

    protected void handleMessage(Message msg) {
    }

    protected Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    BaseFragment.this.handleMessage(msg);
                }
            };
        }
        return mHandler;
    }

    protected void clearSubscription() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = null;
    }

    @Override
    public boolean isAlive() {
        // True only while attached to a host activity that is not finishing; unlike BaseActivity,
        // there is no separate destroyed flag.
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    protected void showNormal() {
        mStateView.hide();
    }

    protected void showLoading() {
        mStateView.showLoading();
    }

    protected void showFailed() {
        mStateView.showFailed();
    }

    protected void showNoData() {
        mStateView.showNoData();
    }

    protected void showNoNet() {
        mStateView.showNoNet();
    }
}
