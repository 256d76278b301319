/*
 * Shows a customer-service screen whose back button closes it and whose phone entry places a call
 * to a fixed number. initView sets the title and routes both taps to onClick. A phone tap dials at
 * once when CALL_PHONE is already granted; otherwise it asks AndPermission for the permission, and
 * the listener dials only when the grant returns under the same request code.
 */
package com.telbevio.drivecar.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_customer_service)
public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CustomerServiceActivity";
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.phone_text)
    View mPhoneText;

    @Override
    protected void initView() {
        initTitle();

        initClick();
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mPhoneText.setOnClickListener(this);
    }

    private void initTitle() {
        mTitleView.setText("联系客服");
    }

    @Override
    public void onClick(View v) {
        // A tap that ClickUtils reports as a double click is dropped before either branch runs.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }

        if (v == mBackView) {
            finish();
            return;
        }

        if(v == mPhoneText) {
            // ACTION_CALL needs CALL_PHONE at runtime, so this check decides between dialing now
            // and requesting the permission first.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                sendPermission();
            } else {
                call();
            }
            return;
        }
    }

    private void call() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + "4000123456");
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Both callbacks act only for request code 120, the code sendPermission passes, so results
     * under any other code are ignored. On denial nothing is dialed and a toast tells the user to
     * enable the calling permission in settings.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 120) {
                call();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 120) {
                ToastUtil.showMessage("请在设置中打开拨打权限");
            }
        }
    };

    private void sendPermission() {
        // This request code must stay equal to the one the listener checks, or neither callback
        // will act.
        AndPermission.with(this).requestCode(120).permission(Manifest.permission.CALL_PHONE).callback(listener).start();
    }

    @Override
    protected String getTag() {
        return TAG;
    }


    @Override
    protected boolean isBlackStatusBarFontColor() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void clear() {

    }
}
