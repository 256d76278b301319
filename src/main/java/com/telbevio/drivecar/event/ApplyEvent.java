/*
 * Event with no fields; subscribers can react only to its class.
 */
package com.telbevio.drivecar.event;

import aldevel.appbase.eventbus.BaseEvent;

public class ApplyEvent extends BaseEvent {
}
