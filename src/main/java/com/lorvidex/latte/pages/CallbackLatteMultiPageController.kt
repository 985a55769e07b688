package com.lorvidex.latte.pages

/**
 * Implementation of [LatteMultiPageController] that simply executes the lambdas that are
 * provided in the constructor.
 */
public class CallbackLatteMultiPageController(
    private val currentPageSource: () -> LattePageSource,
    private val navigationCallback: (newPageSource: LattePageSource, transition: PageTransition, animated: Boolean) -> Unit,
    private val goBackCallback: () -> Unit,
    private val clearCallback: (id: String, animated: Boolean) -> Unit
) : LatteMultiPageController {

    /**
     * Pins the current page to a fixed value. With this constructor, clearTo always throws
     * UnsupportedOperationException.
     */
    public constructor(
        currentPage: LattePageSource,
        navigationCallback: (newPageSource: LattePageSource, transition: PageTransition, animated: Boolean) -> Unit,
        goBackCallback: () -> Unit
    ) : this(currentPageSource = { currentPage },
        navigationCallback = navigationCallback,
        goBackCallback = goBackCallback,
        clearCallback = { _, _ ->
            throw UnsupportedOperationException(
                "to use clearTo action, " +
                        "you must set CallbackLatteMultiPageController.clearCallback"
            )
        })

    /**
     * Same as above, but the current page is re-read from the lambda on every access. With this
     * constructor, clearTo always throws UnsupportedOperationException.
     */
    public constructor(
        currentPageSource: () -> LattePageSource,
        navigationCallback: (newPageSource: LattePageSource, transition: PageTransition, animated: Boolean) -> Unit,
        goBackCallback: () -> Unit
    ) : this(currentPageSource = currentPageSource,
        navigationCallback = navigationCallback,
        goBackCallback = goBackCallback,
        clearCallback = { _, _ ->
            throw UnsupportedOperationException(
                "to use clearTo action, " +
                        "you must set CallbackLatteMultiPageController.clearCallback"
            )
        })

    override val currentPage: LattePageSource
        get() = currentPageSource()

    override fun goBack() {
        goBackCallback()
    }

    override fun openPageById(pageId: String, transition: PageTransition, animated: Boolean) {
        var newPageId = pageId
        // currentPage calls the lambda on each access, so it is read once here to keep pageId,
        // urlHandlerType and url from the same snapshot.
        val current = currentPage
        // An id starting with neither "/" nor "http" is relative to the current page. For example,
        // current "home" plus "details" gives "home/details", and a blank id gives "home". If the
        // current subpage path is null, the id is used as given.
        if (!pageId.startsWith("/") && !pageId.startsWith("http")) {
            current.subpagePath?.let {
                newPageId = buildString {
                    append(current.subpagePath)
                    if (pageId.isNotBlank()) {
                        append("/")
                        append(pageId)
                    }
                }
            }
            val newPageSource = LattePageSource(
                urlHandlerType = current.urlHandlerType,
                url = current.url,
                subpagePath = newPageId
            )
            navigationCallback(newPageSource, transition, animated)
        } else {
            // An absolute path or http-prefixed id becomes the url itself, with no url handler type
            // or subpage path.
            val newPageSource = LattePageSource(
                urlHandlerType = null,
                url = pageId,
                subpagePath = null
            )
            navigationCallback(newPageSource, transition, animated)
        }
    }

    override fun openPage(
        source: LattePageSource, transition: PageTransition, animated: Boolean
    ) {
        navigationCallback(source, transition, animated)
    }

    override fun onSubpageDismissed(id: String, animated: Boolean) {
        clearCallback(id, animated)
    }
}
