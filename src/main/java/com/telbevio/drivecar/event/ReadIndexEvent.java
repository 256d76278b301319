/*
 * Event carrying one integer index, required by its only constructor.
 */
package com.telbevio.drivecar.event;

import aldevel.appbase.eventbus.BaseEvent;

public class ReadIndexEvent extends BaseEvent {

  public ReadIndexEvent(int index) {
    this.index = index;
  }

  public int index;
}
