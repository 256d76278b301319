/*
 * Runs a two-step phone number change on one screen. In the first step, while isFirst is true, the
 * current number is fetched and shown masked, a code is requested for it, and submitting that code
 * returns a timestamp. After that the same views are relabelled for the second step: the user
 * types a new number, requests a code for it, and saves with the timestamp, the new number and the
 * code. A java.util.Timer drives a 60-second countdown on the code button, and oldFlag makes the
 * button disable once per countdown and re-enable when the countdown ends.
 */
package com.telbevio.drivecar.ui.activity.account;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_modify_phone)
public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ModifyPhoneActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;

    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;

    @BindView(R.id.get_code_text)
    TextView mCodeButton;

    @BindView(R.id.code_edit)
    EditText mCodeEdit;

    @BindView(R.id.ok_text)
    TextView mOkText;

    @BindView(R.id.phone_text)
    EditText mPhoneText;

    @BindView(R.id.des_text)
    TextView mDesText;

    /**
     * Full number from the server; only its masked form is put on screen.
     */
    private String mPhoneNumber;
    /**
     * Returned by the first-step submit and sent with the second-step save; it stays 0 until the
     * first step succeeds.
     */
    private long mTimestamp;

    private Timer mTimer;
    private TimerTask mTask;
    /**
     * Seconds left in the countdown; reset to 60 on each code request and changed only on the UI
     * thread.
     */
    int mTime = 60;

    /**
     * True while the code button is in its enabled state, so modifyTime disables it on the first
     * tick of a countdown and skips that work on later ticks.
     */
    private boolean oldFlag = true;
    // 第一次
    private boolean isFirst = true;


    @Override
    protected void initView() {
        // The confirm button starts greyed out and disabled, and the phone field is read-only
        // while it holds the masked current number.
        mOkText.setBackgroundResource(R.drawable.cancel_button_bg);
        mOkText.setTextColor(getResources().getColor(R.color.date_color));
        mOkText.setEnabled(false);
        mPhoneText.setEnabled(false);

        initTitle();
        initClick();
    }

    private void initTitle() {
        mTitleView.setText("修改手机号");
    }

    @Override
    protected void initData() {
        API.getMobile(data -> {
            if (data.check() && data.data.mobile != null && data.data.mobile.length() != 0) {
                mPhoneNumber = data.data.mobile;
                // Example: a mobile of 13812345678 gives "138" plus "****" inside the format, then
                // substring(7) appends "5678", showing 手机号:138****5678.
                mPhoneText.setText(MessageFormat.format("手机号:{0}", mPhoneNumber.substring(0, 3) + "****") + mPhoneNumber.substring((7)));
            }
        });
    }

    private void initClick() {

        mBackView.setOnClickListener(this);
        mOkText.setOnClickListener(this);
        mCodeButton.setOnClickListener(this);

        mCodeEdit.addTextChangedListener(new TextWatcher() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // In the first step only a code and a loaded current number are needed; in the
                // second step the typed new number must also be exactly 11 characters. The check
                // runs only when the code text changes.
                if (isFirst) {
                    if (mCodeEdit.length() > 0 && mPhoneNumber.length() > 0) {
                        mOkText.setBackgroundResource(R.drawable.empty_button_bg);
                        mOkText.setTextColor(getResources().getColor(R.color.white));
                        mOkText.setEnabled(true);
                    } else {
                        mOkText.setBackgroundResource(R.drawable.cancel_button_bg);
                        mOkText.setTextColor(getResources().getColor(R.color.date_color));
                        mOkText.setEnabled(false);
                    }
                } else {
                    if (mCodeEdit.length() > 0 && mPhoneNumber.length() > 0 && mPhoneText.length() == 11) {
                        mOkText.setBackgroundResource(R.drawable.empty_button_bg);
                        mOkText.setTextColor(getResources().getColor(R.color.white));
                        mOkText.setEnabled(true);
                    } else {
                        mOkText.setBackgroundResource(R.drawable.cancel_button_bg);
                        mOkText.setTextColor(getResources().getColor(R.color.date_color));
                        mOkText.setEnabled(false);
                    }
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void getVCode() {
        // clearSubscription runs before mDisposable is overwritten with the new request.
        clearSubscription();
        mDisposable = API.oldValidatecodeQuery(data -> {
            if (data.check()) {
                getTime();
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void getVCode(String number, int type) {
        clearSubscription();
        // Second-step request: the typed new number is sent with type 2.
        mDisposable = API.sendCode(number, type, this, data -> {
            if (data.check()) {
                getTime();
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    /**
     * Called after a code is sent: moves focus to the code field and starts a countdown. The Timer
     * is kept across countdowns, and each countdown gets a new task.
     */
    private void getTime() {
        ToastUtil.showMessage("验证码已发送");
        mCodeEdit.setFocusable(true);
        mCodeEdit.setFocusableInTouchMode(true);
        mCodeEdit.requestFocus();

        if (mTimer == null) {
            mTimer = new Timer();
        }

        mTime = 60;

        // Ticks arrive on the timer thread, so runOnUiThread moves the counter and view changes to
        // the main thread. Trace: the first tick shows "59s", the 60th shows "0s", and
        // modifyTime(true) then replaces it with 重新获取.
        mTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    --mTime;
                    mCodeButton.setText(MessageFormat.format("{0}s", String.valueOf(mTime)));
                    modifyTime(false);
                    if (mTime <= 0) {
                        modifyTime(true);
                    }
                });
            }
        };
        // Zero delay, so the first tick comes right away and the rest follow every 1000 ms.
        mTimer.schedule(mTask, 0, 1000);
    }

    /**
     * With true, ends the countdown: the task is cancelled and purged from the timer, which stays
     * alive for the next request, and the button is re-enabled. With false, disables the button
     * only if oldFlag is still true, then records false so later ticks return early.
     */
    final void modifyTime(boolean b) {
        if (b) {
            if (mTask != null) {
                mTask.cancel();
                mTask = null;
            }
            if (mTimer != null) {
                mTimer.purge();
            }
            mCodeButton.setText("重新获取");
            mCodeButton.setAlpha(1);
            mCodeButton.setEnabled(true);
        } else {
            if (oldFlag) {
                mCodeButton.setAlpha(0.5f);
                mCodeButton.setEnabled(false);
            } else {
                return;
            }
        }
        oldFlag = b;
    }


    @Override
    protected void clear() {
        // Cancels the whole timer, not just the task; because the field is nulled, getTime builds
        // a new Timer next time.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }

    private void oldValidatecodeSubmit() {
        API.oldValidatecodeSubmit(mCodeEdit.getText().toString(), data -> {
            if (data.check()) {
                mTimestamp = data.data.timestamp;
                // Stops the first countdown and sets oldFlag back to true so the second-step
                // countdown disables the button again. Setting isFirst to false switches the
                // watcher and the click handling to the second step.
                clear();
                oldFlag = true;
                isFirst = false;
                mPhoneText.setHint("请输入新手机号");
                mCodeEdit.setHint("请输入验证码");
                mCodeEdit.setText("");
                mPhoneText.setText("");
                mTitleView.setText("绑定新手机");
                mDesText.setText("新手机号接收验证码");
                mCodeButton.setText("获取验证码");
                mCodeButton.setAlpha(1);
                mCodeButton.setEnabled(true);
                mOkText.setText("保存");
                mPhoneText.setEnabled(true);
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void mobileNewAdd() {
        // Disabled during the save so it cannot be sent twice; it is re-enabled when the response
        // arrives, whether or not the save succeeded.
        mOkText.setEnabled(false);
        API.mobileNewAdd(mTimestamp, mPhoneText.getText().toString(), mCodeEdit.getText().toString(), data -> {
            mOkText.setEnabled(true);
            if (data.check()) {
                UserManager.setPhone(mPhoneText.getText().toString());
                ToastUtil.showMessage("修改成功");
                finish();
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick1(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
            return;
        }
        if (v == mCodeButton) {
            // In the first step the field holds the masked current number, so it is non-empty once
            // the number has loaded; in the second step it holds what the user typed.
            if (mPhoneText.length() > 0) {
                if (isFirst) {
                    getVCode();
                } else {
                    getVCode(mPhoneText.getText().toString(), 2);
                }
            } else {
                ToastUtil.showMessage("获取手机号失败，请重试！");
            }
            return;
        }
        if (v == mOkText) {
            if (isFirst) {
                oldValidatecodeSubmit();
            } else {
                mobileNewAdd();
            }
        }
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
