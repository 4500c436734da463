/*
 * A top bar with two views stacked in one frame, a title view and a URL editing panel, only one of
 * them visible at a time. Tapping the title enters edit mode when search is enabled and asks the
 * NavigationActions listener to fill in the current URL. Go copies the typed text into the title,
 * leaves edit mode and asks the listener to load it. The clear button empties the field, or closes
 * the panel when the field is already empty.
 */
package com.elbebex.browser;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class BrowserSearchBar extends FrameLayout implements View.OnClickListener {
    private RelativeLayout titleBar;
    private LinearLayout searchPanel;
    private EditText urlEditText;
    private TextView titleText;
    private Context context;
    private boolean searchEnabled;
    private NavigationActions listener;

    /**
     * Edit mode opens only when search was enabled at construction; every other call shows the
     * title and hides the keyboard. Focus moves to the URL field before the keyboard is toggled,
     * so typing goes there.
     */
    public final void setSearchMode(boolean enabled) {
        if (this.searchEnabled && enabled) {
            this.titleBar.setVisibility(View.GONE);
            this.searchPanel.setVisibility(View.VISIBLE);
            this.urlEditText.requestFocus();
            ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            this.titleBar.setVisibility(View.VISIBLE);
            this.searchPanel.setVisibility(View.GONE);
            ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.urlEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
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

    /**
     * Without a listener, all clicks are ignored, including clear.
     */
    @Override
    public final void onClick(View v) {
        if (this.listener != null) {
            switch (v.getId()) {
                case 1048579:
                    // The first tap on × with text clears it; a second tap on the now-empty field
                    // returns to the title.
                    if (!TextUtils.isEmpty(this.urlEditText.getText().toString())) {
                        this.urlEditText.setText("");
                        break;
                    } else {
                        setSearchMode(false);
                        break;
                    }
                case 1048578:
                    // The title shows the raw typed URL until a page title replaces it through
                    // setTitle.
                    this.titleText.setText(this.urlEditText.getText().toString());
                    setSearchMode(false);
                    this.listener.loadSearchUrl();
                    break;
                case 1048576:
                    if (this.searchEnabled) {
                        setSearchMode(true);
                        // Runs after the panel opens, so the field shows the tab's URL rather than
                        // older typed text.
                        this.listener.syncUrlFromTab();
                    }
                    break;
            }
        }
    }

    /**
     * The title bar (id 1048576: tap to edit the URL) and the URL panel: the field, Go (1048578)
     * and clear (1048579).
     */
    BrowserSearchBar(Context context, NavigationActions listener, boolean searchEnabled) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.searchEnabled = searchEnabled;
        setBackgroundColor(0xFF1565C0);
        titleBar = new RelativeLayout(context);
        titleBar.setId(1048576);
        titleBar.setOnClickListener(this);
        titleText = new TextView(context);
        titleText.setTextColor(0xFFFFFFFF);
        titleText.setSingleLine(true);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(titleText, titleLp);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        searchPanel = new LinearLayout(context);
        searchPanel.setVisibility(View.GONE);
        urlEditText = new EditText(context);
        urlEditText.setSingleLine(true);
        urlEditText.setBackgroundColor(0xFFFFFFFF);
        searchPanel.addView(urlEditText, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        searchPanel.addView(button(1048579, "×"));
        searchPanel.addView(button(1048578, "Go"));
        addView(searchPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Every button shares this bar as its click listener; onClick tells them apart by the id set
     * here. The padding is in raw pixels, unlike the dp sizes used by the page view.
     */
    private TextView button(int id, String label) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(label);
        button.setTextColor(0xFFFFFFFF);
        button.setPadding(24, 0, 24, 0);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(this);
        return button;
    }
}
