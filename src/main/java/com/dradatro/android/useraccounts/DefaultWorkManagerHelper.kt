/*
 * Enqueues the request as unique work under one fixed name with REPLACE. A new request therefore
 * cancels and replaces any pending or running work with that name.
 */
package com.dradatro.android.useraccounts

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.WorkManagerImpl

class DefaultWorkManagerHelper : WorkManagerHelper {
    override fun enqueueWork(context: Context, request: OneTimeWorkRequest) {
        WorkManagerImpl.getInstance(context).enqueueUniqueWork("worker_RtUserAccounts", ExistingWorkPolicy.REPLACE, request)
    }
}
