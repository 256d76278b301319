/*
 * Callbacks a header child implements to follow refresh state changes and every change of the drag
 * or animation offset.
 */
package com.telbevio.drivecar.view.refresh.smallrefreshlayout;

public interface RefreshHeader {

    void onStateChanged(SmallRefreshLayout layout, int state, int prestate);

    void onMoving(SmallRefreshLayout layout, int state, int offset, int headerHeight, int maxHeaderHeight);

    int getStyle();
}
