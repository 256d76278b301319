/*
 * Declares getCurrentFragment, through which an implementing parent hands out one support-library
 * Fragment.
 */
package com.telbevio.drivecar.ui.base.fragment;

import android.support.v4.app.Fragment;

public interface IParentFragment {
	public Fragment getCurrentFragment();
}
