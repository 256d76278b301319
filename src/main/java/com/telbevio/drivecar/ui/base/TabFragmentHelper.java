package com.telbevio.drivecar.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理 Tab 按钮和对应的 Fragment：切换 Tab 时在容器中显示对应 Fragment，隐藏其它 Fragment
 */
public class TabFragmentHelper {

    public interface TabListener {
        void onTabSelected(View tabView);

        void onTabUnselected(View tabView);
    }

    private final FragmentManager mFragmentManager;
    private final int mContainerId;
    private final TabListener mTabListener;

    private final Map<View, Fragment> mTabs = new HashMap<>();

    private View mCurrentTabView;

    public TabFragmentHelper(FragmentManager fragmentManager, int containerId, TabListener tabListener) {
        mFragmentManager = fragmentManager;
        mContainerId = containerId;
        mTabListener = tabListener;
    }

    /** 添加 Tab 按钮和对应的 Fragment，初始为未选中 */
    public void putTab(View tabView, Fragment fragment) {
        // A newly added tab starts unselected, so the listener can draw its initial look. Putting
        // the same view again replaces its fragment.
        mTabs.put(tabView, fragment);
        if (mTabListener != null) {
            mTabListener.onTabUnselected(tabView);
        }
    }

    /** 切换到 tabView 对应的 Fragment */
    public void switchFragment(View tabView) {
        Fragment fragment = mTabs.get(tabView);
        // An unknown view, or the tab that is already current, does nothing and fires no
        // callbacks.
        if (fragment == null || tabView == mCurrentTabView) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // This must be read before mCurrentTabView changes, because it looks up the fragment of
        // the current tab.
        Fragment current = getCurrentFragment();
        if (current != null) {
            transaction.hide(current);
        }
        // Each fragment is added once and is then only hidden or shown, so its view and state
        // survive tab switches.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(mContainerId, fragment);
        }
        // The commit runs synchronously, so isAdded() is already true on the next switch. It also
        // goes through after the state has been saved.
        transaction.commitNowAllowingStateLoss();

        // The old tab is unselected before the new one is selected.
        View lastTabView = mCurrentTabView;
        mCurrentTabView = tabView;
        if (mTabListener != null) {
            if (lastTabView != null) {
                mTabListener.onTabUnselected(lastTabView);
            }
            mTabListener.onTabSelected(tabView);
        }
    }

    public Fragment getCurrentFragment() {
        return mCurrentTabView == null ? null : mTabs.get(mCurrentTabView);
    }

    public View getCurrentTabView() {
        return mCurrentTabView;
    }
}
