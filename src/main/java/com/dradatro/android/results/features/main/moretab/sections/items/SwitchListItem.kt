package com.dradatro.android.results.features.main.moretab.sections.items

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemSwitchBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * It displays icon, title, short description and switch button
 *
 * @param iconRes icon drawable
 * @param titleRes setting name
 * @param description description
 * @param checked whether the Switch button is selected
 * @param onChecked listener for changing button state
 * @param enabled displays whether user is able to changed value
 * @param Key uniq key of element
 */
class SwitchListItem(
    private val Key: String,
    @DrawableRes val iconRes: Int,
    @param:StringRes val titleRes: Int,
    val description: String = "",
    val checked: Boolean,
    val onChecked: (Boolean) -> Unit,
    val enabled: Boolean = true
) : BindableItem<ListItemSwitchBinding>(Key.hashCode().toLong()) {

    val onClick: (() -> Unit)? = null

    /**
     * The hash of Key is the item id, so Key should be unique in the list.
     */
    override fun getLayout() = R.layout.list_item_switch

    override fun bind(viewBinding: ListItemSwitchBinding, position: Int) {
        viewBinding.apply {
            icon.setImageResource(iconRes)
            switchWorkoutSettings.apply {
                setText(context.getString(titleRes))
            }

            switchDescription.apply {
                setText(description)
                isVisible = description.isNotEmpty()
            }

            switchView.apply {
                // The state is set before this item's listener is attached, so binding itself does
                // not call this item's onChecked.
                setOnCheckedChangeListener(null)
                isChecked = this@SwitchListItem.checked
                setOnCheckedChangeListener { _, isChecked -> onChecked(isChecked) }
            }

            rootView.setOnClickListener {
                // onClick is always null here, so tapping the row flips the switch and reports the
                // new value.
                if (onClick != null) {
                    onClick.invoke()
                } else {
                    if (switchView.isChecked) {
                        switchView.isChecked = false
                    } else {
                        switchView.isChecked = true
                    }
                }
            }

            // A disabled row ignores taps, and a disabled switch cannot be toggled directly.
            rootView.isEnabled = enabled
            switchView.isEnabled = enabled
            switchWorkoutSettings.isEnabled = enabled
            switchDescription.isEnabled = enabled
        }
    }

    override fun initializeViewBinding(view: View): ListItemSwitchBinding = ListItemSwitchBinding.bind(view)
}
