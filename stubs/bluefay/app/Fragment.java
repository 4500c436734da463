// Stand-in for the bluefay framework's fragment (not served): Android's Fragment, with the title and
// action-bar panel calls passed to the hosting activity.
package bluefay.app;

public class Fragment extends android.app.Fragment {
    public static final int WINDOWS_PANEL_ACTION_TOP_BAR = 1;
    private int title;
    private Integer titleColor;

    /** Shows the title in the host; one set before the fragment is attached shows once it is, if not hidden. */
    public void setTitle(int resId) {
        title = resId;
        showTitle();
    }

    public void setTitleColor(int color) {
        titleColor = color;
        showTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            showTitle();
        }
    }

    private void showTitle() {
        if (getActivity() != null && title != 0) {
            getActivity().setTitle(title);
        }
        if (getActivity() != null && titleColor != null) {
            getActivity().setTitleColor(titleColor);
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
