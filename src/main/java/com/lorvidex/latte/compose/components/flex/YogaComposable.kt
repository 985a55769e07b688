/*
 * Hosts children in a Compose Layout measured by YogaMeasurePolicy, after asking AsyncYogaLoader
 * to load the Yoga library. Children carry YogaLayoutChildData attached through withYogaData, and
 * yogaDataOf reads it back from a measurable. A container's own child data, found on its modifier,
 * is passed to its measure policy as well.
 */
package com.lorvidex.latte.compose.components.flex

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import com.lorvidex.latte.init.AsyncYogaLoader
import com.lorvidex.latte.models.LattePropertiesModel
import com.lorvidex.latte.util.compose.constantState
import com.facebook.yoga.YogaAlign

/**
 * The default state holds unbounded Constraints, which leave percentage sizes nothing to resolve
 * against.
 */
@Composable
internal fun YogaLayoutComposable(
    modifier: Modifier = Modifier,
    state: State<Constraints> = constantState(Constraints()),
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current.applicationContext as Application
    AsyncYogaLoader.loadYogaLibrary(context)
    // foldOut visits modifiers from last to first and each match overwrites the accumulator, so
    // the first YogaLayoutChildData in the chain wins; the result is null if there is none.
    val childData = modifier.foldOut(null as YogaLayoutChildData?) { mod, acc -> (mod as? YogaLayoutChildData) ?: acc }
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = YogaMeasurePolicy(
            childData = childData,
            childrenScrollViewportSize = state,
        )
    )
}

internal fun IntrinsicMeasurable.yogaDataOf(): YogaLayoutChildData? = parentData as? YogaLayoutChildData

internal fun Modifier.withYogaData(
    yogaProperties: LattePropertiesModel,
    parentAlignItems: State<YogaAlign?>,
): Modifier = this.then(YogaLayoutChildData(yogaProperties, parentAlignItems))
