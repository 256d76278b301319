/*
 * Holds one long value in a field named CAR_CIRCLE_NEW_MESSAGE.
 */
package com.telbevio.drivecar.data;

public class MessageTipData {

    public long CAR_CIRCLE_NEW_MESSAGE;
}
