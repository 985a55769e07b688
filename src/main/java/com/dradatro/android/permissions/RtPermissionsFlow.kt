/*
 * Gives each instance its own RxPermissionBody, exposed as the permissions body.
 */
package com.dradatro.android.permissions

import com.dradatro.android.permissions.bridge.PermissionsBody
import com.dradatro.android.permissions.bridge.RxPermissionBody

class RtPermissionsFlow(int: Int) {
    val permissionsBody: PermissionsBody = RxPermissionBody()

}
