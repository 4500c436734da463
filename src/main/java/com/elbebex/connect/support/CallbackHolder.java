/*
 * Single global slot for a callback, run when a connection reaches the internet.
 */
package com.elbebex.connect.support;

public final class CallbackHolder {
	
	public interface ConnectedCallback {
		
		public void onConnected();
		
	}
	
	public static ConnectedCallback listener;
	
}
