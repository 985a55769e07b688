/*
 * Adapts the RxPermissions library to PermissionsBody, wrapping the given activity in a new
 * RxPermissions instance on each call and forwarding the request, per-permission request and grant
 * check to it.
 */
package com.dradatro.android.permissions.bridge

import androidx.fragment.app.FragmentActivity
import com.dradatro.android.permissions.data.RtPermission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable

class RxPermissionBody : PermissionsBody {

    override fun request2(
        activity: FragmentActivity,
        vararg permissions: String
    ): Observable<Boolean> {
        return RxPermissions(activity).request(*permissions)
    }

    /**
     * For example, a denied permission without rationale yields isGranted false and
     * never-ask-again true; with rationale, both are false; a granted one always has
     * never-ask-again false.
     */
    override fun requestEach(
        activity: FragmentActivity,
        vararg permissions: String
    ): Observable<RtPermission> {
        // The never-ask-again flag is the inverse of the rationale flag for denied permissions, and
        // false for granted permissions.
        return RxPermissions(activity).requestEach(*permissions).map { permission ->
            RtPermission(
                    permission.name,
                    permission.granted,
                    !permission.granted && !permission.shouldShowRequestPermissionRationale
                )
            }
    }

    override fun isGranted(
        activity: FragmentActivity,
        permission: String
    ): Boolean = RxPermissions(activity).isGranted(permission)
}
