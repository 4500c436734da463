/*
 * Runs on the UI thread when neither mobile nor Wi‑Fi is connected and asks the user how to get a
 * connection. Each button and cancel leads to a listener that either ends the query through
 * showResult or, for Yes below API 21, continues on the handler thread.
 */
package com.elbebex.connect.onekeyquery;

import android.os.Build;

import bluefay.app.AlertDialog;

import com.bluefay.log.Log;
import com.elbebex.analytics.EventLogger;
import com.elbebex.connect.R;

final class SdkDialogRunnable implements Runnable {
    final ConnectCheckRunnable queryTask;

    SdkDialogRunnable(ConnectCheckRunnable queryTask) {
        this.queryTask = queryTask;
    }

     @Override
     public final void run() {
         OneKeyQueryFragment fragment = queryTask.fragment;

         // From API 21 the app does not switch mobile data itself. The dialog only asks the user
         // to enable it, and both OK and cancel record fixnet state and end with
         // mobile_connection_disabled.
         if ( Build.VERSION.SDK_INT >= 21 ) {
             Log.i("onSearchKeysClickDisconnectedOnAndroid5");
             EventLogger.logEvent("mfv0k4");

             AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
             builder.setTitle(R.string.dialog_manually_enable_mobile_connection_title);
             builder.setMessage(R.string.dialog_manually_enable_mobile_connection_message);
             builder.setPositiveButton(R.string.btn_ok, new DisableMobileClickListener(fragment));
             builder.setOnCancelListener(new DisableMobileCancelListener(fragment));
             builder.create().show();
         } else {
             Log.i("onSearchKeysOpenMobileDataQuery");
             EventLogger.logEvent("zafrmm");

             // Below API 21, Yes lets the app enable mobile data and retry the query; No or cancel
             // reports a decline and ends it.
             AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
             builder.setTitle(R.string.dlg_whether_open_mobile_conn_title);
             builder.setMessage(R.string.dlg_whether_open_mobile_conn_msg);
             builder.setPositiveButton(R.string.btn_yes, new EnableMobileClickListener(fragment));
             builder.setNegativeButton(R.string.btn_no, new DeclineMobileClickListener(fragment));
             builder.setOnCancelListener(new DeclineMobileCancelListener(fragment));
             builder.create().show();
         }
     }
}
