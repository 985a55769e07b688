/*
 * Holds only the application context taken from the given context.
 */
package com.dradatro.android.activitydetails.modules.header.usecases

import android.content.Context

class GetSportTypeMetaDataUseCase(context: Context) {
    val appContext: Context = context.applicationContext
}
