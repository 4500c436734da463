// Stand-in for the bluefay framework's alert dialog (not served): Android's AlertDialog.
package bluefay.app;

import android.content.Context;
import android.widget.Button;

public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    /** Android's AlertDialog lays out its title, view and buttons itself in onCreate. */
    protected void prepareLayout() {
    }

    public Button getDefaultButton() {
        return getButton(BUTTON_POSITIVE);
    }
}
