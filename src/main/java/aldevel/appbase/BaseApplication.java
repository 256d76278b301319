/*
 * Saves the application context statically in onCreate for static helpers; getGlobalContext
 * returns null before onCreate has run.
 */
package aldevel.appbase;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {
    private static Context sGlobalContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sGlobalContext = getApplicationContext();
    }

    public static Context getGlobalContext() {
        return sGlobalContext;
    }
}
