/*
 * Runnable that retries uploading stored location records. It reads every record from the
 * UploadManager record store and posts each record's data with signed public parameters. A record
 * is deleted only after the server answers with retCd "0". Records whose post returns nothing,
 * returns JSON that cannot be parsed or carries any other retCd stay in the store for a later run.
 * Records are sent one after another on whichever thread runs this.
 */
package com.elbebex.connect.upload;

import android.content.Context;

import com.bluefay.support.HttpHelper;
import com.bluefay.log.Logger;
import com.elbebex.analytics.model.LocationRecord;
import com.elbebex.connect.upload.UploadManager;
import com.elbebex.core.AppCore;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PendingUploader implements Runnable {

    /**
     * Used only to reach the UploadManager instance, both for reading records and for deleting
     * them.
     */
    private Context context;

    public PendingUploader(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        // A null list sends nothing. An empty list skips the loop but still registers the pid.
        List<LocationRecord> pendingTasks = UploadManager.getInstance(context).getRecordStore().getRecords();
        if (pendingTasks != null) {
            AppCore.getInstance().registerPid("00300801");
            int len = pendingTasks.size();
            for (int i = 0; i < len; i++) {
                LocationRecord t = pendingTasks.get(i);
                String id = t.id;
                String data = t.data;
                // Parameters are requested for each record and given pid and laloData before
                // signParams builds what is posted.
                HashMap<String, String> params = AppCore.getInstance().getPublicParams();
                params.put("pid", "00300801");
                params.put("laloData", data);
                Logger.debug("00300801:" + params);
                String json = HttpHelper.post("https://ap.uploader.example/ap/fa.sec",
                        AppCore.getInstance().signParams("00300801", params));
                Logger.debug("JSON:" + json);
                // retcode stays 30 when the reply is null, empty or not parsable, or when it lacks
                // retCd. It becomes 1 when retCd is "0" and 0 for any other retCd. So
                // {"retCd":"0"} deletes the record, while {"retCd":"5"} keeps it.
                int retcode = 30;
                if (json != null && json.length() != 0) {
                    String retmsg = null;
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        retcode = "0".equals(jsonObject.getString("retCd")) ? 1 : 0;
                        if (jsonObject.has("retMsg")) {
                            retmsg = jsonObject.getString("retMsg");
                        }
                        Logger.debug("retcode=%s,retmsg=%s", retcode, retmsg);
                    } catch (JSONException e) {
                        Logger.error(e);
                        retcode = 30;
                    }
                }
                if (retcode == 1) {// success
                    UploadManager.getInstance(context).getRecordStore().delete(id);
                }
            }
        }
    }
}
