/*
 * Event with no fields, so its class alone carries meaning for subscribers.
 */
package com.telbevio.drivecar.event;

import aldevel.appbase.eventbus.BaseEvent;

public class CloseMapEvent extends BaseEvent {

  public CloseMapEvent() {
  }
}
