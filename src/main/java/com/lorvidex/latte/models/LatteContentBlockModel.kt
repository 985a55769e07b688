/*
 * Holds a content block's id, URLs, embedded child models and two flags that default to true. It
 * reports embedded as its nested models.
 */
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
) : ComponentWithNestedModels, OverridableProperty<LatteContentBlockModel> {

    // Overrides are ignored; the current instance is kept as is.
    override fun merge(other: LatteContentBlockModel?): LatteContentBlockModel {
        val block = other as LatteContentBlockModel?
        return this
    }

    /**
     * Only embedded is exposed for traversal, so an empty list means no children.
     */
    override fun getNestedModels(): List<LatteModel> = embedded
}
