/*
 * Keeps a per-URL set of background downloads for a short-video list. They run one at a time on a
 * single thread with OkHttp, and each is stored as preload_ plus the MD5 of the URL plus .mp4. The
 * list adds tasks with their item positions and pauses while scrolling, which cancels tasks behind
 * the scroll direction. It then resumes, which restarts tasks ahead, and getPlayUrl returns the
 * cached file once it exists. The task map, the start flag and each task's executed flag are
 * guarded by the manager's lock; the cancel flag and the live call are volatile for the download
 * thread.
 */
package com.telbevio.drivecar.util.video;

import android.content.Context;
import android.text.TextUtils;

import com.telbevio.drivecar.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import aldevel.appbase.util.LogUtil;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 短视频列表的预加载：在后台把当前位置前方（滑动方向上）的视频下载到 FileUtils.getAppVideosFileDir()，
 * 下载完成的视频播放本地文件，否则播放网络地址
 */
public class PreloadManager {

    private static final String TAG = "PreloadManager";

    private static PreloadManager sInstance;

    /** 一次只下载一个，先加入的先下载 */
    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    private final OkHttpClient mHttpClient = new OkHttpClient();
    /**
     * An insertion-ordered map of URL to task, with one task per URL, so re-adding a URL only
     * updates its position.
     */
    private final Map<String, PreloadTask> mPreloadTasks = new LinkedHashMap<>();
    /** 列表滑动中暂停新的预加载 */
    private boolean mIsStartPreload = true;

    public static synchronized PreloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreloadManager();
        }
        return sInstance;
    }

    private PreloadManager() {
    }

    public synchronized void addPreloadTask(String rawUrl, int position) {
        // A URL that is already cached gets no task at all.
        if (TextUtils.isEmpty(rawUrl) || isPreloaded(rawUrl)) {
            return;
        }
        PreloadTask task = mPreloadTasks.get(rawUrl);
        if (task == null) {
            task = new PreloadTask(rawUrl);
            mPreloadTasks.put(rawUrl, task);
        }
        task.mPosition = position;
        // While paused, the task is only recorded; resumePreload submits it later if it lies ahead
        // of the scroll position.
        if (mIsStartPreload) {
            task.execute();
        }
    }

    public synchronized void removePreloadTask(String rawUrl) {
        PreloadTask task = mPreloadTasks.remove(rawUrl);
        if (task != null) {
            // Cancelling aborts a running HTTP call or stops the copy at its next chunk; a queued
            // task exits without downloading when it is reached.
            task.cancel();
        }
    }

    public synchronized void removeAllPreloadTask() {
        for (PreloadTask task : mPreloadTasks.values()) {
            task.cancel();
        }
        mPreloadTasks.clear();
    }

    /**
     * 滑动时暂停：取消已滑过方向上的任务
     *
     * @param isReverseScroll 是否向前（往上一个）滑动
     */
    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        mIsStartPreload = false;
        for (PreloadTask task : mPreloadTasks.values()) {
            // A forward scroll at position 5 cancels tasks at 5 and before and keeps 6 and later;
            // a reverse scroll cancels 5 and after.
            if (isReverseScroll ? task.mPosition >= position : task.mPosition <= position) {
                task.cancel();
            }
        }
    }

    /**
     * 停止滑动后恢复：下载滑动方向上还没缓存的视频
     */
    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        mIsStartPreload = true;
        Iterator<PreloadTask> iterator = mPreloadTasks.values().iterator();
        while (iterator.hasNext()) {
            PreloadTask task = iterator.next();
            if (isPreloaded(task.mRawUrl)) {
                // Finished downloads leave the map here. The rest restart only if they lie ahead:
                // going forward from 5 restarts 6 and later.
                iterator.remove();
            } else if (isReverseScroll ? task.mPosition < position : task.mPosition > position) {
                task.execute();
            }
        }
    }

    /**
     * 已缓存时返回本地文件路径，否则返回原地址
     */
    public String getPlayUrl(String rawUrl) {
        if (TextUtils.isEmpty(rawUrl)) {
            return rawUrl;
        }
        File file = getCacheFile(rawUrl);
        return file.exists() ? file.getAbsolutePath() : rawUrl;
    }

    private boolean isPreloaded(String rawUrl) {
        return getCacheFile(rawUrl).exists();
    }

    private static File getCacheFile(String rawUrl) {
        return new File(FileUtils.getAppVideosFileDir(), "preload_" + md5(rawUrl) + ".mp4");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // %032x pads to 32 hex digits because BigInteger drops leading zeros; the hash-code
            // fallback runs only if MD5 or UTF-8 is unavailable.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return Integer.toHexString(text.hashCode());
        }
    }

    private class PreloadTask implements Runnable {

        private final String mRawUrl;
        private int mPosition;
        /** 已提交到线程池还没结束 */
        private boolean mIsExecuted;
        private volatile boolean mIsCanceled;
        private volatile Call mCall;

        PreloadTask(String rawUrl) {
            mRawUrl = rawUrl;
        }

        void execute() {
            // Clearing the cancel flag first lets a task that was cancelled while still queued run
            // normally when reached, without being submitted twice.
            mIsCanceled = false;
            if (mIsExecuted) {
                return;
            }
            mIsExecuted = true;
            mExecutorService.submit(this);
        }

        void cancel() {
            mIsCanceled = true;
            Call call = mCall;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public void run() {
            try {
                // Rechecks cancel and cache on the worker thread, because both can change between
                // submit and run.
                if (!mIsCanceled && !isPreloaded(mRawUrl)) {
                    download();
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "preload failed: " + mRawUrl + " " + e);
            } finally {
                // mIsExecuted is reset under the manager lock, which execute() also holds through
                // its synchronized callers, so a later execute can submit the task again.
                mCall = null;
                synchronized (PreloadManager.this) {
                    mIsExecuted = false;
                }
            }
        }

        private void download() throws Exception {
            File file = getCacheFile(mRawUrl);
            File temp = new File(file.getPath() + ".tmp");
            // Kept in mCall so that cancel() on another thread can abort the request.
            mCall = mHttpClient.newCall(new Request.Builder().url(mRawUrl).build());
            try (Response response = mCall.execute()) {
                if (!response.isSuccessful()) {
                    throw new IllegalStateException("response code " + response.code());
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        // Checked once per 8 KB chunk, so a cancel stops the copy within one
                        // buffer.
                        if (mIsCanceled) {
                            throw new InterruptedException("canceled");
                        }
                        out.write(buffer, 0, len);
                    }
                }
            } catch (Exception e) {
                // Any failure, including a cancel or a non-success status, removes the temp file
                // before rethrowing to run, which logs it.
                temp.delete();
                throw e;
            }
            // 下载完整后才改名，getPlayUrl 不会拿到半个文件
            temp.renameTo(file);
            LogUtil.d(TAG, "preloaded: " + mRawUrl);
        }
    }
}
