/*
 * Replaces only the bottom padding with the scaled value, keeping the view's current left, top and
 * right padding.
 */
package aldevel.appbase.autolayout.attr;

import android.view.View;

public class PaddingBottomAttr extends AutoAttr {

    public PaddingBottomAttr(int pxVal) {
        super(pxVal);
    }

    @Override
    protected void execute(View view, int val) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), val);
    }
}
