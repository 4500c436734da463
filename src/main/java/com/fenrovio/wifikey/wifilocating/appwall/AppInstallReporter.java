/*
 * Watches for packages the app asked to track and sends an "apk_install" analytics event when one
 * of them is installed. The watch list is stored in a small SQLite table through PackageDbHelper,
 * so it survives restarts, and mPackages holds the same set in memory. init must run before
 * getInstance returns anything other than null. The constructor queues a task on a single-thread
 * executor that loads the saved set and reports any package that is already installed.
 * monitorPackage and onPackageAdded queue their work on the same executor, so they run after the
 * load and one at a time. reportPackage removes the package from memory and from the table, so
 * each watch reports once.
 */
package com.fenrovio.wifikey.wifilocating.appwall;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bluefay.app.PackageMonitor;
import com.bluefay.log.Logger;
import com.elbebex.analytics.Analytics;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Monitor and report app installed event.
 *
 */
public class AppInstallReporter implements PackageMonitor.PackageListener {

    /**
     * Set only by init; later calls to init keep the first instance and ignore the context they
     * are given.
     */
    private static AppInstallReporter sReporter;
    private PackageMonitor mPackageMonitor;
    private ExecutorService mExecutor;

    Context mContext;
    PackageDbHelper mDbHelper;
    Set<String> mPackages;

    public static AppInstallReporter getInstance() {
        return sReporter;
    }

    public static void init(Context context) {
        if (sReporter == null) {
            sReporter = new AppInstallReporter(context);
        }
    }

    private AppInstallReporter(Context context) {
        mContext = context;
        // The monitor gets this object as its listener, which is how install events reach
        // onPackageAdded.
        mPackageMonitor = new PackageMonitor(mContext, this);
        // One thread runs tasks in the order they were submitted, so later tasks can use mDbHelper
        // and mPackages without checking whether the load has finished.
        mExecutor = Executors.newSingleThreadExecutor();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // init packages
                mDbHelper = new PackageDbHelper(mContext);
                mPackages = mDbHelper.getAllPackages();
                Logger.debug("monitor packages: " + mPackages.size());
                for (String pkg : mPackages) {
                    Logger.debug("    " + pkg);
                }
                // Iterates a copy because reportPackage removes entries from mPackages, and
                // removing from the set being iterated would throw
                // ConcurrentModificationException.
                Set<String> monitored = new HashSet<String>(mPackages);
                for (String pkg : monitored) {
                    if (PackageMonitor.isInstalled(mContext, pkg)) {
                        reportPackage(pkg);
                    }
                }
            }
        });
    }

    public void monitorPackage(final String packageName) {
        // Runs on mExecutor, after the packages are loaded and never beside a report.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Skips null, packages already watched and packages already installed, so the
                // table never gets a second row for a name and only a later install is counted.
                if (packageName != null && !mPackages.contains(packageName)
                        && !PackageMonitor.isInstalled(mContext, packageName)) {
                    Logger.debug("monitor: " + packageName);
                    mPackages.add(packageName);
                    mDbHelper.addPackage(packageName);
                }
            }
        });
    }

    /**
     * Removes the entry before sending the event, so a second install event for the same package
     * finds nothing to report. It is called only from tasks on mExecutor.
     */
    final void reportPackage(String packageName) {
        Logger.debug("report: " + packageName);
        mPackages.remove(packageName);
        mDbHelper.removePackage(packageName);
        Analytics.getInstance().onEvent("apk_install", packageName);
    }

    @Override
    public void onPackageAdded(final String packageName) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Installs of packages that are not watched are ignored.
                if (mPackages.contains(packageName)) {
                    reportPackage(packageName);
                }
            }
        });
    }

    @Override
    public void onPackageReplaced(String packageName) {
        // ignore
    }

    @Override
    public void onPackageRemoved(String packageName) {
        // ignore
    }

    @Override
    public void onPackageChanged(String packageName) {
    }

    /**
     * Every method opens the database and closes it before returning, so no connection is held
     * between calls.
     */
    public class PackageDbHelper extends SQLiteOpenHelper {

        private static final String DBNAME = "monitor_apps.db";
        private static final int VERSION = 1;

        public static final String TABLE = "packages";
        public static final String PACKAGE = "package_name";

        public PackageDbHelper(Context context) {
            super(context, DBNAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // package_name has no unique constraint; the contains check in monitorPackage is what
            // keeps duplicates out.
            db.execSQL("create table if not exists packages ("
                    + "id integer primary key autoincrement, package_name text)");

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("drop table if exists packages");
        }

        public void addPackage(String packageName) {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(PACKAGE, packageName);
            db.insert(TABLE, null, values);
            db.close();
        }

        public void removePackage(String packageName) {
            SQLiteDatabase db = getWritableDatabase();
            // Deletes every row with this name, not just one.
            db.delete(TABLE, PACKAGE + " =?", new String[] {
                    packageName
            });
            db.close();
        }

        public Set<String> getAllPackages() {
            Set<String> result = new HashSet<>();
            SQLiteDatabase db = getWritableDatabase();
            Cursor c = db.query(TABLE, null, null, null, null, null, null);
            // The query selects all columns, so the package column is found by name rather than by
            // position.
            int pkgIdx = c.getColumnIndex(PACKAGE);

            while (c.moveToNext()) {
                result.add(c.getString(pkgIdx));
            }
            c.close();
            db.close();
            return result;
        }
    }
}
