/*
 * A screen for editing a signature text. initView fills the edit box from the "data" intent extra,
 * then sets the title and the listeners. A text watcher keeps the count label and the submit
 * button's style and enabled state in step with the text length. Submit sends the text through
 * API.modifyUser, and the reply decides whether to upgrade, log in again, close on success or show
 * the server message.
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
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;

import java.text.MessageFormat;

import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_signature)
public class EditSignatureActivity extends BaseActivity implements View.OnClickListener {
    @SuppressWarnings("unused")
    private static final String TAG = "EditSignatureActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;

    @BindView(R.id.count_text)
    TextView mCountText;
    @BindView(R.id.message_edit)
    EditText mMessageEdit;
    @BindView(R.id.submit_text)
    TextView mSubmitText;

    @Override
    protected void initView() {
        // The field is filled here before initClick attaches the watcher, so this block sets the
        // count and the enabled button itself; a missing or empty extra leaves the button as the
        // layout defines it.
        String data = getIntent().getStringExtra("data");
        if(data!=null&&!"".equals(data)){
            mMessageEdit.setText(data);
            // Shows the character count over 50, e.g. "hello" gives "5/50".
            mCountText.setText(MessageFormat.format("{0}/50", mMessageEdit.length()));
            mSubmitText.setBackgroundResource(R.drawable.empty_button_bg);
            mSubmitText.setTextColor(getResources().getColor(R.color.white));
            mSubmitText.setEnabled(true);
        }
        initTitle();
        initClick();
    }

    private void initTitle() {
        mTitleView.setText("编辑个性签名");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mSubmitText.setOnClickListener(this);

        mMessageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mCountText.setText(MessageFormat.format("{0}/50", mMessageEdit.length()));
                // Any text enables submit with the active style; clearing to zero length disables
                // it with the cancel style, so an empty signature cannot be sent from the button.
                if (mMessageEdit.length() > 0) {
                    mSubmitText.setBackgroundResource(R.drawable.empty_button_bg);
                    mSubmitText.setTextColor(getResources().getColor(R.color.white));
                    mSubmitText.setEnabled(true);
                } else {
                    mSubmitText.setBackgroundResource(R.drawable.cancel_button_bg);
                    mSubmitText.setTextColor(getResources().getColor(R.color.date_color));
                    mSubmitText.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void modifyUser() {
        // Runs before mDisposable is overwritten with the new request's handle.
        clearSubscription();
        mDisposable = API.modifyUser(mMessageEdit.getText().toString(),  data -> {
            // The reply is checked in order: an upgrade flag first, then a token error, which
            // deletes the stored user info and opens login, and only then check(), which shows a
            // toast and closes, or shows data.msg.
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else {
                if (data.check()) {
                    ToastUtil.showMessage("修改成功");
                    finish();
                } else {
                    ToastUtil.showMessage(data.msg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as double clicks are dropped, so a quick double tap on
        // submit sends one request.
        if (ClickUtils.isDoubleClick(v)) return;
        if (v == mBackView) {
            finish();
            return;
        }
        if (v == mSubmitText) {
            modifyUser();
            return;
        }
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Keeps the normal layout and does not ask for black status bar text.
     */
    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isBlackStatusBarFontColor() {
        return false;
    }

    @Override
    protected void clear() {

    }
}
