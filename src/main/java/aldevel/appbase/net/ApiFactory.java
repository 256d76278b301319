/*
 * Wraps an annotated API interface in a dynamic proxy whose calls all go to an ApiInvokeHandler
 * built around the given INet.
 */
package aldevel.appbase.net;

import java.lang.reflect.Proxy;

/**
 * 用 ApiInvokeHandler 为带网络注解的接口生成实现
 */
public final class ApiFactory {

    private ApiFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> api, INet net) {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class[]{api}, new ApiInvokeHandler(net));
    }
}
