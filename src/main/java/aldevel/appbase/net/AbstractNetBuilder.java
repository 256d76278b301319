/*
 * Builds and sends one HTTP request through OkHttp, set up by chained setter calls that store the
 * URL, parameters, files, callbacks and options in fields. GET, form POST and JSON POST run either
 * on the calling thread or inside an RxJava Observable on the io scheduler. Each goes through
 * initParam, where INet adds shared header, query and form parameters and rewrites and encodes the
 * URL, and then through execute, which returns the body as a String or a Gson-parsed object, or an
 * error value on failure. File upload and download use enqueue and report through INetCallback;
 * every callback is posted to UI_HANDLER and dropped once the weakly held IContext is gone or no
 * longer alive.
 */
package aldevel.appbase.net;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import aldevel.appbase.Globals;
import aldevel.appbase.guava.Joiner;
import aldevel.appbase.guava.Preconditions;
import aldevel.appbase.util.LogUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * GSON and UI_HANDLER are used below without being declared here, so they come in through Globals.
 * The three parameter maps are TreeMaps, so query strings and form fields come out sorted by key.
 */
class AbstractNetBuilder implements Globals {
    private final String TAG = "AbstractNetBuilder";

    /**
     * The JSON type is used for the rxPostJson body. The multipart type is used for every file
     * part built in buildPostFileRequestBody.
     */
    private final static MediaType CONTENT_TYPE_JSON = MediaType.parse("application/json");
    private final static MediaType CONTENT_TYPE_FILE = MediaType.parse("multipart/form-data");
    /***
     * 统一的网络接口
     */
    private INet mNet;
    /***
     * 网络请求器
     */
    private OkHttpClient mHttpClient;
    /**
     * URL链接相关参数
     */
    private String mUrl;
    /**
     * 如果返回数据是json，则用此bean来解析json
     */
    private Class mResponseClazz;
    /**
     * 返回的原始字符串
     */
    private String mRaw;
    /**
     * 如果返回数据是json，而且有对应的unpack 对象，则用此unpack 类来拆封response数据
     */
    private Class mCallbackClass;
    /**
     * 请求连接是否需要token
     **/
    private boolean mNeedToken;
    /**
     * 用于上传的文件key
     */
    private String mFileKey;
    /**
     * post提交的json内容
     */
    private String mJson;
    /**
     * 下载文件的连接地址
     */
    private String mDownloadUrl;
    /**
     * 网络回调
     */
    private INetCallback mNetCallback;

    /**
     * 基于ResponseData data model层的回调
     */
    private IResponse mResponse;
    /**
     * 基于ResponseList data model层的回调
     */
    private IListResponse mListResponse;

    /**
     * context 相关
     */
    private WeakReference<IContext> mContext;

    /**
     * HEADER参数列表
     */
    private final Map<String, String> mHeaderParams = new TreeMap<>();
    /**
     * get方法请求的参数
     */
    private final Map<String, String> mGetParams = new TreeMap<>();
    /**
     * post方法请求的参数
     */
    private final Map<String, String> mPostParams = new TreeMap<>();
    /***
     * 用于提交的文件列表
     */
    private final List<String> mFileList = new ArrayList<>();
    /***
     * 网络请求的最小间隔时长，为0时无效
     */
    private int mMinInterval = 0;

     /*******************************************************************************************************************
     *
     * 设置参数和回调
     *
     *******************************************************************************************************************/


    AbstractNetBuilder(INet net, OkHttpClient httpClient) {
        mNet = net;
        mHttpClient = httpClient;
        // Token use defaults to on, so INet is asked to add it to every request unless
        // token(false) is called.
        mNeedToken = true;
    }

    AbstractNetBuilder timeout(int t) {
        // newBuilder derives a new client from the shared one and replaces it only for this
        // builder. The same millisecond value sets the read, write and connect timeouts, so
        // timeout(15000) gives 15 seconds for each.
        mHttpClient = mHttpClient.newBuilder()
                .readTimeout(t, TimeUnit.MILLISECONDS)
                .writeTimeout(t, TimeUnit.MILLISECONDS)
                .connectTimeout(t, TimeUnit.MILLISECONDS)
                .readTimeout(t, TimeUnit.MILLISECONDS)
                .build();
        return this;
    }

    AbstractNetBuilder minInterval(int interval) {
        // Value is in milliseconds and is applied in waitFor. Zero or a negative value turns the
        // padding off.
        mMinInterval = interval;
        return this;
    }

    AbstractNetBuilder token(boolean needToken) {
        mNeedToken = needToken;
        return this;
    }

    AbstractNetBuilder url(String url) {
        mUrl = url;
        return this;
    }

    AbstractNetBuilder responseType(Class zClass) {
        // A null class or String.class keeps the body as a raw String. Any other class is parsed
        // by Gson, and on errors createInvalidResponse instantiates it and casts it to
        // IResponseData.
        mResponseClazz = zClass;
        return this;
    }

    AbstractNetBuilder responseRaw(String raw) {
        // When this is non-null, rxPost replaces its form body with this text as a JSON body sent
        // with PUT.
        mRaw = raw;
        return this;
    }

    AbstractNetBuilder callbackClazz(Class callbackClass) {
        // Passed to ResponseData.fromJson or ResponseList.fromJson in rxDefaultExecute.
        mCallbackClass = callbackClass;
        return this;
    }

    AbstractNetBuilder fileKey(String key) {
        // Becomes the part name of every uploaded file, so all files share one form field.
        mFileKey = key;
        return this;
    }

    AbstractNetBuilder json(CharSequence json) {
        if (json != null) {
            // Converted to a String right away. rxPostJson refuses a null or empty value.
            mJson = json.toString();
        } else {
            mJson = null;
        }
        return this;
    }

    AbstractNetBuilder downloadUrl(CharSequence downloadUrl) {
        if (downloadUrl != null) {
            // When set, downloadFile uses it in place of mUrl, as given, without INet rewriting or
            // query parameters.
            mDownloadUrl = downloadUrl.toString();
        } else {
            mDownloadUrl = null;
        }
        return this;
    }

    AbstractNetBuilder netCallback(INetCallback callback) {
        mNetCallback = callback;
        return this;
    }

    AbstractNetBuilder response(IResponse response) {
        // If both response and listResponse are set, rxDefaultExecute calls only this one.
        mResponse = response;
        return this;
    }

    AbstractNetBuilder listResponse(IListResponse listResponse) {
        mListResponse = listResponse;
        return this;
    }

    AbstractNetBuilder context(IContext context) {
        if (context != null) {
            // Held weakly so the builder does not keep the context reachable. A null context makes
            // isAlive always true.
            mContext = new WeakReference<>(context);
        } else {
            mContext = null;
        }
        return this;
    }

    AbstractNetBuilder addGetParam(String key, Object value) {
        // An empty key fails the precondition check. Null values and values whose toString is
        // empty are skipped, and a repeated key replaces the earlier value, so addGetParam("page",
        // 2) stores "2".
        Preconditions.checkArgument(!TextUtils.isEmpty(key));
        if (value != null) {
            String valueStr = value.toString();
            if (!TextUtils.isEmpty(valueStr)) {
                mGetParams.put(key, valueStr);
            }
        }
        return this;
    }

    AbstractNetBuilder addPostParam(String key, Object value) {
        // Same rules as addGetParam, for the form body and the text parts of a multipart body.
        Preconditions.checkArgument(!TextUtils.isEmpty(key));
        if (value != null) {
            String valueStr = value.toString();
            if (!TextUtils.isEmpty(valueStr)) {
                mPostParams.put(key, valueStr);
            }
        }
        return this;
    }

    AbstractNetBuilder addFileParam(CharSequence filepath) {
        // Empty paths are ignored. Duplicate paths are kept and uploaded again, since this is a
        // list.
        if (!TextUtils.isEmpty(filepath)) {
            mFileList.add(filepath.toString());
        }
        return this;
    }

    AbstractNetBuilder addFileListParam(List filelist) {
        if (filelist != null) {
            for (Object path : filelist) {
                // Elements that are not CharSequence are skipped without any error.
                if (path instanceof CharSequence) {
                    if (!TextUtils.isEmpty((CharSequence) path)) {
                        mFileList.add(path.toString());
                    }
                }
            }
        }
        return this;
    }

     /*******************************************************************************************************************
     *
     * 设置参数和回调 end
     *
     *******************************************************************************************************************/


     /*******************************************************************************************************************
     *
     *  发Get请求
     *
     *******************************************************************************************************************/

    /**
     * 同步发起GET请求
     */
    <R> R getSync() {
        Request.Builder builder = new Request.Builder();
        String fullUrl = initParam(builder);
        // Blocks the calling thread until execute has read and parsed the whole body.
        return execute(mHttpClient.newCall(builder.url(fullUrl).get().build()), null);
    }

    /**
     * 异步发起GET请求
     */

    <R> Observable<R> rxGet() {
        // Nothing runs until subscription, which then builds the request on an io thread. Each new
        // subscription calls initParam again on the same maps.
        return Observable.<R>create(emitter -> {
            final Request.Builder builder = new Request.Builder();
            String fullUrl = initParam(builder);
            execute(mHttpClient.newCall(builder.url(fullUrl).get().build()), emitter);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 异步发起GET请求
     */
    Disposable rxDefaultGet() {
        // Subscribes at once. Disposing the result stops delivery of the parsed value.
        return rxDefaultExecute(rxGet());
    }
     /*******************************************************************************************************************
     *
     *  发Get请求 end
     *
     *******************************************************************************************************************/


     /*******************************************************************************************************************
     *
     *  发Post请求
     *
     *******************************************************************************************************************/

    /**
     * 同步发起POST请求
     */
    <R> R postSync() {
        Request.Builder builder = new Request.Builder();
        String fullUrl = initParam(builder);
        // The body holds the form fields from mPostParams after INet has added its shared ones.
        return execute(mHttpClient.newCall(builder.url(fullUrl).post(buildPostRequestBody()).build()), null);
    }


    /**
     * 异步发起POST请求
     */
    <R> Observable<R> rxPost() {
        return Observable.<R>create(emitter -> {
            Request.Builder builder = new Request.Builder();
            String fullUrl = initParam(builder);
            Request.Builder rb = builder.url(fullUrl).post(buildPostRequestBody());
            if (mRaw != null) {
                // put replaces the POST set one line above, so the request goes out as PUT with
                // mRaw as its JSON body.
                rb = rb.put(RequestBody.create(MediaType.parse("application/json"), (mRaw == null) ? "" : mRaw));
            }
            execute(mHttpClient.newCall(rb.build()), emitter);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 异步发起POST请求
     */
    Disposable rxDefaultPost() {
        // Same delivery path as rxDefaultGet, with the form or raw body from rxPost.
        return rxDefaultExecute(rxPost());
    }


    /**
     * 异步发起POST FILE请求
     */
    <R> Call postFile() {
        // With no files, failure is reported through the net callback and null is returned without
        // sending anything, so callers must handle a null Call.
        if (mFileList.size() == 0) {
            sendFailCallback(new IOException("\"no file select\""));
            return null;
        }
        Request.Builder builder = new Request.Builder();
        String fullUrl = initParam(builder);
        // Wraps the multipart body so each chunk written to the socket reports its progress
        // through sendProgress.
        CountingRequestBody requestBody = new CountingRequestBody(buildPostFileRequestBody(), (bytesWritten, contentLength)
                -> sendProgress(bytesWritten, contentLength));

        Request.Builder rb = builder.url(fullUrl).post(requestBody);
        Call call = mHttpClient.newCall(rb.build());
        // Runs on OkHttp's dispatcher threads. The only way the outcome reaches the caller is
        // INetCallback, posted to the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailCallback(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status is reported as an IOException that carries the status code. A
                // null response would give -1.
                if (response == null || !response.isSuccessful()) {
                    int code = (response != null) ? response.code() : -1;
                    sendFailCallback(new IOException("request failed , response's code is : " + code));
                    return;
                }
                try {
                    String str = response.body().string();
                    LogUtil.d(TAG, "post result =" + str);
                    Object json = str;
                    // Same choice as in execute: a null class or String.class delivers the raw
                    // text, any other class goes through Gson. Parse exceptions reach onFail
                    // through the catch below.
                    if ((mResponseClazz != String.class) && (mResponseClazz != null)) {
                        json = GSON.fromJson(str, mResponseClazz);
                    }
                    sendSuccessCallback(json);
                } catch (Exception e) {
                    sendFailCallback(e);
                }
            }
        });

        return call;
    }

    /**
     * 异步发起POST FILE请求
     */
    Call defaultPostFile() {
        // Same as postFile. Returns null when no file was added.
        return postFile();
    }


    <R> Observable<R> rxPostJson() {
        LogUtil.d(TAG, "postJsonResponse json =" + mJson);
        // Checked when the Observable is built, not at subscription, so an empty json throws at
        // the caller right away.
        if (TextUtils.isEmpty(mJson)) {
            throw new RuntimeException("json is null");
        }
        return Observable.<R>create(emitter -> {
            Request.Builder builder = new Request.Builder();
            String fullUrl = initParam(builder);
            // mJson is read again at subscription, so a later json() call before subscribing
            // changes the body.
            Request.Builder rb = builder.url(fullUrl).post(RequestBody.create(CONTENT_TYPE_JSON, mJson));
            execute(mHttpClient.newCall(rb.build()), emitter);
        }).subscribeOn(Schedulers.io());
    }

    Disposable rxDefaultPostJson() {
        return rxDefaultExecute(rxPostJson());
    }
     /*******************************************************************************************************************
     *
     *  发Post请求 end
     *
     *******************************************************************************************************************/



     /*******************************************************************************************************************
     *
     * 下载文件
     *
     *******************************************************************************************************************/

    /***
     * 异步下载文件，由网络回调解析响应内容
     */
    Void downloadFile() {
        String fullUrl;
        // downloadUrl wins over url. If both are empty, the RuntimeException below is thrown
        // synchronously.
        if (!TextUtils.isEmpty(mDownloadUrl)) {
            fullUrl = mDownloadUrl;
        } else {
            fullUrl = mUrl;
        }
        if (TextUtils.isEmpty(fullUrl)) {
            throw new RuntimeException("download url is null");
        }
        // Asks the server not to compress the body, so parseNetworkResponse reads the file's own
        // bytes. This request skips initParam, so it carries no INet headers, token or query
        // parameters.
        Request.Builder builder = new Request.Builder().addHeader("Accept-Encoding", "identity").url(fullUrl);
        mHttpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailCallback(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response == null || !response.isSuccessful()) {
                    int code = (response != null) ? response.code() : -1;
                    sendFailCallback(new IOException("request failed , response's code is : " + code));
                    return;
                }
                try {
                    INetCallback callback = getNetCallback();
                    if (callback != null) {
                        // The callback reads the body on the OkHttp thread, not the UI thread.
                        // Success, with a null value, is posted only after that read returns
                        // without throwing.
                        callback.parseNetworkResponse(response);
                        sendSuccessCallback(null);
                    }
                } catch (Exception e) {
                    sendFailCallback(e);
                } finally {
                    try {
                        // Closing in finally frees the connection even when parsing fails or no
                        // callback is set.
                        response.body().close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Always returns null. The result arrives only through the net callback.
        return null;
    }

     /*******************************************************************************************************************
     *
     *  下载文件
     *
     *******************************************************************************************************************/


     /*******************************************************************************************************************
     *
     *  内部数据操作
     *
     *******************************************************************************************************************/

    /***
     * 初始化请求参数
     * @param builder
     * @return 编码后的完整请求地址
     */
    private String initParam(Request.Builder builder) {
        //共有参数 header get post
        mNet.onCreateParams(mUrl, mHeaderParams, mGetParams, mPostParams, mNeedToken);
        // After the maps are filled, INet turns the logical URL into the real base address.
        String realUrl = mNet.onCreateUrl(mUrl);
        //get参数
        String newUrl = realUrl;
        if (mGetParams.size() > 0) {
            // For example {page=2, size=10} makes base + "?page=2&size=10", in key order. Values
            // are not escaped here; the whole string goes to getEncodeUrl next.
            newUrl += ("?" + Joiner.on("&").withKeyValueSeparator("=").useForNull("").join(mGetParams));
        }
        String fullUrl = mNet.getEncodeUrl(newUrl);
        LogUtil.d(TAG, "full url =" + fullUrl);
        // Entries with an empty key or value are skipped. The form Content-Type header is set only
        // when at least one header entry exists, and header() replaces any earlier value with the
        // same name.
        if (mHeaderParams.size() > 0) {
            String key;
            String value;
            for (Map.Entry<String, String> entry : mHeaderParams.entrySet()) {
                key = entry.getKey();
                value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    builder.header(key, value);
                }
            }
            builder.header("Content-Type", "application/x-www-form-urlencoded");
        }
        return fullUrl;
    }

    /***
     * 构建非文件的post请求body
     */
    private RequestBody buildPostRequestBody() {
        // Entries INet placed with empty keys or values are skipped. With no parameters, an empty
        // form body is still posted.
        FormBody.Builder builder = new FormBody.Builder();
        if (mPostParams.size() > 0) {
            String key;
            String value;
            for (Map.Entry<String, String> entry : mPostParams.entrySet()) {
                key = entry.getKey();
                value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    builder.add(key, value);
                }
            }
        }
        return builder.build();
    }

    /***
     * 构建包含文件的post请求body
     */
    private RequestBody buildPostFileRequestBody() {
        // Text parts come first in key order, then file parts in the order they were added.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        //文本参数
        if (mPostParams.size() > 0) {
            String key;
            String value;
            for (Map.Entry<String, String> entry : mPostParams.entrySet()) {
                key = entry.getKey();
                value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    builder.addFormDataPart(key, value);
                }
            }
        }
        //图片文件列表
        File img;
        // Each file is read only when the body is written. File.length logs 0 for a path that does
        // not exist, and only the file name, without its directory, is sent as the filename.
        for (String filePath : mFileList) {
            img = new File(filePath);
            LogUtil.d(TAG, " img file path  = " + filePath + "，file size = " + img.length());
            builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + mFileKey + "\"; filename=\"" + img.getName() + "\""), RequestBody.create(CONTENT_TYPE_FILE, img));
        }
        return builder.build();
    }

    /***
     * 保证网络请求的最小间隔，不足时休眠补齐
     * @param startTime
     */
    private void waitFor(long startTime) {
        // For example, with an interval of 500 ms and a call that took 120 ms, it sleeps 380 ms.
        // It does nothing when startTime is 0 (no interval at start) or when the clock moved
        // backwards and consume is negative.
        int interval = mMinInterval;
        if (interval > 0) {
            long now = System.currentTimeMillis();
            long consume = (now - startTime);
            if (consume < interval && consume >= 0 && startTime > 0) {
                try {
                    Thread.sleep(interval - consume);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /***
     * 正式发起同步网络请求
     * @param call
     * @param emitter 如果不为空则发起异步请求
     */
    private <R> R execute(Call call, ObservableEmitter<R> emitter) {
        R json = null;
        long startTime = 0;
        // startTime stays 0 when no interval is set, which makes waitFor a no-op.
        if (mMinInterval > 0) {
            startTime = System.currentTimeMillis();
        }
        try {
            Response response = call.execute();
            // The wait runs on every path, success or failure, so no result is delivered sooner
            // than the minimum interval after the call started.
            waitFor(startTime);
            // The HTTP status is not checked, so error bodies are parsed like any other.
            String string = response.body().string();
            LogUtil.d(TAG, "rxGet result =" + string);
            json = (R) string;
            // Gson returns null for an empty body, which becomes an error object with code -1. In
            // String mode an empty body is replaced with JSON text carrying code -1.
            if ((mResponseClazz != String.class) && (mResponseClazz != null)) {
                json = (R) GSON.fromJson(string, mResponseClazz);
                if (json == null) {
                    json = (R) createInvalidResponse(-1, "数据异常");
                }
            } else {
                if (TextUtils.isEmpty(string)) {
                    json = (R) "{\"msg\":\"数据异常\",\"code\":-1}";
                }
            }
            // In the Rx path one value is emitted and the stream completes, so subscribers never
            // see onError from the cases caught here.
            if (emitter != null) {
                emitter.onNext(json);
                emitter.onComplete();
            }
            return json;
        } catch (IOException e) {
            waitFor(startTime);
            LogUtil.e(TAG, "rxGet result  exception =" + e.getMessage());
            //网络请求异常
            json = (R) ((mResponseClazz != String.class) && (mResponseClazz != null) ? createInvalidResponse(-1, "网络异常") : "{\"msg\":\"网络异常\",\"code\":-1}");
            if (emitter != null) {
                emitter.onNext(json);
                emitter.onComplete();
            }
        } catch (Exception e) {
            waitFor(startTime);
            LogUtil.e(TAG, "rxGet result  exception =" + e.getMessage());
            //json 解析异常
            json = (R) ((mResponseClazz != String.class) && (mResponseClazz != null) ? createInvalidResponse(-1, "数据异常") : "{\"msg\":\"数据异常\",\"code\":-1}");
            if (emitter != null) {
                emitter.onNext(json);
                emitter.onComplete();
            }
        }
        return json;
    }

    /**
     * The subscriber runs on the io thread that emitted the value, so fromJson parses off the UI
     * thread and only the result is posted to UI_HANDLER.
     */
    private Disposable rxDefaultExecute(Observable<String> observable) {
        return observable.subscribe(content -> {
            if (getResponse() != null) {
                ResponseData responseData = ResponseData.fromJson(content, mCallbackClass);
                UI_HANDLER.post(() -> {
                    // The callback is read again on the UI thread, so a callback cleared or a
                    // context that died in the meantime gets nothing.
                    IResponse response = getResponse();
                    if ((response != null) && isAlive()) {
                        response.onResponse(responseData);
                    }
                });
            } else if (getListResponse() != null) {
                ResponseList responseList = ResponseList.fromJson(content, mCallbackClass);
                UI_HANDLER.post(() -> {
                    IListResponse response = getListResponse();
                    if ((response != null) && isAlive()) {
                        response.onResponse(responseList);
                    }
                });
            }
        });
    }

    /**
     * 生成错误请求返回的response数据
     *
     * @param errorCode
     * @param msg
     */
    private Object createInvalidResponse(int errorCode, String msg) {
        try {
            // The response class needs an accessible no-argument constructor and must implement
            // IResponseData. Any failure becomes an Error, which the Exception catches in execute
            // do not handle.
            Object o = mResponseClazz.newInstance();
            ((IResponseData) o).setMsg(msg);
            ((IResponseData) o).setErrorCode(errorCode);
            return o;
        } catch (Exception e) {
            LogUtil.e(TAG, "createInvalidResponse  Exception  =  " + e.getMessage());
            throw new Error(e);
        }
    }

    /**
     * 发起主线程数据回调
     *
     * @param e
     */
    private void sendFailCallback(final Exception e) {
        // The callback is checked here to avoid an empty post, then read again on the UI thread,
        // where isAlive is also evaluated at delivery time.
        if (getNetCallback() != null) {
            UI_HANDLER.post(() -> {
                INetCallback callback = getNetCallback();
                if ((callback != null) && isAlive()) {
                    callback.onFail(e);
                }
            });
        }
    }

    /**
     * 发起主线程数据回调
     *
     * @param json
     */
    private <R> void sendSuccessCallback(final R json) {
        if (getNetCallback() != null) {
            UI_HANDLER.post(() -> {
                INetCallback callback = getNetCallback();
                if ((callback != null) && isAlive()) {
                    callback.onSuccess(json);
                }
            });
        }
    }

    /**
     * 发起主线程数据回调
     *
     * @param bytesWritten
     * @param contentLength
     */
    private void sendProgress(long bytesWritten, long contentLength) {
        if (getNetCallback() != null) {
            UI_HANDLER.post(() -> {
                INetCallback callback = getNetCallback();
                if ((callback != null) && isAlive()) {
                    // The first argument is the fraction sent, so 512 bytes of 2048 gives 0.25f.
                    // The total length is passed as the second argument.
                    callback.inProgress(bytesWritten * 1.0f / contentLength, contentLength);
                }
            });
        }
    }



    /*******************************************************************************************************************
     *
     * 自动变量
     *
     *******************************************************************************************************************/

    private INetCallback getNetCallback() {
        return mNetCallback;
    }

    private IResponse getResponse() {
        return mResponse;
    }

    private IListResponse getListResponse() {
        return mListResponse;
    }

    private boolean isAlive() {
        // This equals context != null && context.isAlive(). It is false once the referent is
        // collected or the context reports it is no longer alive, and true when no context was
        // ever set.
        if (mContext != null) {
            IContext context = mContext.get();
            return !(context == null || !context.isAlive());

        }
        return true;
    }
}
