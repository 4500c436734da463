// Stand-in for the bluefay framework's fragment (not served): Android's Fragment, with the title and
// action-bar panel calls passed to the hosting activity.
package bluefay.app;

public class Fragment extends android.app.Fragment {
    public static final int WINDOWS_PANEL_ACTION_TOP_BAR = 1;

    public void setTitle(int resId) {
        if (getActivity() != null) {
            getActivity().setTitle(resId);
        }
    }

    public void setTitleColor(int color) {
        if (getActivity() != null) {
            getActivity().setTitleColor(color);
        }
    }

    /** Shows the menu's actions in the host's action bar; false when no activity hosts the fragment. */
    public boolean createPanel(int panel, ActionMenu menu) {
        if (getActivity() == null) {
            return false;
        }
        getActivity().invalidateOptionsMenu();
        return true;
    }
}
