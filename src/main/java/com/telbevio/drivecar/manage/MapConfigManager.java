/*
 * Holds one shared settings object, loaded from local storage and refreshed from the server, and
 * hands out its numbered sub-beans. init must run first: it reads the cached copy or creates an
 * empty one, then asks the API for the latest and, on a successful reply, swaps it in and saves it
 * through saveMapConfig. Each getter returns null while either the object or its clientConfigMap
 * is missing.
 */
package com.telbevio.drivecar.manage;

import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.config.StorageSchema;
import com.telbevio.drivecar.data.SettingConfigData;

public class MapConfigManager implements StorageSchema {
    private static SettingConfigData mMapConfigData;

    public static void init() {
        mMapConfigData = MAP_CONFIG.get();
        if (mMapConfigData == null) {
            mMapConfigData = new SettingConfigData();
        }
        // The reply arrives in a callback, so getters called right after init still see the cached
        // or empty copy until it runs; a failed check keeps that copy.
        Const.API.clientConfigQuery("1,2,3,4,5", t -> {
            if (t.check()) {
                saveMapConfig(t.data);
            }
        });

    }

    public static void saveMapConfig(SettingConfigData mapConfigData) {
        // The in-memory copy is replaced before writing, so later reads see the new data; the
        // passed object becomes the shared instance.
        mMapConfigData = mapConfigData;
        MAP_CONFIG.save(mMapConfigData);
    }

    public static SettingConfigData.ClientConfigMapBean._$4Bean get_$4() {
        // Both levels are checked because a freshly created object or a server reply may lack the
        // map; the other four getters follow the same pattern.
        if (mMapConfigData != null && mMapConfigData.clientConfigMap != null) {
            return mMapConfigData.clientConfigMap._$4;
        }
        return null;
    }

    public static SettingConfigData.ClientConfigMapBean._$5Bean get_$5() {
        if (mMapConfigData != null && mMapConfigData.clientConfigMap != null) {
            return mMapConfigData.clientConfigMap._$5;
        }
        return null;
    }

    public static SettingConfigData.ClientConfigMapBean._$3Bean get_$3() {
        if (mMapConfigData != null && mMapConfigData.clientConfigMap != null) {
            return mMapConfigData.clientConfigMap._$3;
        }
        return null;
    }

    public static SettingConfigData.ClientConfigMapBean._$2Bean get_$2() {
        if (mMapConfigData != null && mMapConfigData.clientConfigMap != null) {
            return mMapConfigData.clientConfigMap._$2;
        }
        return null;
    }

    public static SettingConfigData.ClientConfigMapBean._$1Bean get_$1() {
        if (mMapConfigData != null && mMapConfigData.clientConfigMap != null) {
            return mMapConfigData.clientConfigMap._$1;
        }
        return null;
    }
}
