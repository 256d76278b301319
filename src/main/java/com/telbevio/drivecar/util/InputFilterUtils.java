package com.telbevio.drivecar.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import aldevel.appbase.util.ToastUtil;

public class InputFilterUtils {


    public static class EmojiFilter implements InputFilter {
        private String msg;
        public EmojiFilter(String msg) {
            this.msg = msg;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            for (int index = 0; index < source.length(); index++) {
                char c = source.charAt(index);
                if (Character.isHighSurrogate(c)) {
                    //  到这里表示 已经找出表情了，再去匹配发现还包含这个表情，这是作了拦截操作
                    if (!TextUtils.isEmpty(msg))
                        ToastUtil.showMessage(msg);
                    return "";
                }
            }

            return null;
        }
    }

    public static class LengthInputFilter implements InputFilter {
        private final int mMax;

        public LengthInputFilter(int max) {
            this.mMax = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start,
                                   int end, Spanned dest, int dstart, int dend) {
            // Make appropriate adjustments to safe offsets.
            start = Math.max(0, start);
            end = Math.min(end, source.length());
            dstart = Math.max(0, dstart);
            dend = Math.min(dend, dest.length());

            // Lengths are measured with PinYinUtils.calcLength instead of plain char count.
            int keep = mMax - (PinYinUtils.calcLength(dest, 0, dest.length()) - PinYinUtils.calcLength(dest, dstart, dend));
            if (keep <= 0) {
                return "";
            } else if (keep >= PinYinUtils.calcLength(source, start, end)) {
                // The user input string 'source' fits within the remaining space.
                return null;
            } else {
                // Not enough room for the whole input, so none of it is accepted.
                return "";
            }
        }
    }

}
