/*
 * Holds a String-to-Long map and an isOpen flag that starts true; the empty constructor leaves the
 * map null.
 */
package com.telbevio.drivecar.data;

import java.util.HashMap;

public class TimeManageData {

    public HashMap<String, Long> timeeMap;

    public boolean isOpen = true;

    public TimeManageData() {

    }

    public TimeManageData(HashMap<String, Long> timeeMap) {
        this.timeeMap = timeeMap;
    }
}
