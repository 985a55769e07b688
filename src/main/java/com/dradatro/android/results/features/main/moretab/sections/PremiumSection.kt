/*
 * Membership section with one icon row and a divider after it. The fixed key "premium" becomes the
 * row's stable id. A click calls onPremiumClick directly and passes no key.
 */
package com.dradatro.android.results.features.main.moretab.sections

import com.dradatro.android.results.features.main.moretab.sections.items.DividerListItem
import com.dradatro.android.results.features.main.moretab.sections.items.IconListItem
import com.dradatro.android.results.lite.R
import com.xwray.groupie.Section

class PremiumSection(
    private val onPremiumClick: () -> Unit
) : Section() {

    init {
        add(
            IconListItem(
                title = "premium",
                iconRes = R.drawable.star_circle_filled_32,
                titleRes = R.string.setting_screen_my_membership,
                onClick = onPremiumClick
            )
        )
        add(DividerListItem())
    }
}
