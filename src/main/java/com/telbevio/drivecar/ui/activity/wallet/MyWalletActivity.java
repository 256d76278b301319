/*
 * Wallet screen that shows the signed-in user's name, avatar, balance and account number, or guest
 * placeholders when nobody is signed in. initView() only sets the title and registers listeners;
 * setData() runs on every onResume(), so the texts refresh each time the screen comes back. The
 * balance and account number arrive through an asynchronous query that also stores the card number
 * used by the copy button. All five clickable views share one onClick(), which drops double taps
 * and, for transfers, first requires an identity status of 2.
 */
package com.telbevio.drivecar.ui.activity.wallet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.UserInfo;
import com.telbevio.drivecar.dialog.CommonDialog;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.GlideUtils;

import java.text.MessageFormat;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_my_wallet)
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MyWalletActivity";

    /**
     * These fields are assigned by MyWalletActivity_ViewBinding and set back to null by its
     * unbind(), so they are only usable between bind and unbind.
     */
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.full_layer_view)
    View mFullLayerView;
    @BindView(R.id.name_text)
    TextView mNameText;
    @BindView(R.id.avatar_image)
    ImageView mAvatarImage;
    @BindView(R.id.wallet_text)
    TextView mWalletText;
    @BindView(R.id.number_text)
    TextView mNumberText;
    @BindView(R.id.wallet_record)
    View mWalletRecord;
    @BindView(R.id.transfer_text)
    View mTransferView;
    @BindView(R.id.copy_image)
    ImageView mCopyImage;
    @BindView(R.id.take_text)
    View mTakeText;

    /**
     * Scaled avatar size passed to the circular image load, computed once per activity instance.
     */
    private int mSize = AutoUtils.getValue(150);
    /**
     * Stays null until a balance query succeeds, and is replaced on each later successful query.
     */
    private String mCardNumber;
    private ClipboardManager cm;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initTitle();
        initClick();
    }

    /**
     * Also fetches the clipboard service, so cm is set from the first onResume() on, before any
     * click can reach the copy branch.
     */
    private void setData() {
        cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (UserManager.isLogin()) {
            UserInfo info = UserManager.getsUserInfo();
            mNameText.setText(info.nickName);
            GlideUtils.loadCircleImage(mAvatarImage, UserManager.getsUserInfo().userIcon, mSize, R.mipmap.default_avatar);
            // Name and avatar come from the cached user info at once; balance and account number
            // follow when the query's callback runs.
            integralsQuery();
        } else {
            mNameText.setText("点击立即登录");
            mAvatarImage.setImageResource(R.mipmap.default_avatar);
            // In the guest branch mNumberText is not touched, so it keeps whatever it showed
            // before.
            mWalletText.setText(getString(R.string.default_placeholder));
        }
    }

    private void integralsQuery() {
        // Repeats setData()'s sign-in check so the method returns early on its own if called from
        // elsewhere.
        if (!UserManager.isLogin()) return;
        API.integralsQuery(data -> {
            // When the check fails the callback changes nothing, so the previous balance, number
            // and card number remain.
            if (data.check()) {
                // If balance is a number, MessageFormat applies locale grouping, for example 12345
                // is shown as 12,345.
                mWalletText.setText(MessageFormat.format("{0}", data.data.userBalance.balance));
                mNumberText.setText("账号：" + data.data.userBalance.cardNumber);
                mCardNumber = data.data.userBalance.cardNumber;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        setData();
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    private void initTitle() {
        mTitleView.setText("我的帮票");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mWalletRecord.setOnClickListener(this);
        mTransferView.setOnClickListener(this);
        mCopyImage.setOnClickListener(this);
        mTakeText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The double-tap guard runs before any branch, so no action, including the copy and the
        // toast, fires twice.
        if (ClickUtils.isDoubleClick(view)) {
            return;
        }
        if (view == mBackView) {
            finish();
        } else if (view == mTransferView) {
            // Any status other than exactly 2 shows the dialog instead. Both buttons dismiss it,
            // and only the first also opens the authentication screen.
            if (UserManager.getIdentityAuthStatus() != 2) {
                CommonDialog.showDialog("温馨提示", "系统检测到您暂未实名认证，为了您的账户安全请先进行实名认证",
                        "去认证", "再等等", (di, i) -> {
                            di.dismiss();
                            JUMPER.authentication().startActivity(mContext);
                        }, ((di, i) -> {
                            di.dismiss();
                        }));
                // Returning here keeps the transfer screen from opening until the status check
                // passes.
                return;
            }
            JUMPER.transfer().startActivity(mContext);
        } else if (view == mWalletRecord) {
            JUMPER.myDetailsList().startActivity(mContext);
        } else if (view == mCopyImage) {
            // Copies whatever card number the last successful query stored.
            ClipData data = ClipData.newPlainText("Label", mCardNumber);
            cm.setPrimaryClip(data);
            ToastUtil.showMessage("复制成功");
        } else if (view == mTakeText) {
            JUMPER.myMoney().startActivity(mContext);
        }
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
