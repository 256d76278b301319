/*
 * Sets all four padding sides to one scaled value, overwriting any side set earlier.
 */
package aldevel.appbase.autolayout.attr;

import android.view.View;

public class PaddingAttr extends AutoAttr {

    public PaddingAttr(int pxVal) {
        super(pxVal);
    }

    @Override
    protected void execute(View view, int val) {
        view.setPadding(val, val, val, val);
    }
}
