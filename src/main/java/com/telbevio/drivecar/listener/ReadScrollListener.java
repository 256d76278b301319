/*
 * Two callbacks, offset and offset2, each passing one integer offset.
 */
package com.telbevio.drivecar.listener;

public interface ReadScrollListener {
  void offset(int offset);
  void offset2(int offset);
}
