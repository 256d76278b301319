/*
 * Reads and writes a named field by reflection. The field is looked up only among those declared
 * directly on the given class, and access checks are lifted before use.
 */
package aldevel.appbase.util;

import java.lang.reflect.Field;

public class ReflectUtils {
    private static final String TAG = "ReflectUtils";

    /**
     * 读取 clazz 中声明的字段 name 在 obj 上的值，失败时返回 null
     */
    public static Object getFieldValue(Object obj, Class clazz, String name) {
        try {
            // getDeclaredField ignores inherited fields, so clazz must be the class that declares
            // name, not a subclass of it.
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(obj);
        } catch (Exception e) {
            // On failure it returns null, the same result as a field that holds null.
            LogUtil.e(TAG, "getFieldValue " + name + " : " + e);
            return null;
        }
    }

    /**
     * 设置 clazz 中声明的字段 name 在 obj 上的值
     */
    public static void setField(Object obj, Class clazz, String name, Object value) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            field.set(obj, value);
        } catch (Exception e) {
            LogUtil.e(TAG, "setField " + name + " : " + e);
        }
    }
}
