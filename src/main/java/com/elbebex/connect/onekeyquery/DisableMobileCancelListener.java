/*
 * Handles cancelling the manual-enable dialog shown from API 21: it records the current network
 * mode and internet state as the fixnet result, then ends with mobile_connection_disabled.
 */
package com.elbebex.connect.onekeyquery;

import android.content.DialogInterface;

import com.elbebex.connect.R;

final class DisableMobileCancelListener implements DialogInterface.OnCancelListener {
    final OneKeyQueryFragment fragment;

    DisableMobileCancelListener(OneKeyQueryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // 记录失败日志
        fragment.updateFixnetState();
        fragment.showResult(false, R.string.mobile_connection_disabled);
    }
}
