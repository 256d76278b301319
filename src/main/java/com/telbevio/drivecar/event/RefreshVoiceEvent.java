/*
 * Event that can carry one room entry, RoomData.PageData.Data; the no-argument constructor leaves
 * room null, so receivers must check for it.
 */
package com.telbevio.drivecar.event;

import com.telbevio.drivecar.data.RoomData;

import aldevel.appbase.eventbus.BaseEvent;

public class RefreshVoiceEvent extends BaseEvent {

  public RefreshVoiceEvent(RoomData.PageData.Data room) {
    this.room = room;
  }

  public RefreshVoiceEvent(){
  }

  public RoomData.PageData.Data room;
}
