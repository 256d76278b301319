/*
 * Empty event type; it carries no data beyond its class.
 */
package com.telbevio.drivecar.event;

import aldevel.appbase.eventbus.BaseEvent;

public class LoginEvent extends BaseEvent {
}
