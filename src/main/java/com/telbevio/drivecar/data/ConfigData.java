/*
 * Locally saved app settings: first-run and agreement markers kept as strings, the last location
 * and POI, review and feature flags, and a flat copy of the app version record.
 */
package com.telbevio.drivecar.data;

import java.util.List;

/**
 * 本地保存的应用配置
 */
public class ConfigData {

    /**
     * A string rather than a boolean, so null, empty and other values each need their own check.
     */
    public String isFirst;
    public String agreement;
    public String address;
    public String cityCode;
    public String restrictions;
    public double longitude;
    public double latitude;
    public String poiName;
    public boolean mapMainFlag;
    public int mallStatus;
    public boolean reviewFlag;
    /**
     * Boxed, so null keeps "never received" apart from false.
     */
    public Boolean agoraMainShow;
    public List<String> whiteListUsers;
    public boolean upgradeVersion;

    // 版本信息
    public int id;
    public int currentVersionCode;
    public String currentVersionName;
    public int lowestForcedVersionCode;
    public int appType;
    public String upgradeCopy;
    public String upgradeApkUrl;
    public boolean needForcedUpgrade;
}
