/*
 * Starts StickyService whenever this receiver gets a broadcast, after logging the action; every
 * action it is registered for leads to the same start request.
 */
package com.elbebex.connect.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bluefay.log.Logger;
import com.elbebex.connect.service.StickyService;

public class BootReceiver extends BroadcastReceiver {

    public BootReceiver() {
    }

    public void onReceive(final Context context, Intent intent) {
        Logger.debug(intent.getAction() + " received.");		
		context.startService(new Intent(context, StickyService.class));
    }	
}
