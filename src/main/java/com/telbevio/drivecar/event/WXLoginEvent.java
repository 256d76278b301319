/*
 * Event carrying a code string; the no-argument constructor leaves it null.
 */
package com.telbevio.drivecar.event;

import aldevel.appbase.eventbus.BaseEvent;

public class WXLoginEvent extends BaseEvent {

  public WXLoginEvent(String code) {
    this.code = code;
  }

  public WXLoginEvent() {

  }

  public String code;
}
