/*
 * Callback with a single argument-less click method for the implementer.
 */
package com.telbevio.drivecar.listener;

public interface ShowTioListener {

  void click();
}
