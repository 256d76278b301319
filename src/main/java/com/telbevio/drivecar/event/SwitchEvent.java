/*
 * Event carrying one integer index set by its constructor.
 */
package com.telbevio.drivecar.event;

import aldevel.appbase.eventbus.BaseEvent;

public class SwitchEvent extends BaseEvent {

  public SwitchEvent(int index) {
    this.index = index;
  }

  public int index;
}
