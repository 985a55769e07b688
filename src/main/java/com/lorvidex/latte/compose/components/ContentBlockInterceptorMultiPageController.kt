/*
 * Forwards page navigation to whichever controller the StateFlow currently holds, so the real
 * controller can be swapped in after this object exists. While the flow holds null, navigation
 * calls are silently dropped, but reading currentPage throws. Opening a page by id is never
 * forwarded and always throws, asking for the content block URL handler to be configured.
 */
package com.lorvidex.latte.compose.components

import com.lorvidex.latte.config.LatteConfiguration
import com.lorvidex.latte.pages.LatteMultiPageController
import com.lorvidex.latte.pages.LattePageSource
import com.lorvidex.latte.pages.PageTransition
import kotlinx.coroutines.flow.StateFlow

/**
 * [ContentBlockInterceptorMultiPageController] - makes possible to substitute the real [LatteMultiPageController]
 * held by a [StateFlow]
 */
internal class ContentBlockInterceptorMultiPageController(
    id: String,
    private val controllerFlow: StateFlow<LatteMultiPageController?>
) : LatteMultiPageController {

    override fun openPage(source: LattePageSource, transition: PageTransition, animated: Boolean) {
        controllerFlow.value?.openPage(source, transition, animated)
    }

    /**
     * Reads the flow on every access, so it reflects the latest controller.
     */
    override val currentPage: LattePageSource
        get() = controllerFlow.value?.currentPage ?: error("Root page controller is missing")

    override fun goBack() {
        controllerFlow.value?.goBack()
    }

    override fun onSubpageDismissed(id: String, animated: Boolean) {
        controllerFlow.value?.onSubpageDismissed(id, animated)
    }

    override fun openPageById(pageId: String, transition: PageTransition, animated: Boolean) {
        LatteConfiguration.storageRepository
        error(
            "To use Latte Content Blocks in your project, " +
                    "you must set up LatteConfiguration.contentBlockUrlHandler"
        )
    }
}
