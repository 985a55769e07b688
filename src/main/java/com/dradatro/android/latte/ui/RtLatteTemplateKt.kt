/*
 * Renders a Latte page from a LatteViewModel's state, showing the error content, the loading
 * content or the page itself. The page-id overload builds a view model keyed by page id through
 * SimpleLatteViewModelFactory and hands it to the view-model overload. During a reload, the last
 * error or success state stays on screen with a LoadingScreen drawn over it, so the content is not
 * swapped out. Navigation from a page opens a new RtLatteActivity.
 */
package com.dradatro.android.latte.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.lorvidex.latte.compose.LatteTemplate
import com.lorvidex.latte.pages.PageTransition
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.RtSpacing

/**
 * Wraps ErrorScreen in DradatroTheme(false) on a black background with the standard screen
 * padding.
 */
@Composable
fun LatteTemplateDefaultError(latteError: LatteViewState.LatteError) = DradatroTheme(false) {
    ErrorScreen(
        error = latteError,
        modifier = Modifier.background(Color.Black).padding(RtSpacing.screenPadding),
    )
}

@Composable
fun LatteTemplateDefaultLoading() = DradatroTheme(false) { LoadingScreen() }


@Composable
fun RtLatteTemplate(
    vm: LatteViewModel,
    loadingContent: (@Composable () -> Unit)?,
    errorContent: (@Composable (LatteViewState.LatteError, () -> Unit) -> Unit)?,
) {
    val state: LatteViewState by vm.state.collectAsState()
    // Holds the last Error or Success state, saved at the end of the composition. It is null until
    // the first one arrives.
    var lastNormalState by remember { mutableStateOf<LatteViewState?>(null) }
    // This is copied from currentSize only when a normal state is saved. It stays 0 until a page
    // or error has been laid out with a nonzero width.
    var previousSize by remember { mutableStateOf(0) } // Keep track of the size before to prevent any flickering.
    var currentSize by remember { mutableStateOf(0) } // Keep track of the current size to prevent any flickering.
    val showLoadingOverlay = state is LatteViewState.Loading

    // For example, Success followed by Loading from a reload keeps showing the Success page.
    // Loading on the first load has a null lastNormalState, so Loading is shown.
    val displayedState = if (showLoadingOverlay && lastNormalState != null) {
        lastNormalState!!
    } else state

    // The width measured here is written to currentSize. Because currentSize is read later in this
    // composition, the write triggers a recomposition.
    Box(
        modifier = Modifier
            .onGloballyPositioned { coordinates ->
                currentSize = coordinates.size.width
            },
        contentAlignment = Alignment.Center
    ) {
        when (displayedState) {
            is LatteViewState.LatteError -> {
                // This is remembered so errorContent gets the same retry lambda across
                // recompositions. It forces vm to load the page again.
                val reloadAction = remember { { vm.loadPage(force = true) } }
                errorContent?.invoke(displayedState, reloadAction)
            }

            // This is reached only when no earlier normal state exists. With a null
            // loadingContent, nothing is drawn.
            LatteViewState.Loading -> loadingContent?.invoke()
            is LatteViewState.Success -> {
                val appContext = LocalContext.current
                // The controller is created once while this branch stays in composition. A MODAL
                // transition gets a close icon and any other transition gets a back icon, and then
                // RtLatteActivity is started for the target page with the uiSource from the
                // callback. Going back does nothing here.
                val latteController = remember {
                    RTCallBackLatteMultiPageController(
                        uiSource = vm.uiSource,
                        currentPageProvider = { displayedState.pageSource },
                        navigationCallback = { uiSourceFromCallBack, targetPage, transition, stepsData ->
                            val backNavigationIcon =
                                if (transition == PageTransition.MODAL) BackNavigationIcon.CLOSE else BackNavigationIcon.BACK
                            val intent =
                                RtLatteActivity.createIntent(
                                    appContext,
                                    targetPage,
                                    backNavigationIcon,
                                    uiSourceFromCallBack
                                )
                            appContext.startActivity(intent)
                        },
                        goBackCallback = {},
                    )
                }
                LatteTemplate(
                    rootItem = displayedState.data,
                    controller = latteController,
                    modifier = Modifier.background(Color.Black)
                )
            }
        }
        // The overlay is shown only when content was laid out before with a nonzero width. A first
        // load with no earlier content shows only loadingContent.
        if (showLoadingOverlay && previousSize > 0) {
            LoadingScreen()
        }
    }

    // Loading never overwrites the saved state. This is what lets a reload keep the previous page
    // or error visible.
    if (state is LatteViewState.LatteError || state is LatteViewState.Success) {
        lastNormalState = state
        previousSize = currentSize
    }
}


@Composable
fun RtLatteTemplate(
    pageId: String,
    pageSourceType: Int = 8,
    uiSource: String,
    loadingContent: (@Composable () -> Unit)? = null,
    errorContent: (@Composable (latteError: LatteViewState.LatteError, reTry: () -> Unit) -> Unit)? = null,
) {

    val context = LocalContext.current
    val appContext = context.applicationContext
    // The view model is keyed by pageId, so each page id gets its own view model in the current
    // ViewModelStoreOwner. The factory runs only when none exists yet for that key.
    val viewModel: LatteViewModel = viewModel(
        key = pageId,
        factory = SimpleLatteViewModelFactory(
            context = appContext,
            pageSourceType = pageSourceType,
            pageId = pageId,
            uiSource = uiSource
        )
    )


    RtLatteTemplate(
        vm = viewModel,
        loadingContent = loadingContent,
        errorContent = errorContent,
    )
}
