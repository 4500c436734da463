/*
 * Hosts one WkBrowserFragment and hands it the intent's data URI as its url argument. Back
 * presses, the up arrow and activity results all go to the fragment.
 */
package com.elbebex.browser.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * Opens web addresses (VIEW intents) in the in-app browser.
 */
public class BrowserActivity extends Activity {
    private WkBrowserFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new WkBrowserFragment();
        Bundle args = new Bundle();
        // getDataString is null when the intent carries no URI, and then the fragment gets a null
        // url.
        args.putString(WkBrowserFragment.ARG_URL, getIntent().getDataString());
        fragment.setArguments(args);
        getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the fragment alone decides between going back and closing.
        fragment.goBackOrClose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            fragment.goBackOrClose();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
