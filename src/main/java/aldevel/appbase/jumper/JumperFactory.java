/*
 * Builds a dynamic proxy for a jumper interface. Each call becomes a BaseIntent whose target is
 * the method's @ActivityInfo class and whose extras are the arguments tagged @IntentParam. The
 * caller then starts it through BaseIntent, so interface methods must declare a return type that
 * BaseIntent can be assigned to.
 */
package aldevel.appbase.jumper;

import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 把跳转接口（方法带 @ActivityInfo，参数带 @IntentParam）变成返回 BaseIntent 的实现
 */
public final class JumperFactory {

    private JumperFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> jumper) {
        // Every call on the proxy, including Object methods such as toString, reaches
        // createIntent.
        return (T) Proxy.newProxyInstance(jumper.getClassLoader(), new Class[]{jumper},
                (proxy, method, args) -> createIntent(method, args));
    }

    private static BaseIntent createIntent(Method method, Object[] args) {
        // A method without @ActivityInfo yields null here, and info.clz() then throws
        // NullPointerException.
        ActivityInfo info = method.getAnnotation(ActivityInfo.class);
        Intent intent = new Intent();
        Annotation[][] annotations = method.getParameterAnnotations();
        // args is null for methods with no parameters, hence the check before indexing.
        for (int i = 0; args != null && i < args.length; i++) {
            // Parameters without @IntentParam contribute nothing to the Intent.
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof IntentParam) {
                    putExtra(intent, ((IntentParam) annotation).value(), args[i]);
                }
            }
        }
        return new BaseIntent(intent, info.clz());
    }

    private static void putExtra(Intent intent, String key, Object value) {
        // Checked in this order, so a String goes in as a String extra and a value that is both
        // Parcelable and Serializable is stored as Parcelable; null and any other type are skipped
        // without error.
        if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (int) (Integer) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (long) (Long) value);
        } else if (value instanceof Double) {
            intent.putExtra(key, (double) (Double) value);
        } else if (value instanceof Float) {
            intent.putExtra(key, (float) (Float) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (boolean) (Boolean) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        }
    }
}
