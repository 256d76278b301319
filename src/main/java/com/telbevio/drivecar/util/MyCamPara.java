/*
 * Singleton that picks a camera size from a supported list. getPictureSize and getPreviewSize both
 * use getSize, which returns the smallest size whose width reaches minWidth, or else the largest.
 */
package com.telbevio.drivecar.util;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 相机尺寸选择，相机返回的尺寸宽为长边
 */
public class MyCamPara {

    private static final MyCamPara INSTANCE = new MyCamPara();

    public static MyCamPara getInstance() {
        return INSTANCE;
    }

    private MyCamPara() {
    }

    /**
     * 宽不小于 minWidth 的最小拍照尺寸，都不够时取最大的
     */
    public Camera.Size getPictureSize(List<Camera.Size> sizes, int minWidth) {
        return getSize(sizes, minWidth);
    }

    /**
     * 宽不小于 minWidth（一般为屏幕高度）的最小预览尺寸，都不够时取最大的
     */
    public Camera.Size getPreviewSize(List<Camera.Size> sizes, int minWidth) {
        return getSize(sizes, minWidth);
    }

    private Camera.Size getSize(List<Camera.Size> sizes, int minWidth) {
        if (sizes == null || sizes.isEmpty()) {
            // A null or empty list gives null.
            return null;
        }
        // Copied so the caller's list is not reordered; sorted by width, then by height.
        List<Camera.Size> list = new ArrayList<>(sizes);
        Collections.sort(list, (a, b) -> a.width != b.width ? a.width - b.width : a.height - b.height);
        for (Camera.Size size : list) {
            // Example: widths 640, 1280 and 1920 with minWidth 1080 return 1280. With minWidth
            // 2560, none qualify and 1920 is returned.
            if (size.width >= minWidth) {
                return size;
            }
        }
        return list.get(list.size() - 1);
    }
}
