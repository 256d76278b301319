/*
 * Event pairing an integer type code with a vehicle id, both set by its constructor.
 */
package com.telbevio.drivecar.event;

import aldevel.appbase.eventbus.BaseEvent;

public class CarEvent extends BaseEvent {

  public CarEvent(int type, int vehicleId) {
    this.vehicleId = vehicleId;
    this.type = type;
  }

  public int type;
  public int vehicleId;
}
