/*
 * Handles compound-button check changes for three screens, with kind picking how target and data
 * are cast. Kind 0 writes the new state into a debug flag's override. Kind 1 recomputes whether a
 * consent button may be enabled. Any other kind forwards the change to an adapter callback.
 */
package app.ui.handlers

import android.widget.CompoundButton
import com.dradatro.android.featureflags.DefaultFeatureFlag
import com.dradatro.android.featureflags.override.Overridden
import com.dradatro.android.featureflags.debug.FeatureFlagDebugView
import com.dradatro.android.login.databinding.FragmentAdditionalRequirementsBinding
import com.dradatro.android.login.sso.adidas.additionalrequirements.AdditionalRequirementsFragment
import com.dradatro.android.login.sso.adidas.additionalrequirements.AdditionalRequirementsViewModel
import com.dradatro.android.notificationsettings.subcategory.SubCategoryAdapter
import com.dradatro.android.notificationsettings.subcategory.SubcategoryUIView

class CheckedChangeHandler(private val kind: Int, private val target: Any, private val data: Any?) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                target as FeatureFlagDebugView
                // When the flag's overridden is null, nothing is written and the check change has
                // no effect.
                target.run {
                    ((data as DefaultFeatureFlag<*>).overridden as Overridden<Any>?)?.value = isChecked
                }
            }
            1 -> {
                target as AdditionalRequirementsFragment
                data as FragmentAdditionalRequirementsBinding
                // All three selections are evaluated before the consent button state is derived
                val selections = booleanArrayOf(
                    AdditionalRequirementsFragment.isSelectionValid(data.dataTransferSelection),
                    AdditionalRequirementsFragment.isSelectionValid(data.tosSelection),
                    AdditionalRequirementsFragment.isSelectionValid(data.privacyPolicySelection)
                )
                // The button is enabled only when every selection is valid, so valid, valid,
                // invalid gives false.
                target.viewModel.sendEvent(AdditionalRequirementsViewModel.Event.EnableConsentButton(selections.all { it }))
            }
            else -> {
                target as SubCategoryAdapter
                data as SubcategoryUIView
                // The data holds the row's channel type, so the adapter learns which channel
                // changed along with its new state.
                target.onCheckedChange.invoke(data.channelType, isChecked)
            }
        }
    }
}
