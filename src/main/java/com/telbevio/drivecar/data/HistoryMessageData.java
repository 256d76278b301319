/*
 * Wraps one HashMap from string keys to string values; the map is null until assigned.
 */
package com.telbevio.drivecar.data;

import java.util.HashMap;

public class HistoryMessageData {
    public HashMap<String,String>  messageMap;
}
