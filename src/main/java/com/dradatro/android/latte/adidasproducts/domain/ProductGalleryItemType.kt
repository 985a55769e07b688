/*
 * Media kinds kept in a gallery; the repository drops any other type strings.
 */
package com.dradatro.android.latte.adidasproducts.domain

enum class ProductGalleryItemType {
    IMAGE, VIDEO
}
