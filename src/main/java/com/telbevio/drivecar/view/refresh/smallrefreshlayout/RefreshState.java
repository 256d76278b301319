/*
 * Integer states of the refresh layout's state machine, handed to the header as new and previous
 * state; the values run from 0 to 6.
 */
package com.telbevio.drivecar.view.refresh.smallrefreshlayout;

public interface RefreshState {
    int DEFAULT = 0;
    /**
     * 正在下拉中
     */
    int PULL_DOWN = 1;
    /**
     * 准备刷新
     */
    int RELEASING_TO_REFRESH = 2;
    /**
     * 准备结束刷新
     */
    int RELEASING_TO_FINISH = 3;
    /**
     * 正在刷新
     */
    int REFRESHING = 4;
    /**
     * 刷新完成停留
     */
    int REFRESHED_STAYING = 5;
    /**
     * 刷新完成
     */
    int FINISHING = 6;
}
