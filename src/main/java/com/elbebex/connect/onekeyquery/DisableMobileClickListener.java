/*
 * Handles OK in the manual-enable dialog shown from API 21, the same way as cancelling it: fixnet
 * state is recorded, then the query ends with mobile_connection_disabled.
 */
package com.elbebex.connect.onekeyquery;

import android.content.DialogInterface;

import com.elbebex.connect.R;

final class DisableMobileClickListener implements DialogInterface.OnClickListener {
    final OneKeyQueryFragment fragment;

    DisableMobileClickListener(OneKeyQueryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 记录失败日志
        fragment.updateFixnetState();
        fragment.showResult(false, R.string.mobile_connection_disabled);
    }
}
