// Stand-in for the bluefay framework's action-bar menu (not served): an empty set of actions.
package bluefay.app;

import android.content.Context;

public class ActionMenu {
    public ActionMenu(Context context) {
    }
}
