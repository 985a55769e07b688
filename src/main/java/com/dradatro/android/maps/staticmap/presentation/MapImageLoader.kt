/*
 * Holds the application context of a given context, for image loading.
 */
package com.dradatro.android.maps.staticmap.presentation

import android.content.Context

class MapImageLoader(
    context: Context) {
    val applicationContext: Context = context.applicationContext
}
