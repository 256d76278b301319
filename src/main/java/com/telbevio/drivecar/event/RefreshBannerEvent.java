/*
 * Event whose integer main field stays 0 unless the one-argument constructor sets it.
 */
package com.telbevio.drivecar.event;

import aldevel.appbase.eventbus.BaseEvent;

public class RefreshBannerEvent extends BaseEvent {

  public int main = 0;

  public RefreshBannerEvent(int main) {
    this.main = main;
  }

  public RefreshBannerEvent(){

  }
}
