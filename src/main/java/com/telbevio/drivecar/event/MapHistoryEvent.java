/*
 * Event that wraps one HistoryItemData, the same item type HistoryManager keeps in its history
 * list.
 */
package com.telbevio.drivecar.event;

import com.telbevio.drivecar.data.HistoryItemData;

import aldevel.appbase.eventbus.BaseEvent;

public class MapHistoryEvent extends BaseEvent {

  public MapHistoryEvent(HistoryItemData itemData) {
    this.itemData = itemData;
  }

  public HistoryItemData itemData;
}
