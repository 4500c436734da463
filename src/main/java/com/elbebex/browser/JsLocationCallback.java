/*
 * When a JavaScript callback name is stored on WkBrowserJsInterface and a location arrives, logs
 * the location and posts LocationJsRunnable to the main handler to call that function. The
 * coordinates are not passed to the script.
 */
package com.elbebex.browser;

import android.text.TextUtils;

import com.bluefay.log.Logger;
import com.elbebex.core.location.GeoLocation;
import com.elbebex.core.location.LocationListener;

final class JsLocationCallback implements LocationListener {

    final WkBrowserJsInterface jsInterface;

    JsLocationCallback(WkBrowserJsInterface wkBrowserJsInterface) {
        jsInterface = wkBrowserJsInterface;
    }

    @Override
    public final void onLocationChanged(GeoLocation geoLocation) {
        if (!TextUtils.isEmpty(WkBrowserJsInterface.mLocCb) && geoLocation != null) {
            Logger.info("LocationCallBack get location:" + geoLocation.getLatitude()
                    + ", " + geoLocation.getLongitude());
            WkBrowserJsInterface.mMainHandler
                    .post(new LocationJsRunnable(this));
        }
    }
}
