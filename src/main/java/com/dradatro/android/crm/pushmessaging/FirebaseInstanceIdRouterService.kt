/*
 * Receives Firebase push token refreshes, logs them and hands the current instance ID token to
 * CrmManager.
 */
package com.dradatro.android.crm.pushmessaging

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.logging.Logger

class FirebaseInstanceIdRouterService : FirebaseInstanceIdService() {

  override fun onTokenRefresh() {
    Logger.info("FirebaseInstanceIdRouterService", "#PushToken: onTokenRefresh")
    // The token is read fresh from the Firebase singleton, not taken from the callback, which
    // carries no arguments.
    val refreshedToken = FirebaseInstanceId.getInstance().token
    CrmManager.setPushToken(refreshedToken)
  }
}
