/*
 * Keeps one lazily created progress dialog for subclasses: showProgressDialog builds it on first
 * use and shows it, while dismissProgressDialog closes it and drops the reference so the next show
 * builds a new one.
 */
package com.elbebex.base.ui;

import bluefay.app.Fragment;

import com.bluefay.material.MaterialProgressDialog;

public class BaseFragment extends Fragment {
    private MaterialProgressDialog progressDialog;

    protected final void showProgressDialog(String message) {
        try {
            // An existing dialog is reused as is, so a different message is ignored until after a
            // dismiss.
            if (progressDialog == null) {
                progressDialog = new MaterialProgressDialog(getActivity());
                progressDialog.setMessage(message);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(new CancelListener(this));
            }
            progressDialog.show();
        } catch (Exception e) {
            return;
        }
    }

    protected final void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.hide();
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
        }
    }
}
