/*
 * Deep-link navigation step that opens the standalone workouts list by building its intent from
 * the context and passing it to LaunchIntentStep with the open type.
 */
package com.dradatro.android.results.features.standaloneworkouts.deeplinking

import android.content.Context
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.navigationsteps.LaunchIntentStep
import com.dradatro.android.results.features.standaloneworkouts.StandaloneWorkoutsListFragment

class OpenStandaloneWorkoutsListStep(context: Context, openType: DeepLinkOpenType) :
        LaunchIntentStep(StandaloneWorkoutsListFragment.createIntent(context), openType)
