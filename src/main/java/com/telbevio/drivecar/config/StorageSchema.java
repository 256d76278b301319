/*
 * Typed key-value store that keeps each value as a JSON string in one private SharedPreferences
 * file. Each Item constant pairs a key with a class, and get, save and delete convert through Gson
 * on every call, so nothing is cached in memory. Every call reads the application context, so the
 * store can be used only after the application has been created.
 */
package com.telbevio.drivecar.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.telbevio.drivecar.data.AdData;
import com.telbevio.drivecar.data.ConfigData;
import com.telbevio.drivecar.data.HistoryMessageData;
import com.telbevio.drivecar.data.IntegralData;
import com.telbevio.drivecar.data.LeftWalletListData;
import com.telbevio.drivecar.data.MapData;
import com.telbevio.drivecar.data.SettingConfigData;
import com.telbevio.drivecar.data.TimeManageData;
import com.telbevio.drivecar.data.UUidData;
import com.telbevio.drivecar.data.UserInfo;
import com.telbevio.drivecar.data.VoiceData;

import aldevel.appbase.BaseApplication;
import aldevel.appbase.Globals;

/**
 * 本地持久化的键值存储，值以 JSON 存在 SharedPreferences 中
 */
public interface StorageSchema {

    Item<ConfigData> CONFIG = new Item<>("config", ConfigData.class);
    Item<UserInfo> USER_INFO = new Item<>("user_info", UserInfo.class);
    Item<AdData> ADDATA = new Item<>("ad_data", AdData.class);
    Item<VoiceData> VOICE = new Item<>("voice", VoiceData.class);
    /**
     * Uses the same class as VOICE but its own key, so the two flags are saved and read
     * independently.
     */
    Item<VoiceData> DIRECTION = new Item<>("direction", VoiceData.class);
    Item<MapData> MAP = new Item<>("map", MapData.class);
    Item<SettingConfigData> MAP_CONFIG = new Item<>("map_config", SettingConfigData.class);
    // MessageManager 不判空，未存过时给空对象
    Item<HistoryMessageData> MESSAGE = new Item<>("message", HistoryMessageData.class, "{}");
    Item<LeftWalletListData> PRIZE = new Item<>("prize", LeftWalletListData.class);
    Item<IntegralData> DISTANCE = new Item<>("distance", IntegralData.class);
    Item<IntegralData> PK_INTEGRAL = new Item<>("pk_integral", IntegralData.class);
    Item<TimeManageData> TIME_MANAGER = new Item<>("time_manager", TimeManageData.class);
    Item<UUidData> UUID_CONFIG = new Item<>("uuid_config", UUidData.class);
    /**
     * A String is also stored through Gson, so the saved text is a quoted JSON string, not the raw
     * value.
     */
    Item<String> CHANNEL_NAME = new Item<>("channel_name", String.class);

    class Item<T> {
        /**
         * Every Item shares this one file, so renaming it makes all previously saved values
         * unreachable.
         */
        private static final String PREFS_NAME = "storage_schema";

        private final String mKey;
        private final Class<T> mClass;
        /**
         * Used in place of a missing key; when it is null, get() returns null for a key that was
         * never saved.
         */
        private final String mDefaultJson;

        Item(String key, Class<T> clazz) {
            this(key, clazz, null);
        }

        Item(String key, Class<T> clazz, String defaultJson) {
            mKey = key;
            mClass = clazz;
            mDefaultJson = defaultJson;
        }

        private static SharedPreferences prefs() {
            return BaseApplication.getGlobalContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        /**
         * Parses the stored text on every call, so each call returns a new object and changing it
         * stores nothing until save(). Text that is not valid JSON for the class makes Gson throw
         * here.
         */
        public T get() {
            String json = prefs().getString(mKey, mDefaultJson);
            return json == null ? null : Globals.GSON.fromJson(json, mClass);
        }

        /**
         * apply() writes in the background and does not report failure. Gson writes a null value
         * as the text null, which get() later reads back as null.
         */
        public void save(T value) {
            prefs().edit().putString(mKey, Globals.GSON.toJson(value)).apply();
        }

        /**
         * After removal the next get() falls back to the default: an empty object for MESSAGE and
         * null for the other items.
         */
        public void delete() {
            prefs().edit().remove(mKey).apply();
        }
    }
}
