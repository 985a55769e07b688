/*
 * Runs three Latte actions against the current display: opening a deep link, opening an external
 * link with ACTION_VIEW, and sharing text through the system chooser. Each handler runs inside
 * performInDisplay and turns a null outcome into FAILED, so a caller always gets a result. The
 * companion extension registers each action class under a type key and pairs it with its handler
 * method.
 */
package com.dradatro.android.latte.action

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.lorvidex.latte.actions.LatteActionsRegistry
import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.actions.common.OpenExternalLinkAction
import com.lorvidex.latte.additions.registration.LatteAdditionRegistration
import com.lorvidex.latte.extensions.performInDisplay
import com.dradatro.android.deeplinking.RtDeepLinking

class ActionHandler {
    private val extractShareIntentUseCase: ExtractShareIntentUseCase = ExtractShareIntentUseCase()

    suspend fun openDeepLink(action: OpenDeepLinkAction): ActionHandlingResult {
        return performInDisplay { display ->
            val context = (display.context as? Activity) ?: return@performInDisplay ActionHandlingResult.FAILED
            RtDeepLinking.openLinkWithPush(
                activity = context,
                link = action.link
            )
            ActionHandlingResult.SUCCESS
        } ?: ActionHandlingResult.FAILED
    }

    suspend fun openLinkInNativeBrowser(action: OpenExternalLinkAction): ActionHandlingResult {
        return performInDisplay { display ->
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(action.link))
            display.context.startActivity(intent)
            ActionHandlingResult.SUCCESS
        } ?: ActionHandlingResult.FAILED
    }

    suspend fun share(action: SystemShareAction): ActionHandlingResult {
        return performInDisplay { display ->
            if (display.context !is Activity) return@performInDisplay ActionHandlingResult.FAILED

            // Share text: all texts first, then all urls, separated by blank lines
            val urls = action.items.mapNotNull { it.url }
            val texts = action.items.mapNotNull { it.text }
            // Example: items (text "a", url "x") and (text "b") give "a\n\nb\n\nx", so an item's
            // text and url are not kept next to each other, and no items give an empty string.
            val shareText = (texts + urls).joinToString("\n\n")

            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, shareText)
            // A null title lets the chooser show its default title.
            val shareIntent = Intent.createChooser(intent, null)

            display.context.startActivity(shareIntent)
            ActionHandlingResult.SUCCESS
        } ?: ActionHandlingResult.FAILED
    }

    companion object {
        /**
         * Each string key is what LatteActionsRegistry maps to an action class, and each handler
         * stored in actionHandlers is an unbound reference that takes an ActionHandler as its
         * receiver along with the action.
         */
        fun LatteAdditionRegistration<*>.registerAllActions() {
            LatteActionsRegistry.registerClass(OpenDeepLinkAction::class.java, "deepLink")
            actionHandlers.add(OpenDeepLinkAction::class.java to ActionHandler::openDeepLink)

            LatteActionsRegistry.registerClass(OpenExternalLinkAction::class.java, "external")
            actionHandlers.add(OpenExternalLinkAction::class.java to ActionHandler::openLinkInNativeBrowser)

            LatteActionsRegistry.registerClass(SystemShareAction::class.java, "systemShare")
            actionHandlers.add(SystemShareAction::class.java to ActionHandler::share)
        }
    }
}
