/*
 * Collects a transfer target account, an amount and an SMS code, and hands them to a
 * TransferPopWindow to carry out the transfer. When a 16-character account loses focus, it is
 * looked up, and the result sets the shared isExist and isCertification flags. The OK button is
 * enabled only while all three inputs are non-empty and isExist is true. Requesting a code starts
 * a once-per-second countdown that keeps the code button disabled until it reaches zero. An
 * uncertified target gets a confirmation dialog before the transfer goes ahead.
 */
package com.telbevio.drivecar.ui.activity.wallet;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.dialog.CommonDialog;
import com.telbevio.drivecar.popuwindow.TransferPopWindow;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_transfer)
public class TransferActivity extends BaseActivity implements View.OnClickListener
{
    private static final String TAG = "TransferActivity";
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.get_code_text)
    TextView mCodeButton;
    @BindView(R.id.code_edit)
    EditText mCodeEdit;
    @BindView(R.id.account_edit)
    EditText mAccountEdit;
    @BindView(R.id.money_edit)
    EditText mMoneyEdit;
    @BindView(R.id.des_text)
    TextView mDesText;

    @BindView(R.id.ok_text)
    TextView mOkText;
    @BindView(R.id.phone_text)
    TextView mPhoneText;
    @BindView(R.id.full_layer_view)
    View mFullLayerView;

    private TransferPopWindow mTransferPopWindow;

    private String mPhoneNumber;
    /**
     * Seconds left in the code countdown; reset to 60 on each successful code request and
     * decremented on the UI thread.
     */
    int mTime = 60;
    private Timer mTimer;
    private TimerTask mTask;
    /**
     * Remembers whether the last modifyTime call was a reset (true) or a countdown tick (false),
     * so the button is dimmed and disabled only on the first tick.
     */
    private boolean oldFlag = true;

    private String mReason;
    private String mRemarks;
    /**
     * Set only by a successful account lookup, and cleared by any edit of the account field; the
     * OK button requires it.
     */
    private boolean isExist = false;
    /**
     * True only when the looked-up account reported authStatus 2; when false, pressing OK shows a
     * risk warning before transferring.
     */
    private boolean isCertification = false;

    @Override
    protected void initView()
    {
        initTitle();
        initClick();
        initPopWindow();

        mReason = getIntent().getStringExtra("reason");
        mRemarks = getIntent().getStringExtra("remarks");

        // Starts in the same disabled style that mTextWatcher applies when the inputs are
        // incomplete.
        mOkText.setBackgroundResource(R.drawable.cancel_button_bg);
        mOkText.setTextColor(getResources().getColor(R.color.date_color));
        mOkText.setEnabled(false);
    }

    public void initPopWindow()
    {
        mTransferPopWindow = new TransferPopWindow(mContext, mFullLayerView);
    }

    private void initTitle()
    {
        mTitleView.setText("转账");
    }

    @Override
    protected void initData()
    {
        API.getMobile(data -> {
            if (data.check())
            {
                // With no mobile number, mPhoneNumber stays null, and the code button then shows
                // an error toast instead of requesting a code.
                if (data.data.mobile == null || data.data.mobile.length() == 0)
                {
                    return;
                }
                mPhoneNumber = data.data.mobile;
                // Masks the middle digits: for "12345678901", it keeps the first three characters
                // and everything from index 7, giving "123****8901".
                mPhoneText.setText(MessageFormat.format("手机号:{0}", (mPhoneNumber.substring(0, 3) + "****")) + mPhoneNumber.substring(7));
            }
        });
    }

    private void initClick()
    {
        mBackView.setOnClickListener(this);
        mOkText.setOnClickListener(this);
        mCodeButton.setOnClickListener(this);

        // Any edit of the account number invalidates the previous lookup result
        mAccountEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                isExist = false;
                isCertification = false;
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        mAccountEdit.addTextChangedListener(mTextWatcher);
        mMoneyEdit.addTextChangedListener(mTextWatcher);
        mCodeEdit.addTextChangedListener(mTextWatcher);

        // Look up the target account once a full 16-digit account number loses focus
        mAccountEdit.setOnFocusChangeListener((view, b) -> {
            // The lookup runs only when focus leaves the field (b is false) and exactly 16
            // characters were entered.
            if (!b && mAccountEdit.length() == 16)
            {
                queryByCard();
            }
        });
    }

    private void queryByCard()
    {
        API.queryByCard(mAccountEdit.getText().toString(), data -> {
            // There are three outcomes: an account that does not exist shows an inline error, a
            // successful lookup shows the nickname and mobile, and any other failure hides the
            // line and shows the server message.
            if (data.noExist())
            {
                isExist = false;
                isCertification = false;
                mDesText.setVisibility(View.VISIBLE);
                mDesText.setText("对方账号不存在，请确认后重新输入");
                // Context.getColor(int) exists only from API 23, so older devices keep the text's
                // previous colour.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    mDesText.setTextColor(getColor(R.color.goods_price_color));
                }
            } else  if (data.check())
            {
                isExist = true;
                mDesText.setVisibility(View.VISIBLE);
                mDesText.setText(MessageFormat.format("用户:{0}        手机号:{1}", data.data.nickName, data.data.mobile));
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    mDesText.setTextColor(getColor(R.color.edit_hint_color));
                }
                isCertification = data.data.authStatus == 2;
            }
            else
            {
                isExist = false;
                isCertification = false;
                mDesText.setVisibility(View.GONE);
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void getVCode()
    {
        // Clears the previous subscription before a new request replaces mDisposable.
        clearSubscription();
        mDisposable = API.getValidateCode(data -> {
            if (data.check())
            {
                getTime();
            }
            else
            {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void getTime()
    {

        ToastUtil.showMessage("验证码已发送");
        // Makes the code field editable and focused so the user can type the received code
        // straight away.
        mCodeEdit.setFocusable(true);
        mCodeEdit.setFocusableInTouchMode(true);
        mCodeEdit.requestFocus();

        // A single Timer is reused across code requests; each request schedules a fresh task on
        // it.
        if (mTimer == null)
        {
            mTimer = new Timer();
        }
        mTime = 60;
        mTask = new TimerTask()
        {
            @Override
            public void run()
            {
                runOnUiThread(() -> {
                    mTime = mTime - 1;
                    mCodeButton.setText(MessageFormat.format("{0}s", String.valueOf(mTime)));
                    modifyTime(false);

                    // At zero, the reset overwrites the "0s" label just set and stops the task.
                    if (mTime <= 0)
                    {
                        modifyTime(true);
                    }
                });
            }
        };
        // A delay of 0 runs the first tick at once, so the label shows 59s immediately and reaches
        // 0 about 59 seconds later.
        mTimer.schedule(mTask, 0, 1000);
    }

    final void modifyTime(boolean flag)
    {
        if (flag)
        {
            // Cancelling the task and purging removes it from the shared Timer but keeps the timer
            // for the next request; only clear() cancels the timer itself.
            if (mTask != null)
            {
                mTask.cancel();
                mTask = null;
            }
            if (mTimer != null)
            {
                mTimer.purge();
            }

            mCodeButton.setText("重新获取");
            mCodeButton.setAlpha(1f);
            mCodeButton.setEnabled(true);
        }
        else
        {
            if (oldFlag)
            {
                mCodeButton.setAlpha(0.5f);
                mCodeButton.setEnabled(false);
            }
            else
            {
                // Later ticks return before oldFlag is updated, so it stays false until the reset
                // call sets it back to true.
                return;
            }
        }
        oldFlag = flag;
    }

    @Override
    protected void clear()
    {
        // Cancels both the timer and the task and nulls them, so getTime would create a new Timer
        // if it were called again.
        if (mTimer != null)
        {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTask != null)
        {
            mTask.cancel();
            mTask = null;
        }
    }

    @Override
    protected boolean isBlackStatusBarFontColor()
    {
        return true;
    }

    @Override
    public void onClick(View v)
    {
        if (ClickUtils.isDoubleClick(v))
        {
            return;
        }
        if (v == mBackView)
        {
            finish();
        }
        else if (v == mCodeButton)
        {
            if (mPhoneNumber != null && mPhoneNumber.length() > 0)
            {
                getVCode();
            }
            else
            {
                ToastUtil.showMessage("获取手机号失败，请重试！");
            }
        }
        else if (v == mOkText)
        {
            // Amounts longer than 10 characters are rejected before Long.parseLong is reached.
            if (mMoneyEdit.length() > 10)
            {
                ToastUtil.showMessage("请输入正确数字");
                return;
            }
            // For an uncertified target, a confirmed dialog calls transfer() directly without
            // showing the popup; the certified path below shows the popup anchored at the OK view
            // instead.
            if (!isCertification)
            {
                CommonDialog.showDialog("温馨提示", "系统检测到对方未实名认证，TA的账号可能存在风险，一旦转账成功不可退回，是否需要继续转账？", "继续转账", "取消", (dialog, which) -> {
                    dialog.dismiss();
                    mTransferPopWindow.setData(mAccountEdit.getText().toString(), Long.parseLong(mMoneyEdit.getText().toString()), mCodeEdit.getText().toString());
                    mTransferPopWindow.transfer();
                }, (dialog, which) -> dialog.dismiss());
                return;
            }
            mTransferPopWindow.setData(mAccountEdit.getText().toString(), Long.parseLong(mMoneyEdit.getText().toString()), mCodeEdit.getText().toString());
            mTransferPopWindow.show(v);
        }
    }

    TextWatcher mTextWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        @RequiresApi(api = 23)
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // This check runs on every edit of the account, amount or code field, but not when a
            // lookup returns.
            if (mAccountEdit.length() > 0 && mMoneyEdit.length() > 0 && mCodeEdit.length() > 0 && isExist)
            {
                mOkText.setBackgroundResource(R.drawable.empty_button_bg);
                mOkText.setTextColor(getResources().getColor(R.color.white));
                mOkText.setEnabled(true);
            }
            else
            {
                mOkText.setBackgroundResource(R.drawable.cancel_button_bg);
                mOkText.setTextColor(getResources().getColor(R.color.date_color));
                mOkText.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }
    };

    @Override
    protected String getTag()
    {
        return TAG;
    }

    @Override
    protected boolean isFullScreen()
    {
        return false;
    }
}
