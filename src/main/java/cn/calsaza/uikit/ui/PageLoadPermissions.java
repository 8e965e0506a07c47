/*
 * Pairs each permission group with a request code and PageLoadFragment callbacks, in the same way
 * as the activity's dispatcher but with codes 27 to 31. Grant checks use the host activity through
 * requireActivity, which throws if the fragment is not attached. Requests go through the
 * fragment's own requestPermissions, so results reach the fragment's onRequestPermissionsResult,
 * which must pass them to onRequestPermissionsResult here. That method runs the action on a full
 * grant, or else splits denials by the fragment's rationale check.
 */
package cn.calsaza.uikit.ui;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

/**
 * <p>文件描述：PageLoadFragment 权限<p>
 */
final class PageLoadPermissions {

    private static final int REQUEST_CAMERA_RECORD = 27;

    /**
     * Camera and audio are held or asked as one group; openLiveWithPermission runs only when both
     * are granted.
     */
    private static final String[] cameraRecordPermissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    static void requestCameraRecord(@NonNull PageLoadFragment fragment) {

        // requireActivity throws if the fragment is detached, so call this only while it is
        // attached.
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), cameraRecordPermissions)) {

            fragment.openLiveWithPermission();

        } else {

            // Asking through the fragment, not the activity, is what routes the result back to the
            // fragment.
            fragment.requestPermissions(cameraRecordPermissions, REQUEST_CAMERA_RECORD);

        }

    }

    private static final int REQUEST_LOCATION = 28;

    /**
     * The same two permissions as the activity's location group, under a different code so the two
     * dispatchers never match each other's results.
     */
    private static final String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    static void requestLocation(@NonNull PageLoadFragment fragment) {

        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), locationPermissions)) {

            fragment.locateWithPermission();

        } else {

            fragment.requestPermissions(locationPermissions, REQUEST_LOCATION);

        }

    }

    private static final int REQUEST_RECORD_AUDIO = 29;

    private static final String[] recordAudioPermissions = new String[]{"android.permission.RECORD_AUDIO"};

    static void requestRecordAudio(@NonNull PageLoadFragment fragment) {

        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), recordAudioPermissions)) {

            fragment.recordAudioWithPermission();

        } else {

            fragment.requestPermissions(recordAudioPermissions, REQUEST_RECORD_AUDIO);

        }

    }

    private static final int REQUEST_SEND_SMS = 30;

    private static final String[] sendSmsPermissions = new String[]{"android.permission.SEND_SMS"};

    static void requestSendSms(@NonNull PageLoadFragment fragment) {

        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), sendSmsPermissions)) {

            fragment.sendSmsWithPermission();

        } else {

            fragment.requestPermissions(sendSmsPermissions, REQUEST_SEND_SMS);

        }

    }

    private static final int REQUEST_STORAGE = 31;

    private static final String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    static void requestStorage(@NonNull PageLoadFragment fragment) {

        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), storagePermissions)) {

            fragment.storageWithPermission();

        } else {

            fragment.requestPermissions(storagePermissions, REQUEST_STORAGE);

        }

    }

    /**
     * grantResults lines up with the requested array; a code matched by no case is ignored.
     */
    static void onRequestPermissionsResult(@NonNull PageLoadFragment fragment, int requestCode, int[] grantResults) {

        switch (requestCode) {

            case REQUEST_CAMERA_RECORD:

                // Needs every entry granted; camera granted with audio denied takes the denied
                // branch.
                if (PermissionUtils.verifyPermissions(grantResults)) {

                    fragment.openLiveWithPermission();

                } else {

                    // After a denial, a false rationale means the user chose not to be asked
                    // again, so the never-ask callback runs; true means a plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, cameraRecordPermissions)) {

                        fragment.onCameraNeverAskAgain();

                    } else {

                        fragment.onCameraDenied();

                    }

                }

                break;

            case REQUEST_LOCATION:

                // The remaining cases repeat the same grant, never-ask and denied split with their
                // own callbacks.
                if (PermissionUtils.verifyPermissions(grantResults)) {

                    fragment.locateWithPermission();

                } else {

                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, locationPermissions)) {

                        fragment.onLocationNeverAskAgain();

                    } else {

                        fragment.onLocationDenied();

                    }

                }

                break;

            case REQUEST_RECORD_AUDIO:

                if (PermissionUtils.verifyPermissions(grantResults)) {

                    fragment.recordAudioWithPermission();

                } else {

                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, recordAudioPermissions)) {

                        fragment.onRecordNeverAskAgain();

                    } else {

                        fragment.onRecordDenied();

                    }

                }

                break;

            case REQUEST_SEND_SMS:

                if (PermissionUtils.verifyPermissions(grantResults)) {

                    fragment.sendSmsWithPermission();

                } else {

                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, sendSmsPermissions)) {

                        fragment.onSmsNeverAskAgain();

                    } else {

                        fragment.onSmsDenied();

                    }

                }

                break;

            case REQUEST_STORAGE:

                // Holding WRITE_EXTERNAL_STORAGE alone is enough for storageWithPermission to run.
                if (PermissionUtils.verifyPermissions(grantResults)) {

                    fragment.storageWithPermission();

                } else {

                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, storagePermissions)) {

                        fragment.onStorageNeverAskAgain();

                    } else {

                        fragment.onStorageDenied();

                    }

                }

                break;

        }

    }

}
