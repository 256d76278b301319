/*
 * Two argument-less callbacks, browseCall and shareCall, for the implementer to handle.
 */
package com.telbevio.drivecar.listener;

public interface JiFenListener {
  void browseCall();

  void shareCall();
}
