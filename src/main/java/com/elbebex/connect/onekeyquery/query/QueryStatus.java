/*
 * Result of one queryOneKey call, as three flags that stay false until the ONE_KEY path sets them.
 * Only apsFound has a getter.
 */
package com.elbebex.connect.onekeyquery.query;

public final class QueryStatus {
	private boolean success = false;
	private boolean apsFound = false;
	private boolean started = false;

	public final void setSuccess(boolean success) {
		this.success = success;
	}

	public final void start() {
		started = true;
	}

	public final boolean isApsFound() {
		return apsFound;
	}

	public final void markApsFound() {
		this.apsFound = true;
	}
}
