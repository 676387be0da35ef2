/*
 * Keeps at most one indeterminate, non-cancelable progress dialog in a static field. Showing
 * dismisses any earlier dialog first, and hiding also clears the field so the dialog and its
 * Context are no longer referenced.
 */
package com.zendabex.otpverificationss;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogScreen {
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context) {
        hideProgressDialog();
        progressDialog = ProgressDialog.show(context, null, "Please wait...", true, false);
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
