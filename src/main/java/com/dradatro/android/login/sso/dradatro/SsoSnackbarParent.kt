/*
 * Lets an activity name the view that anchors its SSO snackbar.
 */
package com.dradatro.android.login.sso.dradatro

import android.app.Activity
import android.view.View

interface SsoSnackbarParent {
    fun getAnchorViewId(): Int?

    fun showSsoSnackbar(anchorView: View) = (this as Activity).showSsoSnackbar(anchorView)
}
