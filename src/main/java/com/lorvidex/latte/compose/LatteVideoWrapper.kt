/*
 * Shows a video view inside Compose for a resolved item, and tells a LayoutHierarchyController
 * when that view moves on or off screen. A gate first decides whether anything is composed at all.
 * If it is, the controller is created once, a positioning callback compares the visible area with
 * the full size, and the AndroidView factory builds the view and registers it with that same
 * controller.
 */
package com.lorvidex.latte.compose

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.c
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LatteVideoModel
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.LayoutHierarchyController
import com.lorvidex.latte.views.components.video.BaseLatteVideoView

/**
 * Latte video wrapper for Compose
 * @param modifier Modifier
 * @param resolvedLatteItemModel ResolvedLatteItemModel<LatteVideoModel>
 * @param videoViewFactory Factory method which provides instance of [BaseLatteVideoView]
 */
@Composable
internal fun <T : BaseLatteVideoView> LatteVideoWrapper(
    modifier: Modifier,
    resolvedLatteItemModel: ResolvedLatteItemModel<LatteVideoModel>,
    videoViewFactory: (Context, LatteItemModel<LatteVideoModel>, LatteLayoutCommonProvider, LatteLayoutCommonProvider?) -> T
) {
    val item = resolvedLatteItemModel.item

    val isDynamic = item.component?.isDynamic == true

    // Non-dynamic items always show. Dynamic ones show only when the state stored under the
    // component url holds a non-blank string, so a null url, a missing state or a blank value
    // composes nothing.
    val isVisible =
        if (!isDynamic) {
            true
        } else {
            val url = item.component?.url
            val itemState = url?.let { resolvedLatteItemModel.states[it]?.value }
            !itemState?.toString().isNullOrBlank()
        }

    if (isVisible) {
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Remembered without keys, so one controller survives recomposition and keeps the
        // lifecycle read on the first pass.
        val layoutHierarchyController = remember {
            LayoutHierarchyController(
                lifecycle = lifecycle,
                attachedSpy = true
            )
        }
        val layoutProvider = resolvedLatteItemModel.layoutProvider.asLayoutCommonProvider()

        val modifier = modifier.composed {
            // Starts false, so the first layout with enough visible area calls onVisible, while a
            // first layout below the threshold calls nothing.
            val isVisibleState = remember { mutableStateOf(false) }
            onGloballyPositioned {
                val forcePauseRatio = 0.01F
                val size = it.size
                val viewArea = size.width * size.height
                val bounds = it.c()
                val visibleArea = bounds.height * bounds.width
                // Share of the laid-out area that is visible: a 100 by 200 layout (20000) whose
                // bounds cover 100 gives 0.005, which is below 0.01, so it counts as hidden.
                val visibility = visibleArea / viewArea
                val forcePause = visibility >= forcePauseRatio
                // Only a change of state reaches the controller, so repeated layouts on the same
                // side of the threshold make no calls.
                if (forcePause != isVisibleState.value) {
                    if (forcePause) {
                        layoutHierarchyController.onVisible()
                    } else {
                        layoutHierarchyController.onInvisible()
                    }
                    isVisibleState.value = forcePause
                }
            }
        }
        AndroidView(
            factory = { context ->
                videoViewFactory.invoke(
                    context,
                    item,
                    layoutProvider,
                    null
                ).also {
                    // Registered inside the factory, where the view is created; null is passed as
                    // the fourth provider.
                    layoutHierarchyController.registerView(it)
                }
            },
            modifier = modifier
        )
    }
}
