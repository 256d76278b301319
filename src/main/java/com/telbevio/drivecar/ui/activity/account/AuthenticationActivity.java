/*
 * Real-name verification screen: the user enters a name and an 18-character code, and the confirm
 * button stays greyed and disabled until both fields qualify. One shared text watcher rechecks
 * this after every edit to either field. Confirming sends both values through API.identity. On
 * success the identity status is set to 2, a RefreshPrizeListEvent is posted on BUS and the screen
 * closes; otherwise the response message is shown as a toast.
 */
package com.telbevio.drivecar.ui.activity.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.event.RefreshPrizeListEvent;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;

import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_authentication)
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AuthenticationActivity";     // activity名字常量
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;      // 返回
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.name_text)
    EditText mNameEdit;
    @BindView(R.id.code_edit)
    EditText mCodeEdit;
    @BindView(R.id.ok_text)
    TextView mOkText;

    @Override
    protected void initView() {
        // The button starts disabled because the watcher only reacts to edits, so an untouched
        // empty form must not be submittable.
        mOkText.setBackgroundResource(R.drawable.cancel_button_bg);
        mOkText.setTextColor(getResources().getColor(R.color.date_color));
        mOkText.setEnabled(false);
        initTitle();
        initClick();
    }

    @Override
    protected void initData() {
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        mTitleView.setText("实名认证");
    }

    /**
     * 初始化点击事件
     */
    private void initClick() {
        mBackView.setOnClickListener(this);
        mOkText.setOnClickListener(this);
        // Both fields share one watcher, so editing either one re-evaluates the lengths of both.
        mCodeEdit.addTextChangedListener(textWatcher);
        mNameEdit.addTextChangedListener(textWatcher);
    }

    private void identity() {
        // The raw field text is sent untrimmed, and the length rule is enforced only by the button
        // state.
        API.identity(mNameEdit.getText().toString(), mCodeEdit.getText().toString(), data -> {
            if (data.check()) {
                // On success the status is set to 2 before the event is posted and the screen is
                // finished.
                UserManager.setIdentityAuthStatus(2);
                ToastUtil.showMessage("认证成功");
                BUS.post(new RefreshPrizeListEvent());
                finish();
            }else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // When ClickUtils reports a double click, the tap is dropped before reaching either the
        // back or the submit branch.
        if (ClickUtils.isDoubleClick(view)) {
            return;
        }
        if (view == mBackView) {       // 返回
            finish();
        }else if (view == mOkText) {        // 确定
            identity();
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

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Field initializers run at construction, so the watcher exists before initView attaches it.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For a 17-character code with name "Li", the button is disabled. For 18 characters
            // with an empty name, it is disabled. For 18 characters with any non-empty name, it is
            // enabled. Spaces count toward both lengths.
            if (mCodeEdit.length() == 18 && mNameEdit.length() > 0) {
                mOkText.setBackgroundResource(R.drawable.empty_button_bg);
                mOkText.setTextColor(getResources().getColor(R.color.white));
                mOkText.setEnabled(true);
            }else {
                mOkText.setBackgroundResource(R.drawable.cancel_button_bg);
                mOkText.setTextColor(getResources().getColor(R.color.date_color));
                mOkText.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
