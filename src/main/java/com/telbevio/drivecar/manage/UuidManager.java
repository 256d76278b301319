/*
 * Keeps a stored map from keys to generated identifier strings. init loads the saved UUidData or
 * starts with an empty map, and getUuid then serves from it. init must run first, because getUuid
 * reads the static data without a null check.
 */
package com.telbevio.drivecar.manage;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.ArrayMap;

import com.telbevio.drivecar.config.StorageSchema;
import com.telbevio.drivecar.data.UUidData;
import com.telbevio.drivecar.util.UuidUtils;

public class UuidManager implements StorageSchema {

    private static UUidData mUuidData;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void init() {
        mUuidData = UUID_CONFIG.get();
        if (mUuidData != null && mUuidData.mUuidMap != null) {
            return;
        }
        mUuidData = new UUidData();
        mUuidData.mUuidMap = new ArrayMap<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mUuidData.mUuidMap = new ArrayMap<>();
        }
    }

    public static String getUuid(String key) {
        if (mUuidData.mUuidMap.containsKey(key)) {
            return mUuidData.mUuidMap.get(key);
        } else {
            // A key seen for the first time gets a new value from UuidUtils.getUUID(40), and the
            // whole data object is saved at once so later calls return the same string.
            String uuid = UuidUtils.getUUID(40);
            mUuidData.mUuidMap.put(key, uuid);
            UUID_CONFIG.save(mUuidData);
            return uuid;
        }
    }

}
