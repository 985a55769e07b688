/*
 * A vertical LinearLayout that inflates a title and a horizontal RecyclerView of cards. The width
 * of each card is a dimension fraction picked by slidingCardSize, multiplied by the layout
 * manager's minScreenSize. Each adapter change reapplies the layout manager, so the width is
 * recomputed for the new item count. In edit mode no binding exists, and every list or title call
 * does nothing.
 */
package com.dradatro.android.ui.components.slidingcards

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.R.styleable
import com.dradatro.android.ui.components.databinding.ViewSlidingCardsBinding
import com.dradatro.android.ui.components.viewutils.PropertyManager
import com.dradatro.android.ui.components.viewutils.integerProperty
import kotlin.properties.ReadWriteProperty

class RtSlidingCardsView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {

    private val binding: ViewSlidingCardsBinding?
    var slidingCardSize: Int by PropertyManager(context, styleable.labelAttrs, attrs, 0).let<PropertyManager, ReadWriteProperty<Any?, Int>> { propertyManager ->
        propertyManager.integerProperty(0, 2).also { propertyManager.resolve() }
    }

    var itemAnimator: RecyclerView.ItemAnimator?
        get() = binding?.slidingCardsList?.itemAnimator
        set(itemAnimator) { binding?.slidingCardsList?.itemAnimator = itemAnimator }

    init {
        orientation = VERTICAL
        binding = if (isInEditMode) {
            View.inflate(context, R.layout.view_sliding_cards, this)
            null
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_sliding_cards, this)
            ViewSlidingCardsBinding.bind(this)
        }
        // Spacing between cards, left off after the last card.
        binding?.slidingCardsList?.addItemDecoration(HorizontalDividerSpacing(resources.getDimensionPixelOffset(R.dimen.adidas_size25)))
        // Installs the default layout manager, and its card width, before any adapter exists.
        applyLayoutManager(null)
    }

    @DimenRes
    private fun getCardSize(): Int {
        // SIZE_LARGE depends on the adapter's item count, which is why the width must be
        // recalculated after an adapter is set.
        return when (slidingCardSize) {
            SIZE_SMALL -> R.dimen.card_width_percent_small
            SIZE_MEDIUM -> R.dimen.card_width_percent
            SIZE_LARGE -> {
                if (binding?.slidingCardsList?.adapter?.itemCount == 1) {
                    R.dimen.card_width_percent_one_card
                } else {
                    R.dimen.card_width_percent_large
                }
            }
            else -> 0
        }
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        bindAdapter(adapter, null)
    }

    /**
     * Setting the adapter first lets the card size see the new item count.
     */
    fun bindAdapter(adapter: RecyclerView.Adapter<*>?, layoutManager: RecyclerView.LayoutManager?) {
        binding?.slidingCardsList?.adapter = adapter
        applyLayoutManager(layoutManager)
    }

    fun addOnScrollListener(listener: RecyclerView.OnScrollListener) {
        binding?.slidingCardsList?.addOnScrollListener(listener)
    }

    fun applyLayoutManager(layoutManager: RecyclerView.LayoutManager?) {
        var layoutManager = layoutManager
        val typedValue = TypedValue()
        // Reads the fraction stored in the dimension resource.
        resources.getValue(getCardSize(), typedValue, true)
        if (layoutManager == null) {
            layoutManager = WeightedHorizontalLinearLayoutManager(
                context
            )
        }
        binding?.slidingCardsList?.let {
            it.setHasFixedSize(true)
            if (layoutManager is WeightedHorizontalLinearLayoutManager) {
                // E.g. minScreenSize 1080 and fraction 0.8 give an itemWidth of 864; other layout
                // managers keep their own sizing.
                layoutManager.itemWidth =
                    (layoutManager.minScreenSize.toFloat() * typedValue.float).toInt()
            }
            it.layoutManager = layoutManager
        }
    }

    fun setTitle(title: String?) {
        if (title.isNullOrEmpty()) {
            binding?.slidingCardsTitle?.visibility = GONE
        } else {
            binding?.slidingCardsTitle?.text = title
            binding?.slidingCardsTitle?.visibility = VISIBLE
        }
    }

    /**
     * Does nothing unless the current adapter is a SlidingCardsBaseEmptyAdapter; the full refresh
     * rebinds every holder, because click listeners are attached only when a holder is bound.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun <ITEM> setOnCardClickListener(callback: SlidingCardsBaseEmptyAdapter.OnCardClickedListener<ITEM>) {
        @Suppress("UNCHECKED_CAST")
        val adapter = binding?.slidingCardsList?.adapter as? SlidingCardsBaseEmptyAdapter<ITEM>
        if (adapter != null) {
            adapter.onCardClickedListener = callback
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Builds a new default adapter on each call and replaces both the adapter and the layout
     * manager.
     */
    fun setViewData(data: SlidingCardsData) {
        val adapter = SlidingCardsDefaultAdapter()
        adapter.submitItems(data.items)
        bindAdapter(adapter, null)
    }

    /**
     * These values are the ones slidingCardSize is compared against.
     */
    companion object {

        const val SIZE_SMALL = 1

        const val SIZE_MEDIUM = 2

        const val SIZE_LARGE = 3
    }
}
