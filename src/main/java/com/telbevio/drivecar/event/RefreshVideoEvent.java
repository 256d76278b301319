/*
 * Empty event type whose class is its only signal.
 */
package com.telbevio.drivecar.event;

import aldevel.appbase.eventbus.BaseEvent;

public class RefreshVideoEvent extends BaseEvent {
}
