/*
 * Promotion page keyed "community" with its own layout: under the header it shows a ViewPager of
 * three quotes, each with a picture, plus a page indicator. onViewCreated builds the item list and
 * wraps it in the inner PeoplesOpinionAdapter, which inflates one page per position. It then ties
 * the indicator to the pager, with one color per page.
 */
package com.dradatro.android.results.features.upselling.modules

import android.content.Context
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.dradatro.android.results.R
import com.dradatro.android.results.features.upselling.base.NorviVioHeaderFragment
import com.dradatro.android.ui.components.pagerindicator.RtPagerIndicator

class NorviVioCommunityFragment : NorviVioHeaderFragment() {
    override fun getModuleKey() = MODULE_KEY

    override fun isGenderDependent() = false

    /**
     * Bound by ButterKnife from the layout given by getLayoutResId; reading a lateinit field
     * before it is assigned throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.fragment_premium_promotion_community_viewpager)
    lateinit var viewPager: ViewPager

    @BindView(R.id.fragment_premium_promotion_community_pager_indicator)
    lateinit var pagerIndicator: RtPagerIndicator

    override fun getLayoutResId() = R.layout.fragment_premium_promotion_community

    /**
     * Fixed image; showGenderImage has no effect, in line with isGenderDependent returning false.
     */
    override fun getImageResId(showGenderImage: Boolean): Int {
        return R.drawable.pit
    }

    override fun getHeaderText(): String? {
        return getString(R.string.promo_community)
    }

    override fun getHeaderSubText(): String? {
        return getString(R.string.promo_community_description)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Quotes are resolved to strings here, so each page only sets text; the order of adds is
        // the page order.
        val items = arrayListOf<PeoplesOpinionItem>().apply {
            add(PeoplesOpinionItem(R.drawable.opinion01, this@NorviVioCommunityFragment.getString(R.string.premium_promotion_community_quote_1)))
            add(PeoplesOpinionItem(R.drawable.opinion02, this@NorviVioCommunityFragment.getString(R.string.premium_promotion_community_quote_2)))
            add(PeoplesOpinionItem(R.drawable.opinion03, this@NorviVioCommunityFragment.getString(R.string.premium_promotion_community_quote_3)))
        }
        // context!! throws if the fragment is not attached, but the fragment is attached while its
        // view is being created.
        viewPager.adapter = PeoplesOpinionAdapter(context!!, items)

        pagerIndicator.setViewPager(viewPager)
        // The count is given explicitly, here 3, and must match the adapter's getCount.
        pagerIndicator.setItemCount(items.size)
        // One entry per page, all the same accent color, so three identical ints for the three
        // quotes.
        pagerIndicator.setColors(IntArray(items.size, { ContextCompat.getColor(context!!, com.dradatro.android.ui.R.color.accent) }))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * One page's drawable id and its already resolved quote text.
     */
    internal inner class PeoplesOpinionItem(@DrawableRes val imageResId: Int, val quote: String)

    private inner class PeoplesOpinionAdapter internal constructor(private val context: Context, private val items: List<PeoplesOpinionItem>) : PagerAdapter() {
        override fun getCount(): Int {
            return items.size
        }

        /**
         * instantiateItem returns the page's root view as its key, so a view belongs to a page
         * only if it is that same object.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            val inflater = LayoutInflater.from(context)
            // Inflating without a parent ignores the root's layout_ attributes; the pager supplies
            // its own params in addView.
            val layout = inflater.inflate(R.layout.layout_premium_promotion_peoples_opinion_item, null)
            (layout.findViewById<View>(R.id.layout_premium_promotion_peoples_opinion_item_imageview) as ImageView).setImageResource(items[position].imageResId)
            (layout.findViewById<View>(R.id.layout_premium_promotion_peoples_opinion_item_quote) as TextView).text = items[position].quote
            // Index 0 works because ViewPager places children by their page position, not by child
            // order.
            collection.addView(layout, 0)
            return layout
        }

        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            // The cast holds because every key handed out by instantiateItem is a View.
            collection.removeView(view as View)
        }
    }

    companion object {
        const val MODULE_KEY = "community"
    }
}
