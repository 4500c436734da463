/*
 * Holds a private list of SSIDs, created empty with each instance.
 */
package com.elbebex.connect.support;

import java.util.ArrayList;

public final class SsidList {
	
	private ArrayList<String> ssids;

	public SsidList() {
		this.ssids = new ArrayList<String>();
	}
	
}
