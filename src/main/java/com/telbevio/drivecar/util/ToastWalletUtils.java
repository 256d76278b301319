/*
 * Shows a centered "帮票+num" toast while dimming a given view's background. The view fades to
 * translucent black over 210 ms. After 2000 ms a callback posted to the UI handler runs the
 * reverse fade. When the view is null, the toast still shows but nothing is dimmed.
 */
package com.telbevio.drivecar.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevio.drivecar.R;

import java.text.MessageFormat;

import aldevel.appbase.BaseApplication;
import aldevel.appbase.Globals;
import aldevel.appbase.util.ToastUtil;

/**
 *  帮票提示
 *
 *   显示时背景渐暗，2秒后恢复
 */
public class ToastWalletUtils {

    public static void showMessage(int num, View layview) {
        Context context = BaseApplication.getGlobalContext();
        View view = LayoutInflater.from(context).inflate(R.layout.toast_wallet, null);

        TextView jifenText = view.findViewById(R.id.jifen_text);
        jifenText.setText(MessageFormat.format("帮票+{0}", num));
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The dimming animation starts before the toast is requested, so both begin together.
        setBgColor(0, 179, 210L,layview);
        ToastUtil.showMessage("", Toast.LENGTH_SHORT,
                toast, Gravity.CENTER, 0, 0, 0);

        // The fade back is scheduled on the UI handler 2000 ms after showing, independent of when
        // the toast actually disappears.
        Globals.UI_HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                setBgColor(179, 0, 210L,layview);
            }
        }, 2000);


    }

    private static void setBgColor(int from, int to, long duration, View view) {
        if (view==null )return;

        ValueAnimator va = ValueAnimator.ofInt(from, to).setDuration(duration);
        va.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            // Only the alpha channel is animated over black, and 179 of 255 is about 70% opacity
            // at full dim.
            view.setBackgroundColor(Color.argb(value, 0x00, 0x00, 0x00));
        });
        va.start();
    }


}
