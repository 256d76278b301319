/*
 * Event carrying one integer type code set by its constructor.
 */
package com.telbevio.drivecar.event;

import aldevel.appbase.eventbus.BaseEvent;

public class WXPayEvent extends BaseEvent {

  public WXPayEvent(int type) {
    this.type = type;
  }

  public int type;
}
