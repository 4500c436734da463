/*
 * Stores two location records, runs PendingUploader once against the server that StandIn.start
 * returns, and checks that only the refused record is left in the store.
 */
package com.elbebex.connect.upload;

import static org.junit.Assert.assertEquals;

import com.elbebex.analytics.model.LocationRecord;
import com.elbebex.connect.StandIn;
import com.elbebex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PendingUploaderTest {

    @Test
    public void acceptedRecordsAreDeletedAndRefusedOnesStay() throws Exception {
        StandInServer server = StandIn.start();
        UploadManager.RecordStore store = UploadManager.getInstance(RuntimeEnvironment.getApplication()).getRecordStore();
        store.add("{\"ssid\":\"Home\",\"bssid\":\"00:1a:2b:3c:4d:01\",\"lati\":31.23,\"longi\":121.47}");
        // This record has no longitude and a latitude of 131.23, which is past 90, so
        // StandInServer.location refuses it. The first record lies within range and is taken.
        store.add("{\"ssid\":\"Home\",\"lati\":131.23}");
        new PendingUploader(RuntimeEnvironment.getApplication()).run();
        server.stop();

        List<LocationRecord> left = store.getRecords();
        assertEquals(1, left.size());
        assertEquals("{\"ssid\":\"Home\",\"lati\":131.23}", left.get(0).data);
    }
}
