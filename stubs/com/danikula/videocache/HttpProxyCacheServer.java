// Stand-in for AndroidVideoCache (com.danikula, not served by any registry): only the members this app calls.
// Instead of a local proxy it caches each video whole in the app's cache folder, in the background,
// and hands out the local file once it is complete.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpProxyCacheServer {
    private final File mCacheDir;
    private final OkHttpClient mClient = new OkHttpClient();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Set<String> mLoading = new HashSet<>();

    public HttpProxyCacheServer(Context context) {
        mCacheDir = new File(context.getCacheDir(), "video-cache");
    }

    /** 已缓存时返回本地文件，否则返回原地址并开始缓存 */
    public synchronized String getProxyUrl(String url) {
        File file = new File(mCacheDir, Integer.toHexString(url.hashCode()));
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        if (url.startsWith("http") && mLoading.add(url)) {
            mExecutor.execute(() -> download(url, file));
        }
        return url;
    }

    private void download(String url, File file) {
        File temp = new File(file.getPath() + ".download");
        try (Response response = mClient.newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.isSuccessful() && (mCacheDir.isDirectory() || mCacheDir.mkdirs())) {
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(temp)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                    }
                }
                temp.renameTo(file);
            }
        } catch (Exception e) {
            temp.delete();
        } finally {
            synchronized (this) {
                mLoading.remove(url);
            }
        }
    }
}
