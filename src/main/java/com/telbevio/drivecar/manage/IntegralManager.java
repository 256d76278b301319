/*
 * Keeps unreported integral in a stored IntegralData, reports it through the API while a user is
 * logged in, and posts UploadIntegralEvent on success. init loads or creates the record and must
 * run before addIntegral, which dereferences it. Logged-out additions pile up in
 * needUpdateDistance until a later init sends them.
 */
package com.telbevio.drivecar.manage;

import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.config.StorageSchema;
import com.telbevio.drivecar.data.IntegralData;
import com.telbevio.drivecar.event.UploadIntegralEvent;

public class IntegralManager implements StorageSchema {

  private static IntegralData mIntegralData;

  public static void init() {
    mIntegralData = DISTANCE.get();
    if (mIntegralData == null) {
      mIntegralData = new IntegralData();
    }

    // When TimeManager says it is not the same day for this user, both pending counts are reset
    // and saved, dropping earlier leftovers.
    if (UserManager.isLogin() && !TimeManager.getIsSameDay(UserManager.getUserId())) {
      mIntegralData.needUpdateAllDistance = 0;
      mIntegralData.needUpdateDistance = 0;
      DISTANCE.save(mIntegralData);
    }

    if (mIntegralData.needUpdateDistance != 0 && UserManager.isLogin()) {
      Const.API.reportConfig4(mIntegralData.needUpdateDistance, data -> {
        if (data.check()) {
          // Pending is cleared only on a positive cumulative reward; otherwise it waits for the
          // next init.
          if (data.data.cumulativeRewardIntegral > 0) {
            mIntegralData.needUpdateDistance = 0;
            DISTANCE.save(mIntegralData);
            Const.BUS.post(new UploadIntegralEvent());
          }
        }

      });
    }
  }


  public static void addIntegral(int integral) {
    if (UserManager.isLogin()) {
      Const.API.reportConfig4(integral, data -> {
        if (data.check()) {
          mIntegralData.needUpdateDistance = 0;
          Const.BUS.post(new UploadIntegralEvent(data.data.cumulativeRewardIntegral));
          DISTANCE.save(mIntegralData);
        }
      });
    } else {
      // Logged out, amounts sum up, e.g. 5 then 3 leaves 8 pending.
      mIntegralData.needUpdateDistance += integral;
    }

    DISTANCE.save(mIntegralData);

  }
}
