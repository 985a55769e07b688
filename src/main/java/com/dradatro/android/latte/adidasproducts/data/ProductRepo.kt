/*
 * Fetches one page of product search results from the network service and turns it into domain
 * models. The suspend method runs on the IO dispatcher, passes the URL to the service, then maps
 * each raw product into a Product. For each one it picks a ProductType from the coming-soon date,
 * filters and converts the gallery media, and derives a badge and a thumbnail. The mapped list is
 * then wrapped with the response's paging links and total.
 */
package com.dradatro.android.latte.adidasproducts.data

import com.dradatro.android.latte.adidasproducts.domain.Product
import com.dradatro.android.latte.adidasproducts.domain.ProductAggregateModel
import com.dradatro.android.latte.adidasproducts.domain.ProductGalleryItem
import com.dradatro.android.latte.adidasproducts.domain.ProductGalleryItemType
import com.dradatro.android.latte.adidasproducts.domain.ProductLinks
import com.dradatro.android.latte.adidasproducts.domain.ProductType
import com.dradatro.android.latte.adidasproducts.domain.VideoCaption
import com.dradatro.android.latte.adidasproducts.domain.mapping.ProductMapper
import com.dradatro.android.latte.adidasproducts.domain.mapping.toBadgeText
import com.dradatro.android.latte.adidasproducts.network.RetrofitProductService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps no results between calls; each call maps only the response it has just received.
 */
class ProductRepo(private val productApi: RetrofitProductService) {
    private val mapper = ProductMapper()
    /**
     * Fixed to Dispatchers.IO, so the whole search runs there: the network call and the mapping
     * alike. A caller on the main thread only suspends.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * The url goes to the service unchanged. When the response has no embedded block or no product
     * list, the result holds an empty list but still carries the links and total.
     */
    suspend fun searchProductsByUrl(url: String): ProductAggregateModel = withContext(dispatcher) {
        productApi.searchProducts(url)
            .let { products ->
                ProductAggregateModel(
                    products.embedded?.products?.map { product ->
                        val type = when (product.comingSoonDate) {
                            null -> ProductType.Normal(
                                badgeText = product.badgeText,
                                badgeColor = product.badgeColor
                            )
                            else -> ProductType.ComingSoon(
                                badgeText = product.badgeText,
                                badgeColor = product.badgeColor,
                                releaseDate = product.comingSoonDate
                            )
                        }
                        // mapNotNull drops media whose type is neither "image" nor "video". For
                        // the types image, other, video, only two items remain, and the dropped
                        // one can never become the fallback thumbnail.
                        val galleryItems = product.embedded.galleryMedia.mapNotNull {
                            // ratio is width divided by height in Float, so 800x1000 gives 0.8. A
                            // zero height yields Infinity, or NaN when width is also zero, rather
                            // than throwing. A caption is built when the title or the description
                            // is present.
                            ProductGalleryItem(
                                urlThumbnail = it.small.href,
                                urlLarge = it.large.href,
                                urlVideo = it.video?.href,
                                width = it.width,
                                height = it.height,
                                ratio = it.width.toFloat() / it.height,
                                type = when (it.type) {
                                    "image" -> ProductGalleryItemType.IMAGE
                                    "video" -> ProductGalleryItemType.VIDEO
                                    else -> return@mapNotNull null
                                },
                                caption = if (it.title != null || it.description != null) VideoCaption(
                                    title = it.title,
                                    subtitle = it.description
                                ) else null
                            )
                        }
                        // A null orderable or isHype becomes false. The badge when is an
                        // expression, so it must cover every ProductType subclass; each branch
                        // passes that variant's text and color to toBadgeText. thumbnail prefers
                        // the explicit thumbnail image, then the first kept gallery item's small
                        // URL, and is otherwise null.
                        Product(
                            id = product.productId,
                            modelNumber = product.modelNumber,
                            name = product.productName,
                            fullName = product.fullName,
                            colorName = product.colorName,
                            originalColor = product.originalColor,
                            price = product.originalPrice,
                            discountPrice = product.discountPrice,
                            currency = product.displayCurrency,
                            isOrderable = product.orderable ?: false,
                            subTitle = product.subTitle,
                            partialData = product.partialResponse,
                            galleryItems = galleryItems,
                            badge = when (type) {
                                is ProductType.Normal -> toBadgeText(
                                    text = type.badgeText,
                                    color = type.badgeColor
                                )
                                is ProductType.ComingSoon -> toBadgeText(
                                    text = type.badgeText,
                                    color = type.badgeColor
                                )
                                is ProductType.DailyDeals -> toBadgeText(
                                    text = type.badgeText,
                                    color = type.badgeColor
                                )
                            },
                            discountText = product.discountText,
                            type = type,
                            links = ProductLinks(
                                self = product.links.self.href,
                                availability = product.links.availability.href
                            ),
                            isHype = product.isHype ?: false,
                            thumbnail = product.embedded.thumbnailImage?.href
                                ?: galleryItems.firstOrNull()?.urlThumbnail
                        )
                    } ?: emptyList(),
                    links = products.links,
                    total = products.total
                )
            }
    }
}
