/*
 * Shows the account agreement in a WebView with agree and refuse buttons. Agreeing stores the
 * consent flag and marks privacy as shown and agreed in the map and location SDKs. It then
 * requests location, storage and phone-state permissions and opens the main page whether or not
 * they are granted. The first refusal only rewords the title and the refuse button, and the second
 * refusal closes the activity.
 */
package com.telbevio.drivecar.ui.activity;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.telbevio.drivecar.AppConfig;
import com.telbevio.drivecar.R;
import com.telbevio.drivecar.manage.ConfigManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.WebViewUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

import aldevel.appbase.viewmapping.ViewMapping;

/**
 * 用户协议与隐私政策的同意页，同意后申请定位、存储、手机状态权限并进入主页
 */
@ViewMapping(R.layout.activity_permissions)
public class PermissionsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PermissionsActivity";

    private TextView mTitleText;
    private TextView mAgreeText;
    private TextView mRefuseText;
    private WebView mWebView;
    /**
     * Counts refuse taps; when it reaches 2 the activity finishes.
     */
    private int mRefuseCount;

    @Override
    protected void initView() {
        mTitleText = findViewById(R.id.title_text);
        // The agree and refuse buttons use the again_text and manual_text ids respectively.
        mAgreeText = findViewById(R.id.again_text);
        mRefuseText = findViewById(R.id.manual_text);
        mAgreeText.setOnClickListener(this);
        mRefuseText.setOnClickListener(this);

        mWebView = WebViewUtils.createWebView(findViewById(R.id.web_view_parent_layout), ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.loadUrl(AppConfig.getAccountDialogAgreement());
    }

    private void agree() {
        ConfigManager.saveAgree("1");
        // Consent is recorded in both the map initializer and the location client, each with its
        // show and agree flags set to true.
        MapsInitializer.updatePrivacyShow(mContext, true, true);
        MapsInitializer.updatePrivacyAgree(mContext, true);
        AMapLocationClient.updatePrivacyShow(mContext, true, true);
        AMapLocationClient.updatePrivacyAgree(mContext, true);
        // Request code 100 is the only code used here; the listener ignores it and handles grant
        // and denial the same way.
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                .callback(mListener)
                .start();
    }

    // 拒绝权限也进入主页，用到时再申请
    private PermissionListener mListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            jumpToMain();
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            jumpToMain();
        }
    };

    private void jumpToMain() {
        // Starts the main page and finishes this one, so the back key does not return to the
        // agreement.
        JUMPER.main().startActivity(mContext);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps are dropped before any branch runs.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mAgreeText) {
            agree();
            return;
        }
        if (v == mRefuseText) {
            // 第二次不同意则退出
            if (++mRefuseCount == 2) {
                finish();
                return;
            }
            mTitleText.setText("请您仔细阅读相关协议内容");
            mRefuseText.setText("不同意并退出");
        }
    }

    @Override
    protected void clear() {
        // Destroys the WebView when the activity is cleared and drops the field so the destroyed
        // view is not reused.
        WebViewUtils.destroyWebView(mWebView);
        mWebView = null;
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
}
