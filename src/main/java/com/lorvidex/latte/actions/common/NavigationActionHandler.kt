/*
 * Carries out navigation actions on the current display. External links become an Android
 * ACTION_VIEW intent. Subpage, external page, back and clear-to requests go to the
 * LatteMultiPageController taken from the display context's view subcontext. Each handler returns
 * SUCCESS once its call is made. It returns FAILED when the display helper yields null, and every
 * handler except the external-link one also returns FAILED when no controller is found.
 */
package com.lorvidex.latte.actions.common

import android.content.Intent
import android.net.Uri
import com.lorvidex.latte.actions.ClearToAction
import com.lorvidex.latte.context.getViewSubcontextElement
import com.lorvidex.latte.extensions.performInDisplay
import com.lorvidex.latte.extensions.performWithDisplayContext
import com.lorvidex.latte.pages.LatteMultiPageController
import com.lorvidex.latte.pages.LattePageSource

/**
 * Handles the navigation-specific actions: [OpenExternalLinkAction],
 * [OpenSubpageAction], [OpenExternalPageAction], [ClearToAction] and going back.
 */
public class NavigationActionHandler {

    /**
     * [OpenExternalLinkAction] handler  -- open external link in native browser.
     *
     * @param action [OpenExternalLinkAction].
     */
    public suspend fun openLinkInNativeBrowser(action: OpenExternalLinkAction): ActionHandlingResult =
        performInDisplay { displayContext ->
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(action.link))
            // The intent is started through the display's own context, and the link string reaches
            // Uri.parse exactly as the action holds it.
            displayContext.context.startActivity(intent)
            ActionHandlingResult.SUCCESS
        } ?: ActionHandlingResult.FAILED

    /**
     * [OpenSubpageAction] handler  -- open sub-page in Latte display area.
     *
     * @param action [OpenSubpageAction].
     */
    public suspend fun openSubPage(action: OpenSubpageAction): ActionHandlingResult =
        performWithDisplayContext { displayContext ->
            val controller = displayContext.getViewSubcontextElement(LatteMultiPageController).value
                ?: return@performWithDisplayContext ActionHandlingResult.FAILED
            // Here action.link is treated as a page id. The transition and replace flags are
            // forwarded exactly as the action carries them.
            controller.openPageById(action.link, action.transition, action.replace)
            ActionHandlingResult.SUCCESS
        } ?: ActionHandlingResult.FAILED

    /**
     * [OpenExternalPageAction] handler  -- open external page in Latte display area.
     *
     * @param action [OpenExternalPageAction].
     */
    public suspend fun openExternalPage(action: OpenExternalPageAction): ActionHandlingResult =
        performWithDisplayContext { displayContext ->
            val controller = displayContext.getViewSubcontextElement(LatteMultiPageController).value
                ?: return@performWithDisplayContext ActionHandlingResult.FAILED
            // Unlike openSubPage, the link is wrapped as the middle argument of a LattePageSource,
            // with the first and third arguments null, before being handed to openPage.
            controller.openPage(
                LattePageSource(null, action.link, null),
                action.transition,
                action.replace
            )
            ActionHandlingResult.SUCCESS
        } ?: ActionHandlingResult.FAILED

    /**
     * Back handler  -- navigate one page back.
     */
    public suspend fun back(): ActionHandlingResult =
        performWithDisplayContext { displayContext ->
            val controller = displayContext.getViewSubcontextElement(LatteMultiPageController).value
                ?: return@performWithDisplayContext ActionHandlingResult.FAILED
            // SUCCESS follows as soon as goBack is called, because no result from it is inspected.
            controller.goBack()
            ActionHandlingResult.SUCCESS
        } ?: ActionHandlingResult.FAILED

    /**
     * [ClearToAction] handler  -- navigate to some specific page by dismissing subpages.
     */
    public suspend fun clearTo(action: ClearToAction): ActionHandlingResult =
        performWithDisplayContext { displayContext ->
            val controller = displayContext.getViewSubcontextElement(LatteMultiPageController).value
                ?: return@performWithDisplayContext ActionHandlingResult.FAILED
            // Both the target link and the inclusive flag are forwarded unchanged to
            // onSubpageDismissed, which decides how many subpages are dismissed.
            controller.onSubpageDismissed(action.link, action.inclusive)
            ActionHandlingResult.SUCCESS
        } ?: ActionHandlingResult.FAILED
}
