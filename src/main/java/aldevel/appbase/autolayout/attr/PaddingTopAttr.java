/*
 * Replaces only the top padding with the scaled value, keeping the view's current left, right and
 * bottom padding.
 */
package aldevel.appbase.autolayout.attr;

import android.view.View;

public class PaddingTopAttr extends AutoAttr {

    public PaddingTopAttr(int pxVal) {
        super(pxVal);
    }

    @Override
    protected void execute(View view, int val) {
        view.setPadding(view.getPaddingLeft(), val, view.getPaddingRight(), view.getPaddingBottom());
    }
}
