// Stand-in for the bluefay framework's material progress dialog (not served): Android's ProgressDialog.
package com.bluefay.material;

import android.content.Context;

public class MaterialProgressDialog extends android.app.ProgressDialog {
    public MaterialProgressDialog(Context context) {
        super(context);
    }
}
