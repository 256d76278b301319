/*
 * Event with no data; subscribers react to its class alone.
 */
package com.telbevio.drivecar.event;

import aldevel.appbase.eventbus.BaseEvent;

public class RefreshTaskEvent extends BaseEvent {
  public RefreshTaskEvent() {
  }
}
