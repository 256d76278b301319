/*
 * Declares one callback, onSelected, which implementing fragments receive with no arguments.
 */
package com.telbevio.drivecar.ui.base.fragment;

public interface IChildFragment {
	public void onSelected();
}
