/*
 * Shows a static screen whose only interaction is the back button in the title bar. initView sets
 * the fixed title and makes the activity that button's listener.
 */
package com.telbevio.drivecar.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;

import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_business)
public class BusinessActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "BusinessActivity";
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;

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
    protected void initView() {
        initTitle();
        initClick();
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
    }

    private void initTitle() {
        mTitleView.setText("商务合作");
    }

    @Override
    public void onClick(View v) {
        // Repeat taps flagged by ClickUtils are dropped. Otherwise a tap on the back view finishes
        // the activity, and any other view does nothing.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
            return;
        }
    }

    @Override
    protected void clear() {

    }
}
