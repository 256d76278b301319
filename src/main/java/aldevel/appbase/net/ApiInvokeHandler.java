/*
 * Turns calls on an annotated interface proxy into HTTP requests. Each call builds a fresh
 * AbstractNetBuilder around the shared INet and OkHttpClient. The builder is first fed the
 * arguments according to their parameter annotations, then the optional method-level settings.
 * Finally the first request-kind annotation found picks the builder call, and its result is
 * returned to the caller. Only the INet and the client carry over between calls.
 */
package aldevel.appbase.net;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;

import aldevel.appbase.net.annotation.CbParam;
import aldevel.appbase.net.annotation.Clazz;
import aldevel.appbase.net.annotation.Download;
import aldevel.appbase.net.annotation.DownloadParam;
import aldevel.appbase.net.annotation.FileKey;
import aldevel.appbase.net.annotation.FileParam;
import aldevel.appbase.net.annotation.Get;
import aldevel.appbase.net.annotation.GetParam;
import aldevel.appbase.net.annotation.GetSync;
import aldevel.appbase.net.annotation.JsonParam;
import aldevel.appbase.net.annotation.MinInterval;
import aldevel.appbase.net.annotation.Post;
import aldevel.appbase.net.annotation.PostFile;
import aldevel.appbase.net.annotation.PostJson;
import aldevel.appbase.net.annotation.PostParam;
import aldevel.appbase.net.annotation.PostSync;
import aldevel.appbase.net.annotation.Raw;
import aldevel.appbase.net.annotation.ResponseType;
import aldevel.appbase.net.annotation.TimeOut;
import aldevel.appbase.net.annotation.Token;

import okhttp3.OkHttpClient;

public class ApiInvokeHandler implements InvocationHandler {
    /**
     * 20 * 1000 gives 20000 ms, used as the read, write and connect timeout of the shared client.
     */
    private static final int DEFAULT_TIMEOUT = 20 * 1000;
    private static final String TAG = "ApiInvokeHandler";
    private final INet mNet;
    /**
     * Built once per handler and passed to every builder. A per-method TimeOut annotation goes to
     * the builder instead of changing this client.
     */
    private OkHttpClient mHttpClient;

    public ApiInvokeHandler(INet net) {
        this.mNet = net;
        mHttpClient = new OkHttpClient.Builder()
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // A new builder per invocation, so parameters, callbacks and URL from one call never leak
        // into the next.
        AbstractNetBuilder builder = new AbstractNetBuilder(mNet, mHttpClient);
        // Arguments are applied before the method annotations, so a value set by both is left as
        // the annotation sets it, because that call comes later.
        parseParams(builder, method, args);

        TimeOut timeOut = method.getAnnotation(TimeOut.class);
        if (null != timeOut) {
            builder.timeout(timeOut.value());
        }

        MinInterval minInterval = method.getAnnotation(MinInterval.class);
        if (null != minInterval) {
            builder.minInterval(minInterval.value());
        }

        ResponseType responseType = method.getAnnotation(ResponseType.class);
        if (null != responseType) {
            builder.responseType(responseType.value());
        }

        Clazz classzz = method.getAnnotation(Clazz.class);
        if (null != classzz) {
            builder.callbackClazz(classzz.value());
        }

        Token token = method.getAnnotation(Token.class);
        if (null != token) {
            builder.token(token.value());
        }

        FileKey fileKey = method.getAnnotation(FileKey.class);
        if (null != fileKey) {
            builder.fileKey(fileKey.value());
        }

        // Request kinds are checked in a fixed order: Download, PostFile, PostJson, Get, GetSync,
        // Post, PostSync. A method carrying several of them is handled by the first in this order.
        Download download = method.getAnnotation(Download.class);
        if (null != download) {
            return builder.url(download.value()).downloadFile();
        }

        PostFile postFile = method.getAnnotation(PostFile.class);
        if (null != postFile) {
            // Without a ResponseType annotation the default variant is used; with one, the variant
            // that honours the configured response type is used.
            if (null == responseType) {
                return builder.url(postFile.value()).defaultPostFile();
            } else {
                return builder.url(postFile.value()).postFile();
            }
        }

        PostJson postJson = method.getAnnotation(PostJson.class);
        if (null != postJson) {
            if (null == responseType) {
                return builder.url(postJson.value()).rxDefaultPostJson();
            } else {
                return builder.url(postJson.value()).rxPostJson();
            }
        }

        Get get = method.getAnnotation(Get.class);
        if (null != get) {
            if (null == responseType) {
                return builder.url(get.value()).rxDefaultGet();
            } else {
                return builder.url(get.value()).rxGet();
            }
        }

        GetSync getSync = method.getAnnotation(GetSync.class);
        if (null != getSync) {
            return builder.url(getSync.value()).getSync();
        }

        Post post = method.getAnnotation(Post.class);
        if (null != post) {
            if (null == responseType) {
                return builder.url(post.value()).rxDefaultPost();
            } else {
                return builder.url(post.value()).rxPost();
            }
        }

        PostSync postSync = method.getAnnotation(PostSync.class);
        if (null != postSync) {
            return builder.url(postSync.value()).postSync();
        }

        // Reached when the method carries none of the request-kind annotations, so the proxy call
        // yields null.
        return null;
    }

    /**
     * Routes each argument to the builder by its parameter annotation. Values of an unexpected
     * type under DownloadParam, FileParam, JsonParam, Raw or CbParam are skipped without error.
     */
    private void parseParams(AbstractNetBuilder builder, Method method, Object[] args) {
        // A dynamic proxy passes null rather than an empty array for methods with no parameters.
        if (null == args) return;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int index = 0; index < args.length; index++) {
            // Only the first annotation of each parameter is read. Every parameter must carry at
            // least one annotation, or indexing the empty array throws
            // ArrayIndexOutOfBoundsException.
            Annotation annotation = annotations[index][0];
            if (annotation.annotationType() == GetParam.class) {
                builder.addGetParam(((GetParam) annotation).value(), args[index]);
            } else if (annotation.annotationType() == PostParam.class) {
                builder.addPostParam(((PostParam) annotation).value(), args[index]);
            } else if (annotation.annotationType() == DownloadParam.class) {
                if (args[index] instanceof CharSequence) {
                    builder.downloadUrl( (CharSequence) args[index]);
                }
            } else if (annotation.annotationType() == FileParam.class) {
                if (args[index] instanceof CharSequence) {
                    builder.addFileParam((CharSequence) args[index]);
                } else if (args[index] instanceof List) {
                    builder.addFileListParam((List) args[index]);
                }
            } else if (annotation.annotationType() == JsonParam.class) {
                if (args[index] instanceof CharSequence) {
                    builder.json((CharSequence) args[index]);
                }
            } else if (annotation.annotationType() == Raw.class) {
                if (args[index] instanceof CharSequence) {
                    builder.responseRaw(args[index].toString());
                }
            } else if (annotation.annotationType() == CbParam.class) {
                // Checked in this order, so an object that is both an INetCallback and an
                // IResponse is registered only as the net callback.
                if (args[index] instanceof INetCallback) {
                    builder.netCallback((INetCallback)args[index]);
                } else if (args[index] instanceof IResponse) {
                    builder.response((IResponse)args[index]);
                } else if (args[index] instanceof IListResponse) {
                    builder.listResponse((IListResponse)args[index]);
                } else if (args[index] instanceof IContext) {
                    builder.context((IContext) args[index]);
                }
            }
        }
    }
}
