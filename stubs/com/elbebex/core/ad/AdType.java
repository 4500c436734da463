// Stand-in for the ad service (not rebuilt): the ad slots the app has.
package com.elbebex.core.ad;

public final class AdType {
    public static final int BROWSER = 1;

    private AdType() {
    }
}
