/*
 * Upgrades a greenDAO schema in a fixed order. It copies each listed table into a _TEMP table,
 * drops and recreates all DAO tables, then copies back only the columns that still exist and drops
 * the temp tables. Tables that are not listed are dropped too, so their rows are lost.
 */
package com.telbevio.drivecar.db.updatehelper;

import android.database.Cursor;
import android.text.TextUtils;

import com.telbevio.drivecar.db.greendao.DaoMaster;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据库升级：旧表数据存入临时表，重建所有表后把仍存在的列拷回
 */
public class MigrationHelper {

    private static final String TEMP_SUFFIX = "_TEMP";

    private static MigrationHelper instance;

    /**
     * Not synchronized, unlike DaoManager, so two threads calling this at the same moment could
     * each create an instance.
     */
    public static MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String tableName = new DaoConfig(db, daoClass).tablename;
            // Clears a temp table left over from an earlier pass, so that the CREATE TABLE AS
            // below does not fail on an existing name.
            db.execSQL("DROP TABLE IF EXISTS \"" + tableName + TEMP_SUFFIX + "\"");
            // An empty column list means the table does not exist yet, so there is nothing to back
            // up.
            if (!getColumns(db, tableName).isEmpty()) {
                // CREATE TABLE AS copies rows and column names but not keys or constraints. That
                // is enough for a temporary copy.
                db.execSQL("CREATE TABLE \"" + tableName + TEMP_SUFFIX + "\" AS SELECT * FROM \"" + tableName + "\"");
            }
        }
        // Drops every DAO table, backed up or not, then creates them all again from the current
        // schema.
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, false);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String tempTableName = daoConfig.tablename + TEMP_SUFFIX;
            List<String> tempColumns = getColumns(db, tempTableName);
            // No temp table means the table was new in this version, so it stays empty.
            if (tempColumns.isEmpty()) {
                continue;
            }
            List<String> columns = new ArrayList<>();
            // Keeps only the new columns that also existed before. For example, old columns _id
            // and NAME with new columns _id, NAME and AGE copy _id and NAME, and AGE takes its
            // default.
            for (int i = 0; i < daoConfig.properties.length; i++) {
                String columnName = daoConfig.properties[i].columnName;
                if (tempColumns.contains(columnName)) {
                    columns.add("\"" + columnName + "\"");
                }
            }
            if (!columns.isEmpty()) {
                String columnList = TextUtils.join(",", columns);
                db.execSQL("INSERT INTO \"" + daoConfig.tablename + "\" (" + columnList + ") SELECT "
                        + columnList + " FROM \"" + tempTableName + "\"");
            }
            // Removed only after the copy, so a failed INSERT throws before the backup is lost.
            db.execSQL("DROP TABLE \"" + tempTableName + "\"");
        }
    }

    private static List<String> getColumns(Database db, String tableName) {
        Cursor cursor = null;
        try {
            // Even with no rows, the cursor still reports column names, so an empty table still
            // counts as existing.
            cursor = db.rawQuery("SELECT * FROM \"" + tableName + "\" LIMIT 1", null);
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } catch (Exception e) {
            // 表不存在
            return new ArrayList<>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
