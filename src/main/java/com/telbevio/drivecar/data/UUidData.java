/*
 * Holds one Android ArrayMap of string keys to string values, null until assigned.
 */
package com.telbevio.drivecar.data;

import android.util.ArrayMap;

public class UUidData {
    public ArrayMap<String, String> mUuidMap;
}
