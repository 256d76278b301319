/*
 * Caches app settings in one static ConfigData, loaded from the CONFIG store by init(); each save
 * method updates fields and passes the whole object to CONFIG.save. init() also copies the bundled
 * style.data asset into the app download directory. The getters that test for null return false or
 * "" after delete(); the save methods and the remaining getters dereference mConfigData directly,
 * so they need init() first and fail after delete().
 */
package com.telbevio.drivecar.manage;

import android.text.TextUtils;

import com.telbevio.drivecar.GlobalApplication;
import com.telbevio.drivecar.config.StorageSchema;
import com.telbevio.drivecar.data.AppInfoData;
import com.telbevio.drivecar.data.ConfigData;
import com.telbevio.drivecar.util.FileUtils;

import java.io.IOException;

public class ConfigManager implements StorageSchema {

  private static final String TAG = ConfigManager.class.getSimpleName();

  private static ConfigData mConfigData;

  public static void init() {
    mConfigData = CONFIG.get();
    // A missing stored config starts as a fresh ConfigData so later saves have an object to fill.
    if (mConfigData == null) {
      mConfigData = new ConfigData();
    }
    // Runs on every init(), whether or not a stored config was found; an IOException only prints
    // its stack trace and init() still completes.
    try {
      FileUtils.assetsWriteToSDfromInput(FileUtils.getAppDownloadFileDir(),
              "/style.data",
              GlobalApplication.getGlobalContext().getAssets().open("style.data"));
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public static void delete() {
    // Removes the stored config and drops the cache; init() must run again before any unguarded
    // method is used.
    CONFIG.delete();
    mConfigData = null;
  }

  public static void saveAppInfo(AppInfoData data) {
    if (data == null) {
      return;
    }
    // Version fields are copied only when appVersion is present; otherwise their previous values
    // stay.
    if (data.appVersion != null) {
      mConfigData.id = data.appVersion.id;
      mConfigData.currentVersionCode = data.appVersion.currentVersionCode;
      mConfigData.currentVersionName = data.appVersion.currentVersionName;
      mConfigData.lowestForcedVersionCode = data.appVersion.lowestForcedVersionCode;
      mConfigData.appType = data.appVersion.appType;
      mConfigData.upgradeCopy = data.appVersion.upgradeCopy;
      mConfigData.upgradeApkUrl = data.appVersion.upgradeApkUrl;
      mConfigData.needForcedUpgrade = data.appVersion.needForcedUpgrade;
    }


    // These three fields are copied even when appVersion is null, so they always follow the latest
    // server data.
    mConfigData.reviewFlag = data.reviewFlag;

    mConfigData.agoraMainShow = data.agoraMainShow;

    mConfigData.upgradeVersion = data.upgradeVersion;

    CONFIG.save(mConfigData);
  }

  public static void saveAppWhite(AppInfoData data) {
    if (data == null) {
      return;
    }

    // Replaces the whole list, so a null list from the server clears it and isContains() then
    // returns false.
    mConfigData.whiteListUsers = data.whiteListUsers;

    CONFIG.save(mConfigData);
  }

  public static void saveMap(boolean flag) {
    mConfigData.mapMainFlag = flag;

    CONFIG.save(mConfigData);
  }

  public static boolean getMap() {
    return mConfigData == null ? false : mConfigData.mapMainFlag;
  }

  public static boolean getReviewFlag() {
    return mConfigData == null ? false : mConfigData.reviewFlag;
  }

  public static boolean isContains() {
    // True only for a logged-in user whose id appears in the stored whiteListUsers; a null or
    // empty list yields false.
    if (!UserManager.isLogin()) {
      return false;
    }
    if (mConfigData.whiteListUsers == null || mConfigData.whiteListUsers.size() == 0) {
      return false;
    }
    return mConfigData.whiteListUsers.contains(UserManager.getUserId());
  }

  public static String getAppVersionName() {
    return mConfigData.currentVersionName;
  }

  public static String getAppVersionCode() {
    // String.valueOf renders the stored code as text, e.g. 12 becomes "12".
    return String.valueOf(mConfigData.currentVersionCode);
  }


  public static void saveIsFirst(String isFirst) {
    mConfigData.isFirst = isFirst;

    CONFIG.save(mConfigData);
  }

  public static void saveAddress(String address) {
    mConfigData.address = address;
    CONFIG.save(mConfigData);
  }

  public static void saveAgree(String agreement) {
    mConfigData.agreement = agreement;
    CONFIG.save(mConfigData);
  }

  public static void saveVoice(boolean b) {
    // Shares agoraMainShow with saveAppInfo, so the next saveAppInfo call overwrites this local
    // choice with server data.
    mConfigData.agoraMainShow = b;
    CONFIG.save(mConfigData);
  }

  public static boolean getVoice() {
    // agoraMainShow is a nullable Boolean; a missing cache or a null flag both read as false,
    // which avoids an unboxing NullPointerException.
    return mConfigData == null || mConfigData.agoraMainShow == null ? false : mConfigData.agoraMainShow;
  }


  public static void saveMallStatus(int status) {
    mConfigData.mallStatus = status;
    CONFIG.save(mConfigData);
  }

  public static int getMallStatus() {
    return mConfigData.mallStatus;
  }

  public static String getAgree() {
    return mConfigData.agreement;
  }


  public static void saveRestrictions(String restrictions) {
    mConfigData.restrictions = restrictions;
    CONFIG.save(mConfigData);
  }

  public static String getRestrictions() {
    return mConfigData == null ? "" : mConfigData.restrictions;
  }


  public static void saveCityCode(String cityCode) {
    mConfigData.cityCode = cityCode;
    CONFIG.save(mConfigData);
  }


  public static String getCityCode() {
    return mConfigData == null ? "" : mConfigData.cityCode;
  }

  public static String getAddress() {
    return mConfigData == null ? "" : mConfigData.address;
  }


  public static boolean getIsFirst() {
    // First run is assumed when isFirst is null, empty or "0"; e.g. "1" gives false, and a missing
    // cache also gives false.
    return mConfigData == null ? false : TextUtils.isEmpty(mConfigData.isFirst) || "0".equals(mConfigData.isFirst);
  }

  public static void saveJAndW(double longitude, double latitude) {
    // Longitude and latitude are saved in one write; getJ() returns the longitude and getW() the
    // latitude.
    mConfigData.longitude = longitude;
    mConfigData.latitude = latitude;
    CONFIG.save(mConfigData);
  }

  public static void savePoiName(String poiName) {
    mConfigData.poiName = poiName;
    CONFIG.save(mConfigData);

  }

  public static double getJ() {
    return mConfigData.longitude;
  }

  public static double getW() {
    return mConfigData.latitude;
  }


  public static String getPoiName() {
    return mConfigData.poiName;
  }
}
