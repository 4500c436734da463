/*
 * Wires a password dialog's views to this controller. The constructor finds the password field and
 * two checkboxes in the given view, registers itself as their text watcher and checked listener,
 * and sets the dialog's title and button labels. Each edit posts a DialogActionRunnable to the
 * password field. refreshState sets whether Connect is enabled from the access point's security
 * type. Callers read back the typed password and the share choice through the getters.
 */
package com.elbebex.connect.ui.dialog;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.elbebex.connect.R;
import com.elbebex.connect.model.WifiAccessPoint;

/**
 * The password dialog's logic: title and buttons, showing the password, and Connect enabled only
 * for a password the network's security can take (WEP: 5 or 13 characters, or 10, 26 or 58 hex
 * digits; WPA: 8 to 63 characters, or 64 hex digits).
 */
public final class WifiDialogController implements TextWatcher, CompoundButton.OnCheckedChangeListener {
    private final DialogView dialog;
    private final WifiAccessPoint accessPoint;
    private final EditText password;
    private final CheckBox sharePassword;

    public WifiDialogController(DialogView dialog, View view, WifiAccessPoint accessPoint, boolean showPassword,
                                boolean editable) {
        this.dialog = dialog;
        this.accessPoint = accessPoint;
        password = (EditText) view.findViewById(R.id.password);
        sharePassword = (CheckBox) view.findViewById(R.id.share_password);
        CheckBox show = (CheckBox) view.findViewById(R.id.show_password);
        password.setEnabled(editable);
        password.addTextChangedListener(this);
        show.setOnCheckedChangeListener(this);
        show.setChecked(showPassword);
        // setChecked calls the listener only when the state actually changes, so this direct call
        // makes the input type match showPassword even when the box already had that state.
        onCheckedChanged(show, showPassword);
        dialog.setTitle(accessPoint.ssid);
        dialog.setPositiveButtonText(dialog.getContext().getString(R.string.wifi_connect));
        dialog.setNegativeButtonText(dialog.getContext().getString(R.string.wifi_cancel));
    }

    public String getPassword() {
        return password.getText().toString();
    }

    public boolean isSharePassword() {
        return sharePassword.isChecked();
    }

    /** Enables Connect only for a password the network's security can take. */
    void refreshState() {
        // When there is no positive button yet, nothing is enabled or disabled.
        if (dialog.getPositiveButton() != null) {
            dialog.getPositiveButton().setEnabled(isValid(accessPoint.securityType, getPassword()));
        }
    }

    static boolean isValid(int securityType, String text) {
        int length = text.length();
        // The empty string matches too, so hex is true for ""; the length checks below still
        // reject it for types 1 and 2.
        boolean hex = text.matches("[0-9A-Fa-f]*");
        if (securityType == 1) {
            // For example, "ABCDEF1234" has 10 hex digits and passes, while "ABCDEFG123" fails: G
            // is not hex and 10 is neither 5 nor 13.
            return length == 5 || length == 13 || (hex && (length == 10 || length == 26 || length == 58));
        }
        if (securityType == 2) {
            return (length >= 8 && length <= 63) || (hex && length == 64);
        }
        // Every other security type accepts any text, including an empty one.
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Both cases keep TYPE_CLASS_TEXT and change only the variation, so the field switches
        // between masked and plain text.
        password.setInputType(InputType.TYPE_CLASS_TEXT
                | (checked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // View.post runs the check later on the UI thread, after the current text change has been
        // dispatched.
        password.post(new DialogActionRunnable(this));
    }
}
