// Stand-in for the bluefay framework's themed alert dialog (not served): Android's AlertDialog.
package bluefay.app;

import android.content.Context;

public class BLAlertDialog extends android.app.AlertDialog {
    protected BLAlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context, int theme) {
            super(context, theme);
        }
    }
}
