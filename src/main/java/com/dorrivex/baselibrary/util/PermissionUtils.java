/*
 * Requests runtime permission groups through RxPermissions and turns the single combined result
 * into a callback call or a dialog. A full grant calls onGranted 100 ms later on a shared Handler.
 * A denial that can still be asked shows a dialog whose OK button runs the whole request again. A
 * permanent denial shows a dialog whose OK button calls onDenied. openAppSettings is a separate
 * helper that opens the app's system details page.
 */
package com.dorrivex.baselibrary.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.dorrivex.baselibrary.R;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

public class PermissionUtils {
    /**
     * Ready-made groups to pass as the permissions argument; the storage groups ask for read and
     * write storage together.
     */
    public final static String[] callPhonePermissions = new String[]{Manifest.permission.CALL_PHONE};
    public final static String[] coarseLocationPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
    public final static String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public final static String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
    public final static String[] audioPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
    public final static String[] cameraStoragePermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public static void requestPermissions(final Activity activity, final String[] permissions, final String message, final PermissionCallback callback) {
        // requestEachCombined emits one Permission for all requested names: granted only when
        // every one is granted, and a rationale flag set if any can still be asked; a new
        // RxPermissions is made on every call, including each retry.
        new com.tbruyelle.rxpermissions2.RxPermissions(activity).requestEachCombined(permissions).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Permission permission = (Permission) o;
                if (permission.granted) { // 用户已经同意该权限
                    // The delay moves onGranted out of the subscriber onto the handler's looper,
                    // 100 ms later.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onGranted();
                            }
                        }
                    }, 100);
                } else if (permission.shouldShowRequestPermissionRationale) {  // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                    // OK recurses with the same arguments, so the cycle repeats for as long as the
                    // user keeps denying without "never ask again"; Cancel does nothing, so
                    // neither callback fires.
                    showDialog(activity, "", message, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(activity, permissions, message, callback);
                        }
                    });
                } else {  // 用户拒绝了该权限，并且选中『不再询问』
                    // Here onDenied fires only through OK; cancelling this dialog also leaves the
                    // caller with no callback.
                    showDialog(activity, "", message, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (callback != null) {
                                callback.onDenied();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * new Handler() binds to the Looper of the thread that first initializes this class, and
     * throws if that thread has none.
     */
    private static Handler handler = new Handler();

    public static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        // The negative button's empty listener still closes the dialog, because AlertDialog
        // buttons dismiss it by default.
        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .setPositiveButton(R.string.ok, listener)
                .show();
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the settings screen at this app's own details page.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }
}
