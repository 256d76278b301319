/*
 * Event with no data; subscribers react to its class alone.
 */
package com.telbevio.drivecar.event;

import aldevel.appbase.eventbus.BaseEvent;

public class RefreshPrizeListEvent extends BaseEvent {

  public RefreshPrizeListEvent() {
  }
}
