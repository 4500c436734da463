// Stand-in for the ad service (not rebuilt): loads nothing and hands back an empty ad view.
package com.elbebex.core.ad;

import android.content.Context;

public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public AdView load(Context context, int adType, AdView.Callback callback) {
        return new AdView(context);
    }
}
