/*
 * Opens the greenDAO database and, on schema upgrades, migrates the news list table through
 * MigrationHelper without calling the base helper's upgrade.
 */
package com.telbevio.drivecar.db.updatehelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telbevio.drivecar.db.greendao.DaoMaster;
import com.telbevio.drivecar.db.greendao.NewsListEntityDao;

import org.greenrobot.greendao.database.Database;

public class GreenDaoHelper extends DaoMaster.DevOpenHelper {

    public GreenDaoHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Runs the migration once per version step, so an upgrade from 3 to 5 migrates twice, and
        // each log line reports the whole old-to-new range.
        for (int i = oldVersion; i < newVersion; i++) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to "
                    + newVersion + " by migrating all tables data");
            MigrationHelper.getInstance().migrate(db,
                    NewsListEntityDao.class
            );
        }
    }
}
