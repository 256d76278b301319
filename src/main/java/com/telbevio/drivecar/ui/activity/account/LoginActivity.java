/*
 * Runs a WeChat-only sign-in screen. An image acting as a checkbox must be selected before a tap
 * on the WeChat view calls WXUtils.wxLogin. The result comes back as a WXLoginEvent on the main
 * thread, and its code is passed to API.wxLogin. The response's userLoginStatus then decides
 * between two outcomes: save the user, post a LoginEvent and close, or open the phone-binding
 * screen with a status-specific argument. All taps share one listener that drops repeated clicks.
 */
package com.telbevio.drivecar.ui.activity.account;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.event.LoginEvent;
import com.telbevio.drivecar.event.WXLoginEvent;
import com.telbevio.drivecar.manage.UpgradeManager;
import com.telbevio.drivecar.manage.UserManager;
import com.telbevio.drivecar.ui.base.BaseActivity;
import com.telbevio.drivecar.util.ClickUtils;
import com.telbevio.drivecar.util.share.WXUtils;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "LoginActivity";

    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.wechat_iamge)
    View mWechatView;
    @BindView(R.id.account_agreement_text)
    View mAccountAgreement;
    @BindView(R.id.private_agreement_text)
    View mPrivateAgreement;
    /**
     * Its selected state is the only record that the agreement was accepted, so the WeChat branch
     * reads the view itself.
     */
    @BindView(R.id.confirm_image)
    ImageView mConfirmImage;

    @Override
    protected void initView() {
        initClick();
        // Starts unticked on every initView, so the user must tick it before WeChat login
        // proceeds.
        mConfirmImage.setSelected(false);
    }

    private void initClick(){
        mBackView.setOnClickListener(this);
        mWechatView.setOnClickListener(this);
        mAccountAgreement.setOnClickListener(this);
        mPrivateAgreement.setOnClickListener(this);
        mConfirmImage.setOnClickListener(this);

        // A long press skips both the agreement check and the repeat-click guard, and opens phone
        // binding with argument 1. Returning true consumes the press.
        mWechatView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                JUMPER.bindPhone(1).startActivity(mContext);
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Repeated taps return before any branch, so none of the actions below run for them.
        if (ClickUtils.isDoubleClick(view)){
            return;
        }
        if (view == mBackView){
            finish();
            return;
        }
        if (view == mWechatView){
            // Without the tick, a toast asks the user to accept the user agreement, and no WeChat
            // request is made.
            if (!mConfirmImage.isSelected()){
                ToastUtil.showMessage("请勾选《开车必用用户协议》");
                return;
            }
            WXUtils.wxLogin();
            return;
        }
        if (view == mAccountAgreement){
            JUMPER.accountAgreement().startActivity(mContext);
            return;
        }
        if (view == mPrivateAgreement){
            JUMPER.privacyAgreement().startActivity(mContext);
            return;
        }
        if (view == mConfirmImage){
            // Flips the selected state on each accepted tap. That state is what the WeChat branch
            // checks.
            if (mConfirmImage.isSelected()){
                mConfirmImage.setSelected(false);
            }else{
                mConfirmImage.setSelected(true);
            }
        }
    }

    /**
     * Delivered on the main thread because the handler starts activities and may finish this one.
     * A null event is ignored.
     */
    @Event(runOn = ThreadType.MAIN)
    void wxLogin(WXLoginEvent event){
        if (event != null){
            login(event.code);
        }
    }

    private void login(String code){
        API.wxLogin(code, this, data -> {
            // The upgrade case wins over everything else: it starts the upgrade check and skips
            // the status handling entirely.
            if (data.upgrade()){
                UpgradeManager.check();
                return;
            }
            if (data.check()){
                // Only statuses 1, 4 and 5 are handled. With any other status, or when check()
                // fails, the screen simply stays open.
                if (data.data.userLoginStatus == 1){
                    UserManager.saveWxInfoLogin(data.data);
                    // The LoginEvent is posted before finish(), so listeners learn of the saved
                    // login while this screen closes.
                    BUS.post(new LoginEvent());
                    finish();
                }else if (data.data.userLoginStatus == 4){
                    UserManager.saveWxUserId(data.data);
                    JUMPER.bindPhone(2).startActivity(mContext);
                }else if (data.data.userLoginStatus == 5){
                    UserManager.saveWxInfo(data.data);
                    JUMPER.bindPhone(3).startActivity(mContext);
                }
            }
        });
    }

    @Override
    protected String getTag() {
        return TAG;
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
    protected void clear() {

    }
}
