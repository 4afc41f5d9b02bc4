/*
 * Shows a dialog titled with a package's label over a live activity. Confirming it starts that
 * package's launch activity, and cancelling just closes it. The dialog is kept in a field so
 * dismiss() can close it later.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

/** Prompt shown over the current activity to open a package that was just installed. */
public class PackagePrompt {
    private final Activity activity;
    private AlertDialog dialog;

    public PackagePrompt(Activity activity) {
        this.activity = activity;
    }

    public void show(final String packageName, String label) {
        // A finishing activity cannot host a dialog, so nothing is shown and the dialog field
        // keeps its earlier value.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(label)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // activity or is absent; the click then does nothing.
                    if (intent != null) {
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
