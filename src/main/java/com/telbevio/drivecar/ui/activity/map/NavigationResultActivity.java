/*
 * Shows the summary screen after a navigation ends. initView reads the NavigationResultData passed
 * in the intent, parses a bundled JSON asset, builds three popup windows over one shared layer
 * view, and then fills in the texts. The violation count goes into one text and a randomly
 * generated percentage into another. Tapping the back image finishes the activity, the bottom bar
 * opens the share popup, and the statistics text opens the statistics popup. mData must be read
 * before the popups are built, because two of them receive it.
 */
package com.telbevio.drivecar.ui.activity.map;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.data.NavigationResultData;
import com.telbevio.drivecar.data.RandomUserData;
import com.telbevio.drivecar.popuwindow.IntegralPopWindow;
import com.telbevio.drivecar.popuwindow.SharePopWindow;
import com.telbevio.drivecar.popuwindow.StatisticsPopWindow;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.AssetsUtils;
import com.telbevio.drivecar.util.ClickUtils;

import java.text.MessageFormat;
import java.util.concurrent.ThreadLocalRandom;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_navigation_result)
public class NavigationResultActivity extends BaseActivity
        implements View.OnClickListener {

    private static final String TAG = "NavigationResultActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.source_text)
    TextView mSourceText;
    @BindView(R.id.result_text)
    TextView mResultText;
    @BindView(R.id.full_layer_view)
    View mFullLayerView;
    @BindView(R.id.title_bar)
    View mTitleBar;
    @BindView(R.id.violation_statistics_text)
    View mViolationStatisticsText;
    @BindView(R.id.bottom_bar)
    View mBottomBar;

    private RandomUserData mRandomUserData;
    private NavigationResultData mData;
    private IntegralPopWindow mIntegralPopWindow;
    private SharePopWindow mSharePopWindow;
    private StatisticsPopWindow mStatisticsPopWindow;
    private int mSize = AutoUtils.getValue(144);

    @Override
    protected void initView() {
        ScreenUtils.initTitleBar(mTitleBar);

        // The caller must put a parcelable under "data". Without it mData is null, and setData
        // fails when it reads mData.mViolations.
        mData = getIntent().getParcelableExtra("data");

        String data = AssetsUtils.getFromAssets("RobotResources.json");
        mRandomUserData = Const.GSON.fromJson(data, RandomUserData.class);

        // Order matters here: initPopWindow and setData both read the mData assigned above.
        initPopWindow();
        initTitle();
        initClick();

        setData();
    }

    private void setData() {
        // Appending "" turns the count into a String, so setText shows it as text.
        mSourceText.setText(mData.mViolations + "");

        // The percentage is written only on Lollipop or later. On older versions the result text
        // keeps whatever the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // nextInt excludes its upper bound, so dd runs from 97 to 99 and ff from 1 to 9. For
            // example, dd 98 and ff 4 give "98.4", so the shown value always lies between 97.1 and
            // 99.9.
            int dd = ThreadLocalRandom.current().nextInt(97, 100);
            int ff = ThreadLocalRandom.current().nextInt(1, 10);
            if (mData.mAllWallet != 0) {
                // The value is passed in as a String, so MessageFormat inserts it as is, with no
                // number formatting.
                mResultText.setText(MessageFormat.format("已经超越{0}的车友", dd + "." + ff));
            } else {
                mResultText.setText(MessageFormat.format("已经超越{0}的车友", dd + "." + ff));
            }
        }
    }

    private void initTitle() {
        mTitleView.setText("本次导航结束");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mViolationStatisticsText.setOnClickListener(this);
        mBottomBar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as a double click are dropped before any action runs.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }

        if (v == mBackView) {
            finish();
            return;
        }

        if (v == mBottomBar) {
            mSharePopWindow.show(v);
            return;
        }

        if (v == mViolationStatisticsText) {
            mStatisticsPopWindow.show(v);
            return;
        }
    }

    private void initPopWindow() {
        // All three popups receive the same mFullLayerView.
        mIntegralPopWindow = new IntegralPopWindow(mContext, mFullLayerView);
        mSharePopWindow = new SharePopWindow(mContext, mFullLayerView, mData);
        mStatisticsPopWindow = new StatisticsPopWindow(mContext, mFullLayerView);

        mIntegralPopWindow.setData(mData);
        mStatisticsPopWindow.setData(mData);
    }

    @Override
    protected void clear() {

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
}
