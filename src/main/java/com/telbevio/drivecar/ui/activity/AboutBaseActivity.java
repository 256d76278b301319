/*
 * Shows an about screen with a title bar, a version label and seven clickable rows, and the
 * activity itself is the one click listener for all of them. initView fills in the version, sets
 * the title and registers the listeners. onClick then matches the tapped view against the bound
 * fields to close the screen, open another screen through JUMPER, start an upgrade check, or open
 * the app's store listing.
 */
package com.telbevio.drivecar.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;

import aldevel.appbase.util.AppUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_base_about)
public class AboutBaseActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AboutBaseActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;

    @BindView(R.id.about_layout)
    View mAboutView;
    @BindView(R.id.check_layout)
    View mCheckView;
    @BindView(R.id.version_text)
    TextView mVersionText;
    @BindView(R.id.private_layout)
    View mPrivateView;
    @BindView(R.id.account_layout)
    View mAccountView;
    @BindView(R.id.discipline_layout)
    View mDisciplineView;
    @BindView(R.id.source_layout)
    View mSourceView;

    @Override
    protected String getTag() {
        return TAG;
    }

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
        // Prefixes the reported version with "v", so a version of 1.2.0 displays as v1.2.0.
        mVersionText.setText("v" + AppUtils.getAppVersion());
        initTitle();
        // The bound fields are used directly here and below, so each must already be non-null when
        // initView runs.
        initClick();
    }

    private void initTitle() {
        mTitleView.setText("关于开车必用");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mAboutView.setOnClickListener(this);
        mCheckView.setOnClickListener(this);
        mPrivateView.setOnClickListener(this);
        mAccountView.setOnClickListener(this);
        mDisciplineView.setOnClickListener(this);
        mSourceView.setOnClickListener(this);
    }

    @Override
    protected void clear() {
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils flags as repeats are dropped before any branch runs, so a quick
        // second tap does not trigger the action again.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        // Views are matched by reference, and each branch returns, so at most one action runs per
        // tap; a view not listed here does nothing.
        if (v == mBackView) {
            finish();
            return;
        }
        if (v == mAboutView) {
            JUMPER.about().startActivity(mContext);
            return;
        }
        if (v == mCheckView) {
            UpgradeManager.check();
            return;
        }
        if (v == mPrivateView) {
            JUMPER.privacyAgreement().startActivity(mContext);
            return;
        }
        if (v == mAccountView) {
            JUMPER.accountAgreement().startActivity(mContext);
            return;
        }
        if (v == mDisciplineView) {
            JUMPER.discipline().startActivity(mContext);
            return;
        }
        if (v == mSourceView) {
            try {
                // The market: scheme with this app's own package name asks a store app to show
                // this app's listing.
                String mAddress = "market://details?id=" + getPackageName();
                Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse(mAddress));
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If no installed app can handle the intent, startActivity throws, and the catch
                // below shows a toast instead of letting the screen crash.
                startActivity(marketIntent);
            } catch (Exception e) {
                ToastUtil.showMessage("您的手机没有安装Android应用市场");
                e.printStackTrace();
            }
            return;
        }
    }

}
