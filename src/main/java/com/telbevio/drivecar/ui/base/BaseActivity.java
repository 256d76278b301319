/*
 * Base for app screens. onCreate runs a fixed order: window flags and background, status bar font
 * color, layout and ButterKnife binding from @ViewMapping, a StateView over the decor view, and
 * bus registration. Then it calls initView and initData, so both see bound views. onDestroy
 * reverses this: it marks the screen destroyed, unregisters, drops pending Handler messages,
 * disposes mDisposable and calls clear. The show* methods switch the StateView, whose retry action
 * calls refreshData.
 */
package com.telbevio.drivecar.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.manage.UpgradeManager;

import aldevel.appbase.net.IContext;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.viewmapping.ViewMapping;
import butterknife.ButterKnife;
import io.reactivex.disposables.Disposable;

/**
 * 页面基类：按 @ViewMapping 设置布局并绑定 ButterKnife，注册事件总线，提供页面状态和 Handler
 */
public abstract class BaseActivity extends AppCompatActivity implements Const, IContext {

    protected Context mContext;
    /**
     * Only one subscription is tracked; clearSubscription, also run in onDestroy, disposes
     * whatever is held and nulls the field.
     */
    protected Disposable mDisposable;

    /**
     * Created lazily by getHandler; stays null if never requested.
     */
    private Handler mHandler;
    private StateView mStateView;
    /**
     * Set first thing in onDestroy; read by isAlive and isActivityDestroyed.
     */
    private boolean mDestroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Runs before the layout is set; finish calls it again with false after super.finish.
        setActivityAnimation(true);
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // A return of 0 keeps the theme's window background.
        if (getBackgroundDrawableResource() != 0) {
            getWindow().setBackgroundDrawableResource(getBackgroundDrawableResource());
        }
        ScreenUtils.setStatusBarFontColor(this, isBlackStatusBarFontColor());
        ViewMapping mapping = getClass().getAnnotation(ViewMapping.class);
        // Without the annotation, no layout is set and nothing is bound here.
        if (mapping != null) {
            setContentView(mapping.value());
            ButterKnife.bind(this);
        }
        // Built after the layout is set, so it wraps the window's content.
        mStateView = new StateView(getWindow().getDecorView(), this::refreshData);
        // Registered before initView and initData, so events posted during them already reach this
        // screen.
        BUS.register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        BUS.unregister(this);
        if (mHandler != null) {
            // A null token removes every pending callback and message, so handleMessage never runs
            // after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
        clearSubscription();
        // Runs after the subscription is disposed and before super.onDestroy.
        clear();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        setActivityAnimation(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to UpgradeManager, so overrides must call super to keep
        // that, as ReleaseStudioActivity does.
        UpgradeManager.onActivityResult(requestCode, resultCode, data);
    }

    protected abstract void initView();

    protected void initData() {
    }

    /** 重新加载数据（失败、无网络时点击重试） */
    protected void refreshData() {
    }

    /** 页面销毁时释放资源 */
    protected abstract void clear();

    protected abstract String getTag();

    protected abstract boolean isFullScreen();

    protected boolean isBlackStatusBarFontColor() {
        return false;
    }

    /** 打开（isOpen）和关闭页面时的切换动画 */
    protected void setActivityAnimation(boolean isOpen) {
    }

    protected int getBackgroundDrawableResource() {
        return 0;
    }

    protected void handleMessage(Message msg) {
    }

    public Handler getHandler() {
        if (mHandler == null) {
            // Bound to the main looper, so messages sent from any thread are handled on the UI
            // thread by the handleMessage hook.
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    BaseActivity.this.handleMessage(msg);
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

    protected void hideSoftInput() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    protected boolean isActivityDestroyed() {
        return mDestroyed;
    }

    @Override
    public boolean isAlive() {
        // Becomes false once finish has been called or onDestroy has started.
        return !mDestroyed && !isFinishing();
    }

    protected void showNormal() {
        // Valid only after onCreate has built mStateView; earlier calls would find it null.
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
