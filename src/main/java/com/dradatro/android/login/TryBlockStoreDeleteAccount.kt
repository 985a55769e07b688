/*
 * Suspends while the device account data source deletes the account for guid.
 */
package com.dradatro.android.login

import com.dradatro.android.user2.UserServiceLocator

internal suspend fun tryBlockStoreDeleteAccount(guid: String) {
    UserServiceLocator.getDeviceAccountDataSource2().deleteAccount(guid)
}
