/*
 * Deep-link step run inside an already shown NorviVioPagerFragment, switching its pager to the
 * module whose id was given.
 */
package com.dradatro.android.results.features.upselling.deeplinking

import com.dradatro.android.deeplinking.engine.basesteps.InScreenNavigationStep
import com.dradatro.android.results.features.upselling.NorviVioPagerFragment

class SelectPromotionModuleStep : InScreenNavigationStep<NorviVioPagerFragment> {

    private val upsellingModuleId: String

    constructor(upsellingModuleId: String) {
        this.upsellingModuleId = upsellingModuleId
    }

    /**
     * Always returns true, so the step counts as done whatever setCurrentItem does with the id.
     */
    override fun execute(view: NorviVioPagerFragment): Boolean {
        view.setCurrentItem(upsellingModuleId)
        return true
    }

    /**
     * Tells the engine which screen class this step runs on.
     */
    override val target: Class<in NorviVioPagerFragment>
        get() = NorviVioPagerFragment::class.java
}
