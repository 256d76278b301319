/*
 * A text view whose compound drawable size and drawable padding come from XML attributes, resolved
 * through AutoUtils.getAutoLayoutSize once at construction by init, and whose typefaces may be
 * swapped by TypefaceUtils. Every constructor path reaches init exactly once, after the superclass
 * has applied the XML compound drawables, so init can resize them. The left and right setters
 * replace one drawable while keeping the other three, and they copy the old drawable's bounds onto
 * the new one.
 */
package com.telbevio.drivecar.view.text;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telbevio.drivecar.R;
import com.telbevio.drivecar.util.TypefaceUtils;

import aldevel.appbase.autolayout.AutoUtils;

public class DrawableTextView extends TextView {
    /**
     * Lets init read the standard drawablePadding attribute on its own, separately from the custom
     * styleable.
     */
    private static final int[] ATTRS_DRAWABLE_PADDING = {
            android.R.attr.drawablePadding
    };

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(21)
    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @Override
    public void setTypeface(Typeface tf) {
        // A non-null typeface from TypefaceUtils replaces the requested one, and null keeps the
        // caller's typeface.
        Typeface replaceTypeface = TypefaceUtils.getTypeface(getPaint(), tf);
        if (replaceTypeface == null) {
            super.setTypeface(tf);
        } else {
            super.setTypeface(replaceTypeface);
        }
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // This lookup uses only the style, and if it finds a typeface, that typeface is set
        // without the style and tf is ignored.
        Typeface replaceTypeface = TypefaceUtils.getTypeface(getPaint(), style);
        if (replaceTypeface == null) {
            super.setTypeface(tf, style);
        } else {
            super.setTypeface(replaceTypeface);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        int width = 0;
        int height = 0;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        int n = array.getIndexCount();
        for (int i = 0; i < n; i ++) {
            int attr = array.getIndex(i);
            // The cases are indexes into R.styleable.DrawableTextView: entry 0 supplies the height
            // and entry 1 the width, and each starts from 0 as its default.
            switch (attr) {
                case 0:
                    height = AutoUtils.getAutoLayoutSize(context, array, attr, height);
                    break;

                case 1:
                    width = AutoUtils.getAutoLayoutSize(context, array, attr, width);
                    break;

                default:
                    break;
            }
        }
        array.recycle();

        // Both sizes must be nonzero. Then every non-null compound drawable (left, top, right,
        // bottom) gets the same width-by-height bounds, and setting the drawables again makes the
        // view use the new bounds.
        if (width != 0 && height != 0) {
            Drawable[] drawables = getCompoundDrawables();
            boolean modify = false;
            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    drawable.setBounds(0, 0, width, height);
                    modify = true;
                }
            }
            if (modify) {
                setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
            }
        }

        TypedArray paddingArray = context.obtainStyledAttributes(attrs, ATTRS_DRAWABLE_PADDING);
        // The count is nonzero only when drawablePadding appears in attrs, and a resolved padding
        // of 0 leaves TextView's own value in place.
        if (paddingArray.getIndexCount() > 0) {
            int padding = AutoUtils.getAutoLayoutSize(context, paddingArray, paddingArray.getIndex(0), 0);
            if (padding != 0) {
                setCompoundDrawablePadding(padding);
            }
        }
        paddingArray.recycle();
    }

    public void setLeftDrawableResource(int resource) {
        Drawable drawable = getContext().getResources().getDrawable(resource);
        setLeftDrawable(drawable);
    }

    public void setLeftDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }

        Drawable[] drawablesComp = getCompoundDrawables();
        if (drawable == drawablesComp[0]) {
            return;
        }

        // setCompoundDrawables does not set bounds, so the new drawable takes the old one's size.
        // With no old left drawable, it keeps whatever bounds it already had.
        if (drawablesComp[0] != null) {
            Rect rect = new Rect();
            drawablesComp[0].copyBounds(rect);
            drawable.setBounds(rect);
        }
        setCompoundDrawables(drawable, drawablesComp[1], drawablesComp[2], drawablesComp[3]);
    }

    public void setRightDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }

        Drawable[] drawablesComp = getCompoundDrawables();
        // Bounds are handled as in setLeftDrawable, at index 2 (right). Unlike the left setter,
        // passing the same instance again sets it again.
        if (drawablesComp[2] != null) {
            Rect rect = new Rect();
            drawablesComp[2].copyBounds(rect);
            drawable.setBounds(rect);
        }
        setCompoundDrawables(drawablesComp[0], drawablesComp[1], drawable, drawablesComp[3]);
    }
}
