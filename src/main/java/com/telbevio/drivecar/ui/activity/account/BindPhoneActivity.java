/*
 * Runs one phone-plus-code form that either logs in (type 1) or binds a phone number to the
 * current account (types 2 and 3), as chosen by the intent's "type" extra. Text watchers keep the
 * submit button enabled only while both fields look complete. The code button checks the number
 * and requests a code, and only on success starts a 60-second countdown on a Timer whose ticks hop
 * to the UI thread. Each successful login or bind saves the result in UserManager, closes
 * LoginActivity, posts LoginEvent and finishes this screen.
 */
package com.telbevio.drivecar.ui.activity.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.GlobalApplication;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.UserInfo;
import com.telbevio.drivecar.event.LoginEvent;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.InputUtils;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_bind_phone)
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private static final String TAG = "BindPhoneActivity";     // activity名字常量
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.bind_text)
    TextView mBindText;
    @BindView(R.id.get_code_text)
    TextView mCodeButton;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleText;
    @BindView(R.id.code_edit)
    EditText mCodeEdit;
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.loading_dialog)
    View mLoadingDialog;
    /**
     * mTimer is created once and reused for every countdown, while mTask is replaced on each code
     * request; clear cancels both.
     */
    private TimerTask mTask;
    private Timer mTimer;
    // 1.登录 2.按用户ID绑定手机 3.按微信信息绑定手机
    private int mType;
    int mTime = 60;
    /**
     * True while the code button is idle and enabled. modifyTime uses it so the button is disabled
     * only on the first tick of a countdown.
     */
    private boolean oldFlag = true;

    @Override
    protected void initView() {
        // An absent extra yields 0. Only type 1 changes the title text, and only types 2 or 3 send
        // a bind request.
        mType = getIntent().getIntExtra("type", 0);
        initClick();
        if (mType == 1) {
            mTitleText.setText("登录");
            mBindText.setText("登录");
        }
        // The submit button starts greyed out and disabled until onTextChanged sees a non-empty
        // code and an 11-character phone number.
        mBindText.setBackgroundResource(R.drawable.commit_bg);
        mBindText.setEnabled(false);
    }

    /**
     * 初始化点击事件
     */
    private void initClick() {
        mBackView.setOnClickListener(this);
        mBindText.setOnClickListener(this);
        mBindText.setEnabled(false);
        mCodeButton.setOnClickListener(this);
        mCodeEdit.addTextChangedListener(this);
        mPhoneEdit.addTextChangedListener(this);
    }

    @Override
    protected void clear() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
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
    public void onClick(View view) {
        if (ClickUtils.isDoubleClick(view)) {
            return;
        }
        if (view == mBackView) {       // 返回
            finish();
        }else if (view == mCodeButton) {        //获取验证码
            checkPhone();
        }else if (view == mBindText) {     // 登录或绑定
            if (mType == 1) {
                // In login mode only the two fixed numbers compared here reach login(); any other
                // number shows a toast and sends nothing.
                if (!mPhoneEdit.getText().toString().equals("19999999999") && !mPhoneEdit.getText().toString().equals("18888888888")) {
                    ToastUtil.showMessage("请提供管理员账号");
                    return;
                }
                login();
            }else {
                bind();
            }
        }
    }

    /**
     * 绑定
     */
    private void bind() {
        // The button stays disabled and the loading overlay stays shown until the response
        // callback re-enables and hides them.
        mBindText.setEnabled(false);
        showLoadingWindow();
        clearSubscription();
        UserInfo info = UserManager.getsUserInfo();
        // Type 2 binds by the stored user id. Type 3 sends the profile fields held in the stored
        // UserInfo instead, so info must be non-null on that path.
        if (mType == 2) {
            mDisposable = API.bindPhone(mPhoneEdit.getText().toString(), mCodeEdit.getText().toString(),
                    UserManager.getUserId(), this, data -> {
                        hideLoadingWindow();
                        mBindText.setEnabled(true);
                        // An upgrade response only triggers the upgrade check, and neither success
                        // handling nor the error message follows.
                        if (data.upgrade()) {
                            UpgradeManager.check();
                        }else {
                            if (data.check()) {
                                ToastUtil.showMessage("绑定成功");
                                UserManager.saveBindInfo(data.data);
                                GlobalApplication.finishActivity(LoginActivity.class);
                                BUS.post(new LoginEvent());
                                finish();
                            }else {
                                // On failure the user stays on the form with the server's message,
                                // and the button is already re-enabled for a retry.
                                ToastUtil.showMessage(data.msg);
                            }
                        }
                    });
        }else if (mType == 3) {
            mDisposable = API.bindPhone(mPhoneEdit.getText().toString(), mCodeEdit.getText().toString(),
                    info.openid, info.nickname, info.unionid, info.headimgurl, info.sex, info.country, info.province,
                    info.city, this, data -> {
                        hideLoadingWindow();
                        mBindText.setEnabled(true);
                        if (data.upgrade()) {
                            UpgradeManager.check();
                        }else {
                            if (data.check()) {
                                ToastUtil.showMessage("绑定成功");
                                UserManager.saveBindInfo(data.data);
                                GlobalApplication.finishActivity(LoginActivity.class);
                                BUS.post(new LoginEvent());
                                finish();
                            }else {
                                ToastUtil.showMessage(data.msg);
                            }
                        }
                    });
        }
    }

    /**
     * 登录
     */
    private void login() {
        clearSubscription();
        UserManager.getsUserInfo();
        mDisposable = API.testLogin(mPhoneEdit.getText().toString(), mCodeEdit.getText().toString(), this, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
                }else {
                    if (data.check()) {
                        // A successful response is not enough: login counts only when
                        // userLoginStatus is 1, and otherwise a generic failure toast is shown.
                        if (data.data.userLoginStatus == 1) {
                            UserManager.saveTestInfo(data.data);
                            GlobalApplication.finishActivity(LoginActivity.class);
                            BUS.post(new LoginEvent());
                            finish();
                        }else {
                            ToastUtil.showMessage("登录失败");
                        }
                    }else {
                        ToastUtil.showMessage(data.msg);
                    }
                }
            });
    }

    /**
     * 获取验证码
     */
    private void getVCode(String phone, int type) {
        clearSubscription();
        // The countdown starts only when the server accepts the request, so a rejected number
        // leaves the code button usable.
        mDisposable = API.sendCode(phone, type, this, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            }else {
                if (data.check()) {
                    getTime();
                }else {
                    ToastUtil.showMessage(data.msg);
                }
            }
        });
    }

    private void getTime() {
        ToastUtil.showMessage("验证码已发送");
        mCodeEdit.setFocusable(true);
        mCodeEdit.setFocusableInTouchMode(true);
        mCodeEdit.requestFocus();
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // Reset to 60 on each send. The first tick fires immediately, so the button shows 59s at
        // once and reaches 0 after 59 more seconds.
        mTime = 60;
        mTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so the counter and button
                // updates are posted to the UI thread.
                runOnUiThread(() -> {
                    mTime = mTime - 1;
                    mCodeButton.setText(MessageFormat.format("{0}s", String.valueOf(mTime)));
                    modifyTime(false);
                    // On the tick that reaches 0, modifyTime(false) above returns early because
                    // the button is already disabled. Then modifyTime(true) stops the task and
                    // restores the button.
                    if (mTime <= 0) {
                        modifyTime(true);
                    }
                });
            }
        };

        mTimer.schedule(mTask, 0, 1000);
    }
    /**
     * 倒计时期间根据状态更新获取验证码按钮。
     *
     * @param oldFlag true: 倒计时结束，取消任务并恢复按钮 false: 倒计时中，禁用按钮
     */
    final void modifyTime(boolean oldFlag) {
        // Ending a countdown cancels only this task and purges it from the reused Timer, which
        // leaves the Timer ready for the next code request.
        if (oldFlag) {
            if (mTask != null) {
                mTask.cancel();
                mTask = null;
            }

            if (mTimer != null) {
                mTimer.purge();
            }
            mCodeButton.setText("重新获取");
            mCodeButton.setAlpha(1.0f);
            mCodeButton.setEnabled(true);
        } else {
            // Disabling happens once per countdown; later ticks return here without touching the
            // button or the flag.
            if (!this.oldFlag) {
                return;
            }
            mCodeButton.setAlpha(0.5f);
            mCodeButton.setEnabled(false);
        }
        this.oldFlag = oldFlag;
    }

    /**
     * 验证手机号码
     */
    private void checkPhone() {
        String phone = mPhoneEdit.getText().toString();
        // An invalid number stops here with a toast, and no request is sent.
        if (!InputUtils.isPhone(phone)) {
            ToastUtil.showLongMessage("手机号格式不正确");
            return;
        }
        getVCode(phone,2);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Enables submit only for a non-empty code and exactly 11 phone characters; for example, a
        // 10-digit phone keeps it disabled even with a code entered.
        if (mCodeEdit.length() > 0 && mPhoneEdit.length() == 11) {
            mBindText.setBackgroundResource(R.drawable.new_button_bg);
            mBindText.setEnabled(true);
        }else {
            // Resets the background only when the button is currently enabled, so other edits do
            // not reapply it on each keystroke.
            if (mBindText.isEnabled()) {
                mBindText.setBackgroundResource(R.drawable.commit_bg);
                mBindText.setEnabled(false);
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    /**
     * 显示加载中动画
     */
    private void showLoadingWindow() {
        mLoadingDialog.setVisibility(View.VISIBLE);
        hideSoftInput();
    }

    /**
     * 隐藏加载中动画
     */
    private void hideLoadingWindow() {
        mLoadingDialog.setVisibility(View.GONE);
    }
}
