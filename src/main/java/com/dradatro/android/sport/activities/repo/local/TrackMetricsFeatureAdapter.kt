/*
 * Stores DbTrackMetricsFeature in its column as JSON text via the shared gson.
 */
package com.dradatro.android.sport.activities.repo.local

import com.dradatro.android.sport.activities.repo.local.features.DbTrackMetricsFeature
import com.squareup.sqldelight.ColumnAdapter

class TrackMetricsFeatureAdapter :
    ColumnAdapter<DbTrackMetricsFeature, String> {

    /**
     * Malformed stored text makes gson throw here rather than return a partial object.
     */
    override fun decode(databaseValue: String): DbTrackMetricsFeature {
        return gson.fromJson(databaseValue, DbTrackMetricsFeature::class.java)
    }

    override fun encode(value: DbTrackMetricsFeature): String = gson.toJson(value)
}
