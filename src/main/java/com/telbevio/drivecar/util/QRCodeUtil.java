/*
 * Builds square QR code bitmaps from text with ZXing. The public overloads fill in defaults
 * (UTF-8, error level "H", margin "4", black on white) and hand off to the ten-argument method.
 * That method encodes a BitMatrix and paints each dark module with either a flat color or the
 * matching pixel of a scaled fill image. If a center image is given, it then passes the result to
 * addLogo to overlay that image. Empty content, a non-positive size or an encoding failure yields
 * null instead of a bitmap.
 */
package com.telbevio.drivecar.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码工具
 */
public class QRCodeUtil {
    /**
     * 生成二维码
     *
     * @param codeContent 字符内容
     * @param widthPix    宽度(像素)
     * @return 二维码图片
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(@Nullable String codeContent, int widthPix) {
        return createQRCodeBitmap(codeContent, widthPix, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, null, null, 0);
    }

    /**
     * 生成二维码
     *
     * @param codeContent 字符内容
     * @param widthPix    宽度(像素)
     * @param color       二维码颜色
     * @param backColor   二维码背景颜色
     * @return 二维码图片
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(@Nullable String codeContent, int widthPix, @ColorInt int color, @ColorInt int backColor) {
        return createQRCodeBitmap(codeContent, widthPix, "UTF-8", "H", "4", color, backColor, null, null, 0);
    }

    /**
     * 生成带中间logo的二维码
     *
     * @param codeContent 内容
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String codeContent, int widthPix, @Nullable Bitmap centerLogo, float imageScare) {
        // imageScare becomes centerLogoSale, which addLogo replaces with 0.2 when it lies outside
        // 0 to 1.
        return createQRCodeBitmap(codeContent, widthPix, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, null, centerLogo, imageScare);
    }

    /**
     * 生成以图片填充码点的二维码
     *
     * @param codeContent 内容
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String codeContent, int widthPix, Bitmap codeLogo) {
        // codeLogo is not overlaid; its pixels supply the color of each dark module in place of a
        // flat color.
        return createQRCodeBitmap(codeContent, widthPix, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, codeLogo, null, 0);
    }

    /**
     * 返回二维码bitmap
     *
     * @param contents       {@link String}
     * @param widthPix       二维码边长 单位/像素
     * @param character_set  编码格式 {@link String}
     * @param error_level    编码功能等级 (纠错等级) {@link String}
     * @param margin         {@link String}
     * @param color          {@link Color}
     * @param bgColor        {@link Color}
     * @param codeLogo       内部logo {@link Bitmap}
     * @param centerLogo     中间logo {@link Bitmap}
     * @param centerLogoSale 中间logo比例 （中间logo边长/二维码边长），超出0~1时按0.2处理
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(@Nullable String contents, int widthPix, @Nullable String character_set,
                                            @Nullable String error_level,
                                            @Nullable String margin, @ColorInt int color,
                                            @ColorInt int bgColor,
                                            @Nullable Bitmap codeLogo, @Nullable Bitmap centerLogo, float centerLogoSale) {
        // Both null and empty content return null before any hints are built or encoding is
        // attempted.
        if (TextUtils.isEmpty(contents)) {
            return null;
        }

        if (widthPix <= 0) {
            return null;
        }

        try {
            //配置参数
            Hashtable hashtable = new Hashtable();

            if (!TextUtils.isEmpty(character_set)) {
                hashtable.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            if (!TextUtils.isEmpty(error_level)) {
                hashtable.put(EncodeHintType.ERROR_CORRECTION, error_level);// 容错等级 L=7%, M=15%, Q=25%, H=30% 默认为L
            }
            if (!TextUtils.isEmpty(margin)) {
                // The margin string is passed to the writer as the quiet-zone hint; null or empty
                // leaves the writer's own default.
                hashtable.put(EncodeHintType.MARGIN, margin);// 边框距离
            }
            //生成二维点阵
            BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, widthPix, widthPix, hashtable);

            // Scaling the fill image to exactly widthPix square keeps getPixel(x, y) in range for
            // every x and y in the loops below.
            if (codeLogo != null) {
                codeLogo = Bitmap.createScaledBitmap(codeLogo, widthPix, widthPix, false);
            }

            // Pixels are stored row-major at index y * widthPix + x, so a 200-pixel code needs
            // 40,000 ints.
            int[] pixels = new int[widthPix * widthPix];

            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < widthPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // A set bit in the matrix marks a dark module; unset bits get bgColor.
                    if (matrix.get(x, y)) {
                        if (codeLogo != null) {
                            //为二维码点设置颜色
                            pixels[y * widthPix + x] = codeLogo.getPixel(x, y);
                        } else {
                            //为二维码点设置颜色
                            pixels[y * widthPix + x] = color;
                        }
                    } else {
                        //为二维码背景设置颜色
                        pixels[y * widthPix + x] = bgColor;
                    }
                }
            }

            //生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(widthPix, widthPix, Bitmap.Config.ARGB_8888);
            // A stride of widthPix matches the row-major layout used to fill the array.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, widthPix);

            // centerLogoSale is only read here, so it has no effect when centerLogo is null.
            if (centerLogo != null) {
                //在中间叠加logo
                return addLogo(bitmap, centerLogo, centerLogoSale);
            } else {
                return bitmap;
            }

        } catch (WriterException e) {
            // An encoding failure is printed and falls through to the null return below.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 在二维码中间添加Logo图案
     */
    @Nullable
    private static Bitmap addLogo(@Nullable Bitmap qr, @Nullable Bitmap logo, float sca) {
        // A null QR bitmap gives null, and a null logo returns the QR bitmap unchanged.
        if (qr == null) {
            return null;
        }
        if (logo == null) {
            return qr;
        }

        if (sca < 0 || sca > 1) {
            sca = 0.2f;
        }

        int qr_w = qr.getWidth();
        int qr_h = qr.getHeight();

        int logo_w = logo.getWidth();
        int logo_h = logo.getHeight();

        // The QR image is drawn into a fresh bitmap, so the bitmap passed in is not painted on.
        Bitmap bitmap = Bitmap.createBitmap(qr_w, qr_h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(qr, 0, 0, null);

        int center_x = qr_w / 2;
        int center_y = qr_h / 2;

        // Scaling about the center makes the logo's drawn size equal sca times the QR side. For
        // example, with a 400 px QR, sca 0.2 and a 100 px logo, the factor is 0.8, so the logo
        // appears 80 px wide.
        canvas.scale((qr_w * sca) / logo_w, (qr_h * sca) / logo_h, center_x, center_y);

        // The logo is placed at natural size centered on the pivot, so after scaling it stays
        // centered.
        canvas.drawBitmap(logo, center_x - logo_w / 2, center_y - logo_h / 2, null);
        return bitmap;
    }
}
