/*
 * A deep-link step that opens the SoldaVik detail screen for the given data. It builds the intent
 * with SoldaVikDetailFragment.createIntent and passes it, with the open type, to LaunchIntentStep.
 */
package com.dradatro.android.results.features.standaloneworkouts.deeplinking

import android.content.Context
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.navigationsteps.LaunchIntentStep
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.workout.soldavik.view.SoldaVikDetailFragment

class OpenSoldaVikDetailStep(
    context: Context,
    openType: DeepLinkOpenType,
    data: SoldaVikData,
) : LaunchIntentStep(
    SoldaVikDetailFragment.createIntent(context, data, null),
    openType,
)
