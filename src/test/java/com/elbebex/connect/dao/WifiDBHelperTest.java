/*
 * Checks how WifiDBHelper sets up its schema and how long its shared instance lives. getHelper
 * hands out one instance per open period, and every getHelper needs its own close. The first test
 * counts the app's tables and the imported MAC vendor rows. The second shows that data written
 * through one instance is read back by the next.
 */
package com.elbebex.connect.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WifiDBHelperTest {

    @Test
    public void firstHelperCreatesTheTablesAndImportsTheMacVendors() throws Exception {
        WifiDBHelper helper = WifiDBHelper.getHelper(RuntimeEnvironment.getApplication());
        try {
            Cursor tables = helper.getWritableDatabase().rawQuery(
                    "select count(*) from sqlite_master where type = 'table' and name not in ('android_metadata', 'sqlite_sequence')", null);
            tables.moveToFirst();
            assertEquals(11, tables.getInt(0));
            tables.close();
            // Vendor rows are keyed by the first three octets of a MAC address, upper case and
            // colon-separated; the import holds eight rows.
            assertEquals("TP-Link Technologies", helper.getMacManufacDao().queryForId("14:CF:92").getManufac());
            assertEquals(8, helper.getMacManufacDao().countOf());
            assertEquals("wifi_connect.db", helper.getDatabaseName());
        } finally {
            helper.close();
        }
    }

    @Test
    public void onlyTheLastCloseReleasesTheHelper() throws Exception {
        WifiDBHelper first = WifiDBHelper.getHelper(RuntimeEnvironment.getApplication());
        WifiDBHelper second = WifiDBHelper.getHelper(RuntimeEnvironment.getApplication());
        assertSame(first, second);
        // After one of the two getHelper calls is closed, the shared instance is still usable, so
        // the helper counts its users rather than closing at once.
        second.close();
        first.getBssidMapDao().createOrUpdate(new BssidMap("00:1A:2B:3C:4D:01", "00:1A:2B:3C:4D:02"));
        first.close();
        // Once every user has closed, the next getHelper builds a new instance, which reads the
        // row back from the database file.
        WifiDBHelper next = WifiDBHelper.getHelper(RuntimeEnvironment.getApplication());
        try {
            assertNotSame(first, next);
            assertEquals("00:1A:2B:3C:4D:02", next.getBssidMapDao().queryForId("00:1A:2B:3C:4D:01").getDesBssid());
        } finally {
            next.close();
        }
    }
}
