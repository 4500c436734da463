// Stand-in for the ad service (not rebuilt): an ad view that shows nothing and takes no room.
package com.elbebex.core.ad;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    /** Told what the ad does; this stand-in never loads one, so it tells nothing. */
    public static class Callback {
    }

    public AdView(Context context) {
        super(context);
        setVisibility(GONE);
    }
}
