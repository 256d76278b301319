/*
 * Builds and shows modal AlertDialogs on the given context. The first form has one button and
 * ignores both the back key and outside touches. The second form has two buttons and a dismiss
 * listener, and returns the shown dialog so the caller can close it. Every click listener is
 * wrapped, so callers may pass null.
 */
package com.telbevio.drivecar.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class AlertDialogUtils {

    public static void showDialog(Context context, String title, String content, String positiveButtonName,
                                  final DialogInterface.OnClickListener onPositiveButtonClick){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(positiveButtonName, (dialog1, which) -> {
                    if (onPositiveButtonClick != null)
                        onPositiveButtonClick.onClick(dialog1, which);
                });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * setCancelable(false) is not called here, so the back key can still cancel this dialog; only
     * outside touches are ignored. onDismissListener is passed through unchanged.
     */
    public static AlertDialog showDialog(Context context, String title, String content,
                                  String positiveButtonName,
                                  final DialogInterface.OnClickListener onPositiveButtonClick,
                                  String negativeButtonName,
                                  final DialogInterface.OnClickListener onNegativeButtonClick,
                                  final DialogInterface.OnDismissListener onDismissListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(content)
                .setPositiveButton(positiveButtonName, (dialog1, which) -> {
                    if (onPositiveButtonClick != null)
                        onPositiveButtonClick.onClick(dialog1, which);
                })
                .setNegativeButton(negativeButtonName, (dialog12, which) -> {
                    if (onNegativeButtonClick != null)
                        onNegativeButtonClick.onClick(dialog12, which);
                })
                .setOnDismissListener(onDismissListener);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
