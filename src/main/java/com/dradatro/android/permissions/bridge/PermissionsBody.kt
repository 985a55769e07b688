package com.dradatro.android.permissions.bridge

import androidx.fragment.app.FragmentActivity
import com.dradatro.android.permissions.data.RtPermission
import io.reactivex.Observable

/**
 *   For convenience, this interface has the same public methods as the used PermissionLib.
 */
interface PermissionsBody {

    /**
     * Emits one combined Boolean for all permissions, whereas requestEach emits a result per
     * permission.
     */
    fun request2(
        activity: FragmentActivity,
        vararg permissions: String
    ): Observable<Boolean>

    fun requestEach(
        activity: FragmentActivity,
        vararg permissions: String
    ): Observable<RtPermission>

    /**
     * Only checks the current state, without asking the user.
     */
    fun isGranted(activity: FragmentActivity, permission: String): Boolean
}
