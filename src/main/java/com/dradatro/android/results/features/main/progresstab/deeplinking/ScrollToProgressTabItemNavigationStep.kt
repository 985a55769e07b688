/*
 * Deep-link step that works on the progress tab fragment: execute hands the fragment's adapter,
 * binding list and the ChallengesCompactItem class to scrollToItem, and target names that fragment
 * class.
 */
package com.dradatro.android.results.features.main.progresstab.deeplinking

import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.results.features.challenges.ChallengesCompactItem
import com.dradatro.android.results.features.main.progresstab.ProgressTabFragment
import com.dradatro.android.results.util.extension.scrollToItem
import com.xwray.groupie.Item

/**
 * A Navigation step to trigger scrolling to the challenges item of the progress tab
 */
class ScrollToProgressTabItemNavigationStep : NavigationStep<ProgressTabFragment> {

    @JvmField
    val itemType: Class<out Item<*>> = ChallengesCompactItem::class.java

    override fun execute(view: ProgressTabFragment): Boolean {
        val fragment = view
        val itemType = itemType
        fragment.run { scrollToItem(adapter, binding.list, itemType) }
        // Reports success whatever scrollToItem did.
        return true
    }

    override val target: Class<ProgressTabFragment>
        get() = ProgressTabFragment::class.java
}
