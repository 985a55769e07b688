/*
 * Shows a full-screen Latte page inside a pull-to-refresh container. It picks error, loading or
 * success content from the view state and draws a back or close button over the top-left corner.
 * On success it uses the passed controller, or builds one whose navigation callback swaps in a new
 * LatteFragment in the container view. That controller's go-back callback pops the fragment back
 * stack, or calls onClose when the stack is empty. Every fragment launched from one controller
 * receives the same flow UUID.
 */
package com.dradatro.android.latte.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.lorvidex.latte.compose.LatteTemplate
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.pages.LatteMultiPageController
import com.lorvidex.latte.pages.LattePageSource
import com.lorvidex.latte.pages.PageTransition
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme
import java.util.UUID

@Composable
fun RtFullscreenLatteTemplate(
    viewState: LatteViewState,
    uiSource: String,
    onReload: () -> Unit,
    onClose: () -> Unit,
    navigationIcon: BackNavigationIcon = BackNavigationIcon.BACK,
    contextTransform: (LatteDisplayContext) -> LatteDisplayContext = { context -> context },
    controller: LatteMultiPageController? = null,
) {
    DradatroTheme(darkTheme = false) {
        // A pull gesture calls onReload, and the indicator state starts as not refreshing; nothing
        // in this function changes it.
        SwipeRefresh(
            state = rememberSwipeRefreshState(false),
            onRefresh = onReload,
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Gray),
        ) {
            // A Box stacks its children in order, so the button declared after the content is
            // drawn on top of it at the top-left corner.
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart,
            ) {
                when (viewState) {
                    is LatteViewState.LatteError -> {
                        FullscreenErrorScreen(errorState = viewState)
                    }

                    LatteViewState.Loading -> {
                        LoadingScreen(modifier = Modifier.fillMaxSize())
                    }

                    is LatteViewState.Success -> {
                        // LocalContext must be read here, during composition, because the remember
                        // block below needs it to reach the fragment manager.
                        val context = LocalContext.current
                        // remember has no keys, so the controller is built once while this branch
                        // stays composed. A later change to controller, uiSource, onClose or
                        // viewState is not picked up, and viewState::pageSource stays bound to the
                        // instance from the first composition. The cast fails with a
                        // ClassCastException if the context is not a FragmentActivity.
                        val pageController = remember {
                            controller
                                ?: getFragmentCallbackLatteMultiPageController(
                                    fragmentManager = (context as FragmentActivity).supportFragmentManager,
                                    uiSource = uiSource,
                                    flowUUID = viewState.flowUUID,
                                    currentPageProvider = viewState::pageSource,
                                    onClose = onClose,
                                )
                        }
                        LatteTemplate(
                            rootItem = viewState.data,
                            controller = pageController,
                            modifier = Modifier.fillMaxSize(),
                            contextTransform = contextTransform,
                        )
                    }
                }
                // This is also remembered without a key, so the icon is chosen on first
                // composition and a later change to navigationIcon does not swap it.
                val imageResId = remember {
                    when (navigationIcon) {
                        BackNavigationIcon.BACK -> R.drawable.arrow_back_border_32
                        BackNavigationIcon.CLOSE -> R.drawable.cross_border_32
                    }
                }
                IconButton(onClick = onClose) {
                    Icon(
                        painter = painterResource(id = imageResId),
                        contentDescription = null,
                        tint = Color.Blue,
                    )
                }
            }
        }
    }
}

@Composable
fun FullscreenErrorScreen(errorState: LatteViewState.LatteError) {
    ErrorScreen(errorState, modifier = Modifier.fillMaxSize())
}

/**
 * The launch callback defaults to the fragment transaction below and can be swapped, for example
 * in a test. The lambda reorders the controller's arguments into the callback's order and adds the
 * captured fragment manager and flow UUID.
 */
fun getFragmentCallbackLatteMultiPageController(
    fragmentManager: FragmentManager,
    uiSource: String,
    flowUUID: UUID,
    currentPageProvider: () -> LattePageSource,
    onClose: () -> Unit,
    launchViewCallback: (FragmentManager, Boolean, String, LattePageSource, UUID, PageTransition) -> Unit =
        ::launchLatteFragmentFromCallback,
) = RTCallBackLatteMultiPageController(
    uiSource = uiSource,
    currentPageProvider = currentPageProvider,
    navigationCallback = { uiSourceFromCallBack, targetPage, pageTransition, launchAsSecondaryFlow ->
        launchViewCallback(
            fragmentManager,
            launchAsSecondaryFlow,
            uiSourceFromCallBack,
            targetPage,
            flowUUID,
            pageTransition,
        )
    },
    goBackCallback = {
        when {
            // An empty back stack means no earlier page of this flow is recorded, so going back
            // leaves the screen through onClose.
            fragmentManager.backStackEntryCount == 0 -> {
                onClose()
            }

            else -> {
                fragmentManager.popBackStack()
            }
        }
    },
)

private fun launchLatteFragmentFromCallback(
    fragmentManager: FragmentManager,
    launchAsSecondaryFlow: Boolean,
    uiSource: String,
    pageSource: LattePageSource,
    flowUUID: UUID,
    pageTransition: PageTransition,
) {
    fragmentManager.beginTransaction().apply {
        // Fade in the entering fragment and fade out the leaving one. The two zeros give no
        // animation when a back-stack pop reverses this transaction.
        setCustomAnimations(
            android.R.animator.fade_in,
            android.R.animator.fade_out,
            0,
            0,
        )
        replace(
            com.google.android.material.R.id.container,
            LatteFragment.newInstance(
                pageSource,
                flowUUID,
                when (pageTransition) {
                    // A MODAL transition gets the close icon, and every other transition gets the
                    // back arrow.
                    PageTransition.MODAL -> BackNavigationIcon.CLOSE
                    else -> BackNavigationIcon.BACK
                },
                uiSource,
            ),
        )
        // A secondary-flow launch is not recorded, so a later popBackStack skips over it to the
        // previous recorded transaction. If there is none, goBackCallback calls onClose.
        if (!launchAsSecondaryFlow) {
            addToBackStack(null)
        }
        commit()
    }
}
