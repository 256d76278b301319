/*
 * Runs an Alipay SDK authorization on a new thread and hands the result to a static Handler. The
 * Handler wraps the result in an AuthResult and posts an AlipayLoginEvent on Globals.BUS. Callers
 * learn the outcome only by subscribing to that event.
 */
package com.telbevio.drivecar.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.AuthTask;
import com.telbevio.drivecar.data.AuthResult;
import com.telbevio.drivecar.event.AlipayLoginEvent;

import java.util.Map;

import aldevel.appbase.Globals;

public class AlipayUtils {

    public static void authV2(final Activity context, final String infoStr) {
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(context);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(infoStr, true);

                Message msg = new Message();
                // 1 is the only what-code that handleMessage acts on.
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    @SuppressLint("HandlerLeak")
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1) {
                Map<String, String> map = (Map<String, String>) msg.obj;
                AuthResult authResult = new AuthResult(map, true);
                Globals.BUS.post(new AlipayLoginEvent(authResult));
            }
        }
    };

}
