/*
 * Builds app file paths under one data root: the app's external files directory when
 * getExternalFilesDir returns one, otherwise the internal files directory. getDir creates each
 * subdirectory on demand. The class also offers recursive deletion, bitmap saving and stream
 * copying into those paths.
 */
package com.telbevio.drivecar.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.telbevio.drivecar.GlobalApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 应用文件目录，都在应用专属的外部存储目录下（没有外部存储时用内部存储），用到时创建
 */
public class FileUtils {

    private static final String DIR_DOWNLOAD = "download";
    private static final String DIR_VIDEOS = "videos";
    private static final String DIR_VIDEOS_COVER = "videos" + File.separator + "cover";
    private static final String DIR_IMAGES = "images";

    /**
     * 外部存储上的应用目录，外部存储不可用时为 null
     */
    public static String getBaseSdDir() {
        File dir = GlobalApplication.getGlobalContext().getExternalFilesDir(null);
        // Null when no external files directory is available; callers should prefer
        // getBaseDataDir.
        return dir != null ? dir.getAbsolutePath() : null;
    }

    /**
     * 应用数据根目录，下载、视频、图片都在其中（清除缓存时清空）
     */
    public static String getBaseDataDir() {
        String sdDir = getBaseSdDir();
        // The root is chosen on every call, so paths taken while external storage changes state
        // can point under different roots.
        if (sdDir != null) {
            return sdDir;
        }
        Context context = GlobalApplication.getGlobalContext();
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getAppDownloadFileDir() {
        return getDir(DIR_DOWNLOAD);
    }

    public static String getAppVideosFileDir() {
        return getDir(DIR_VIDEOS);
    }

    public static String getAppVideosCoverFileDir() {
        return getDir(DIR_VIDEOS_COVER);
    }

    /**
     * 拍照、裁剪等待上传图片的路径
     *
     * @param name 文件名（不含后缀）
     */
    public static String getUploadImgPath(String name) {
        // Example: name "avatar" gives <root>/images/avatar.jpg. Only the directory is created,
        // not the file.
        return getDir(DIR_IMAGES) + File.separator + name + ".jpg";
    }

    private static String getDir(String name) {
        File dir = new File(getBaseDataDir(), name);
        if (!dir.exists()) {
            // The mkdirs result is ignored; the path is returned even if creation failed.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 删除文件或目录
     */
    public static boolean delete(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // Children go first because File.delete fails on a non-empty directory. Their results are
        // ignored; the return value reflects only the top entry. A plain file has a null listing
        // and is deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * 保存图片，后缀为 .png 时存 PNG，否则存 JPEG
     */
    public static boolean saveBitmapToSdCard(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The extension check is case-insensitive: "a.PNG" is saved as PNG, and any other name,
        // including ".webp", as JPEG.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 90 affects JPEG only; PNG is lossless. The stream is closed by
            // try-with-resources.
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 把 assets 中的文件（输入流）写到目录 dir 下
     */
    public static void assetsWriteToSDfromInput(String dir, String fileName, InputStream input) throws IOException {
        File file = new File(dir, fileName);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The caller's stream is included in the try, so it is closed even on failure. An existing
        // file at the target is overwritten.
        try (InputStream in = input; OutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KB chunks until read returns -1.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }
}
