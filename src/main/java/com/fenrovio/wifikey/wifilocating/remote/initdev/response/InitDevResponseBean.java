/*
 * Holds the dhid string on top of the fields inherited from DefaultJsonResponseModel; the
 * no-argument constructor leaves dhid null until setDhid is called.
 */
package com.fenrovio.wifikey.wifilocating.remote.initdev.response;

import com.fenrovio.wifikey.wifilocating.remote.base.response.DefaultJsonResponseModel;

public class InitDevResponseBean extends DefaultJsonResponseModel {
	private String dhid;

	public InitDevResponseBean(String dhid) {
		super();
		this.dhid = dhid;
	}

	public InitDevResponseBean() {
		super();
	}

	public String getDhid() {
		return dhid;
	}

	public void setDhid(String dhid) {
		this.dhid = dhid;
	}
}
