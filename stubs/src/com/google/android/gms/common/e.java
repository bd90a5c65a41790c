package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Stand-in for Google Play services' availability check: Google Play services are available
 * where the device has their package, else missing.
 */
public class e {
    private static final String PACKAGE = "com.google.android.gms";
    private static final int SERVICE_MISSING = 1;
    private static final e INSTANCE = new e();

    /** getInstance. */
    public static e a() {
        return INSTANCE;
    }

    /** isGooglePlayServicesAvailable: 0 when available. */
    public int a(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }

    /** isUserResolvableError: a missing package can be installed. */
    public boolean a(int errorCode) {
        return errorCode == SERVICE_MISSING;
    }

    /** getErrorDialog: offers to install Google Play services from the store. */
    public Dialog a(final Activity activity, int errorCode, final int requestCode,
                    DialogInterface.OnCancelListener cancelListener) {
        return new AlertDialog.Builder(activity)
                .setTitle("Get Google Play services")
                .setMessage("This app needs Google Play services, which are missing from this device.")
                .setPositiveButton("Install", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + PACKAGE)), requestCode);
                    }
                })
                .setOnCancelListener(cancelListener)
                .create();
    }
}
