package com.dradatro.android.login.sso.dradatro

/**
 * Activities implementing this choose the snackbar anchor. A null id falls back to the content
 * view.
 */
interface SsoSnackbarParent {
    fun getAnchorViewId(): Int?
}
