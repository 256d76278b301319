/*
 * Event carrying a single name string set by its constructor.
 */
package com.telbevio.drivecar.event;

import aldevel.appbase.eventbus.BaseEvent;

public class ProvinceResultEvent extends BaseEvent {

  public ProvinceResultEvent(String name) {
    this.name = name;
  }

  public String name;
}
