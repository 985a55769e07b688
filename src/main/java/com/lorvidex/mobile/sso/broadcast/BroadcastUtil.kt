/*
 * Asks the apps of every other enabled account type to run their visibility receiver, suspending
 * until Android has finished each ordered broadcast.
 */
package com.lorvidex.mobile.sso.broadcast

import android.content.Context
import android.content.Intent
import com.lorvidex.mobile.sso.deviceaccount.AccountType
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.suspendCoroutine

/**
 * Sends the visibility broadcast to every app of the other enabled account types
 * and waits until each ordered broadcast has finished.
 */
suspend fun grantAccountVisibility(context: Context, type: AccountType): List<Unit> =
    coroutineScope {
        // One broadcast is sent per package name, duplicates included; with no matching apps the
        // result is an empty list at once.
        AccountType.values()
            .asSequence()
            .filter { it.enabled }
            .filter { it != type }
            .flatMap { it.apps.map { app -> app.packageName } }
            .map { packageName ->
                async {
                    // The broadcast's final result receiver resumes this continuation, so each
                    // async completes only after delivery to that package is finished.
                    suspendCoroutine<Unit> {
                        val intent = Intent().apply {
                            action = "com.lorvidex.mobile.sso.VISIBILITY"
                            // Setting the package restricts delivery to that one app.
                            `package` = packageName
                        }
                        context.sendOrderedBroadcast(intent, null, Receiver(it), null, -1, null, null)
                    }
                }
            }
            .toList()
            .awaitAll()
    }
