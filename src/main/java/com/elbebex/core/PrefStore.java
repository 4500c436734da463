package com.elbebex.core;

import android.content.Context;

/**
 * Small named stores of string values in the app's preferences.
 */
public final class PrefStore {
    private PrefStore() {
    }

    public static void put(Context context, String store, String key, String value) {
        context.getSharedPreferences(store, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
