/*
 * Event with no fields, so its class alone identifies it.
 */
package com.telbevio.drivecar.event;

import aldevel.appbase.eventbus.BaseEvent;

public class FousEvent extends BaseEvent {

  public FousEvent() {
  }
}
