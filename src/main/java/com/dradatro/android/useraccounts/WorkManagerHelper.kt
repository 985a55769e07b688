/*
 * Abstracts enqueuing a one-time work request using a given Context.
 */
package com.dradatro.android.useraccounts

import android.content.Context
import androidx.work.OneTimeWorkRequest

interface WorkManagerHelper {
    fun enqueueWork(context: Context, request: OneTimeWorkRequest)
}
