/*
 * Runs a two-step traffic-violation lookup for the vehicle passed in the intent. First grcodeQuery
 * fetches a captcha image and a cookies key and shows them in a CodeWindow popup. Then onSubmit
 * takes the typed code, hides the popup and calls violationQuery with the vehicle id, the key and
 * the code. A rejected code leads to a new captcha, and success fills the counts, reports to the
 * server and posts RefreshCarEvent. Both requests call clearSubscription() before storing into
 * mDisposable.
 */
package com.telbevio.drivecar.ui.activity.illegal;

import android.view.View;
import android.widget.TextView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.data.CarData;
import com.telbevio.drivecar.data.JiaoGuanData;
import com.telbevio.drivecar.event.RefreshCarEvent;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.popuwindow.CodeWindow;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;

import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 违章查询（交管122）：先取交管局验证码，再查询
 */
@ViewMapping(R.layout.activity_illegal_select)
public class IllegalSelectActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "IllegalSelectActivity";

    private View mLayerView;
    private View mBackView;
    private TextView mCountText;
    private TextView mDetailText;
    private View mQueryView;

    /**
     * Required extra: initView shows its plate as the first two characters, two spaces, then the
     * rest, so a plate shorter than two characters makes substring throw.
     */
    private CarData.VehicleListBean mVehicleListData;
    private CodeWindow mCodeWindow;
    /**
     * Returned by the captcha request and replaced on every new captcha; violationQuery must send
     * the key that matches the code the user typed.
     */
    private String mCookiesKey;

    @Override
    protected void initView() {
        mVehicleListData = (CarData.VehicleListBean) getIntent().getSerializableExtra("data");
        mLayerView = findViewById(R.id.full_layer_view);
        mBackView = findViewById(R.id.common_title_bar_back_image);
        mCountText = findViewById(R.id.count_text);
        mDetailText = findViewById(R.id.detail_text);
        mQueryView = findViewById(R.id.query_text);
        ((TextView) findViewById(R.id.common_title_bar_title_text)).setText("查询结果");
        ((TextView) findViewById(R.id.car_number_text)).setText(mVehicleListData.plate.substring(0, 2) + "  " + mVehicleListData.plate.substring(2));
        mBackView.setOnClickListener(this);
        mQueryView.setOnClickListener(this);
        // The popup's submit callback goes to onSubmit; its other callback asks for a fresh
        // captcha.
        mCodeWindow = new CodeWindow(mContext, mLayerView, this::onSubmit, v -> grcodeQuery());
    }

    @Override
    protected void initData() {
        // 窗口挂上后才能弹出验证码
        mLayerView.post(this::grcodeQuery);
    }

    private void grcodeQuery() {
        clearSubscription();
        mDisposable = API.grcodeQuery(mVehicleListData.plate, this, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else if (data.check()) {
                mCookiesKey = data.data.cookiesKey;
                mCodeWindow.setData(data.data.codeBase64);
                // When a new captcha arrives while the popup is open, only its image is updated.
                if (!mCodeWindow.isShowing()) {
                    mCodeWindow.show(mLayerView);
                }
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void onSubmit(View view) {
        String code = mCodeWindow.getCode();
        // An empty entry keeps the popup open and asks for the code.
        if (code.length() == 0) {
            ToastUtil.showMessage("请输入验证码");
            return;
        }
        // The popup is hidden before the request; a code error shows it again through grcodeQuery.
        mCodeWindow.hide();
        violationQuery(code);
    }

    private void violationQuery(String code) {
        clearSubscription();
        mDisposable = API.violationQuery(mVehicleListData.id, mCookiesKey, code, this, data -> {
            if (data.upgrade()) {
                UpgradeManager.check();
            } else if (data.tokenError()) {
                UserManager.deleteUserInfo();
                JUMPER.login().startActivity(mContext);
            } else if (data.code()) {
                // 验证码错误或过期，重新获取
                ToastUtil.showMessage(data.msg);
                grcodeQuery();
            } else if (data.check()) {
                // Tested after code(), so results are shown only for an accepted captcha.
                setData(data.data.jd122Info);
                API.clientReport(1024);
                BUS.post(new RefreshCarEvent());
            } else {
                ToastUtil.showMessage(data.msg);
            }
        });
    }

    private void setData(JiaoGuanData.Jd122InfoBean info) {
        // Missing counts show as 0: for bd=2, bs=null and ws=1 the detail line reads 本地 2 条, 本省 0
        // 条, 外省 1 条.
        mCountText.setText(count(info.zs) + "");
        mDetailText.setText("本地 " + count(info.bd) + " 条    本省 " + count(info.bs) + " 条    外省 " + count(info.ws) + " 条");
    }

    private int count(Integer value) {
        // The explicit null check avoids the exception that auto-unboxing a null Integer would
        // throw.
        return value == null ? 0 : value;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
        } else if (v == mQueryView) {
            // The query button starts over from a new captcha rather than reusing the last code.
            grcodeQuery();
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
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void clear() {
        // The popup is hidden when the activity runs its clear hook.
        mCodeWindow.hide();
    }
}
