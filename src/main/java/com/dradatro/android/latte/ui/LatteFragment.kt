/*
 * Shows a full-screen page drawn with Compose, set up only from the arguments that newInstance
 * packs into a Bundle. LatteViewModelFactory and the composable read those arguments back by the
 * same string keys, so a key changed in one place must change in all of them. The view collects
 * the view model's state and passes it to RtFullscreenLatteTemplate along with reload and close
 * callbacks.
 */
package com.dradatro.android.latte.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.lorvidex.latte.context.LatteFlowMetadata
import com.lorvidex.latte.pages.LattePageSource
import java.util.ArrayList
import java.util.UUID
import kotlin.LazyThreadSafetyMode

class LatteFragment : Fragment() {

    companion object {
        /**
         * flowUUID defaults to a new random id on each call, so fragments built without one never
         * share a flow. A null backNavigationIcon is stored as is and later read back as BACK.
         */
        fun newInstance(
            lattePageSource: LattePageSource,
            flowUUID: UUID = UUID.randomUUID(),
            backNavigationIcon: BackNavigationIcon?,
            uiSource: String,
            metadatas: List<LatteFlowMetadata> = emptyList()
        ): LatteFragment {
            val fragment = LatteFragment()
            val args = Bundle()
            args.putString("ui_source", uiSource)
            args.putParcelable("LatteUrl", lattePageSource)
            args.putParcelable("BackNavigationIcon", backNavigationIcon)
            // The UUID is kept as a string and parsed again with UUID.fromString when the view
            // model is built.
            args.putString("FlowUUID", flowUUID.toString())
            // The list is copied into a java.util.ArrayList because putParcelableArrayList accepts
            // only that type.
            args.putParcelableArrayList("MetaDatas", ArrayList(metadatas))
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This lambda runs only when no view model exists yet for this fragment, so rotation reuses
     * the loaded state. The `!!` reads mean a fragment built without these arguments throws here.
     */
    private val viewModel: LatteViewModel by viewModels {
        LatteViewModelFactory(
            requireActivity().application,
            requireArguments().getParcelable("LatteUrl")!!,
            UUID.fromString(requireArguments().getString("FlowUUID")),
            requireArguments().getParcelableArrayList("MetaDatas")!!,
            requireArguments().getString("ui_source")!!
        )
    }
    /**
     * Locking is skipped because the value is read only from composition.
     */
    private val backNavigationIcon by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<BackNavigationIcon>(
            "BackNavigationIcon"
        ) ?: BackNavigationIcon.BACK
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        val latteView = ComposeView(context).apply {
            setContent {
                // remember keeps the same lambda instance across recompositions, so the template
                // is not handed a new callback each time.
                val onCloseHandler = remember {
                    { requireActivity().onBackPressedDispatcher.onBackPressed() }
                }
                // A user reload passes true so the page is refreshed rather than served as before.
                val onReloadHandler = remember {
                    { viewModel.loadPage(true) }
                }
                // collectAsState recomposes the content each time the view model publishes a new
                // state.
                val state = viewModel.state.collectAsState().value
                val uiSource = requireArguments().getString("ui_source")!!
                RtFullscreenLatteTemplate(
                    viewState = state,
                    uiSource = uiSource,
                    onReload = onReloadHandler,
                    onClose = onCloseHandler,
                    navigationIcon = backNavigationIcon,
                )
            }
        }
        return latteView
    }
}
