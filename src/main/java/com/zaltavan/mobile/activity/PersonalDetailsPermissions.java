/*
 * Gates the camera and gallery behind runtime permissions. If the camera group (camera plus write
 * storage) or the storage group (read storage) is already held, it opens that source at once.
 * Otherwise it requests the group with code 0 or 1. handlePermissionResult maps those same two
 * codes back, so a change to a request code must be made in both places. On refusal it shows the
 * rationale method when shouldShowRationale returns false, and the denied method otherwise.
 */
package com.zaltavan.mobile.activity;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permission.util.PermissionHelper;

final class PersonalDetailsPermissions {
    private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] STORAGE_PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    static void requestCameraAndStorage(PersonalDetailsActivity activity) {
        if (PermissionHelper.hasPermissions((Context) activity, CAMERA_PERMISSIONS)) {
            activity.openCamera();
        } else {
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 0);
        }
    }

    static void requestStoragePermission(PersonalDetailsActivity activity) {
        if (PermissionHelper.hasPermissions((Context) activity, STORAGE_PERMISSIONS)) {
            activity.openGallery();
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 1);
        }
    }

    /**
     * Request codes other than 0 and 1 are ignored.
     */
    static void handlePermissionResult(PersonalDetailsActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // The camera opens only when allGranted accepts every entry in grantResults.
                if (PermissionHelper.allGranted(grantResults)) {
                    activity.openCamera();
                } else if (!PermissionHelper.shouldShowRationale(activity, CAMERA_PERMISSIONS)) {
                    activity.showCameraPermissionRationale();
                } else {
                    activity.onCameraPermissionDenied();
                }
                break;
            case 1:
                if (PermissionHelper.allGranted(grantResults)) {
                    activity.openGallery();
                } else if (!PermissionHelper.shouldShowRationale(activity, STORAGE_PERMISSIONS)) {
                    activity.showStoragePermissionRationale();
                } else {
                    activity.onStoragePermissionDenied();
                }
                break;
            default:
                break;
        }
    }
}
