/*
 * Orders sections by ascending id, the same key SectionsMapper sorts by.
 */
package com.dradatro.android.notificationinbox.domain.usecase

import com.dradatro.android.notificationinbox.presentation.list.section.UISection

internal class ViewMoreSectionsForPinnedComparator : Comparator<UISection> {
    override fun compare(
        a: UISection,
        b: UISection,
    ) = compareValues(a.id, b.id)
}
