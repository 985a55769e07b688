/*
 * Serves paged product search results to Latte repeaters whose source is "products.search", and
 * exposes per-repeater bindings for loading status, emptiness and end of list.
 * provideListWithAutoBindings routes to provideSingleList, which builds a flow that loads the
 * first page when collection starts and one more page each time refresh fires loadTrigger.
 * emitResult fetches the URL held in nextLink, turns the products into rows through itemBinder,
 * appends them to an accumulated list and stores the next page link. Per-repeater state lives in
 * repeaterStates and is shared by observeBinding, refresh and the list flow; whichever of them
 * runs first creates it.
 */
package com.dradatro.android.latte.adidasproducts.latte

import android.icu.util.Currency
import com.lorvidex.latte.bindings.LatteBindingsProviderModule
import com.lorvidex.latte.bindings.LoadingStatus
import com.lorvidex.latte.models.LatteRepeaterModel
import com.lorvidex.latte.repeater.ListItemData
import com.lorvidex.latte.repeater.ObjectListItemDataBinding
import com.lorvidex.latte.repeater.providers.LatteListProvider
import com.dradatro.android.latte.LatteConfig
import com.dradatro.android.latte.RtLatte
import com.dradatro.android.latte.adidasproducts.data.ProductRepo
import com.dradatro.android.latte.adidasproducts.domain.Product
import com.dradatro.android.latte.adidasproducts.domain.ProductBadge
import com.dradatro.android.latte.adidasproducts.domain.formatter.CurrencyFormatter
import com.dradatro.android.latte.di.Locator
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class ProductLatteListProvider : LatteListProvider, LatteBindingsProviderModule {

    /**
     * getOrPut returns the stored state for the id or inserts a new one, so every caller using the
     * same repeater id works on one shared RepeaterState.
     */
    fun getOrCreateState(s: String, map: LinkedHashMap<String, RepeaterState>): RepeaterState =
        map.getOrPut(s) { RepeaterState(s) }
    private val repo: ProductRepo = Locator.productRepo
    private val currencyFormatter = CurrencyFormatter
    private val config: LatteConfig = RtLatte.config
    private val repeaterStates: LinkedHashMap<String, RepeaterState> = linkedMapOf()
    /**
     * Each binding path reads from an (index, product) pair, where index is the row's position in
     * the whole list. Missing prices are passed to the formatter as NaN and a missing currency as
     * an empty code; idSelector keys rows by product id.
     */
    private val itemBinder: ObjectListItemDataBinding<Pair<Int, Product>> = ObjectListItemDataBinding(
        ".product_id" to { it.second.id },
        ".model_number" to { it.second.modelNumber },
        ".product_name" to { it.second.name },
        ".product_full_name" to { it.second.fullName },
        ".partial_response" to { it.second.partialData },
        ".subtitle" to { it.second.subTitle },
        ".original_price" to { (_, product) ->
            currencyFormatter.formatPrice(
                product.price ?: Float.NaN,
                product.currency ?: "",
                config.language,
                config.country,
                false
            )
        },
        ".formatted_original_price" to { (_, product) ->
             currencyFormatter.formatPrice(
                product.price ?: Float.NaN,
                product.currency ?: "",
                config.language,
                config.country,
                true
            )
        },
        ".formatted_discount_price" to { (_, product) ->
            currencyFormatter.formatPrice(
                product.discountPrice ?: Float.NaN,
                product.currency ?: "",
                config.language,
                config.country,
                true
            )
        },
        ".discount_price" to { (_, product) ->
             currencyFormatter.formatPrice(
                product.discountPrice ?: Float.NaN,
                product.currency ?: "",
                config.language,
                config.country,
                false
            )
        },
        ".display_currency" to { (_, product) ->
            val currency = product.currency ?: ""
            // The currency symbol is localised for the configured language and country, for
            // example a euro code shown with the symbol that locale uses.
            val locale = Locale(config.language, config.country)
            try {
                Currency.getInstance(currency).getSymbol(locale)
            } catch (e: IllegalArgumentException) {
                // Currency.getInstance throws IllegalArgumentException for a code it does not
                // recognise, and the raw code is then shown instead.
                currency
            }
        },
        ".original_color" to { it.second.originalColor },
        ".badge_color" to { (it.second.badge as? ProductBadge.Text)?.color },
        ".badge_text" to { (it.second.badge as? ProductBadge.Text)?.text },
        "._links.image_small.href" to { it.second.thumbnail },
        ".discount_text" to { it.second.discountText },
        "._embedded.thumbnail_image.href" to { it.second.thumbnail },
        ".isOdd" to { (index, _) -> index % 2 == 1 },
        ".price" to { (_, product) ->
            if (product.hasDiscount()) {
                // The discounted price replaces the original only when hasDiscount is true;
                // ".price" passes false and ".formatted_price" passes true as the last formatter
                // argument, which is the only difference between them.
                currencyFormatter.formatPrice(
                    product.discountPrice ?: Float.NaN,
                    product.currency ?: "",
                    config.language,
                    config.country,
                    false
                )
            } else {
                currencyFormatter.formatPrice(
                    product.price ?: Float.NaN,
                    product.currency ?: "",
                    config.language,
                    config.country,
                    false
                )
            }
        },
        ".formatted_price" to { (_, product) ->
            if (product.hasDiscount()) {
                currencyFormatter.formatPrice(
                    product.discountPrice ?: Float.NaN,
                    product.currency ?: "",
                    config.language,
                    config.country,
                    true
                )
            } else {
                currencyFormatter.formatPrice(
                    product.price ?: Float.NaN,
                    product.currency ?: "",
                    config.language,
                    config.country,
                    true
                )
            }
        },
        ".price_type" to { (_, product) ->
            if (product.hasDiscount()) {
                "on sale"
            } else {
                "full price"
            }
        },
        ".isHype" to { it.second.isHype },
        ".isOrderable" to { it.second.isOrderable },
        idSelector = { it.second.id }
    )

    /**
     * Bindings take the form "products.search.<repeaterId>.<field>"; anything else returns null so
     * other providers can handle it. For "products.search.main.isEmpty" the repeater id is "main"
     * and the isEmpty flow is returned.
     */
    override fun observeBinding(binding: String): Flow<Any?>? {
        if (!binding.startsWith("products.search")) {
            return null
        }
        // The repeater id is the path segment that follows the "products.search." prefix
        val repeaterPath = binding.removePrefix("products.search.")
        val repeaterId = repeaterPath.takeWhile { it != '.' }

        return getOrCreateState(repeaterId, repeaterStates).let {
            when {
                // Fields are matched by suffix; any other field is looked up by the full binding
                // string in the status bindings.
                binding.endsWith("hasReachedEnd") -> it.hasReachedEndBinding
                binding.endsWith("isEmpty") -> it.isEmptyBinding
                else -> it.statusBinding.getValue(binding)
            }
        }
    }

    /**
     * Writes are never accepted: every update returns false.
     */
    override suspend fun updateBinding(binding: String, value: Any?): Boolean {
        return false
    }

    override fun isAvailable(): Boolean = false

    /**
     * Loads the next page only while a next link remains; once the last page has set nextLink to
     * null, refresh does nothing.
     */
    override fun refresh(repeaterId: String) {
        getOrCreateState(repeaterId, repeaterStates).let { state ->
            if (state.nextLink != null) {
                state.loadTrigger.tryEmit(Unit)
            }
        }
    }

    fun provideSingleList(repeater: LatteRepeaterModel): Flow<List<ListItemData>> {
        // A repeater without an id gets a flow that emits nothing.
        val key = repeater.id ?: return emptyFlow()
        val state = getOrCreateState(key, repeaterStates)
        return flow<List<ListItemData>> {
            // Each new collection restarts paging from the repeater's argument, and the row list
            // below starts empty, so earlier pages are reloaded.
            state.nextLink = "${repeater.argument}"

            val result = mutableListOf<ListItemData>()

            // onStart emits one Unit so the first page loads at once; after that, each trigger
            // from refresh loads exactly one more page.
            state.loadTrigger.onStart { emit(Unit) }.collect {
                emitResult(state, result, this)
            }
        }.onEach { result ->
            state.isEmptyBinding.value = result.isEmpty()
        }
    }

    private suspend fun emitResult(
        state: RepeaterState,
        result: MutableList<ListItemData>,
        collector: FlowCollector<List<ListItemData>>
    ) {
        with(state.statusBinding) {
            // With no next link the fetch is skipped and the status is left as it was.
            val nextLink = state.nextLink ?: return@with
            try {
                setStatus(LoadingStatus.Progress)
                val repeaterResult = repo.searchProductsByUrl(nextLink)

                // The index continues from the rows already loaded, so ".isOdd" alternates
                // across the whole list.
                val items = repeaterResult.products.mapIndexed { index, product ->
                    itemBinder.toListItemData((result.size + index) to product)
                }
                // The link is stored before emitting; it becomes null when the response has no
                // next href, which ends paging.
                state.nextLink = repeaterResult.links?.next?.href

                result.addAll(items)
                // The same accumulated list is emitted each time, so every emission contains all
                // rows loaded so far, and isEmpty is set from its size.
                collector.emit(result)

                setStatus(LoadingStatus.Idle)
            } catch (e: Exception) {
                // If the request fails, nextLink still holds the failed URL, so a later refresh
                // retries that same page.
                setStatus(LoadingStatus.Error(e.message ?: "Ooops something went wrong"))
            }
        }
    }

    /**
     * Only the "products.search" source is served here; other sources get null.
     */
    override fun provideListWithAutoBindings(repeater: LatteRepeaterModel): Flow<List<ListItemData>>? {
        return when (repeater.source) {
            "products.search" -> provideSingleList(repeater)
            else -> null
        }
    }
}
