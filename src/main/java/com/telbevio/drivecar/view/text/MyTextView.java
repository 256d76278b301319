/*
 * Plain TextView that routes both typeface setters through TypefaceUtils, using the returned
 * typeface when there is one and otherwise making the normal TextView call with the caller's
 * arguments.
 */
package com.telbevio.drivecar.view.text;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telbevio.drivecar.util.TypefaceUtils;

public class MyTextView extends TextView {
    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setTypeface(Typeface tf) {
        // The lookup sees the view's current TextPaint and the requested typeface, and a null
        // answer means tf is applied as given.
        Typeface newTf = TypefaceUtils.getTypeface(getPaint(), tf);

        if (newTf == null) {
            super.setTypeface(tf);
        } else {
            super.setTypeface(newTf);
        }
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // Here the lookup is keyed on style alone, so tf only matters on the null path; a found
        // typeface goes through the one-argument super call, which receives no style.
        Typeface newTf = TypefaceUtils.getTypeface(getPaint(), style);

        if (newTf == null) {
            super.setTypeface(tf, style);
        } else {
            super.setTypeface(newTf);
        }
    }
}
