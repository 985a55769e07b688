/*
 * Feature attributes that hold only an optional reference to source content.
 */
package com.dradatro.android.network.sport.activities.data.attributes

data class WorkoutFeatureAttributes(val sourceContent: SourceContentAttributes?) : SportActivityFeaturesAttributes()
