package com.lorvidex.latte.bindings.providers

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.bindings.LatteUiBindingProvider
import com.lorvidex.latte.context.LatteDisplayContext
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * This class is responsible for providing the bindings for the size of the container.
 *
 * It provides the following bindings:
 * - 'container.width': The width of the container.
 * - 'container.height': The height of the container.
 */
public class SizeBindingProvider : LatteUiBindingProvider, LatteDisplayContext.Element {

    private val sizeState = MutableStateFlow<DpSize?>(null)

    /**
     * The modifier that measures the size of the container.
     */
    public val modifier: Modifier = Modifier.layout { measurable, constraints ->
        val placeable: Placeable = measurable.measure(constraints)
        // Records the largest size the parent allows, not the measured size of the content.
        sizeState.value = DpSize(
            width = constraints.maxWidth.toDp(),
            height = constraints.maxHeight.toDp()
        )

        // Layout is unchanged: the content keeps its own size at the origin.
        layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }

    /**
     * Observes the specified binding in the UI.
     * @param binding The binding to be observed.
     * @param resolverContext The context in which the binding is resolved.
     * @return A [Flow] of [Any], or null if the binding is not handled here.
     */
    override fun observeUiBinding(
        binding: String,
        resolverContext: BindingResolverContext
    ): Flow<Any?>? {
        // Fall back to the screen size until the container has been measured
        if (sizeState.value == null) {
            val configuration = resolverContext.displayContext.resources.configuration
            // compareAndSet only writes when the state is still null, so a measurement that lands
            // after the check above is not overwritten by the screen-size fallback.
            sizeState.compareAndSet(
                expect = null,
                update = DpSize(
                    width = configuration.screenWidthDp.dp,
                    height = configuration.screenHeightDp.dp
                )
            )
        }

        return when (binding) {
            "container.width" -> DimensionFlow(sizeState) { it.width }
            "container.height" -> DimensionFlow(sizeState) { it.height }
            else -> null
        }
    }

    override fun observeBinding(binding: String): Flow<Any?>? = null

    /**
     * These bindings are read-only, so updates are always refused.
     */
    override suspend fun updateBinding(binding: String, value: Any?): Boolean = false

    private class DimensionFlow(
        private val source: Flow<DpSize?>,
        private val dimension: (DpSize) -> Dp
    ) : Flow<Int> {

        override suspend fun collect(collector: FlowCollector<Int>) {
            // Null sizes are skipped, so collectors receive nothing until a measurement or
            // fallback is stored.
            source.collect { size ->

                if (size != null) {
                    // Rounds the chosen dimension to whole dp, e.g. 411.6 dp becomes 412.
                    val width = dimension(size).value.roundToInt()
                    collector.emit(width)
                }
            }
        }
    }

    public companion object : LatteDisplayContext.Element.Key<SizeBindingProvider>
}
