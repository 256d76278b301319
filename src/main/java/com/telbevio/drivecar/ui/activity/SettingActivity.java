/*
 * Settings screen: shows the combined cache size, lets the user clear caches, log out, and open
 * the account or skin pages. Clicks all go through one onClick listener that checks which view was
 * tapped. The account and home entries first check the login state and send logged-out users to
 * login instead. A logout event from the bus re-runs initTitle, so the logout button hides once
 * the user is no longer logged in.
 */
package com.telbevio.drivecar.ui.activity;

import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.dialog.CommonDialog;
import com.telbevio.drivecar.event.LoginOutEvent;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.CacheUtil;
import com.telbevio.drivecar.util.ClickEventUtils;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.FileUtils;

import java.io.File;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_setting)
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SettingActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.cache_value_text)
    TextView mCacheText;
    @BindView(R.id.cache_layout)
    View mCacheLayout;
    @BindView(R.id.logout_text)
    Button mLogoutView;
    @BindView(R.id.account_layout)
    View mAccountLayout;
    @BindView(R.id.home_layout)
    View mHomeLayout;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    @Override
    protected void initView() {
        initTitle();
        initClick();
    }


    private void initTitle() {
        // The size shown is the sum of two folders, the app's base data dir and Glide's photo
        // cache dir. For example, 3 MB + 2 MB is formatted once as 5 MB. If measuring throws, the
        // exception is swallowed and the text keeps whatever the layout set.
        mTitleView.setText("设置");
        try {
            mCacheText.setText(CacheUtil.getFormatSize(CacheUtil.getFolderSize(new File(FileUtils.getBaseDataDir())) + CacheUtil.getFolderSize(Glide.getPhotoCacheDir(mContext))));
        } catch (Exception e) {

        }
        // The button is only ever hidden here, never made visible again, so a logged-in state must
        // hold when the screen opens for it to show.
        if (!UserManager.isLogin()) {
            mLogoutView.setVisibility(View.GONE);
        }
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mCacheLayout.setOnClickListener(this);
        mLogoutView.setOnClickListener(this);
        mAccountLayout.setOnClickListener(this);
        mHomeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within the double-click window are dropped before any branch runs, so
        // dialogs and jumps are not opened twice.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
            return;
        }
        if (v == mHomeLayout) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
                return;
            }
            // The click event is only recorded for logged-in users, after the login check has
            // passed.
            ClickEventUtils.onClickEvent(ClickEventUtils.CTB_000007);
            JUMPER.skin().startActivity(mContext);
            return;
        }
        if (v == mCacheLayout) {
            deleteCache();
            return;
        }
        if (v == mLogoutView) {
            // The extra login check guards taps made when the button is still visible but the user
            // is already logged out.
            if (UserManager.isLogin()) {
                loginOut();
            }
            return;
        }
        if (v == mAccountLayout) {
            if (!UserManager.isLogin()) {
                JUMPER.login().startActivity(mContext);
                return;
            }
            JUMPER.accountSecurity().startActivity(mContext);
            return;
        }

    }

    /**
     * Runs on the main thread because initTitle touches views.
     */
    @Event(runOn = ThreadType.MAIN)
    private void onLoginOut(LoginOutEvent e) {
        initTitle();
    }

    /**
     * Logout happens only after the user confirms the dialog. On a successful server reply the
     * local user info is deleted, LoginOutEvent is posted so listeners (including onLoginOut here)
     * react, and the screen closes. Otherwise the server's message is shown and the user stays
     * logged in.
     */
    private void loginOut() {
        CommonDialog.showNoTitleDialog("确定要退出吗？"
                , "确定"
                , "取消"
                , (dialog, which) -> {
                    API.logout(data -> {
                        if (data.check()) {
                            ToastUtil.showMessage("退出成功");
                            UserManager.deleteUserInfo();
                            BUS.post(new LoginOutEvent());
                            finish();
                        } else {
                            ToastUtil.showMessage(data.msg);
                        }

                    });
                }, (dialog, which) -> {
                    dialog.dismiss();
                });
    }

    /**
     * After the user confirms, web data is cleared first (cookies, the WebView cache and
     * WebStorage), then the two cache folders are deleted and the size text is refreshed.
     */
    private void deleteCache() {
        CommonDialog.showNoTitleDialog("清除缓存"
                , "确定"
                , "取消"
                , (dialog, which) -> {
                    try {
                        // From API 21 cookies are removed through CookieManager directly; older
                        // versions need a CookieSyncManager instance created and synced for the
                        // removal to persist.
                        if (Build.VERSION.SDK_INT >= 21) {
                            CookieManager.getInstance().removeAllCookies(null);
                        } else {
                            CookieSyncManager.createInstance(SettingActivity.this.mContext);
                            CookieManager.getInstance().removeAllCookie();
                            CookieSyncManager.getInstance().sync();
                        }

                        // A throwaway WebView is created only to call clearCache(true), which also
                        // clears disk files.
                        WebView webView = new WebView(mContext);
                        webView.clearCache(true);
                        WebStorage.getInstance().deleteAllData();
                        ToastUtil.showMessage("清理完成");
                        dialog.dismiss();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception who) {
                            who.printStackTrace();
                            return;
                        }
                    }
                    // This block runs even if clearing web data threw, since the catch above only
                    // prints the trace.
                    try {
                        CacheUtil.deleteFilesByDirectory(Glide.getPhotoCacheDir(mContext), System.currentTimeMillis());
                        CacheUtil.deleteFilesByDirectory(new File(FileUtils.getBaseDataDir()), System.currentTimeMillis());

                        // The refreshed size counts only the base data dir, not the Glide folder
                        // that initTitle also adds.
                        mCacheText.setText(CacheUtil.getFormatSize(CacheUtil.getFolderSize(new File(FileUtils.getBaseDataDir()))));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }, (dialog, which) -> {
                    dialog.dismiss();
                });
    }

    @Override
    protected void clear() {

    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
