package com.elbebex.browser;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar and URL editor share one slot; setSearchMode swaps which of the two is shown.
 */
public final class BrowserSearchBar extends FrameLayout implements View.OnClickListener {
    private RelativeLayout titleBar;
    private LinearLayout searchPanel;
    private EditText urlEditText;
    private TextView titleText;
    private Context context;
    private boolean searchEnabled;
    private NavigationActions listener;

    /**
     * Search mode opens only when both searchEnabled and enabled are true; any other call restores
     * the title bar and hides the keyboard.
     */
    public final void setSearchMode(boolean enabled) {
        if (this.searchEnabled && enabled) {
            this.titleBar.setVisibility(8);
            this.searchPanel.setVisibility(0);
            // Focus moves to the URL field before the keyboard is toggled, so typing lands there.
            this.urlEditText.requestFocus();
            ((InputMethodManager) this.context.getSystemService("input_method")).toggleSoftInput(1, 2);
        } else {
            this.titleBar.setVisibility(0);
            this.searchPanel.setVisibility(8);
            ((InputMethodManager) this.context.getSystemService("input_method")).hideSoftInputFromWindow(this.urlEditText.getWindowToken(), 2);
        }
    }

    public final void setTitle(String title) {
        this.titleText.setText(title);
    }

    public final String getUrl() {
        return this.urlEditText.getText().toString();
    }

    public final void setUrl(String url) {
        this.urlEditText.setText(url);
    }

    @Override
    public final void onClick(View v) {
        // Clicks are ignored while no listener is set.
        if (this.listener != null) {
            switch (v.getId()) {
                case 1048579:
                    // A press clears non-empty text first; pressing again on the empty field
                    // leaves search mode.
                    if (!TextUtils.isEmpty(this.urlEditText.getText().toString())) {
                        this.urlEditText.setText("");
                        break;
                    } else {
                        setSearchMode(false);
                        break;
                    }
                case 1048578:
                    // The title shows the typed text before loadSearchUrl reads the same field.
                    this.titleText.setText(this.urlEditText.getText().toString());
                    setSearchMode(false);
                    this.listener.loadSearchUrl();
                    break;
                case 1048576:
                    if (this.searchEnabled) {
                        setSearchMode(true);
                        this.listener.syncUrlFromTab();
                    }
                    break;
            }
        }
    }

    protected BrowserSearchBar() {
        super(null);
    }
}
