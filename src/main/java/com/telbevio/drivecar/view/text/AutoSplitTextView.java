/*
 * Rewrites the view's own text with explicit line breaks so that each line fits the padded width,
 * measuring with the view's Paint. onMeasure runs the rewrite only when both measure specs are
 * EXACTLY, the view already has a nonzero size from layout and splitting is enabled. autoSplitText
 * then breaks each source line before the first character that overflows, and its result replaces
 * the text before the normal measure runs.
 */
package com.telbevio.drivecar.view.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 自动换行处理的TextView
 *
 */
@SuppressLint("AppCompatCustomView")
public class AutoSplitTextView extends TextView {
    /**
     * 是否开启换行处理
     */
    private boolean mEnabled = true;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only onMeasure reads this flag, so a change takes effect at the next measure pass, and text
     * that was already split keeps its inserted breaks.
     */
    public void setAutoSplitEnabled(boolean enabled){
        mEnabled = enabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY && View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY){
            // These are the sizes from the last layout, so the first measure pass sees both as 0
            // and leaves the text as it is.
            int width = getWidth();
            int height = getHeight();
            // 只有设定了TextView的宽度和高度MeasureSpec都为MeasureSpec.EXACTLY时，才需要对换行进行处理
            if(width > 0 && height > 0 && mEnabled){
                String text = autoSplitText(this);
                if(!TextUtils.isEmpty(text)){
                    setText(text);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 自动换行处理
     */
    private String autoSplitText(TextView tv) {
        String rawText = tv.getText().toString(); // 原始文本
        Paint tvPaint = tv.getPaint(); // paint，包含字体等信息
        float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); // 控件可用宽度
        // 将原始文本按行拆分
        String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder(); // 用于输出换行处理后的文字
        for (String rawTextLine : rawTextLines) {
            float textPaintWidth = tvPaint.measureText(rawTextLine);
            if (textPaintWidth <= tvWidth) {
                // 如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                // 如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                // Example with usable width 100 and every character 40 wide: in "abcd", a and b
                // fit (80), but c would make 120, so a newline is appended, the width resets, and
                // --cnt makes the loop read c again, which gives "ab\ncd".
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    float charWidth = tvPaint.measureText(String.valueOf(ch));
                    lineWidth += charWidth;
                    // 单个字符就超出可用宽度时也放在当前行，避免无限换行
                    if (lineWidth <= tvWidth || lineWidth == charWidth) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        --cnt;
                    }
                }
            }
            sbNewText.append("\n");
        }

        // 把结尾多余的\n去掉
        if (!rawText.endsWith("\n")) {
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }

        return sbNewText.toString();
    }
}
