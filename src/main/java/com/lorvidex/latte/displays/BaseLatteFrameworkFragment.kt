package com.lorvidex.latte.displays

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.results.lite.R
import com.lorvidex.latte.context.LatteFlowContext
import com.lorvidex.latte.context.LatteFlowMetadata
import com.lorvidex.latte.pages.LattePageSource
import com.lorvidex.latte.util.dispatcher as latteDispatcher
import java.util.UUID

/**
 * Framework part of a view-based Latte page fragment: it holds the page's flow (its UUID, metadatas and
 * the flow context built from them) and opens further pages of the same flow as new instances of
 * the fragment in the place holder of [LatteFragmentPlaceHolderActivity].
 *
 * The arguments use the keys of LatteFragment: "FlowUUID", "MetaDatas" and "LatteUrl".
 */
abstract class BaseLatteFrameworkFragment : Fragment(), PaginatedLatteDisplay {

    val androidContext: Context
        get() = requireContext()

    override val context: Context
        get() = requireContext()

    /**
     * The flow id of this page; subpages share it (see [createSubpageBundle]).
     */
    val flowUUID: UUID by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(FlowUUIDKey)?.let(UUID::fromString) ?: UUID.randomUUID()
    }

    private val metadatas: List<LatteFlowMetadata>
        get() = arguments?.getParcelableArrayList<LatteFlowMetadata>(MetaDatasKey).orEmpty()

    /**
     * The flow context of this page, created on first use and bound to the fragment's lifecycle scope.
     */
    val flowContextLazy: Lazy<LatteFlowContext> = lazy(LazyThreadSafetyMode.NONE) {
        LatteFlowContext.createNewContext(metadatas, lifecycleScope, latteDispatcher)
    }

    /**
     * Arguments for a subpage of this flow: same flow id and metadatas, the given page source.
     */
    fun createSubpageBundle(pageSource: LattePageSource): Bundle {
        val bundle = Bundle(arguments ?: Bundle())
        bundle.putString(FlowUUIDKey, flowUUID.toString())
        bundle.putParcelableArrayList(MetaDatasKey, ArrayList(metadatas))
        bundle.putParcelable(LatteUrlKey, pageSource)
        return bundle
    }

    /**
     * Shows a new instance of this fragment's class with [bundle] in the place holder. The page is
     * put on the back stack under [uuid] unless [shouldRemoveHistory] is set.
     */
    fun openPage(
        bundle: Bundle,
        uuid: String,
        enterAnim: Int,
        exitAnim: Int,
        shouldRemoveHistory: Boolean,
    ) {
        val manager = parentFragmentManager
        val page = manager.fragmentFactory.instantiate(requireContext().classLoader, javaClass.name)
        page.arguments = bundle
        val transaction = manager.beginTransaction()
            .setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim)
            .replace(R.id.fragment_latte_placeholder, page, uuid)
        if (!shouldRemoveHistory) {
            transaction.addToBackStack(uuid)
        }
        transaction.commit()
    }

    /**
     * True when the focused view of the window is inside this page.
     */
    open fun fragmentHasFocus(): Boolean = view?.hasFocus() == true

    override fun loadNextPage() {
    }

    private companion object {
        const val FlowUUIDKey = "FlowUUID"
        const val MetaDatasKey = "MetaDatas"
        const val LatteUrlKey = "LatteUrl"
    }
}
