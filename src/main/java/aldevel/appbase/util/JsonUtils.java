/*
 * Parses JSON through the shared Gson instance. When a type argument is given, TypeToken builds
 * the parameterized type, so the outer class's generic field is parsed as that class.
 */
package aldevel.appbase.util;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import aldevel.appbase.Globals;

public class JsonUtils {

    /**
     * 解析带泛型参数的外层对象，如 ResponseData&lt;clazz&gt;；clazz 为 null 时按 rawType 解析
     */
    public static Object fromJson(String json, Class rawType, Class clazz) {
        Type type = (clazz == null) ? rawType : TypeToken.getParameterized(rawType, clazz).getType();
        return Globals.GSON.fromJson(json, type);
    }
}
