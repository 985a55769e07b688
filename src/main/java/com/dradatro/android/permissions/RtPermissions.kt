package com.dradatro.android.permissions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.dradatro.android.permissions.bridge.PermissionsBody
import com.dradatro.android.permissions.bridge.RxPermissionBody
import com.dradatro.android.permissions.data.RtPermission
import com.dradatro.android.permissions.utils.PermissionsUtils
import io.reactivex.Observable

/**
 * This class should be used to request any permissions in the Android Runtime (including those
 * which are protected in Android M+). It also manages helper methods to check whether a certain
 * permission has already been requested.
 */
object RtPermissions {
    /**
     * The standard request code for permission requests.
     */
    const val defaultRequestCode = 8
    /**
     * All grant checks and permission requests of this object go through this single
     * RxPermissionBody.
     */
    private var permissionsBody: PermissionsBody = RxPermissionBody()

    /**
     * Returns whether or not a given permission has been explained to the user before.
     *
     * @param context this context to check.
     * @param permission the permission to check.
     * @return {@link true} if the permission has been explained before, {@link false} otherwise.
     */
    @JvmStatic
    fun isExplained(context: Context, permission: String): Boolean =
        PermissionsUtils.isExplained(context, permission)

    /**
     * Returns whether or not the given [permission] is granted.
     *
     * @param activity the activity to check.
     * @param permission the permission to check.
     * @return {@code true} if permissions is granted, {@code false} otherwise.
     */
    @JvmStatic
    fun isGranted(activity: FragmentActivity, permission: String): Boolean =
        permissionsBody.isGranted(activity, permission)

    /**
     * Marks the given permission explained. Explained permissions are used to determine whether to show
     * the requesting permission rationale or not.
     *
     * @param context this context to check.
     * @param permission the permission to be marked as explained.
     */
    @JvmStatic
    fun markExplained(context: Context, permission: String) {
        // The flag is stored per permission name in the app's shared preferences and nothing here
        // clears it, so it persists until the app data is cleared.
        PermissionsUtils.markExplained(context, permission)
    }

    /**
     * Opens the (hidden) settings of Android from which the user can manage all permissions visually.
     *
     * @param context the context.
     */
    @JvmStatic
    fun openAppSettings(context: Context) {
        // The package URI opens this app's own details screen, where the user can change its
        // permissions.
        val settingsIntent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:" + context.packageName)
        ).addCategory(Intent.CATEGORY_DEFAULT)
        // Required because context may be a non-Activity context, and starting an activity from
        // one without NEW_TASK throws.
        settingsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Throws ActivityNotFoundException if no activity handles the intent.
        context.startActivity(settingsIntent)
    }

    /**
     * Requests permissions and informs about their grant result individually.
     *
     * @param activity the activity context.
     * @param permissions the permissions to request.
     * @return a {@link Observable<RtPermission>} object which corresponds to the permissions that have been requested.
     */
    @JvmStatic
    fun requestPermissions(
        activity: FragmentActivity,
        vararg permissions: String
    ): Observable<RtPermission> = permissionsBody.requestEach(activity, *permissions)
}
