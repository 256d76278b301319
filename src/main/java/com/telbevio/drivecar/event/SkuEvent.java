/*
 * Event wrapping one MySkuSetData, the type the two SKU adapter listeners also pass.
 */
package com.telbevio.drivecar.event;

import com.telbevio.drivecar.data.MySkuSetData;

import aldevel.appbase.eventbus.BaseEvent;

public class SkuEvent extends BaseEvent {

  public SkuEvent(MySkuSetData data) {
    this.data = data;
  }

  public MySkuSetData data;
}
