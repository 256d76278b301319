/*
 * Lets layout params apply stored adjustments to the child view they belong to.
 */
package aldevel.appbase.autolayout.core;

import android.view.View;

public interface IAutoAdjustInterface {
	void adjustView(View view);
}
