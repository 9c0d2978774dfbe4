/*
 * Checks one runtime permission and asks for it only when it is missing. Android later delivers
 * the user's answer to the activity's onRequestPermissionsResult, carrying the code chosen by
 * requestCode.
 */
package com.jaltenia.moneyproandroid;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Helper class for managing user permissions during  run-time
 */

public class MPPermissionManager {
    public static final int PERMISSION_REQUEST = 0;
    public static final int PERMISSION_REQUEST_CAMERA = 1;

    /**
     * Returns true only when the permission is already granted. False means a request was just
     * started, and the caller must wait for the result callback before using the permission.
     */
    public static boolean requestPermissionIfNeeded(Activity activity, String permission) {
        boolean permissionRequested;
        if (ContextCompat.checkSelfPermission(activity, permission)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[] { permission }, requestCode(permission));
            permissionRequested = false;
        } else {
            permissionRequested = true;
        }
        return permissionRequested;
    }

    /**
     * Only CAMERA maps to a code (1). Every other permission gets PERMISSION_REQUEST (0).
     */
    private static int requestCode(String permission) {
        switch (permission) {
            case Manifest.permission.CAMERA:
                return PERMISSION_REQUEST_CAMERA;
        }
        return PERMISSION_REQUEST;
    }
}
