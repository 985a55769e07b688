/*
 * Stores only the application context, holding no reference to an activity.
 */
package com.dradatro.android.followers.discovery.usecases

import android.content.Context

class HasContactsPermissionUseCase(context: Context) {
    internal val context = context.applicationContext
}
