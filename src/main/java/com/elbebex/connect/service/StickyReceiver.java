/*
 * Moves each broadcast off onReceive onto the service's handler, wrapped as a StickyEvent that
 * carries that handler and the intent.
 */
package com.elbebex.connect.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StickyReceiver extends BroadcastReceiver {
	
	final StickyService service;

	StickyReceiver(StickyService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		service.handler.post(new StickyEvent(service.handler, intent));
	}
}
