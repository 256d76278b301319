/*
 * Lets the user type an exchange code and submit it, reporting the outcome through toasts, an
 * inline error text or a pop-up window. initView wires the clicks, sets the title and builds the
 * ExchangeSuccessPopWindow over the full-screen layer view. A confirm tap on an empty field only
 * prompts for input; otherwise the text goes to API.exchangeCode, and its callback branches on the
 * returned data.
 */
package com.telbevio.drivecar.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.popuwindow.ExchangeSuccessPopWindow;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;

import java.text.MessageFormat;

import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_exchange_code)
public class ExchangeCodeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ExchangeCodeActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;

    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;

    @BindView(R.id.ok_img)
    TextView mOkImage;

    @BindView(R.id.code_edit)
    EditText mCodeEdit;

    @BindView(R.id.error_text)
    TextView mErrorVIew;

    @BindView(R.id.full_layer_view)
    View mFullView;

    private ExchangeSuccessPopWindow mExchangeSuccessPopWindow;

    @Override
    protected void initView() {
        initClick();
        initTitle();
        // exchangeCode calls show on this pop-up, so a submission relies on it having been built
        // here.
        initPopWindow();
    }

    private void initTitle() {
        mTitleView.setText("兑换码");
    }

    private void initPopWindow() {
        mExchangeSuccessPopWindow = new ExchangeSuccessPopWindow(mContext, mFullView);
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mOkImage.setOnClickListener(this);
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
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
            return;
        }

        if (v == mOkImage) {
            // length() counts characters, so a field holding only spaces passes this check and is
            // sent unchanged.
            if (mCodeEdit.length() == 0) {
                ToastUtil.showMessage("请输入兑换码");
                return;
            }
            exchangeCode();
            return;
        }
    }

    private void exchangeCode() {
        API.exchangeCode(mCodeEdit.getText().toString(), data -> {
            // On success the field is cleared and the error line hidden, with INVISIBLE keeping
            // its space in the layout. For exchangeType 2, rewardType 1 shows the pop-up and any
            // other reward type toasts the integral count through MessageFormat. Every other
            // exchange type toasts a binding confirmation.
            if (data.check()) {
                ToastUtil.showMessage("兑换成功");
                mCodeEdit.setText("");
                mErrorVIew.setVisibility(View.INVISIBLE);

                if (data.data.exchangeType == 2) {
                    if (data.data.exchangeReward.rewardType == 1) {
                        mExchangeSuccessPopWindow.show(mFullView);
                    } else {
                        ToastUtil.showMessage(MessageFormat.format("成功兑换{0}张帮票", data.data.exchangeReward.integral));
                    }
                } else {
                    ToastUtil.showMessage("绑定成功");
                }
            } else {
                // The server message stays visible until the next successful exchange hides it.
                mErrorVIew.setVisibility(View.VISIBLE);
                mErrorVIew.setText(data.msg);
            }
        });
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
