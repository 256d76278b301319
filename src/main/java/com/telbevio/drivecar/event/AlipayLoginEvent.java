/*
 * Event carrying an AuthResult; the no-argument constructor leaves the result null, so receivers
 * must allow for it.
 */
package com.telbevio.drivecar.event;

import com.telbevio.drivecar.data.AuthResult;

import aldevel.appbase.eventbus.BaseEvent;

public class AlipayLoginEvent extends BaseEvent {

  public AlipayLoginEvent(AuthResult authResult) {
    this.result = authResult;
  }

  public AlipayLoginEvent() {
  }

  public AuthResult result;
}
