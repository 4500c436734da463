// Stand-in for the bluefay framework's tab listener (not served): the host calls it when its tab is chosen or left.
package bluefay.app;

import android.content.Context;

public interface TabSelectionListener {
    void onSelected(Context context);

    void onUnSelected(Context context);
}
