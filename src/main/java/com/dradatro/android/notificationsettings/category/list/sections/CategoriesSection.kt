/*
 * Groupie section that lays out one category group as a block: a header row with the group name,
 * one subcategory row per entry in its categories, then a divider.
 */
package com.dradatro.android.notificationsettings.category.list.sections

import com.dradatro.android.notificationsettings.category.UiCategoryGroup
import com.dradatro.android.notificationsettings.category.list.items.CategoryListItem
import com.dradatro.android.notificationsettings.category.list.items.DividerListItem
import com.dradatro.android.notificationsettings.category.list.items.SubcategoryListItem
import com.xwray.groupie.Section

internal class CategoriesSection(category: UiCategoryGroup) : Section() {
    init {
        add(CategoryListItem(category.name))
        // An empty categories list still yields the header followed by the divider.
        category.categories.forEach { uiCategory ->
            add(SubcategoryListItem(uiCategory))
        }
        add(DividerListItem())
    }
}
