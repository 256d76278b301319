/*
 * Sends earned points through Const.API.pickUpIntegral and keeps unsent ones as a pending
 * pkIntegral total in PK_INTEGRAL storage. init retries that total for a logged-in user and clears
 * it on success.
 */
package com.telbevio.drivecar.manage;

import com.telbevio.drivecar.config.Const;
import com.telbevio.drivecar.config.StorageSchema;
import com.telbevio.drivecar.data.IntegralData;

public class UpLoadIntegralManager implements StorageSchema {

    private static IntegralData mIntegralData;

    public static void init() {
        mIntegralData = PK_INTEGRAL.get();
        if (mIntegralData == null) {
            mIntegralData = new IntegralData();
        }
        if (UserManager.isLogin() && mIntegralData.pkIntegral != 0) {
            Const.API.pickUpIntegral(mIntegralData.pkIntegral, t -> {
                if (t.check()) {
                    mIntegralData.pkIntegral = 0;
                    PK_INTEGRAL.save(mIntegralData);
                }
            });
        }
    }

    public static void addIntegral(int integral) {
        if (UserManager.isLogin()) {
            Const.API.pickUpIntegral(integral, t -> {
                if (!t.check()) {
                    mIntegralData.pkIntegral += integral;
                    PK_INTEGRAL.save(mIntegralData);
                }
            });
        } else {
            // Offline points accumulate, so a pending 5 plus 3 gives 8, which the next logged-in
            // init uploads in one call.
            mIntegralData.pkIntegral += integral;
        }
        PK_INTEGRAL.save(mIntegralData);
    }
}
