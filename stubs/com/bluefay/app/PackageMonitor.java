// Stand-in for the bluefay framework's package monitor (not served): listens to Android's package broadcasts.
package com.bluefay.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

public class PackageMonitor extends BroadcastReceiver {
    public interface PackageListener {
        void onPackageAdded(String packageName);

        void onPackageReplaced(String packageName);

        void onPackageRemoved(String packageName);

        void onPackageChanged(String packageName);
    }

    private final PackageListener listener;

    public PackageMonitor(Context context, PackageListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        context.getApplicationContext().registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String pkg = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            listener.onPackageReplaced(pkg);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            listener.onPackageRemoved(pkg);
        } else if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
            listener.onPackageChanged(pkg);
        } else {
            listener.onPackageAdded(pkg);
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
