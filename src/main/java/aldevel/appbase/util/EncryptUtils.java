/*
 * Encrypts bytes with AES through the JCA Cipher and returns the result as Base64 text, or an
 * empty string on any failure.
 */
package aldevel.appbase.util;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {
    private static final String TAG = "EncryptUtils";

    /**
     * AES/ECB/PKCS5Padding 加密，key 取前16字节（不足补0），返回 Base64 字符串；失败时返回空串
     */
    public static String encrypt(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
            // NO_WRAP keeps the Base64 output on one line with no trailing newline.
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            // The exception is logged rather than thrown, so callers must treat an empty string as
            // failure.
            LogUtil.e(TAG, "encrypt : " + e);
            return "";
        }
    }
}
