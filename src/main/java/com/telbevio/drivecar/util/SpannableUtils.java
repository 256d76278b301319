package com.telbevio.drivecar.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.util.Predictor;

/**
 * Spannable Utils
 */
public class SpannableUtils {
    /**
     * 两段不同颜色的文字
     *
     * @param content1 要显示的内容1
     * @param color1   内容1的颜色
     * @param content2 需要点击的字符2
     * @param color2   点击字符2的颜色
     * @return 富文本
     */
    public static CharSequence getColorSpannable(String content1, int color1, String content2, int color2) {
        return getColorSpannable(content1, color1, null, content2, color2, null, null, 0, null);
    }

    /**
     * 两段可点击的彩色文字
     *
     * @param content1   要显示的内容1
     * @param color1     内容1的颜色
     * @param listener1  内容1的点击事件
     * @param content2   需要点击的字符
     * @param color2     点击字符的颜色
     * @param clickImpl1 点击事件的实现
     * @return 富文本
     */
    public static CharSequence getColorSpannable(String content1, int color1, View.OnClickListener listener1, String content2, int color2, View.OnClickListener clickImpl1) {
        List<Style> list = new ArrayList<>();
        list.add(new Style(content1, color1, false, listener1));
        list.add(new Style(content2, color2, false, clickImpl1));
        return getColorSpannable(list);
    }

    /**
     * 三段可点击的彩色文字
     *
     * @param content1  要显示的内容1
     * @param color1    内容1的颜色
     * @param listener  内容1的点击事件
     * @param content2  需要点击的字符2
     * @param color2    点击字符2的颜色
     * @param clickImp  点击字符2的实现
     * @param content3  需要点击的字符3
     * @param color3    点击字符3的颜色
     * @param clickImp1 点击字符3的实现
     * @return 富文本
     */
    public static CharSequence getColorSpannable(String content1, int color1, View.OnClickListener listener, String content2, int color2, View.OnClickListener clickImp, String content3, int color3, View.OnClickListener clickImp1) {
        List<Style> list = new ArrayList<>();
        list.add(new Style(content1, color1, false, listener));
        list.add(new Style(content2, color2, false, clickImp));
        list.add(new Style(content3, color3, false, clickImp1));
        return getColorSpannable(list);
    }

    /**
     * 六段彩色文字，第二段起加粗；只有第三段和第五段响应点击
     *
     * @param content1   要显示的内容1
     * @param color1     内容1的颜色
     * @param clickImpl  内容1的点击事件（不使用）
     * @param content2   字符2
     * @param color2     字符2的颜色
     * @param clickImpl2 字符2的点击事件（不使用）
     * @param content3   需要点击的字符3
     * @param color3     字符3的颜色
     * @param clickImpl3 字符3的点击实现
     * @param content4   字符4
     * @param color4     字符4的颜色
     * @param clickImpl4 字符4的点击事件（不使用）
     * @param content5   需要点击的字符5
     * @param color5     字符5的颜色
     * @param clickImpl5 字符5的点击实现
     * @param content6   字符6
     * @param color6     字符6的颜色
     * @param clickImpl6 字符6的点击事件（不使用）
     * @return 富文本
     */
    public static CharSequence getColorSpannable6(String content1, int color1, View.OnClickListener clickImpl, String content2, int color2, View.OnClickListener clickImpl2, String content3, int color3, View.OnClickListener clickImpl3, String content4, int color4, View.OnClickListener clickImpl4, String content5, int color5, View.OnClickListener clickImpl5, String content6, int color6, View.OnClickListener clickImpl6) {
        List<Style> list = new ArrayList<>();
        list.add(new Style(content1, color1, false, null));
        list.add(new Style(content2, color2, true, null));
        list.add(new Style(content3, color3, true, clickImpl3));
        list.add(new Style(content4, color4, true, null));
        list.add(new Style(content5, color5, true, clickImpl5));
        list.add(new Style(content6, color6, true, null));
        return getColorSpannable(list);
    }


    /**
     * 获取文字提示信息
     *
     * @param content1     要显示的内容1
     * @param color1       内容1的颜色
     * @param isSubScript  内容1是否加粗
     * @param clickImp     点击事件的实现：
     * @param content2     需要点击的字符:
     * @param color2       点击字符的颜色
     * @param isSubScript1 字符2是否加粗
     * @param clickImp1    点击字符的实现：
     * @param content3     需要点击的字符：
     * @param color3       点击字符的颜色：
     * @param isSubScript2 字符3是否加粗
     * @param clickImp2    点击字符的实现 ：
     * @return 富文本
     */
    public static CharSequence getColorSpannable(String content1, int color1, boolean isSubScript, View.OnClickListener clickImp, String content2, int color2, boolean isSubScript1, View.OnClickListener clickImp1, String content3, int color3, boolean isSubScript2, View.OnClickListener clickImp2) {
        List<Style> list = new ArrayList<>();
        list.add(new Style(content1, color1, isSubScript, clickImp));
        list.add(new Style(content2, color2, isSubScript1, clickImp1));
        list.add(new Style(content3, color3, isSubScript2, clickImp2));
        return getColorSpannable(list);
    }

    /**
     * 两段彩色文字，可分别加粗
     *
     * @param content1     要显示的内容1
     * @param color1       内容1的颜色
     * @param isSubScript  内容1是否加粗
     * @param content2     需要点击的字符
     * @param color2       点击字符的颜色
     * @param isSubScript1 字符2是否加粗
     * @return 富文本
     */
    public static CharSequence getColorSpannable(String content1, int color1, boolean isSubScript, String content2, int color2, boolean isSubScript1) {
        List<Style> list = new ArrayList<>();
        list.add(new Style(content1, color1, isSubScript, null));
        list.add(new Style(content2, color2, isSubScript1, null));
        return getColorSpannable(list);
    }

    /**
     * 四段彩色文字，可分别加粗
     *
     * @param content1     要显示的内容1
     * @param color1       内容1的颜色
     * @param isSubScript  内容1是否加粗
     * @param content2     需要点击的字符
     * @param color2       点击字符的颜色
     * @param isSubScript1 字符2是否加粗
     * @return 富文本
     */
    public static CharSequence getColorSpannable(String content1, int color1, boolean isSubScript, String content2, int color2, boolean isSubScript1, String content3, int color3, boolean isSubScript2, String content4, int color4, boolean isSubScript3) {
        List<Style> list = new ArrayList<>();
        list.add(new Style(content1, color1, isSubScript, null));
        list.add(new Style(content2, color2, isSubScript1, null));
        list.add(new Style(content3, color3, isSubScript2, null));
        list.add(new Style(content4, color4, isSubScript3, null));
        return getColorSpannable(list);
    }

    public static CharSequence getColorSpannable(List<Style> list) {
        if (Predictor.isEmpty(list)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        List<Span> spans = new ArrayList<>();
        int count = list.size();
        for (int i = 0; i < count; i++) {
            Style style = list.get(i);
            String string = style.string;
            if (Predictor.isEmpty(string)) {
                continue;
            }
            int start = stringBuilder.length();
            stringBuilder.append(string);
            final boolean bold = style.bold;
            final int color = style.color;
            final View.OnClickListener listener = style.listener;
            ClickableSpan moreSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(view);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setFakeBoldText(bold);
                }
            };
            spans.add(new Span(moreSpan, start, stringBuilder.length()));
        }
        if (spans.size() > 0) {
            SpannableString spannableString = new SpannableString(stringBuilder.toString());
            for (Span span : spans) {
                spannableString.setSpan(span.span, span.start, span.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }
        return "";
    }

    public static int calcCharSequenceCount(CharSequence charSequence) {
        if (Predictor.isNotEmpty(charSequence)) {
            int count = 0;
            int length = charSequence.length();
            for (int i = 0; i < length; ) {
                char c = charSequence.charAt(i);
                //如果是高unicode字符(4个字节)
                if (Character.isHighSurrogate(c)) {
                    i += 2;
                    count += 2;
                } else {
                    if (c <= 0x00ff) {
                        count++;
                    } else {
                        count += 2;
                    }
                    i++;
                }
            }
            return count;
        }
        return 0;
    }

    public static String limitCharSequence(CharSequence charSequence, int limit) {
        if (Predictor.isNotEmpty(charSequence) && limit > 0) {
            int count = 0;
            int length = charSequence.length();
            StringBuilder stringBuilder = new StringBuilder(limit * 2 + 16);
            for (int i = 0; i < length && count < limit; ) {
                char c = charSequence.charAt(i);
                //如果是高unicode字符(4个字节)
                if (Character.isHighSurrogate(c)) {
                    i += 2;
                    count += 2;
                    if (i - 1 < length) {
                        stringBuilder.append(c);
                        stringBuilder.append(charSequence.charAt(i - 1));
                    }
                } else {
                    if (c <= 0x00ff) {
                        count++;
                    } else {
                        count += 2;
                    }
                    stringBuilder.append(c);
                    i++;
                }
            }
            return stringBuilder.toString();
        }
        return "";
    }

    private static class Span {
        Object span;
        int start;
        int end;

        Span(Object span, int start, int end) {
            this.span = span;
            this.start = start;
            this.end = end;
        }
    }

    private static class Style {
        String string;
        int color;
        boolean bold;
        View.OnClickListener listener;

        Style(String string, int color) {
            this(string, color, false, null);
        }

        Style(String string, int color, boolean bold, View.OnClickListener listener) {
            this.string = string;
            this.color = color;
            this.bold = bold;
            this.listener = listener;
        }
    }
}
