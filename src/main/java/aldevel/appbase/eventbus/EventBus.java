/*
 * Delivers posted objects by reflection. register scans a subscriber's class chain for @Event
 * methods with one parameter and stores them under the subscriber; post snapshots the registry and
 * calls every method whose parameter type accepts the event. Methods marked MAIN are re-posted
 * through a main-looper Handler when post runs on another thread, and are dropped if the
 * subscriber unregisters first; all other methods run synchronously on the posting thread.
 */
package aldevel.appbase.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件总线：register 后，post 的事件交给参数类型匹配的 @Event 方法，在 runOn 指定的线程执行
 */
public class EventBus {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Registration order is kept, so subscribers receive an event in the order they registered;
     * keys rely on the subscriber's equals and hashCode.
     */
    private final Map<Object, List<Method>> mSubscribers = new LinkedHashMap<>();

    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        // Superclass methods are included, stopping before Object.
        for (Class<?> clz = subscriber.getClass(); clz != null && clz != Object.class; clz = clz.getSuperclass()) {
            for (Method method : clz.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Event.class) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        synchronized (mSubscribers) {
            // Registering again replaces the method list rather than adding a second entry.
            mSubscribers.put(subscriber, methods);
        }
    }

    public void unregister(Object subscriber) {
        synchronized (mSubscribers) {
            mSubscribers.remove(subscriber);
        }
    }

    private boolean isRegistered(Object subscriber) {
        synchronized (mSubscribers) {
            return mSubscribers.containsKey(subscriber);
        }
    }

    public void post(Object event) {
        List<Map.Entry<Object, List<Method>>> entries;
        synchronized (mSubscribers) {
            // Copying under the lock lets handlers register or unregister during delivery without
            // modifying the map being iterated.
            entries = new ArrayList<>(mSubscribers.entrySet());
        }
        for (Map.Entry<Object, List<Method>> entry : entries) {
            for (Method method : entry.getValue()) {
                // isInstance also matches subclasses and interfaces, and is false for a null
                // event, so null reaches no method.
                if (method.getParameterTypes()[0].isInstance(event)) {
                    deliver(entry.getKey(), method, event);
                }
            }
        }
    }

    private void deliver(Object subscriber, Method method, Object event) {
        ThreadType runOn = method.getAnnotation(Event.class).runOn();
        // A MAIN method called while already on the main thread runs directly, keeping delivery
        // synchronous.
        if (runOn == ThreadType.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post(() -> {
                // 注销后不再投递
                if (isRegistered(subscriber)) {
                    invoke(subscriber, method, event);
                }
            });
        } else {
            invoke(subscriber, method, event);
        }
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            // A handler's exception surfaces in the thread that invoked it, wrapped in a
            // RuntimeException whose cause is the handler's own exception.
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
