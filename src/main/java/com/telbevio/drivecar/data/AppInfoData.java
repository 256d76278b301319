/*
 * App startup info: active environment, review and feature flags, a whitelist of users, the
 * startup ad and the current version record.
 */
package com.telbevio.drivecar.data;

import java.util.List;

public class AppInfoData {

    public String activeEnv;
    public boolean reviewFlag;
    /**
     * Boxed, so null means the field was absent, which is kept apart from false.
     */
    public Boolean agoraMainShow;
    public boolean upgradeVersion;
    /**
     * The forced-upgrade flag appears both here and inside appVersion, and each is read
     * separately.
     */
    public boolean needForcedUpgrade;
    public List<String> whiteListUsers;
    public StartupAdBean startupAd;
    public AppVersionBean appVersion;

    public static class StartupAdBean {
        public int adId;
        public String adIcon;
        public int targetType;
        public String targetValue;
    }

    public static class AppVersionBean {
        public int id;
        public int currentVersionCode;
        public String currentVersionName;
        public int lowestForcedVersionCode;
        public int appType;
        public String upgradeCopy;
        public String upgradeApkUrl;
        public boolean needForcedUpgrade;
    }
}
