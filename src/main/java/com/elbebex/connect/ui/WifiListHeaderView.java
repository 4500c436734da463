/*
 * List header that inflates its own layout and shows a status line, a location line and a one-key
 * query button. setStatus maps a status code to a formatted string resource and starts or stops
 * the status shimmer, remembering the last code. Clicks on the query button reach the
 * KeyQueryListener only when one has been set.
 */
package com.elbebex.connect.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbebex.connect.R;

/**
 * Header view with status text and location bar
 */
public class WifiListHeaderView extends LinearLayout implements View.OnClickListener {

    private ProgressTextView statusView;
    private TextView locationView;
    private TextView keyQueryView;
    private KeyQueryListener listener;

    /**
     * -1 matches no status code, so the first status 5 always starts the shimmer.
     */
    private int state = -1;

    public WifiListHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children directly to this view.
        View view = inflater.inflate(R.layout.wifi_list_header, this);
        statusView = (ProgressTextView) view.findViewById(R.id.status);
        locationView = (TextView) view.findViewById(R.id.location);
        keyQueryView = (TextView) view.findViewById(R.id.one_key_query);
        keyQueryView.setOnClickListener(this);
    }

    public WifiListHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WifiListHeaderView(Context context) {
        this(context, null);
    }

    public final void setListener(KeyQueryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.one_key_query) {
            if (listener != null) {
                listener.onKeyQuery();
            }
        }
    }

    /**
     * Codes 0, 1, 2 and 6 stop the shimmer, and 3 always starts it. Code 5 starts it only when the
     * previous code differed. 4 or any other value leaves the text and shimmer untouched but is
     * still recorded.
     */
    public final void setStatus(int status, Object... args) {
        switch (status) {
            case 0:
                statusView.setText(formatString(R.string.wifi_disabled, args));
                statusView.stopShimmer();
                break;
            case 1:
                // No args are passed, so this string is formatted without arguments.
                statusView.setText(formatString(R.string.wifi_not_found));
                statusView.stopShimmer();
                break;
            case 2:
                statusView.setText(formatString(R.string.wifi_found, args));
                statusView.stopShimmer();
                break;
            case 3:
                statusView.setText(formatString(R.string.key_querying, args));
                statusView.startShimmer();
                break;
            case 5:
                statusView.setText(formatString(R.string.wifi_connecting, args));
                // Repeated status 5 calls only update the text, so the sweep keeps running without
                // a restart.
                if (state != status) {
                    statusView.startShimmer();
                }
                break;
            case 6:
                statusView.setText(formatString(R.string.wifi_connected, args));
                statusView.stopShimmer();
                break;
            default:
                break;
        }
        // Recorded for every code, including unhandled ones, so a 5 that follows a 4 starts the
        // shimmer.
        state = status;
    }

    private String formatString(int resId, Object... args) {
        // String.format throws if the resource pattern needs more arguments than are given.
        return String.format(getResources().getString(resId), args);
    }

    public final void setLocation(CharSequence text) {
        locationView.setText(text);
    }

    /**
     * Interface definition for a callback.
     */
    public interface KeyQueryListener {

        void onKeyQuery();

    }

}
