/*
 * Checks and requests runtime permissions by numeric id and reacts to the result. populate maps
 * each id to a PermissionInfo with the permission names and the texts to show. request reports
 * granted at once when every permission is held; otherwise it stores the requester as the single
 * pending request and asks the system. handlePermissionResult, called with the result code, takes
 * that requester back, reports granted or denied, and after a denial may show a rationale dialog
 * that asks once more, a snackbar, or a dialog leading to the settings page. The pending slot is
 * read and written under this object's lock.
 */
package com.dradatro.android.common.util.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.dradatro.android.results.lite.R;

import java.util.HashMap;

public class PermissionHelper {
    public static PermissionHelper instance;
    /**
     * One request at a time: while requester is set, new requests are ignored; explained records
     * that the rationale dialog already led to a second request.
     */
    public final PendingRequest pending = new PendingRequest();
    /**
     * Filled once by the constructor through populate; an id not put there returns null.
     */
    public final HashMap<Integer, PermissionInfo> infos = new HashMap<>(20);

    public static class PendingRequest {
        public boolean explained;
        public PermissionRequester requester;
    }

    public PermissionHelper() {
        populate(this.infos);
    }

    /**
     * The id must be one that populate put in the map.
     */
    public final boolean hasPermission(int permissionId, Context context) {
        return hasAllPermissions(context, this.infos.get(permissionId));
    }

    public static Intent createSettingsIntent(Context context) {
        // Opens the system app-details screen for this package, where the user can grant
        // permissions by hand.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + context.getPackageName()));
        intent.addCategory("android.intent.category.DEFAULT");
        // NEW_TASK is needed when starting from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public final synchronized void handlePermissionResult(View view, int requestCode, boolean silent) {
        // Only the low byte is compared: 0x10082 & 0xff is 0x82, which is 130, so codes carrying
        // extra high bits still match.
        if ((requestCode & 0xff) != 130) {
            return;
        }
        final PermissionRequester permissionRequester = this.pending.requester;
        if (permissionRequester != null) {
            // The slot is cleared before any callback or dialog, so those can start a new request.
            this.pending.requester = null;
            // A requester whose activity or fragment is gone is dropped with no callback.
            if (permissionRequester.isAvailable()) {
                final PermissionInfo permissionInfo = this.infos.get(permissionRequester.permissionId);
                boolean hasAllPermissions = hasAllPermissions(permissionRequester.getContext(), permissionInfo);
                int showRationale = 0;
                int hasTitle;
                if (permissionInfo.titleRes != 0) {
                    hasTitle = 1;
                } else {
                    hasTitle = 0;
                }
                // Rationale is only checked for entries with a title, which the dialog needs; the
                // loop stops at the first permission that needs one, so for the location pair a
                // true answer for either is enough.
                if (hasTitle != 0) {
                    String[] permissions = permissionInfo.permissions;
                    int length = permissions.length;
                    int index = 0;
                    while (index < length) {
                        if (!permissionRequester.shouldShowRationale(permissions[index])) {
                            index++;
                        } else {
                            showRationale = 1;
                            break;
                        }
                    }
                }
                if (hasAllPermissions) {
                    permissionRequester.onGranted();
                    return;
                }
                // The requester learns of the denial first; then at most one prompt follows,
                // chosen in order: rationale dialog, snackbar, settings dialog.
                permissionRequester.onDenied();
                // Once the rationale has led to a second request, a second denial shows nothing
                // more.
                if (!this.pending.explained) {
                    if (showRationale != 0) {
                        final Context context = permissionRequester.getContext();
                        Dialog rationaleDialog = new AlertDialog.Builder(context).setTitle(context.getString(permissionInfo.titleRes)).setMessage(context.getString(permissionInfo.messageRes)).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                synchronized (PermissionHelper.this) {
                                    // The re-request is skipped if another request took the slot
                                    // while the dialog was open; explained is set so the answer to
                                    // this one brings no further prompt.
                                    if (PermissionHelper.this.pending.requester == null) {
                                        PermissionHelper.this.pending.explained = true;
                                        PermissionHelper.this.pending.requester = permissionRequester;
                                        permissionRequester.requestPermissions(permissionInfo.permissions);
                                    }
                                }
                            }
                        }).create();
                        // A touch outside does not close the dialog, so the user has to press OK.
                        rationaleDialog.setCanceledOnTouchOutside(false);
                        rationaleDialog.show();
                    } else if (view != null && !silent) {
                        final Context snackbarContext = permissionRequester.getContext();
                        Snackbar snackbar = Snackbar.make(view, snackbarContext.getString(permissionInfo.snackbarMessage), Snackbar.LENGTH_LONG);
                        snackbar.setAction(snackbarContext.getString(R.string.settings), new View.OnClickListener() {
                            @Override
                            public void onClick(View clickedView) {
                                snackbarContext.startActivity(PermissionHelper.createSettingsIntent(snackbarContext));
                            }
                        });
                        snackbar.show();
                    } else if (!silent && permissionInfo.titleRes != 0) {
                        final Context dialogContext = permissionRequester.getContext();
                        Dialog settingsDialog = new AlertDialog.Builder(dialogContext).setTitle(dialogContext.getString(permissionInfo.titleRes)).setMessage(dialogContext.getString(permissionInfo.messageRes)).setPositiveButton(R.string.dialog_permission_show_permission_overview, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                dialogContext.startActivity(PermissionHelper.createSettingsIntent(dialogContext));
                            }
                        }).create();
                        settingsDialog.setCanceledOnTouchOutside(false);
                        settingsDialog.show();
                    }
                }
            }
        }
    }

    public final void requestPermission(int permissionId, Fragment fragment) {
        request(new FragmentPermissionRequester(fragment, permissionId), permissionId);
    }

    public static boolean hasAllPermissions(Context context, PermissionInfo permissionInfo) {
        // Names equal to PERMISSION_NONE are skipped, and a result other than 0, the granted
        // value, fails the check; an empty list counts as held.
        for (String permission : permissionInfo.permissions) {
            if (!permission.equals("PERMISSION_NONE") && ContextCompat.checkSelfPermission(context, permission) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Ids 2, 11, 12 and 14 ask for the same storage permission with different texts; 13 has no
     * texts, so its denial never brings a rationale or settings dialog; only 7 has a snackbar
     * text; 15 is added only on API 33 and later.
     */
    public void populate(HashMap<Integer, PermissionInfo> hashMap) {
        hashMap.put(1, new PermissionInfo(R.string.dialog_permission_gps_title, R.string.dialog_permission_gps_message, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"));
        hashMap.put(2, new PermissionInfo(R.string.dialog_permission_storage_title_photos, R.string.dialog_permission_storage_message_photos, "android.permission.WRITE_EXTERNAL_STORAGE"));
        hashMap.put(12, new PermissionInfo(R.string.dialog_permission_storage_title, R.string.dialog_permission_storage_message, "android.permission.WRITE_EXTERNAL_STORAGE"));
        hashMap.put(14, new PermissionInfo(R.string.dialog_permission_storage_rt_employee_title, R.string.dialog_permission_storage_rt_employee_message, "android.permission.WRITE_EXTERNAL_STORAGE"));
        hashMap.put(3, new PermissionInfo(R.string.dialog_permission_mic_title, R.string.dialog_permission_mic_message, "android.permission.RECORD_AUDIO"));
        hashMap.put(4, new PermissionInfo(R.string.dialog_permission_get_accounts_google_login_title, R.string.dialog_permission_get_accounts_google_login_message, "android.permission.GET_ACCOUNTS"));
        hashMap.put(5, new PermissionInfo(R.string.dialog_permission_get_accounts_google_fit_title, R.string.dialog_permission_get_accounts_google_fit_message, "android.permission.GET_ACCOUNTS"));
        hashMap.put(6, new PermissionInfo(R.string.dialog_permission_get_calendar_title, R.string.dialog_permission_get_calendar_message, "android.permission.WRITE_CALENDAR"));
        hashMap.put(7, new PermissionInfo(R.string.dialog_permission_gps_title, R.string.dialog_permission_gps_sleep_message, R.string.dialog_permission_gps_sleep_snackbar, "android.permission.ACCESS_COARSE_LOCATION"));
        hashMap.put(8, new PermissionInfo(R.string.dialog_permission_get_doze_mode_title, R.string.dialog_permission_doze_mode_message, "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS"));
        hashMap.put(9, new PermissionInfo(R.string.dialog_permission_gps_title, R.string.dialog_permission_gps_libra_message, "android.permission.ACCESS_COARSE_LOCATION"));
        hashMap.put(10, new PermissionInfo(R.string.dialog_permission_camera_heartrate_title, R.string.dialog_permission_camera_heartrate_message, "android.permission.CAMERA"));
        hashMap.put(11, new PermissionInfo(R.string.dialog_permission_media_title, R.string.dialog_permission_media_message, "android.permission.WRITE_EXTERNAL_STORAGE"));
        hashMap.put(13, new PermissionInfo("android.permission.CAMERA"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hashMap.put(15, new PermissionInfo(R.string.dialog_permission_notification_title, R.string.dialog_permission_notification_message, "android.permission.POST_NOTIFICATIONS"));
        }
    }

    public final void request(PermissionRequester permissionRequester, int permissionId) {
        PermissionInfo permissionInfo = this.infos.get(permissionId);
        Context context = permissionRequester.getContext();
        if (hasAllPermissions(context, permissionInfo)) {
            permissionRequester.onGranted();
            return;
        }
        context.getSharedPreferences(context.getPackageName(), 0).getBoolean("permissions_explained." + permissionId, false);
        synchronized (this) {
            // If another request is pending, this one is dropped with no callback; the requester
            // is stored before the system call so the result can find it.
            if (this.pending.requester == null) {
                this.pending.explained = false;
                this.pending.requester = permissionRequester;
                permissionRequester.requestPermissions(permissionInfo.permissions);
            }
        }
    }
}
