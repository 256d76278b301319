/*
 * Event carrying an index that stays 0 when the no-argument constructor is used.
 */
package com.telbevio.drivecar.event;

import aldevel.appbase.eventbus.BaseEvent;

public class DynamicRefreshEvent extends BaseEvent {
  public int index = 0;

  public DynamicRefreshEvent(){

  }

  public DynamicRefreshEvent(int index){
    this.index = index;
  }
}
