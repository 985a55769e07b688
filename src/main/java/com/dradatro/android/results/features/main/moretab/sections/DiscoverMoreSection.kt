/*
 * Builds the discover-more list of the more tab from icon rows, each followed by a divider. In
 * construction order the rows are support, an optional groups row, terms, privacy policy,
 * community guidelines and the dradatro row. Every row reports its string key through onItemClick,
 * so the caller dispatches on keys rather than on positions. Rows are added once, in init, and the
 * section offers no way to rebuild them afterwards.
 */
package com.dradatro.android.results.features.main.moretab.sections

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.features.main.moretab.sections.items.DividerListItem
import com.dradatro.android.results.features.main.moretab.sections.items.IconListItem
import com.dradatro.android.results.lite.R

class DiscoverMoreSection(private val onItemClick: (String) -> Unit) : BaseSection() {

    init {
        // List of item keys; the result is not used.
        listOf(
            "support",
            "groups",
            "terms",
            "privacy_policy",
            "dradatro"
        )

        addItemAndDivider(
            icon = R.drawable.dialog_questionmark_32,
            title = R.string.support_and_feedback,
            itemKey = "support"
        )

        // The groups row is added only while hideMetaFeatures is false. The flag is read once at
        // construction, so a later change shows only in a newly built section.
        if (!Features.hideMetaFeatures.value) {
            addItemAndDivider(
                icon = R.drawable.facebook_32,
                title = R.string.setting_screen_groups_near_you,
                itemKey = "groups"
            )
        }
        addItemAndDivider(
            icon = R.drawable.pen_32,
            title = R.string.setting_screen_terms_and_conditions,
            itemKey = "terms"
        )
        addItemAndDivider(
            icon = R.drawable.hand_32,
            title = R.string.setting_screen_privacy_policy,
            itemKey = "privacy_policy"
        )
        addItemAndDivider(
            icon = R.drawable.group_32,
            title = R.string.setting_screen_community_guidelines,
            itemKey = "community_guidelines"
        )
        addItemAndDivider(
            icon = R.drawable.adidas_logo_32,
            title = R.string.dradatro_and_premium,
            itemKey = "dradatro"
        )
    }

    /**
     * Appends one clickable IconListItem and then a DividerListItem, so every row here has a
     * separator after it, the last one included. The itemKey is also passed as the item's title,
     * which IconListItem hashes into its stable id, so distinct keys give distinct ids.
     */
    private fun addItemAndDivider(
        @DrawableRes icon: Int,
        @StringRes title: Int,
        itemKey: String
    ) {
        // The lambda captures itemKey, so a tap on the terms row calls onItemClick("terms").
        add(
            IconListItem(
                title = itemKey,
                iconRes = icon,
                titleRes = title,
                onClick = {
                    onItemClick(itemKey)
                }
            )
        )
        add(DividerListItem())
    }
}
