/*
 * Shows the account-security screen. It binds its views, titles the page, and on every resume
 * shows the logged-in user's mobile number with the middle digits masked. A single click handler
 * serves the back button, the cancel-account row and the phone row. It drops repeated taps and
 * opens the other two screens through JUMPER.
 */
package com.telbevio.drivecar.ui.activity.account;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.UserInfo;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;

import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_account_security)
public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.phone_view)
    View mPhoneView;
    @BindView(R.id.phone_value_text)
    TextView mPhoneValueText;
    @BindView(R.id.cancellation_layout)
    View mCancellationLayout;

    @Override
    protected void initView() {
        initTitle();
        initClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on each resume, so the masked number is read again from UserManager whenever
        // the screen returns to the foreground. When no user is logged in or no mobile is stored,
        // the text is left as it is.
        if (UserManager.isLogin()) {
            UserInfo userInfo = UserManager.getsUserInfo();
            if (userInfo.userSensitive != null) {
                if (userInfo.userSensitive.userMobile != null) {
                    String userMobile = userInfo.userSensitive.userMobile;
                    // Keeps the first three characters and everything from index 7 on, so
                    // 13812345678 becomes 138****5678.
                    mPhoneValueText.setText(userMobile.substring(0,3)+"****"+userMobile.substring(7));
                }
            }
        }
    }

    private void initTitle() {
        mTitleView.setText("账号安全");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mCancellationLayout.setOnClickListener(this);
        mPhoneView.setOnClickListener(this);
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
    protected void clear() {
    }

    @Override
    protected String getTag() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Repeated taps reported by ClickUtils are ignored, so a target screen is not opened twice
        // from one burst of taps.
        if (ClickUtils.isDoubleClick(view)) {
            return;
        }
        if (view == mBackView) {       // 返回
            finish();
        }else if (view == mCancellationLayout) {        // 注销账号
            JUMPER.cancellationAccount().startActivity(mContext);
        }else if (view == mPhoneView) {        // 修改手机号
            JUMPER.modifyPhone().startActivity(mContext);
        }
    }
}
