/*
 * Groupie row that shows a category group's name as a header. Binding writes the name into the
 * title text. When indented is set, it first gives the title a top margin taken from the spacing_m
 * dimension.
 */
package com.dradatro.android.notificationsettings.category.list.items

import android.view.View
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import com.dradatro.android.notificationinbox.databinding.ItemCategoryBinding
import com.dradatro.android.results.lite.R
import com.xwray.groupie.viewbinding.BindableItem

internal class CategoryListItem(val name: String) : BindableItem<ItemCategoryBinding>() {
    val indented = false

    override fun getLayout() = R.layout.item_category

    override fun bind(binding: ItemCategoryBinding, position: Int) {
        with(binding) {
            if (indented) {
                titleText.updateLayoutParams<LinearLayout.LayoutParams> {
                    // The dimension is read as whole pixels, so the margin follows the screen
                    // density.
                    topMargin = titleText.context.resources
                        .getDimensionPixelSize(R.dimen.spacing_m)
                }
            }
            titleText.text = name
        }
    }

    override fun initializeViewBinding(view: View) = ItemCategoryBinding.bind(view)
}
