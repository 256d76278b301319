/*
 * Records per-id timestamps and an on/off flag in a static TimeManageData loaded from TIME_MANAGER
 * storage. init must run before the other calls, each setter saves the whole object, and
 * getIsSameDay compares a stored timestamp with the current day.
 */
package com.telbevio.drivecar.manage;

import com.telbevio.drivecar.config.StorageSchema;
import com.telbevio.drivecar.data.TimeManageData;

import java.util.HashMap;

import aldevel.appbase.util.TimeUtils;

public class TimeManager implements StorageSchema {

    private static TimeManageData mTimeManageData;

    public static void init() {
        mTimeManageData = TIME_MANAGER.get();
        if (mTimeManageData == null || mTimeManageData.timeeMap == null) {
            mTimeManageData = new TimeManageData();
            mTimeManageData.timeeMap = new HashMap<>();
        }
    }

    /**
     * Overwrites any earlier time for the id with now, so only the latest call counts for
     * getIsSameDay.
     */
    public static void addTime(String id) {
        mTimeManageData.timeeMap.put(id, System.currentTimeMillis());
        TIME_MANAGER.save(mTimeManageData);
    }

    /**
     * 设置是否开启
     */
    public static void setOpen(boolean open) {
        mTimeManageData.isOpen = open;
        TIME_MANAGER.save(mTimeManageData);
    }

    /**
     * 是否开启
     */
    public static boolean getOpen() {
        if (mTimeManageData.timeeMap == null) {
            return true;
        }
        return mTimeManageData.isOpen;
    }

    /**
     * 对应的id是否同天
     */
    public static boolean getIsSameDay(String id) {
        // An id never passed to addTime gives false, while a missing map gives true.
        if (mTimeManageData.timeeMap == null) {
            return true;
        }
        if (mTimeManageData.timeeMap.size() > 0 && mTimeManageData.timeeMap.containsKey(id)) {
            return TimeUtils.isSameDay(mTimeManageData.timeeMap.get(id));
        }
        return false;
    }

    public static void replace() {

    }
}
