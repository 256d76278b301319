/*
 * Event carrying an integer integral value, which stays 0 when the no-argument constructor is
 * used.
 */
package com.telbevio.drivecar.event;

import aldevel.appbase.eventbus.BaseEvent;

public class UploadIntegralEvent extends BaseEvent {

  public UploadIntegralEvent(int integral) {
    this.integral = integral;
  }

  public UploadIntegralEvent() {

  }

  public int integral;
}
