package com.dradatro.android.permissions.data

/**
 * Built in RxPermissionBody.requestEach, one instance per requested permission, named after it.
 */
data class RtPermission(

    /**
     * Permission name.
     */
    val name: String,

    /**
     * Whether permission has been granted for the first time
     *  or has been previously granted by the user.
     */
    val isGranted: Boolean,

    /**
     * Whether permission has been denied by the user with "never ask again" flag.
     */
    val isDeniedWithNeverAskAgain: Boolean
)
