/*
 * Singleton marking a component that is not set; merging it with any value, null included, returns
 * this same object.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.properties.OverridableProperty

/**
 * An empty (not set) component.
 */
object EmptyLatteComponentModel : OverridableProperty<EmptyLatteComponentModel> {
    override fun merge(other: EmptyLatteComponentModel?): EmptyLatteComponentModel {
        other as EmptyLatteComponentModel?
        return this
    }
}
