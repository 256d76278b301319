/*
 * Callback that reports a single float distance value to its implementer.
 */
package com.telbevio.drivecar.listener;

public interface LocationListener {
  void distance(float distance);
}
