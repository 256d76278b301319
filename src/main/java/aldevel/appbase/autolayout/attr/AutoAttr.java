/*
 * Holds one design-draft px value; apply scales it with the current rate before the subclass
 * writes it to the view.
 */
package aldevel.appbase.autolayout.attr;

import android.view.View;

import aldevel.appbase.autolayout.AutoUtils;

/**
 * 布局中以px书写、需按设计稿缩放后设置到View上的属性
 */
public abstract class AutoAttr {
    protected final int mPxVal;

    public AutoAttr(int pxVal) {
        mPxVal = pxVal;
    }

    public void apply(View view) {
        execute(view, AutoUtils.getValue(mPxVal));
    }

    protected abstract void execute(View view, int val);
}
