/*
 * Starts the background service, then builds two action-bar tabs: Connect with MainFragment and
 * Discover with AppWallTabItemFragment. Each tab's listener adds its fragment to the content view
 * the first time, then only shows or hides it. Fragments implementing TabSelectionListener are
 * told when their tab is selected or left.
 */
package com.elbebex.connect.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import bluefay.app.TabSelectionListener;

import com.elbebex.connect.R;
import com.elbebex.connect.service.StickyService;
import com.elbebex.core.reddot.RedDotManager;
import com.fenrovio.wifikey.wifilocating.appwall.AppWallTabItemFragment;

/**
 * The launcher: one action-bar tab per screen of the app; a tab left is hidden, not torn down, so
 * it comes back as it was.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // START_STICKY in the service lets the system restart it after it is killed.
        startService(new Intent(this, StickyService.class));
        ActionBar bar = getActionBar();
        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        // The action bar selects the first tab added, so onTabSelected adds MainFragment at once.
        addTab(bar, R.string.tab_connect, new MainFragment());
        addTab(bar, R.string.discover_title, new AppWallTabItemFragment());
    }

    private void addTab(ActionBar bar, int title, final Fragment fragment) {
        bar.addTab(bar.newTab().setText(title).setTabListener(new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                // isAdded separates a first selection from a return; adding an added fragment
                // again would throw.
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(android.R.id.content, fragment);
                }
                setTitle(R.string.app_name);
                if (fragment instanceof TabSelectionListener) {
                    ((TabSelectionListener) fragment).onSelected(MainActivity.this);
                }
                // Opening Discover clears its red dot.
                if (fragment instanceof AppWallTabItemFragment) {
                    RedDotManager.getInstance().setShown(RedDotManager.RedDotKey.CONNECTION_APPBOX, false);
                }
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
                // The fragment stays added, keeping its views and state for the next selection.
                ft.hide(fragment);
                if (fragment instanceof TabSelectionListener) {
                    ((TabSelectionListener) fragment).onUnSelected(MainActivity.this);
                }
            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }
        }));
    }
}
