/*
 * Asks for Android runtime permissions grouped under small integer handler ids, where three static
 * maps give each id its dialog title, dialog message and permission list.
 * showPermissionDialogForAction decides whether to show an explanation dialog or to request
 * straight away. It also decides which positive button the dialog gets: a settings shortcut, a
 * plain request, or, for ids 3 and 7, a first-time justification. The id is passed as the request
 * code, so the activity's permission result can be matched back to it.
 */
package com.dradatro.android.common.ui.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.dradatro.android.common.R;
import com.dradatro.android.common.util.binding.SettingObservable;

import java.util.HashMap;
import java.util.Map;

public class DradatroPermissionHelper {

    /**
     * One flag, created with default true, shared by ids 3 and 7. Confirming either justification
     * dialog clears it, so confirming the mic dialog also ends the first-time dialog for id 7.
     */
    public static SettingObservable<Boolean> justificationFirstSetting = new SettingObservable<>(Boolean.class, "showJustificationFirst", true);

    public static Map<Integer, Integer> dialogTitles;
    public static Map<Integer, Integer> dialogMessages;
    /**
     * Each id maps to a non-empty array, and the rationale check reads only its first entry, for
     * example coarse location for id 1.
     */
    public static Map<Integer, String[]> requiredPermissions;

    static {
        dialogTitles = new HashMap<>();
        dialogTitles.put(1, R.string.dialog_permission_gps_title);
        dialogTitles.put(2, R.string.dialog_permission_storage_title);
        dialogTitles.put(3, R.string.dialog_permission_mic_title);
        dialogTitles.put(4, R.string.dialog_permission_get_accounts_google_login_title);
        dialogTitles.put(5, R.string.dialog_permission_get_accounts_google_fit_title);
        dialogTitles.put(6, R.string.dialog_permission_get_calendar_title);
        dialogTitles.put(7, R.string.dialog_permission_gps_title);
        dialogTitles.put(8, R.string.dialog_permission_get_doze_mode_title);
        dialogTitles.put(9, R.string.dialog_permission_gps_title);

        dialogMessages = new HashMap<>();
        dialogMessages.put(1, R.string.dialog_permission_gps_message);
        dialogMessages.put(2, R.string.dialog_permission_storage_message);
        dialogMessages.put(3, R.string.dialog_permission_mic_message);
        dialogMessages.put(4, R.string.dialog_permission_get_accounts_google_login_message);
        dialogMessages.put(5, R.string.dialog_permission_get_accounts_google_fit_message);
        dialogMessages.put(6, R.string.dialog_permission_get_calendar_message);
        dialogMessages.put(7, R.string.dialog_permission_gps_sleep_message);
        dialogMessages.put(8, R.string.dialog_permission_doze_mode_message);
        dialogMessages.put(9, R.string.dialog_permission_gps_libra_message);


        requiredPermissions = new HashMap<>();
        requiredPermissions.put(1,
                new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION});
        requiredPermissions.put(2,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE});
        requiredPermissions.put(3,
                new String[]{android.Manifest.permission.RECORD_AUDIO});
        requiredPermissions.put(4,
                new String[]{android.Manifest.permission.GET_ACCOUNTS});
        requiredPermissions.put(5,
                new String[]{android.Manifest.permission.GET_ACCOUNTS});
        requiredPermissions.put(6,
                new String[]{android.Manifest.permission.WRITE_CALENDAR});
        requiredPermissions.put(7,
                new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION});
        requiredPermissions.put(8,
                new String[]{android.Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS});
        requiredPermissions.put(9,
                new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    public static void showPermissionDialog(final Activity activity, final int permissionHandlerId, boolean shouldForceShowSettings) {
        // Defaults the settings shortcut to the app details screen.
        showPermissionDialogForAction(activity, permissionHandlerId, shouldForceShowSettings, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    }

    public static void showPermissionDialogForAction(final Activity activity, final int permissionHandlerId, boolean shouldForceShowSettings, final String action) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(dialogTitles.get(permissionHandlerId));
        alertDialogBuilder.setMessage(dialogMessages.get(permissionHandlerId));

        // Ids other than 3 and 7, and any id once the justification flag is false, get the
        // standard button. That is a link to settings when settings are forced, and otherwise an
        // OK that requests the permissions.
        if ((permissionHandlerId != 3 && permissionHandlerId != 7) || !justificationFirstSetting.get()) {
            if (shouldForceShowSettings) {
                alertDialogBuilder.setPositiveButton(R.string.dialog_permission_show_permission_overview, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(action);
                        // The package: URI makes the settings action open this app's own page.
                        Uri uri = Uri.parse("package:" + activity.getApplication().getPackageName());
                        intent.setData(uri);
                        dialog.dismiss();
                        activity.startActivity(intent);
                    }
                });
            }
            else {
                alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity, requiredPermissions.get(permissionHandlerId), permissionHandlerId);
                    }
                });
            }
        }
        else {
            //mic + sleep location while the justification is still to be shown first
            alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(activity, requiredPermissions.get(permissionHandlerId), permissionHandlerId);
                    // The flag is cleared only after the request starts, so dismissing the dialog
                    // without pressing OK keeps the justification for the next call.
                    justificationFirstSetting.set(false);
                }
            });

        }

        // Id 3 always shows its dialog unless settings are forced, and id 7 does so while the flag
        // is true. Any other case shows the dialog when settings are forced or when the system
        // says a rationale is due for the first permission; otherwise it requests at once with no
        // dialog. For example, id 2, not forced and with no rationale due, requests
        // WRITE_EXTERNAL_STORAGE directly with request code 2.
        if ((permissionHandlerId == 3 || (permissionHandlerId == 7 && justificationFirstSetting.get())) && !shouldForceShowSettings) {
            alertDialogBuilder.show();
        } else {
            if (shouldForceShowSettings || ActivityCompat.shouldShowRequestPermissionRationale(activity, requiredPermissions.get(permissionHandlerId)[0])) {
                alertDialogBuilder.show();
            } else {
                ActivityCompat.requestPermissions(activity, requiredPermissions.get(permissionHandlerId), permissionHandlerId);
            }
        }
    }
}
