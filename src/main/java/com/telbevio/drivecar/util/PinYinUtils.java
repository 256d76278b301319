package com.telbevio.drivecar.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字转拼音工具类
 */
public class PinYinUtils {

    /**
     * 初始化
     */
    public static void init() {
    }

    /**
     * 获取首字母，无法取得时返回 "#"
     *
     * @param chinese 字符串
     * @return String
     */
    public static String getFirstLetter(String chinese) {
        if (!TextUtils.isEmpty(chinese) && !TextUtils.isEmpty(chinese.trim())) {
            String first = getPinyin(chinese.trim().substring(0, 1));
            if (first.length() > 0) {
                String headChar = first.substring(0, 1).toUpperCase();
                if (headChar.matches("[A-Z]")) {
                    return headChar;
                }
            }
        }
        return "#";
    }

    /**
     * 获取汉字对应的拼音（pinyin4j，多音字取第一个读音，非汉字原样保留）
     *
     * @param chinese 汉字
     * @return String
     */
    public static String getPinyin(String chinese) {
        if (TextUtils.isEmpty(chinese)) {
            return "";
        }
        StringBuilder pinyin = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            String[] all = PinyinHelper.toHanyuPinyinStringArray(c);
            pinyin.append(all != null && all.length > 0 ? all[0].replaceAll("[0-9]", "") : String.valueOf(c));
        }
        return pinyin.toString();
    }

    /**
     * 计算字符串长度 汉字算两个长度,其他字符算一个长度
     *
     * @param charSequence 字符串
     * @return int
     */
    public static int calcLength(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) return 0;
        return calcLength(charSequence, 0, charSequence.length());
    }

    /**
     * 计算字符串长度 汉字算两个长度,其他字符算一个长度  start（包含）:包含这个字符 end（不包含）：不包含这个字符 例如：a[0] b[1] c[2]
     * calcLength(String,0,1)=1 个长度
     * calcLength(String,0,2)=2 个长度
     *
     * @param charSequence 字符串
     * @param start        开始字符索引数
     * @param end          结束字符索引数
     * @return int
     */
    public static int calcLength(CharSequence charSequence, int start, int end) {
        if (TextUtils.isEmpty(charSequence))
            return 0;
        int count = 0;
        for (int i = start; i < end; i++) {
            if (isChineseCharacter(charSequence.charAt(i))) {
                count += 2;
            } else {
                count += 1;
            }
        }
        return count;
    }

    /**
     * 判断是否是中文
     *
     * @param ch 字符
     * @return boolean
     */
    public static boolean isChineseCharacter(char ch) {
        //汉字范围 \u4e00-\u9fa5 (中文)
        //日韩文字：\u2E80-\uA4CF
        //兼容汉字：\uF900-\uFAFF
        return (ch >= '\u4e00' && ch <= '\u9fa5')
                || (ch >= '\u2e80' && ch <= '\ua4cf')
                || (ch >= '\uf900' && ch <= '\ufaff');
    }
}
