/*
 * Shows centered custom toasts built from the toast_prompt layout and handed to
 * ToastUtil.showMessage. One overload writes a bind or redeem message with the count colored. The
 * other shows any given text as is. Both inflate the layout with the global application context
 * rather than the caller's.
 */
package com.telbevio.drivecar.util;

import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevio.drivecar.R;

import java.text.MessageFormat;

import aldevel.appbase.BaseApplication;
import aldevel.appbase.util.ToastUtil;

/**
 *  提示Toast
 *
 *   在文字中显示特殊颜色提示
 */
public class ToastTipUtils {

    public static  void  showMessage(Context activity, Integer num){

        ForegroundColorSpan greenSpan = null;
        // The span color is only resolved on API M and above; below that greenSpan stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            greenSpan = new ForegroundColorSpan(activity.getColor(R.color.new_v_text_color));
        }

        // The passed context is used only for the color; the view and the toast use the
        // application context.
        Context context = BaseApplication.getGlobalContext();
        View view = LayoutInflater.from(context).inflate(R.layout.toast_prompt, null);
        TextView textView = view.findViewById(R.id.tip_text);


        // A count of 0 shows the binding-success text; any other count shows the redeem message.
        if (num==0){
            textView.setText("绑定成功");
        }else {
            SpannableStringBuilder ssb = new SpannableStringBuilder(
                    MessageFormat.format("成功兑换{0}张帮票",num));
            // The span starts at index 4, just after the four-character prefix. With num 3 the
            // text is "成功兑换3张帮票" and the end is 5 + 1 = 6, so "3张" is colored.
            ssb.setSpan(greenSpan, 4, 5+num.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ssb);
        }

        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The message text is empty because the custom view already carries the content; the toast
        // is requested with center gravity.
        ToastUtil.showMessage("", Toast.LENGTH_SHORT,
                toast, Gravity.CENTER, 0, 0, 0);
    }

    public static  void  showMessage(String num){

        Context context = BaseApplication.getGlobalContext();
        View view = LayoutInflater.from(context).inflate(R.layout.toast_prompt, null);
        TextView textView = view.findViewById(R.id.tip_text);
        textView.setText(num);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        ToastUtil.showMessage("", Toast.LENGTH_SHORT,
                toast, Gravity.CENTER, 0, 0, 0);
    }


}
