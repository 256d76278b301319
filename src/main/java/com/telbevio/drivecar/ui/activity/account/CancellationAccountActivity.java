/*
 * Shows the first step of account cancellation. The user must tick a confirm image before the next
 * text opens the cancellation reason screen, and tapping the description text opens the agreement
 * screen. The layout comes from the ViewMapping annotation, and
 * CancellationAccountActivity_ViewBinding fills the view and color fields. The confirm image's
 * selected state is the only state here, and onClick reads it to decide whether navigation may go
 * ahead.
 */
package com.telbevio.drivecar.ui.activity.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.SpannableUtils;

import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_cancellation_account)
public class CancellationAccountActivity extends BaseActivity implements View.OnClickListener {
    @SuppressWarnings("unused")
    private static final String TAG = "CancellationAccountActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;

    @BindView(R.id.confirm_image)
    ImageView mConfirmImage;
    @BindView(R.id.next_text)
    TextView mNextText;
    @BindView(R.id.des1_text)
    TextView mDesText;

    @BindColor(R.color.button_cancel)
    int mGpsColor;
    @BindColor(R.color.wallet_text_color)
    int mNewVTextColor;

    @Override
    protected void initView() {
        initTitle();
        initClick();
        // Starts unticked each time the screen is built, so the user must tap the confirm image at
        // least once before the next text proceeds.
        mConfirmImage.setSelected(false);
        // Builds the description as two colored parts: the plain sentence in mGpsColor and the
        // bracketed agreement title in mNewVTextColor. A tap anywhere on mDesText is routed
        // through onClick to the agreement screen.
        mDesText.setText(SpannableUtils.getColorSpannable("点击[已清楚风险下一步]即代表你已同意", mGpsColor, "《账号注销协议》", mNewVTextColor));
    }

    private void initTitle() {
        mTitleView.setText("注销账号");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mConfirmImage.setOnClickListener(this);
        mNextText.setOnClickListener(this);
        mDesText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps on the same view, as judged by ClickUtils, so a double tap
        // neither toggles the tick twice nor opens two screens.
        if (ClickUtils.isDoubleClick(v)) return;
        if (v == mBackView) {
            finish();
        }
        // Flips the tick; the next-text branch below reads this selected state.
        if (v == mConfirmImage) {
            if (mConfirmImage.isSelected()) {
                mConfirmImage.setSelected(false);
            } else {
                mConfirmImage.setSelected(true);
            }
        }
        if (v == mNextText) {
            // Without the tick, shows a toast and stays on this screen instead of opening the
            // reason screen.
            if (!mConfirmImage.isSelected()) {
                ToastUtil.showMessage("请阅读并勾选《账号注销协议》");
                return;
            }
            JUMPER.cancellationReason().startActivity(mContext);
        }
        if (v == mDesText) {
            JUMPER.cancellationAgreement().startActivity(mContext);
        }
    }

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
    protected void clear() {
    }
}
