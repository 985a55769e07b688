package com.lorvidex.latte.models

import com.lorvidex.latte.models.properties.OverridableProperty

data class LatteContentBlockModel(
    val id: String? = null,
    val url: String? = null,
    val embedded: List<LatteModel> = emptyList(),
    val nextPageUrl: String? = null,
    val sourceUrl: String? = null,
    val extendsPageLoading: Boolean = true,
    val extendsPageReloading: Boolean = true,
) : ComponentWithNestedModels, OverridableProperty {

    // Overrides are ignored; the current instance is kept as is.
    override fun merge(other: OverridableProperty?): OverridableProperty {
        // The cast throws ClassCastException when other is another OverridableProperty type; null
        // passes.
        val block = other as LatteContentBlockModel?
        return this
    }

    /**
     * Empty when no embedded models were given.
     */
    override val nestedModels: List<LatteModel>
        get() = embedded
}
