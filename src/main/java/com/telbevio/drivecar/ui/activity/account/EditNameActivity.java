/*
 * Edits the user's nickname. The current value arrives as the "name" intent extra and is shown in
 * an editable text view. When the user saves a changed value, it goes back to the caller as a
 * "name" extra with result code 500. A text watcher enables the save text and gives it the select
 * color only while the field is non-empty, and initTitle applies the same rule once for the
 * initial value. Saving unchanged text shows a toast and returns nothing.
 */
package com.telbevio.drivecar.ui.activity.account;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;

import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_edit_name)
public class EditNameActivity extends BaseActivity implements View.OnClickListener {
    @SuppressWarnings("unused")
    private static final String TAG = "EditNameActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;

    @BindView(R.id.name_edit)
    TextView mNameEdit;
    @BindView(R.id.mine_text)
    TextView mSaveText;

    @BindColor(R.color.wallet_text_color)
    int mSelectColor;
    @BindColor(R.color.edit_hint_color)
    int mUnSelectColor;

    /**
     * Original nickname from the intent, kept to compare against the edited text on save.
     */
    private String name;

    @Override
    protected void initView() {
        name = getIntent().getStringExtra("name");
        // The text is set before initTitle, so its length check sees the prefilled value. The
        // watcher is added later in initClick and so does not fire for this initial text.
        mNameEdit.setText(name);
        initTitle();
        initClick();
    }

    private void initTitle() {
        mTitleView.setText("编辑昵称");
        mSaveText.setText("保存");
        mSaveText.setVisibility(View.VISIBLE);
        // Same rule as the watcher: an empty field disables save and draws it in the hint color.
        if (mNameEdit.length() > 0) {
            mSaveText.setTextColor(mSelectColor);
            mSaveText.setEnabled(true);
        } else {
            mSaveText.setTextColor(mUnSelectColor);
            mSaveText.setEnabled(false);
        }
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mSaveText.setOnClickListener(this);

        mNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs after every edit; for example, deleting the last character gives length 0
                // and disables save.
                if (mNameEdit.length() > 0) {
                    mSaveText.setTextColor(mSelectColor);
                    mSaveText.setEnabled(true);
                } else {
                    mSaveText.setTextColor(mUnSelectColor);
                    mSaveText.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) return;
        if (v == mBackView) {
            finish();
            return;
        }
        if (v == mSaveText) {
            // Compares against the original; a save without edits shows a toast and keeps the
            // screen open.
            if (name.equals(mNameEdit.getText().toString())) {
                ToastUtil.showMessage("请修改您的昵称");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("name", mNameEdit.getText().toString());
            // Callers must check for result code 500 to read the new name from the "name" extra.
            setResult(500, intent);
            finish();
            return;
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
