/*
 * Receives WeChat open SDK results. The activity passes each incoming intent to the shared API
 * from WXUtils, which calls back onReq or onResp. A successful login or share is posted as an
 * event on Const.BUS, and the activity finishes after every callback, so it never stays on screen.
 */
package com.telbevio.drivecar.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.event.WXLoginEvent;
import com.telbevio.drivecar.event.WXShareEvent;
import com.telbevio.drivecar.util.share.WXUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信登录、分享的回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WXUtils.getWXApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() matching the latest delivery when this activity instance is
        // reused.
        setIntent(intent);
        WXUtils.getWXApi().handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The cast holds because a COMMAND_SENDAUTH response is a SendAuth.Resp, and its
                // code field travels on in the WXLoginEvent.
                Const.BUS.post(new WXLoginEvent(((SendAuth.Resp) resp).code));
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // 分享成功已由 ShareListener 发出 ShareSuccessEvent
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Const.BUS.post(new WXShareEvent());
            }
        }
        // Responses that fail or have another type post nothing, but the activity still finishes.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }
}
