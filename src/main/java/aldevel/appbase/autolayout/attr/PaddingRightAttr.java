/*
 * Replaces only the right padding with the scaled value, keeping the view's current left, top and
 * bottom padding.
 */
package aldevel.appbase.autolayout.attr;

import android.view.View;

public class PaddingRightAttr extends AutoAttr {

    public PaddingRightAttr(int pxVal) {
        super(pxVal);
    }

    @Override
    protected void execute(View view, int val) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), val, view.getPaddingBottom());
    }
}
