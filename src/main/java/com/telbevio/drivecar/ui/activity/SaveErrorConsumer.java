/*
 * Handles a failed save by showing a failure toast and dismissing the dialog passed in.
 */
package com.telbevio.drivecar.ui.activity;

import android.content.DialogInterface;

import io.reactivex.functions.Consumer;

import aldevel.appbase.util.ToastUtil;

class SaveErrorConsumer implements Consumer<Throwable> {
    final FeedbackActivity activity;

    final DialogInterface dialog;

    SaveErrorConsumer(FeedbackActivity activity, DialogInterface dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void accept(Throwable it) throws Exception {
        ToastUtil.showMessage("保存失败");
        this.dialog.dismiss();
    }
}
