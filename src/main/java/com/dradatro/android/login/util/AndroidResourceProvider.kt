/*
 * Reads fraction resources from a Context, passing base and parent multipliers of 1.
 */
package com.dradatro.android.login.util

import android.content.Context

class AndroidResourceProvider(val context: Context) {
    fun getFraction(id: Int): Float = context.resources.getFraction(id, 1, 1)
}
