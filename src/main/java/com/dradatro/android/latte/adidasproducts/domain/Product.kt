/*
 * Domain model of one product, filled in by the repository mapping; the nullable fields hold
 * values the response may omit.
 */
package com.dradatro.android.latte.adidasproducts.domain

data class Product(
    val id: String,
    val modelNumber: String,
    val name: String,
    val fullName: String?,
    val colorName: String?,
    val originalColor: String?,
    val price: Float?,
    val discountPrice: Float?,
    val currency: String?,
    val isOrderable: Boolean,
    val subTitle: String?,
    val partialData: Boolean,
    val galleryItems: List<ProductGalleryItem>,
    val type: ProductType,
    val badge: ProductBadge?,
    val links: ProductLinks,
    val discountText: String?,
    val thumbnail: String?,
    val isHype: Boolean
) {

    /**
     * True only when a discount price exists and is above zero; a null price or 0.0 gives false.
     */
    fun hasDiscount() = discountPrice?.let { it > 0.0 } ?: false
}
