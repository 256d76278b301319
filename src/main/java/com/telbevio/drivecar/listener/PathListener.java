/*
 * Callback that reports one integer index chosen by the caller.
 */
package com.telbevio.drivecar.listener;

public interface PathListener {
  void switchPath(int index);
}
