/*
 * Exposes one DataStore on any Context, backed by a single protobuf file read and written through
 * FilterSettingsSerializer.
 */
package com.dradatro.android.results.features.statistics2.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore

val Context.dataStore: DataStore<StatisticsFilterSettingsProto> by dataStore(
    fileName = "statistics_filter_settings.pb",
    serializer = FilterSettingsSerializer
)
