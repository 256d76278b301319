/*
 * Shows an agreements screen with a back button and two rows that open the privacy and account
 * agreement screens through JUMPER. initView sets the fixed title and makes the activity the
 * listener for all three views. onClick then picks the action by matching the tapped view.
 */
package com.telbevio.drivecar.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;

import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_base_agreement)
public class AgreementBaseActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AboutBaseActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;

    @BindView(R.id.private_layout)
    View mPrivateView;
    @BindView(R.id.account_layout)
    View mAccountView;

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
        initTitle();
        initClick();
    }

    private void initTitle() {
        mTitleView.setText("开车必用协议");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mPrivateView.setOnClickListener(this);
        mAccountView.setOnClickListener(this);
    }

    @Override
    protected void clear() {

    }

    @Override
    public void onClick(View v) {
        // Repeat taps flagged by ClickUtils are ignored before any navigation, so a quick double
        // tap does not open an agreement screen twice.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        // Views are matched by reference against the bound fields, and each branch returns, so at
        // most one action runs per tap; views not listed are ignored.
        if (v == mBackView) {
            finish();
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
    }

}
