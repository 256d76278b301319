/*
 * Lazily opens the one greenDAO session on the writable drivecar database through the upgrading
 * helper, then hands that same session to every later caller.
 */
package com.telbevio.drivecar.db;

import com.telbevio.drivecar.db.greendao.DaoMaster;
import com.telbevio.drivecar.db.greendao.DaoSession;
import com.telbevio.drivecar.db.updatehelper.GreenDaoHelper;

import aldevel.appbase.BaseApplication;

/**
 * greenDAO 数据库的唯一会话
 */
public class DaoManager {

    private static final String DB_NAME = "drivecar.db";

    private static DaoSession sDaoSession;

    /**
     * Synchronized so that two threads reaching first use cannot each open a helper and a session.
     */
    public static synchronized DaoSession getDaoSession() {
        if (sDaoSession == null) {
            GreenDaoHelper helper = new GreenDaoHelper(BaseApplication.getGlobalContext(), DB_NAME, null);
            sDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return sDaoSession;
    }
}
