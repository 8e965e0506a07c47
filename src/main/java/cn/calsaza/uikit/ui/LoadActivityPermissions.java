/*
 * Pairs each permission group with a request code and LoadActivity callbacks. Each request method
 * runs its action at once when every permission in its group is already held, and otherwise asks
 * the system with its code. The activity must pass its permission results to
 * onRequestPermissionsResult. That method matches the code and runs the same action on a full
 * grant, or else calls a never-ask or a denied callback depending on the rationale check. Codes 21
 * to 26 differ from one another so the switch can tell the requests apart.
 */
package cn.calsaza.uikit.ui;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * <p>文件描述：加载界面 permission 获取<p>
 */
final class LoadActivityPermissions {

    private static final int REQUEST_CAMERA_RECORD_BT = 21;

    /**
     * Uses the legacy BLUETOOTH permission; the group below swaps in BLUETOOTH_CONNECT, a runtime
     * permission from Android 12 on, and routes to the Bt callbacks.
     */
    private static final String[] cameraRecordBluetoothPermissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH"};

    static void requestCameraRecordBluetooth(@NonNull LoadActivity activity) {

        // True only when all three are granted; if even one is missing, the whole group is
        // requested again.
        if (PermissionUtils.hasSelfPermissions(activity, cameraRecordBluetoothPermissions)) {

            activity.startLiveRecord();

        } else {

            // The answer arrives later in the activity's onRequestPermissionsResult, which must
            // hand it here with the same code.
            ActivityCompat.requestPermissions(
                    activity, cameraRecordBluetoothPermissions, REQUEST_CAMERA_RECORD_BT);

        }

    }

    private static final int REQUEST_CAMERA_RECORD_BT_CONNECT = 22;

    private static final String[] cameraRecordBluetoothConnectPermissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH_CONNECT"};

    static void requestCameraRecordBluetoothConnect(@NonNull LoadActivity activity) {

        if (PermissionUtils.hasSelfPermissions(activity, cameraRecordBluetoothConnectPermissions)) {

            activity.startLiveRecordBt();

        } else {

            ActivityCompat.requestPermissions(
                    activity, cameraRecordBluetoothConnectPermissions, REQUEST_CAMERA_RECORD_BT_CONNECT);

        }

    }

    private static final int REQUEST_LOCATION = 23;

    /**
     * Fine and coarse location are asked together, and openLocation runs only once both are held.
     */
    private static final String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    static void requestLocation(@NonNull LoadActivity activity) {

        if (PermissionUtils.hasSelfPermissions(activity, locationPermissions)) {

            activity.openLocation();

        } else {

            ActivityCompat.requestPermissions(
                    activity, locationPermissions, REQUEST_LOCATION);

        }

    }

    private static final int REQUEST_RECORD_AUDIO = 24;

    private static final String[] recordAudioPermissions = new String[]{"android.permission.RECORD_AUDIO"};

    static void requestRecordAudio(@NonNull LoadActivity activity) {

        if (PermissionUtils.hasSelfPermissions(activity, recordAudioPermissions)) {

            activity.startAudioRecord();

        } else {

            ActivityCompat.requestPermissions(
                    activity, recordAudioPermissions, REQUEST_RECORD_AUDIO);

        }

    }

    private static final int REQUEST_SEND_SMS = 25;

    /**
     * Each group below follows the same check-then-request pattern with its own code and callback.
     */
    private static final String[] sendSmsPermissions = new String[]{"android.permission.SEND_SMS"};

    static void requestSendSms(@NonNull LoadActivity activity) {

        if (PermissionUtils.hasSelfPermissions(activity, sendSmsPermissions)) {

            activity.sendSms();

        } else {

            ActivityCompat.requestPermissions(
                    activity, sendSmsPermissions, REQUEST_SEND_SMS);

        }

    }

    private static final int REQUEST_STORAGE = 26;

    private static final String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    static void requestStorage(@NonNull LoadActivity activity) {

        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {

            activity.saveMediaWithPermission();

        } else {

            ActivityCompat.requestPermissions(
                    activity, storagePermissions, REQUEST_STORAGE);

        }

    }

    /**
     * grantResults lines up with the array that was requested for this code.
     */
    static void onRequestPermissionsResult(@NonNull LoadActivity activity, int requestCode, int[] grantResults) {

        // A code matched by no case falls through the switch and is ignored.
        switch (requestCode) {

            case REQUEST_CAMERA_RECORD_BT:

                // Needs every entry granted; if camera is granted but audio denied, the denied
                // branch runs.
                if (PermissionUtils.verifyPermissions(grantResults)) {

                    activity.startLiveRecord();

                } else {

                    // Once a request is denied, a false rationale means the user chose not to be
                    // asked again, so the never-ask callback runs; true means a plain denial that
                    // can be asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraRecordBluetoothPermissions)) {

                        activity.onCameraNeverAsk();

                    } else {

                        activity.onCameraDenied();

                    }

                }

                break;

            case REQUEST_CAMERA_RECORD_BT_CONNECT:

                if (PermissionUtils.verifyPermissions(grantResults)) {

                    activity.startLiveRecordBt();

                } else {

                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraRecordBluetoothConnectPermissions)) {

                        activity.onCameraNeverAskBt();

                    } else {

                        activity.onCameraDeniedBt();

                    }

                }

                break;

            case REQUEST_LOCATION:

                // Location, audio, SMS and storage repeat the same grant, never-ask and denied
                // split with their own callbacks.
                if (PermissionUtils.verifyPermissions(grantResults)) {

                    activity.openLocation();

                } else {

                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, locationPermissions)) {

                        activity.onLocationNeverAsk();

                    } else {

                        activity.onLocationDenied();

                    }

                }

                break;

            case REQUEST_RECORD_AUDIO:

                if (PermissionUtils.verifyPermissions(grantResults)) {

                    activity.startAudioRecord();

                } else {

                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, recordAudioPermissions)) {

                        activity.onAudioNeverAsk();

                    } else {

                        activity.onAudioDenied();

                    }

                }

                break;

            case REQUEST_SEND_SMS:

                if (PermissionUtils.verifyPermissions(grantResults)) {

                    activity.sendSms();

                } else {

                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, sendSmsPermissions)) {

                        activity.onSmsNeverAsk();

                    } else {

                        activity.onSmsDenied();

                    }

                }

                break;

            case REQUEST_STORAGE:

                if (PermissionUtils.verifyPermissions(grantResults)) {

                    activity.saveMediaWithPermission();

                } else {

                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {

                        activity.onStorageNeverAsk();

                    } else {

                        activity.onStorageDenied();

                    }

                }

                break;

        }

    }

}
