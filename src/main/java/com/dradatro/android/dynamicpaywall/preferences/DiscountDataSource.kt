package com.dradatro.android.dynamicpaywall.preferences

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Whether the promotion discount is to be shown, kept in the paywall settings' own preferences.
 * Reads false until something stores the flag.
 */
class DiscountDataSource(application: Application) {
    private val context: Context = application

    private val discountShouldBeShownKey = booleanPreferencesKey("discount_should_be_shown")

    suspend fun isDiscountShouldBeShown(): Boolean =
        with(SettingsDatastore) { context.prefsDataStore }
            .data
            .map { preferences -> preferences[discountShouldBeShownKey] ?: false }
            .first()
}
