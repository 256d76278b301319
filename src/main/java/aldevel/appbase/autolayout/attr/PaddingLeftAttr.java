/*
 * Replaces only the left padding with the scaled value, keeping the view's current top, right and
 * bottom padding.
 */
package aldevel.appbase.autolayout.attr;

import android.view.View;

public class PaddingLeftAttr extends AutoAttr {

    public PaddingLeftAttr(int pxVal) {
        super(pxVal);
    }

    @Override
    protected void execute(View view, int val) {
        view.setPadding(val, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }
}
