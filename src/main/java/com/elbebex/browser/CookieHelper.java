/*
 * Lazily created singleton that starts CookieSyncManager once and lets the other cookie calls
 * through only after that start. The flag lives on the single instance, so the first
 * startCookieSync call from anywhere enables setAcceptCookie and resetSync.
 */
package com.elbebex.browser;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public final class CookieHelper {
    private boolean syncStarted = false;
    private static CookieHelper instance;

    /**
     * Later calls are ignored, so only the first call's context is used.
     */
    public final void startCookieSync(Context context) {
        if (!this.syncStarted) {
            CookieSyncManager.createInstance(context.getApplicationContext()).startSync();
            this.syncStarted = true;
        }
    }

    public static CookieHelper getInstance() {
        if (instance == null) {
            instance = new CookieHelper();
        }
        return instance;
    }

    /**
     * This has no effect until startCookieSync has run, and the same holds for resetSync.
     */
    public final void setAcceptCookie(boolean accept) {
        if (this.syncStarted) {
            CookieManager.getInstance().setAcceptCookie(accept);
        }
    }

    public final void resetSync() {
        if (this.syncStarted) {
            CookieSyncManager.getInstance().resetSync();
        }
    }
}
