/*
 * Process-wide singletons created when the interface is first used; UI_HANDLER runs posted work on
 * the main thread.
 */
package aldevel.appbase;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import aldevel.appbase.eventbus.EventBus;

/**
 * 全局共享对象：主线程Handler、Gson、事件总线
 */
public interface Globals {
    Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    Gson GSON = new Gson();

    EventBus BUS = new EventBus();
}
