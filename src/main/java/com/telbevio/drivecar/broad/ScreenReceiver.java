/*
 * Reacts to screen broadcasts: screen-off launches ProtectActivity, and screen-on finishes the
 * instance that ProtectActivity exposes through its static weak reference.
 */
package com.telbevio.drivecar.broad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telbevio.drivecar.ui.activity.ProtectActivity;

public class ScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {


        if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
//锁屏
            Intent lockIntent = new Intent(context, ProtectActivity.class);
            // A receiver's context is not an activity, so NEW_TASK is needed to start one;
            // SINGLE_TOP reuses an instance already on top instead of stacking a second copy.
            lockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(lockIntent);

        } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
//解锁
            ProtectActivity wordwolfActivity = null;
            // The field may be unset or its referent already cleared, so both nulls are checked
            // before finish is called.
            if (ProtectActivity.weakReference != null)
                wordwolfActivity = ProtectActivity.weakReference.get();
            if (wordwolfActivity != null) {
                wordwolfActivity.finish();
            }
        }

    }
}
