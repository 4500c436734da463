/*
 * Bottom alert dialog that lists the actions available for one access point as a grid of text
 * buttons. onCreateDialog picks the title icon from the security and cached key state. It then
 * adds option ids in display order, depending on whether the point is connected, open or secured,
 * and saved. Each option is built from ACTION_TABLE and wired to an OptionClickListener, and the
 * cancel view gets a CancelClickListener. setAccessPoint must be called before the dialog is
 * created, since onCreateDialog reads the point directly.
 */
package com.elbebex.connect.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import bluefay.app.BLAlertDialog;

import com.elbebex.connect.R;
import com.elbebex.connect.model.WifiAccessPoint;
import com.elbebex.connect.support.WifiLocatingCache;

import java.util.ArrayList;

/**
 * Options of WifiAccessPoint.
 */
public class WifiOptionsDialogFragment extends DialogFragment {

    WifiAccessPoint accessPoint;
    /**
     * Rebuilt in each onCreateDialog; the adapter reads it live and reports a count of 0 while it
     * is null.
     */
    ArrayList<View> itemViews;
    OnOptionSelectedListener listener;

    private View dialogView;
    private GridView gridView;
    private ListAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            if (itemViews != null) {
                return itemViews.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (itemViews != null) {
                return itemViews.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Returns the prebuilt option view as is and ignores convertView, since each position
            // owns exactly one view.
            return itemViews.get(position);
        }
    };

    /**
     * Indexed by option id, so row 0 is empty and ids 1 to 7 index directly. Each row holds the
     * id, icon and label.
     */
    private static final int[][] ACTION_TABLE = new int[][] {
            {},
            // {action, icon, text}
            {1, R.drawable.action_magic_conn, R.string.action_magic_conn},
            {2, R.drawable.action_connect, R.string.action_connect},
            {3, R.drawable.action_input_password, R.string.action_input_password},
            {4, R.drawable.action_disconnect, R.string.action_disconnect},
            {5, R.drawable.action_share, R.string.action_share},
            {6, R.drawable.action_forget, R.string.action_forget},
            {7, R.drawable.action_report_phishing, R.string.action_report_phishing},
    };

    public final void setAccessPoint(WifiAccessPoint accessPoint) {
        this.accessPoint = accessPoint;
    }

    public final void setListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BLAlertDialog.Builder alert = new BLAlertDialog.Builder(getActivity(), R.style.BL_Theme_Light_Dialog_Alert_Bottom);
        alert.setTitle(accessPoint.ssid);
        // Open points get the open icon. Secured points get the keyed icon if the locating cache
        // holds them and the locked icon otherwise.
        int icon = R.drawable.wifi_status_open;
        if (accessPoint.security != WifiConfiguration.KeyMgmt.NONE) {
            if (WifiLocatingCache.getInstance().containsApInfo(accessPoint)) {
                icon = R.drawable.wifi_status_keyed;
            } else {
                icon = R.drawable.wifi_status_locked;
            }
        }
        alert.setIcon(icon);
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.wifi_options_dialog, null);
        alert.setView(dialogView);

        itemViews = new ArrayList<View>();
        // A connected point offers share only when it is secured and not magic connected, followed
        // by report phishing, forget and disconnect.
        if (accessPoint.isConnected()) {
            if (accessPoint.security != WifiConfiguration.KeyMgmt.NONE && !WifiLocatingCache.getInstance().isMagicConnected(getActivity().getApplicationContext())) {
                addOption(5);
            }
            addOption(7);
            addOption(6);
            addOption(4);
        } else {
            if (accessPoint.security == WifiConfiguration.KeyMgmt.NONE) {
                addOption(2);
                addOption(7);
            } else {
                if (accessPoint.getConfiguration() != null) {
                    addOption(2);
                } else {
                    addOption(1);
                    addOption(3);
                }
                addOption(5);
                addOption(7);
            }
            if (accessPoint.getConfiguration() != null) {
                addOption(6);
            }
        }
        gridView = (GridView) dialogView.findViewById(R.id.grid_view);
        gridView.setAdapter(adapter);

        dialogView.findViewById(R.id.cancel_view).setOnClickListener(new CancelClickListener(this));
        return alert.create();
    }

    /**
     * option must be 1 to 7; 0 would index the empty row and throw ArrayIndexOutOfBoundsException.
     */
    private void addOption(final int option) {
        TextView textView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.wifi_option_item, null);
        // The icon is placed as the top compound drawable, above the label.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, ACTION_TABLE[option][1], 0, 0);
        textView.setText(ACTION_TABLE[option][2]);
        textView.setOnClickListener(new OptionClickListener(this, option));
        itemViews.add(textView);
    }

    /**
     * Interface definition for a callback to be invoked when a action is selected.
     */
    public interface OnOptionSelectedListener {

        /**
         * Called when a action is selected.
         *
         * @param which The action that was selected
         */
        void onOptionSelected(int which, WifiAccessPoint accessPoint);

    }

}
