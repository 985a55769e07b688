/*
 * Base fragment that opens Latte subpages with transition animations, keeps a view id storage
 * across saved instance state, and releases display resources when destroyed. The display helper
 * is built lazily from the flow context and the id storage that onCreate restores, so it should
 * not be touched before onCreate. A subpage's arguments carry a flag that onViewCreated reads to
 * hide the back button.
 */
package com.lorvidex.latte.displays

import android.os.Bundle
import android.view.View
import com.lorvidex.latte.actions.common.OpenSubpageAction
import com.lorvidex.latte.bindings.ComponentBindingAddition
import com.lorvidex.latte.extensions.valueIfInitialized
import com.lorvidex.latte.pages.LattePageSource
import com.lorvidex.latte.pages.PageTransition
import com.lorvidex.latte.views.LatteDisplayHelper
import com.lorvidex.latte.views.LatteViewIdStorage
import kotlin.LazyThreadSafetyMode

abstract class BaseLatteFragment : BaseLatteFrameworkFragment() {
    /**
     * Built on first access without thread safety, taking whatever viewIdStorage holds at that
     * moment, so onCreate must run first for restored ids to reach it.
     */
    private val displayHelper by lazy(LazyThreadSafetyMode.NONE) {
        LatteDisplayHelper(this, flowContextLazy.value, viewIdStorage)
    }
    private var viewIdStorage: LatteViewIdStorage? = null

    @Suppress("NestedBlockDepth")
    override fun openSubpage(action: OpenSubpageAction, subpageBaseSource: LattePageSource) {
        val bundle = createSubpageBundle(subpageBaseSource)
        val transition = action.transition

        // Present and modal transitions ask the new page to hide its back button through this
        // argument.
        if (transition == PageTransition.PRESENT || transition == PageTransition.MODAL) {
            bundle.putBoolean("HideBackButton", true)
        }

        // Flow id abc and link x give the uuid abc_SUBPAGE_x; action.replace decides whether
        // history is removed.
        openPage(
            bundle = bundle,
            uuid = "${flowUUID}_SUBPAGE_${action.link}",
            enterAnim = transition.enterAnim,
            exitAnim = transition.exitAnim,
            shouldRemoveHistory = action.replace
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null on first creation, otherwise the storage written in onSaveInstanceState.
        viewIdStorage = savedInstanceState?.getParcelable(IdStorageKey)
    }

    override fun onDestroy() {
        // Reading displayHelper here creates it if nothing used it before.
        val helper = displayHelper
        val display = helper.display
        // Bindings are unregistered only when valueIfInitialized yields an addition, so destroying
        // the fragment does not create one.
        val addition = helper.flowContext.allAdditions[ComponentBindingAddition::class.java]
            ?.valueIfInitialized() as ComponentBindingAddition?
        addition?.unregisterAllBindings(display)
        // Detaches the player provider from application component callbacks and cleans it up
        // before super.onDestroy runs.
        display.context.applicationContext.unregisterComponentCallbacks(helper.playerProvider)
        helper.playerProvider.cleanUp()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the helper's id storage so onCreate can restore it after recreation.
        outState.putParcelable(IdStorageKey, displayHelper.viewIdStorage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (arguments?.getBoolean(HideBackButton, false) == true) {
            hideBackButton()
        }
    }

    abstract fun hideBackButton()

    companion object {
        private const val HideBackButton = "HideBackButton"
        private const val IdStorageKey = "IdStorage"
    }
}
