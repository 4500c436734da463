/*
 * Opens the wifi_connect.db SQLite database through ORMLite, creates its eleven tables and hands
 * out a cached DAO for each. Callers get the single shared instance from getHelper, which counts
 * uses, and release it with close, which shuts the database only when the count returns to zero;
 * each getHelper call therefore needs a matching close. On creation, the MAC prefix table is
 * seeded from the mac_manufac.txt asset. A version change drops the tables and rebuilds the
 * schema, so the only data left afterwards is that seed data.
 */
package com.elbebex.connect.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bluefay.log.Logger;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.elbebex.connect.autoconn.AutoConnTrace;
import com.elbebex.connect.autoconn.AutoConnect;
import com.elbebex.connect.onekeyquery.mode.OnekeyQuery;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

public class WifiDBHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "wifi_connect.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which discards all stored
     * rows.
     */
    private static final int DATABASE_VERSION = 11;
    private Context mContext;
    /**
     * Counts outstanding getHelper calls; close releases the database only when this count falls
     * to zero.
     */
    private static final AtomicInteger usageCounter = new AtomicInteger(0);
    /**
     * The shared instance; close resets it to null once the last user releases it, so the next
     * getHelper builds a fresh helper.
     */
    private static WifiDBHelper helper = null;
    /**
     * Set to the database passed into onCreate, onUpgrade and onDowngrade, so getWritableDatabase
     * can return it while the open is still in progress.
     */
    private SQLiteDatabase mDefaultWritableDatabase = null;

    /**
     * Each DAO field is filled lazily by its getter below and reused afterwards.
     */
    private Dao<ApKeyState, String> apKeyStateDao = null;
    private Dao<MacManufac, String> macDao = null;
    private Dao<AutoConnect, String> autoConnDao = null;
    private Dao<OnekeyQuery, String> onekeyQueryDao = null;
    private Dao<ApRemoteInfo, String> apRemoteInfoDao = null;
    private Dao<AutoConnTrace, String> autoConnTraceDao = null;
    private Dao<LocalApInfo, String> localApInfoDao = null;
    private Dao<AutoConnRecord, String> autoConnHistoryDao = null;
    private Dao<BssidMap, String> bssidMapDao = null;
    private Dao<ApSecInfo, String> apInfoDao = null;
    private Dao<ApInternetInfo, String> apInternetInfoDao = null;

    /**
     * Private, so instances come only from getHelper.
     */
    private WifiDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * Synchronized on the class, the same lock close takes, so creation, counting and release do
     * not interleave. Only the context from the first call is kept, and later contexts are
     * ignored. The counter rises even when the existing instance is returned.
     */
    public static synchronized WifiDBHelper getHelper(Context context) {
        if (helper == null) {

            helper = new WifiDBHelper(context);
        }

        usageCounter.incrementAndGet();
        return helper;
    }

    /**
     * Android's SQLiteOpenHelper refuses a nested getWritableDatabase call while it is still
     * creating or upgrading. Once a lifecycle callback has stored its database, that handle is
     * returned instead; otherwise the superclass opens the database. The field is never cleared,
     * so the stored handle keeps being returned afterwards.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        return mDefaultWritableDatabase != null ? mDefaultWritableDatabase : super
                .getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Stored before any DAO work, so getMacManufacDao and the import below reach this database
        // instead of re-entering the open.
        mDefaultWritableDatabase = database;
        // Each createTableIfNotExists call leaves an existing table untouched, so running onCreate
        // again does not fail on tables already present.
        try {
            TableUtils.createTableIfNotExists(connectionSource, ApKeyState.class);
            TableUtils.createTableIfNotExists(connectionSource, MacManufac.class);
            TableUtils.createTableIfNotExists(connectionSource, AutoConnect.class);
            TableUtils.createTableIfNotExists(connectionSource, OnekeyQuery.class);
            TableUtils.createTableIfNotExists(connectionSource, ApRemoteInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, AutoConnTrace.class);
            TableUtils.createTableIfNotExists(connectionSource, LocalApInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, AutoConnRecord.class);
            TableUtils.createTableIfNotExists(connectionSource, BssidMap.class);
            TableUtils.createTableIfNotExists(connectionSource, ApSecInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ApInternetInfo.class);
            // Seeding runs only here, so the MAC table is filled on first creation and again after
            // every rebuild caused by a version change.
            initMacDb(getMacManufacDao());
        } catch (Exception e) {
            Logger.debug("Exception:" + e.getMessage());
        }
    }

    /**
     * 读取“mac,manufac”的对应关系，导入数据库
     */
    private void initMacDb(Dao<MacManufac, String> macDao) {
        try {
            InputStreamReader reader = new InputStreamReader(mContext.getResources().getAssets()
                    .open("mac_manufac.txt"));
            BufferedReader bufferedReader = new BufferedReader(reader);
            // Each line is split on underscores into code, prefix and manufacturer. For example,
            // "C1_AA-BB-CC_Name" becomes code C1, macPrefix AA:BB:CC and manufac Name. Surrounding
            // whitespace is trimmed and blank lines are skipped.
            String strLine = bufferedReader.readLine();
            while (strLine != null) {
                strLine = strLine.trim();
                if (strLine.length() == 0) {
                    strLine = bufferedReader.readLine();
                    continue;
                }
                String[] codeManufacPair = strLine.split("_");
                // This only logs. A line with fewer than three parts still reaches the constructor
                // below, where the missing index throws and the outer catch ends the whole import
                // at that line, keeping rows already written. Parts beyond the third are ignored.
                if (codeManufacPair.length > 2) {
                    Logger.debug(codeManufacPair[0] + " " + codeManufacPair[1] + " " + codeManufacPair[2]
                                    + "\n");
                }
                // createIfNotExists checks the macPrefix key first, so a repeated prefix keeps the
                // row from its first occurrence, and rerunning the import adds nothing twice.
                macDao.createIfNotExists(new MacManufac(codeManufacPair[0],
                        codeManufacPair[1].replace('-', ':'), codeManufacPair[2]));

                strLine = bufferedReader.readLine();
            }

            reader.close();
            bufferedReader.close();

        } catch (Exception e) {
            Logger.debug("Exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Every getter below follows the same pattern: the DAO is fetched from ORMLite on the first
     * call and cached in its field, and any SQLException from getDao passes to the caller.
     */
    public Dao<ApKeyState, String> getApKeyStateDao() throws SQLException {
        if (null == apKeyStateDao) {
            apKeyStateDao = getDao(ApKeyState.class);
        }
        return apKeyStateDao;
    }

    public Dao<MacManufac, String> getMacManufacDao() throws SQLException {
        if (null == macDao) {
            macDao = getDao(MacManufac.class);
        }
        return macDao;
    }

    public Dao<AutoConnect, String> getAutoConnectDao() throws SQLException {
        if (null == autoConnDao) {
            autoConnDao = getDao(AutoConnect.class);
        }
        return autoConnDao;
    }

    public Dao<OnekeyQuery, String> getOnekeyQueryDao() throws SQLException {
        if (null == onekeyQueryDao) {
            onekeyQueryDao = getDao(OnekeyQuery.class);
        }
        return onekeyQueryDao;
    }

    public Dao<ApRemoteInfo, String> getApRemoteInfoDao() throws SQLException {
        if (null == apRemoteInfoDao) {
            apRemoteInfoDao = getDao(ApRemoteInfo.class);
        }
        return apRemoteInfoDao;
    }

    public Dao<AutoConnTrace, String> getAutoConnTraceDao() throws SQLException {
        if (null == autoConnTraceDao) {
            autoConnTraceDao = getDao(AutoConnTrace.class);
        }
        return autoConnTraceDao;
    }

    public Dao<LocalApInfo, String> getLocalApInfoDao() throws SQLException {
        if (null == localApInfoDao) {
            localApInfoDao = getDao(LocalApInfo.class);
        }
        return localApInfoDao;
    }

    public Dao<AutoConnRecord, String> getAutoConnHistoryDao() throws SQLException {
        if (null == autoConnHistoryDao) {
            autoConnHistoryDao = getDao(AutoConnRecord.class);
        }
        return autoConnHistoryDao;
    }

    public Dao<BssidMap, String> getBssidMapDao() throws SQLException {
        if (null == bssidMapDao) {
            bssidMapDao = getDao(BssidMap.class);
        }
        return bssidMapDao;
    }

    public Dao<ApSecInfo, String> getApInfoDao() throws SQLException {
        if (null == apInfoDao) {
            apInfoDao = getDao(ApSecInfo.class);
        }
        return apInfoDao;
    }

    public Dao<ApInternetInfo, String> getApInternetInfoDao() throws SQLException {
        if (null == apInternetInfoDao) {
            apInternetInfoDao = getDao(ApInternetInfo.class);
        }
        return apInternetInfoDao;
    }

    /**
     * Every upgrade discards all data: the eleven tables are dropped, ignoring any that are
     * missing, and onCreate rebuilds them and reseeds the MAC data. oldVer and newVer are not
     * consulted.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVer,
            int newVer) {
        // Stored for the same reason as in onCreate: DAO calls made during the rebuild must use
        // this database.
        mDefaultWritableDatabase = database;
        try {
            TableUtils.dropTable(connectionSource, ApKeyState.class, true);
            TableUtils.dropTable(connectionSource, MacManufac.class, true);
            TableUtils.dropTable(connectionSource, AutoConnect.class, true);
            TableUtils.dropTable(connectionSource, ApRemoteInfo.class, true);
            TableUtils.dropTable(connectionSource, AutoConnTrace.class, true);
            TableUtils.dropTable(connectionSource, OnekeyQuery.class, true);
            TableUtils.dropTable(connectionSource, LocalApInfo.class, true);
            TableUtils.dropTable(connectionSource, AutoConnRecord.class, true);
            TableUtils.dropTable(connectionSource, BssidMap.class, true);
            TableUtils.dropTable(connectionSource, ApSecInfo.class, true);
            TableUtils.dropTable(connectionSource, ApInternetInfo.class, true);
            onCreate(database, connectionSource);
        } catch (Exception e) {
            Logger.debug("Can't onUpgrade databases", e);
            // Unlike onDowngrade, a failure here is rethrown unchecked, which aborts the open.
            throw new RuntimeException(e);
        }
    }

    /**
     * Overrides Android's downgrade hook, whose default fails the open; because this hook receives
     * no connection source, the helper's own source is fetched. If that source is null, nothing is
     * dropped or created.
     */
    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVer, int newVer) {
        mDefaultWritableDatabase = database;
        ConnectionSource source = getConnectionSource();
        if (source != null) {
            try {
                Logger.debug("onDowngrade");
                TableUtils.dropTable(source, ApKeyState.class, true);
                TableUtils.dropTable(source, MacManufac.class, true);
                TableUtils.dropTable(source, AutoConnect.class, true);
                TableUtils.dropTable(source, OnekeyQuery.class, true);
                TableUtils.dropTable(source, ApRemoteInfo.class, true);
                TableUtils.dropTable(source, AutoConnTrace.class, true);
                TableUtils.dropTable(source, LocalApInfo.class, true);
                TableUtils.dropTable(source, AutoConnRecord.class, true);
                TableUtils.dropTable(source, ApSecInfo.class, true);
                TableUtils.dropTable(source, BssidMap.class, true);
                TableUtils.dropTable(source, ApInternetInfo.class, true);
                onCreate(database, source);
            } catch (SQLException e) {
                Logger.debug("Can't drop databases", e);
            }
        }
    }

    /**
     * Decrements the shared counter. The database is closed and the helper reset only by the call
     * that brings the count to zero, so each close must match one getHelper.
     */
    @Override
    public void close() {
        synchronized (WifiDBHelper.class) {
            if (usageCounter.decrementAndGet() == 0) {
                // ORMLite's close releases the connection source, and the cached DAOs are dropped
                // with it, so a new helper fetches fresh ones.
                super.close();
                apKeyStateDao = null;
                macDao = null;
                autoConnDao = null;
                onekeyQueryDao = null;
                apRemoteInfoDao = null;
                autoConnTraceDao = null;
                autoConnHistoryDao = null;
                bssidMapDao = null;
                apInternetInfoDao = null;
                apInfoDao = null;
                // Clearing the singleton makes the next getHelper build a new instance and start
                // counting from one again.
                helper = null;
            }
        }
    }
}
