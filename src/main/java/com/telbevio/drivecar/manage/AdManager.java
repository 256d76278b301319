/*
 * Keeps the startup ad in one static AdData loaded from ADDATA by init(), which must run before
 * saveAd() or getAdData() since both dereference it unchecked; hasAd() alone tolerates a null
 * cache.
 */
package com.telbevio.drivecar.manage;

import com.telbevio.drivecar.config.StorageSchema;
import com.telbevio.drivecar.data.AdData;
import com.telbevio.drivecar.data.AppInfoData;

public class AdManager implements StorageSchema {

  private static AdData mAdData;

  public static void init() {
    mAdData = ADDATA.get();
    if (mAdData == null) {
      mAdData = new AdData();
    }
  }


  public static void saveAd(AppInfoData.StartupAdBean data) {
    if (data == null) {
      // Null input clears only adIcon; adId and the two target fields keep their old values.
      mAdData.adIcon = "";
    } else {

      mAdData.adIcon = data.adIcon;
      mAdData.adId = data.adId;
      mAdData.targetType = data.targetType;
      mAdData.targetValue = data.targetValue;

    }
    ADDATA.save(mAdData);
  }


  public static AdData getAdData() {
    if (mAdData.hasAd()) {
      return mAdData;
    }
    return null;
  }

  public static boolean hasAd() {


    return mAdData != null && mAdData.hasAd();
  }
}
