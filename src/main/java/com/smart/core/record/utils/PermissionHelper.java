/*
 * Each request first checks which permissions are not granted yet. If none are missing,
 * doAfterGrand fires at once without a system dialog; otherwise only the missing ones are
 * requested under a fixed request code. The listener is kept until the result arrives, so a new
 * request replaces the pending one.
 */
package com.smart.core.record.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.smart.core.tools.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the outcome: doAfterGrand when all are granted,
 * doAfterDenied with the ones refused. The activity forwards onRequestPermissionsResult to
 * handleRequestPermissionsResult.
 */
public class PermissionHelper {
    private static final int REQUEST_CODE = 0x2001;
    private final Activity mActivity;
    private PermissionListener mListener;

    public PermissionHelper(Activity activity) {
        this.mActivity = activity;
    }

    public void requestPermissions(String rationale, PermissionListener listener, String... permissions) {
        this.mListener = listener;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.doAfterGrand(permissions);
            }
            return;
        }
        // The rationale toast shows only when the system advises explaining at least one missing
        // permission and the text is non-empty.
        boolean explain = false;
        for (String permission : missing) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                explain = true;
                break;
            }
        }
        if (explain && rationale != null && rationale.length() > 0) {
            ToastHelper.showToastLong(rationale);
        }
        ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes belong to other callers and are ignored.
        if (requestCode != REQUEST_CODE || mListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // Bounded by both arrays so mismatched lengths cannot index past either.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty result, which Android delivers when the request is interrupted, counts as
        // denied with an empty array. For example, results [granted, denied] for [A, B] report
        // doAfterDenied(B).
        if (denied.isEmpty() && grantResults.length > 0) {
            // Passes only the permissions of this result, which were the missing ones, not the
            // full list the caller asked for.
            mListener.doAfterGrand(permissions);
        } else {
            mListener.doAfterDenied(denied.toArray(new String[0]));
        }
    }

    public interface PermissionListener {
        void doAfterGrand(String... permissions);

        void doAfterDenied(String... permissions);
    }
}
