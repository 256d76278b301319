/*
 * Event that wraps one CityData reference passed to its constructor.
 */
package com.telbevio.drivecar.event;

import com.telbevio.drivecar.data.CityData;

import aldevel.appbase.eventbus.BaseEvent;

public class CityEvent extends BaseEvent {

  public CityEvent(CityData cityData) {
    this.cityData = cityData;
  }

  public CityData cityData;
}
