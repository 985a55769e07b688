/*
 * Holds one featured workout list entry; duration and isActive can change after construction and
 * default to null and false, and standaloneWorkoutData defaults to null.
 */
package com.dradatro.android.results.features.main.workoutstab.featured.pastfeatured

import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.ui.Image

data class FeaturedWorkoutsItemData(
  val name: String?,
  val description: String?,
  var duration: String? = null,
  val image: Image?,
  val workoutId: String?,
  var isActive: Boolean = false,
  val standaloneWorkoutData: StandaloneWorkoutData? = null
)
