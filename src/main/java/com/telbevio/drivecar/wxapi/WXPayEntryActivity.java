/*
 * Receives the result of a WeChat payment: the activity passes its launching intent to the shared
 * WeChat API object, which calls back onResp or onReq. A payment response is posted on the app
 * event bus as a WXPayEvent carrying its error code, and the activity then finishes.
 */
package com.telbevio.drivecar.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.event.WXPayEvent;
import com.telbevio.drivecar.util.share.WXUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        WXUtils.getWXApi().handleIntent(getIntent(), this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when an existing instance is
        // reused.
        setIntent(intent);
        WXUtils.getWXApi().handleIntent(intent, this);
    }

	@Override
	public void onResp(BaseResp resp) {
        // Only payment responses are handled, so any other response type leaves the activity open.
        if (resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX){
            Const.BUS.post(new WXPayEvent(resp.errCode));
            finish();
        }
	}

	@Override
	public void onReq(BaseReq req) {
	}
}
