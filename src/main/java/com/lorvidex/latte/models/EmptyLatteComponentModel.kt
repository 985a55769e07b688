package com.lorvidex.latte.models

import com.lorvidex.latte.models.properties.OverridableProperty

/**
 * An empty (not set) component.
 */
internal object EmptyLatteComponentModel : OverridableProperty {
    /**
     * Any other type throws ClassCastException; merging always yields this singleton.
     */
    override fun merge(other: Any): Any {
        other as EmptyLatteComponentModel
        return this
    }
}
