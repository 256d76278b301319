/*
 * Event that carries one integer type code, set by its only constructor.
 */
package com.telbevio.drivecar.event;

import aldevel.appbase.eventbus.BaseEvent;

public class AddressEvent extends BaseEvent {
  public AddressEvent(int type) {
    this.type = type;
  }

  public int type;
}
