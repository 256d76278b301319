// Stand-in for the PlayerBase library (com.kk.taurus, not served by any registry): only the members this app calls.
// Holds the application context; the application attaches it once at start (PlayerBase does this in its init).
package com.kk.taurus.playerbase.config;

import android.content.Context;

public class AppContextAttach {
    private static Context mAppContext;

    public static void attach(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return mAppContext;
    }
}
