/*
 * Keeps a per-id distance map and a wallet map in one static LeftWalletListData loaded from PRIZE
 * storage. init must run first because every other method dereferences that shared object, and
 * most writers save the whole object back after each change.
 */
package com.telbevio.drivecar.manage;

import com.telbevio.drivecar.config.StorageSchema;
import com.telbevio.drivecar.data.LeftWalletListData;

import java.util.HashMap;

public class PrizeManager implements StorageSchema {

    private static LeftWalletListData mLeftData;

    public static void init() {
        mLeftData = PRIZE.get();
        if (mLeftData == null || mLeftData.mLeftWallets == null) {
            mLeftData = new LeftWalletListData();
            mLeftData.mLeftWallets = new HashMap<>();
            mLeftData.mMi = new HashMap<>();
        }
    }

    public static void clearAll() {
        mLeftData.mMi.clear();
        mLeftData.mLeftWallets.clear();
        PRIZE.save(mLeftData);
    }

    /**
     * Caps the stored value at 20000, so 25000 is kept as 20000 while 150.5 is kept unchanged.
     */
    public static void setMi(String id, double distance) {
        if (distance > 20000) {
            mLeftData.mMi.put(id, 20000.0);
        } else {
            mLeftData.mMi.put(id, distance);
        }
        PRIZE.save(mLeftData);
    }

    public static void delete() {
        if (mLeftData.mMi != null && mLeftData.mMi.size() > 0) {
            if (mLeftData.mMi.containsKey("")) {
                mLeftData.mMi.remove("");
            }
        }
    }

    public static boolean temporary() {
        if (mLeftData.mMi == null || mLeftData.mMi.containsKey("")) {
            return true;
        }
        return false;
    }

    /**
     * A missing or negative entry is replaced by 0.0 and saved, so an unknown id or a stored -3
     * reads back as 0.
     */
    public static double getMi(String id) {
        if (mLeftData.mMi.get(id) == null || mLeftData.mMi.get(id) < 0) {
            mLeftData.mMi.put(id, 0.0);
        }
        PRIZE.save(mLeftData);
        return mLeftData.mMi.get(id);
    }
}
