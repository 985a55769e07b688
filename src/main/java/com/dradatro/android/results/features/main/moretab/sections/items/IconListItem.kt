/*
 * Settings-style row showing an icon, a title taken from a string or a plural resource, an
 * optional description and a click target. The title key passed in becomes the row's stable
 * Groupie id through its hash. equals and hashCode compare the key and every displayed value. As a
 * result, diffing matches rows by key and redraws them only when a shown value differs. bind
 * resolves the text from the clickable view's context each time a view is bound.
 */
package com.dradatro.android.results.features.main.moretab.sections.items

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemSettingsBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * It displays icon, title, some additional information and arrow.
 *
 * @param iconRes icon drawable
 * @param titleRes setting name
 */
class IconListItem(
    private val title: String,
    @DrawableRes val iconRes: Int,
    @param:StringRes
    val titleRes: Int = 0,
    @param:PluralsRes
    val pluralRes: Int = 0,
    val count: Int = 0,
    val description: String = "",
    val onClick: () -> Unit
) : BindableItem<ListItemSettingsBinding>(title.hashCode().toLong()) {
    override fun getLayout() = R.layout.list_item_settings

    override fun bind(viewBinding: ListItemSettingsBinding, position: Int) {
        viewBinding.apply {
            val context = clickable.context
            icon.setImageResource(iconRes)
            // A nonzero titleRes wins. Otherwise the plural resource is used, with count as both
            // the quantity and the format argument: count = 3 picks the form for 3 and fills its
            // placeholder with 3. Callers must therefore supply at least one of titleRes and
            // pluralRes.
            val title = if (titleRes != 0) {
                context.getString(titleRes)
            } else {
                context.resources.getQuantityString(pluralRes, count, count)
            }
            text.setText(title)
            // An empty description sets this view to GONE, so no blank line remains under the
            // title.
            textDescription.apply {
                setText(description)
                isVisible = description.isNotEmpty()
            }
            clickable.setOnClickListener { onClick() }
        }
    }

    override fun initializeViewBinding(view: View): ListItemSettingsBinding = ListItemSettingsBinding.bind(view)

    // The click callback is not part of equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as IconListItem
        if (title != other.title) return false
        if (iconRes != other.iconRes) return false
        if (titleRes != other.titleRes) return false
        if (pluralRes != other.pluralRes) return false
        if (count != other.count) return false
        if (description != other.description) return false
        return true
    }

    /**
     * Combines exactly the fields that equals compares, multiplying by 31 at each step, so equal
     * items always hash alike. Int overflow simply wraps around.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + iconRes
        result = 31 * result + titleRes
        result = 31 * result + pluralRes
        result = 31 * result + count
        result = 31 * result + description.hashCode()
        return result
    }
}
