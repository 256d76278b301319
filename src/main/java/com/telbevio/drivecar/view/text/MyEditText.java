/*
 * EditText whose two typeface setters first ask TypefaceUtils for a replacement based on the
 * view's own paint, and keep the standard behaviour when none is returned; the constructors only
 * pass through to EditText.
 */
package com.telbevio.drivecar.view.text;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

import com.telbevio.drivecar.util.TypefaceUtils;

public class MyEditText extends EditText {
    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setTypeface(Typeface tf) {
        // A non-null result from TypefaceUtils replaces tf, and null keeps the caller's typeface
        // unchanged.
        Typeface newTf = TypefaceUtils.getTypeface(getPaint(), tf);

        if (newTf == null) {
            super.setTypeface(tf);
        } else {
            super.setTypeface(newTf);
        }
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // Only the style goes into the lookup; when it yields a typeface, that one is applied
        // without the style argument.
        Typeface newTf = TypefaceUtils.getTypeface(getPaint(), style);

        if (newTf == null) {
            super.setTypeface(tf, style);
        } else {
            super.setTypeface(newTf);
        }
    }
}
