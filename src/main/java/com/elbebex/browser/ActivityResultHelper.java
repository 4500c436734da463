package com.elbebex.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Lets a page pick a file: the picker's answer (request code 65537) goes back to the page.
 */
public final class ActivityResultHelper {
    static final int REQUEST_FILE = 65537;
    private final Context context;
    private ValueCallback<Uri[]> filePathCallback;

    public ActivityResultHelper(Context context) {
        this.context = context;
    }

    /** Opens the picker; false when no activity can show it. */
    final boolean openFileChooser(ValueCallback<Uri[]> callback, Intent chooser) {
        if (!(context instanceof Activity)) {
            return false;
        }
        filePathCallback = callback;
        ((Activity) context).startActivityForResult(chooser, REQUEST_FILE);
        return true;
    }

    final void onActivityResult(int resultCode, Intent data) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(resultCode == Activity.RESULT_OK && data != null && data.getData() != null
                    ? new Uri[] {data.getData()} : null);
            filePathCallback = null;
        }
    }
}
