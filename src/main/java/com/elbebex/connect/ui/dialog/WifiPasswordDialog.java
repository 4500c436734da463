/*
 * Shows a Wi-Fi access point dialog whose content is handled by a WifiDialogController. onCreate
 * picks a layout by platform version, presets the share-password checkbox from stored settings,
 * hands the view to the controller, and refreshes it after superclass setup. All three buttons
 * report clicks to the one listener given at construction.
 */
package com.elbebex.connect.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import bluefay.app.AlertDialog;

import com.elbebex.connect.R;
import com.elbebex.connect.model.WifiAccessPoint;
import com.elbebex.core.CoreSettings;

public final class WifiPasswordDialog extends AlertDialog implements DialogView {
    private View contentView;
    /**
     * Stays null until onCreate runs, so getController returns null before the dialog is created.
     */
    private WifiDialogController controller;
    private final WifiAccessPoint accessPoint;
    private final DialogInterface.OnClickListener clickListener;
    private final boolean showPassword;
    private boolean editable;

    public WifiPasswordDialog(Context context, DialogInterface.OnClickListener listener, WifiAccessPoint accessPoint, boolean showPassword,
                              boolean editable) {
        super(context);
        this.showPassword = showPassword;
        this.clickListener = listener;
        this.accessPoint = accessPoint;
        this.editable = editable;
    }

    public final WifiDialogController getController() {
        return this.controller;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Only API level 16 exactly uses the alternate layout; every other version gets the
        // standard one.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            this.contentView = getLayoutInflater().inflate(R.layout.wifi_dialog_sp, null);
        } else {
            this.contentView = getLayoutInflater().inflate(R.layout.wifi_dialog, null);
        }
        this.contentView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setView(this.contentView);
        ((CheckBox) this.contentView.findViewById(R.id.share_password)).setChecked(CoreSettings.isSharePassword(getContext()));
        prepareLayout();
        // The controller receives this dialog as its DialogView plus the flags passed to the
        // constructor.
        this.controller = new WifiDialogController(this, this.contentView, this.accessPoint, this.showPassword, this.editable);
        super.onCreate(savedInstanceState);
        // Refreshing after super.onCreate means it runs once the superclass has finished building
        // the dialog.
        this.controller.refreshState();
    }

    @Override
    public final Button getPositiveButton() {
        return getDefaultButton();
    }

    @Override
    public final void setPositiveButtonText(CharSequence text) {
        // Positive, neutral and negative buttons share one listener, which tells them apart by its
        // which argument.
        setButton(BUTTON_POSITIVE, text, this.clickListener);
    }

    @Override
    public final void setNeutralButtonText(CharSequence text) {
        setButton(BUTTON_NEUTRAL, text, this.clickListener);
    }

    @Override
    public final void setNegativeButtonText(CharSequence text) {
        setButton(BUTTON_NEGATIVE, text, this.clickListener);
    }
}
