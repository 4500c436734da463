/*
 * Footer layout for the Wi-Fi list that stores a FooterListener. FooterListener declares no
 * methods and onClick has an empty body, so clicks reaching it have no effect.
 */
package com.elbebex.connect.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class WifiListFooterView extends LinearLayout implements View.OnClickListener {

    private FooterListener listener;

    public WifiListFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public WifiListFooterView(Context context, AttributeSet attrs) {
        // The shorter constructors delegate down, passing defStyle 0 and null attributes.
        this(context, attrs, 0);
    }

    public WifiListFooterView(Context context) {
        this(context, null);
    }

    @Override
    public void onClick(View v) {
    }

    public final void setListener(FooterListener listener) {
        this.listener = listener;
    }

    /**
     * Interface definition for a callback.
     */
    public interface FooterListener {

    }

}
