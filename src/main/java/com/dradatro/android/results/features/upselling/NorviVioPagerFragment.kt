/*
 * Shows a vertical pager of upselling modules, named by string keys in the fragment arguments.
 * Keys the adapter cannot resolve are removed, the adapter is built from the rest, and the pager
 * opens on a requested module if one is given. Page changes fade a sticky button out on the last
 * page and show a swipe-hint footer only on the first page. The hint arrow bounces on a repeating
 * Handler loop that onViewCreated starts and onDestroyView stops. On tablets, page changes also
 * swap a side image and a play icon.
 */
package com.dradatro.android.results.features.upselling

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.annotation.Nullable
import androidx.viewpager.widget.ViewPager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout

import butterknife.BindView
import butterknife.OnClick

import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity
import com.dradatro.android.common.ui.view.VerticalViewPager
import com.dradatro.android.common.util.tracking.AppSessionTracker
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.crm.attributes.CrmLastJourneyStateAttributes
import com.dradatro.android.crm.events.journey.CrmPremiumSubscriptionViewEvent
import com.dradatro.android.crm.providers.CrmProvider
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transition.CrossFadeTransition
import com.dradatro.android.results.R
import com.dradatro.android.results.features.upselling.base.NorviVioFragment
import com.dradatro.android.results.features.upselling.modules.beforeafter.NorviVioBeforeAfterView
import com.dradatro.android.results.features.upselling.purchase.NorviVioPeoplesReviewView
import com.dradatro.android.results.fragments.ResultsFragment
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialPaywallFragment
import com.dradatro.android.results.ui.VerticalPagerIndicator
import com.dradatro.android.results.util.DradatroResultsTracker
import com.dradatro.android.util.DeviceUtil

open class NorviVioPagerFragment : ResultsFragment() {

    @BindView(R.id.viewpager)
    internal lateinit var viewpager: VerticalViewPager

    /**
     * Nullable because the bound layout may not contain this view; checkPlayIconVisibility tests
     * it before use.
     */
    @Nullable
    @JvmField
    @BindView(R.id.activity_five_star_image)
    internal var image: ImageView? = null

    @Nullable
    @JvmField
    @BindView(R.id.view_five_star_play_container)
    internal var playContainer: RelativeLayout? = null

    @BindView(R.id.viewpager_button)
    internal lateinit var button: Button

    @BindView(R.id.viewpager_swipe_hint_arrow)
    internal lateinit var swipeHintArrow: View

    @BindView(R.id.viewpager_pager_indicator)
    internal lateinit var pagerIndicator: VerticalPagerIndicator

    @Nullable
    @JvmField
    @BindView(R.id.view_before_after)
    var beforeAfterPagerContent: NorviVioBeforeAfterView? = null

    @BindView(R.id.viewpager_footer_container)
    protected lateinit var swipeHintContainer: ViewGroup

    @Nullable
    @JvmField
    @BindView(R.id.view_people_review_header)
    protected var peoplesReviewHeaderModule: NorviVioPeoplesReviewView? = null

    /**
     * The argument keys after unknown ones are removed; pager positions index this list directly,
     * so it must stay in step with the adapter built from it.
     */
    private lateinit var modules: ArrayList<String>
    private var swipeAnimator: ObjectAnimator? = null
    private lateinit var modulePagerAdapter: ModulePagerAdapter
    /**
     * Set only from DeviceUtil.isTablet; when true, each page change also runs startImageFading
     * and checkPlayIconVisibility.
     */
    private var isTabletLandscape: Boolean = false

    /**
     * Each message plays the arrow animation once and posts the next message 4500 ms later, so the
     * arrow bounces until message 0 is removed.
     */
    private val swipeHintHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            try {
                if (swipeAnimator != null) {
                    swipeAnimator!!.start()
                }

            } catch(e: Exception) {
                Log.e("PPIF", "Could not animate")
            }


            // Removing before posting leaves at most one message pending, so repeated starts
            // collapse into a single loop.
            removeMessages(0)
            sendEmptyMessageDelayed(0, SWIPE_HINT_DELTA_TIME_MS)
        }
    }

    private val onPageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // do nothing
        }

        // With 7 modules, selecting position 6 fades the button out and positions 0 to 5 fade it
        // back in; any position above 0 also hides the hint and cancels the pending bounce.
        override fun onPageSelected(position: Int) {
            if (position == modulePagerAdapter.count - 1) {
                fadeOut(button, FADING_DURATION.toLong())
            } else {
                fadeIn(button, FADING_DURATION.toLong())
            }

            if (position > 0) {
                fadeOut(this@NorviVioPagerFragment.swipeHintContainer, FADING_DURATION.toLong())
                swipeHintHandler.removeMessages(0)
            } else {
                fadeIn(this@NorviVioPagerFragment.swipeHintContainer, FADING_DURATION.toLong())
                swipeHintHandler.sendEmptyMessageDelayed(0, SWIPE_HINT_DELTA_TIME_MS)
            }

            if (isTabletLandscape) {
                startImageFading()
                checkPlayIconVisibility(position)
            }

        }

        override fun onPageScrollStateChanged(state: Int) {
            // do nothing
        }
    }

    /**
     * Null or empty keys are ignored; for any page but the last, the button is made visible and
     * opaque at once instead of waiting for a fade.
     */
    fun setCurrentItem(module: String?) {
        if (module == null || module.isEmpty()) {
            return
        }
        val index = modulePagerAdapter.indexOfModule(module)

        if (index != modulePagerAdapter.count - 1) {
            button.visibility = View.VISIBLE
            button.alpha = 1f
        }

        viewpager.currentItem = index
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the modules argument, the host activity is finished and nothing below runs, so
        // the lateinit fields stay unset.
        if (!arguments.containsKey(KEY_MODULES)) {
            activity.finish()
            return
        }

        if (activity is DradatroBaseFragmentActivity) {
            (activity as DradatroBaseFragmentActivity).supportActionBar.title = ""
        }

        isTabletLandscape = DeviceUtil.isTablet(activity)

        modules = arguments.getStringArrayList(KEY_MODULES)

        deleteNotExistingModules()

        // The pager is built in both cases, but only a first creation applies
        // EXTRA_MODULE_TO_SHOW.
        if (savedInstanceState != null) {
            initViewPager()
        } else {
            initViewPager()
            val moduleToShow = arguments.getString(EXTRA_MODULE_TO_SHOW)
            if (moduleToShow != null) {
                val index = modulePagerAdapter.indexOfModule(moduleToShow)

                viewpager.currentItem = index
            } else {
                // With no target module the pager stays on page 0, so the button is shown at full
                // opacity right away.
                button.visibility = View.VISIBLE
                button.alpha = 1f
            }
        }

        initBeforeAfterViewPager()
        initNorviVioReviewPager()

        // The listener does not run for the starting page, so the play icon is set here for it.
        checkPlayIconVisibility(viewpager.currentItem)

        // Moves the arrow 50 px up and back over 1200 ms; the low overshoot tension only slightly
        // exceeds the ends.
        val animator = ObjectAnimator.ofFloat(swipeHintArrow, "translationY", 0f, -50f, 0f)
        animator.duration = SWIPE_HINT_ANIMATION_DURATION_MS
        animator.interpolator = OvershootInterpolator(0.3f)

        swipeAnimator = animator

        // Starts the hint loop when the screen opens on the first page.
        if (viewpager.currentItem == 0) {
            swipeHintHandler.removeMessages(0)
            swipeHintHandler.sendEmptyMessageDelayed(0, SWIPE_HINT_DELTA_TIME_MS)
        }
    }

    /**
     * Runs on every start, so returning to the screen sends the CRM view event and the screen
     * tracking again.
     */
    override fun onStart() {
        super.onStart()

        // configure tracker
        val event = CrmPremiumSubscriptionViewEvent()
        CrmManager.trackEvent(event, CrmProvider.Type.PUSHWOOSH)

        CrmManager.updateAttributes(CrmLastJourneyStateAttributes("premium_subscription_view"))

        AppSessionTracker.getInstance().trackScreen("main")
    }

    override fun onResume() {
        super.onResume()
        AppNavigationProvider.getInstance().registerCurrentFragment(this)
    }

    override fun onDestroyView() {
        // Stops the hint loop with the view; onViewCreated starts it again for a new view.
        swipeHintHandler.removeMessages(0)
        swipeAnimator?.cancel()
        swipeAnimator = null
        super.onDestroyView()
    }

    /**
     * Removes any message still queued after onDestroyView, so no hint message for this fragment
     * stays pending.
     */
    override fun onDestroy() {
        super.onDestroy()
        swipeHintHandler.removeMessages(0)
    }

    @OnClick(R.id.viewpager_button)
    fun onStickyButtonClicked() {
       // Jumps to the last page; onPageSelected then fades this button out.
       viewpager.currentItem = modulePagerAdapter.count - 1
    }

    /**
     * On the before_after page the before/after view replaces the image. On any other page the
     * review header is moved to the page, and that page's image is loaded with a cross-fade.
     */
    fun startImageFading() {
        if (modulePagerAdapter.modules[viewpager.currentItem] == "before_after" && isTabletLandscape) {
            image!!.visibility = View.GONE
            beforeAfterPagerContent!!.visibility = View.VISIBLE
        } else {
            peoplesReviewHeaderModule!!.setCurrentPosition(viewpager.currentItem, modules)
            image!!.visibility = View.VISIBLE
            beforeAfterPagerContent!!.visibility = View.GONE
            val itemPosition = viewpager.currentItem

            val builder = ImageBuilder.create(image!!.context)
            val transition = CrossFadeTransition()
            builder.transition = transition

            val item = modulePagerAdapter.getItem(itemPosition)

            // Paywall pages use their background image, module fragments use their gender-specific
            // image, and any other page gets resource 0.
            builder.imageResId = when (item) {
                is SevenDayTrialPaywallFragment -> item.backgroundImageRes
                is NorviVioFragment -> item.getImageResId(item.isMale)
                else -> 0
            }

            RtImageLoader.load(builder).into(image!!)
        }
    }

    /**
     * Only the fitness_test page shows the container; other pages hide it, but only when it is
     * currently visible.
     */
    private fun checkPlayIconVisibility(position: Int) {
        if (playContainer != null) {
            if (modules[position] == "fitness_test") {
                playContainer!!.visibility = View.VISIBLE
            } else if (playContainer!!.visibility == View.VISIBLE) {
                playContainer!!.visibility = View.GONE
            }
        }
    }

    // remove modules for which the adapter knows no module
    private fun deleteNotExistingModules() {
        val iterator = modules.iterator()
        while (iterator.hasNext()) {
            // A null class means the adapter has no module for this key; removing through the
            // iterator keeps the loop valid while the list shrinks.
            val module = ModulePagerAdapter.getModuleClass(iterator.next())
            if (module == null) {
                iterator.remove()
            }
        }
    }

    private fun initViewPager() {
        // The adapter uses the child fragment manager, so the page fragments belong to this
        // fragment.
        modulePagerAdapter = ModulePagerAdapter(childFragmentManager, modules)
        viewpager.adapter = modulePagerAdapter
        pagerIndicator.setViewPager(viewpager)
        // The pager's listener list may not exist yet, so it is created before the shared listener
        // is added.
        if (viewpager.onPageChangeListeners == null) {
            viewpager.onPageChangeListeners = ArrayList()
        }
        viewpager.onPageChangeListeners.add(onPageChangeListener)
    }

    private fun initBeforeAfterViewPager() {
        beforeAfterPagerContent?.let {
            // The before/after content is shown only when before_after is among the remaining
            // keys.
            if (modules.contains("before_after")) {
                it.showContent()
            }
        }
    }

    private fun initNorviVioReviewPager() {
        peoplesReviewHeaderModule?.let {
            // The last key picks the review header variant, normally premium_purchase; an empty
            // list makes this index -1 and throws.
            val variant = modules[modules.size - 1]
            it.updateForVariant(variant)
        }
    }

    private fun fadeIn(view: View?, duration: Long) {
        if (view == null) return
        if (view.visibility == View.VISIBLE) {
            // A running fade-out is reversed and its listener cleared, so the view stays visible.
            view.animate().alpha(1f).setDuration(duration).setListener(null)
            return
        }
        // Starts a hidden view from transparent so it visibly fades in rather than appearing at
        // its old alpha.
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(duration).setListener(null)
    }

    private fun fadeOut(view: View?, duration: Long) {
        if (view == null) return

        // An already gone view is left alone. Otherwise it fades to 0 and becomes GONE when the
        // fade ends, unless fadeIn clears this listener first.
        if (view.visibility == View.GONE) return

        view.animate().alpha(0f).setDuration(duration).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                view.visibility = View.GONE
            }
        })
    }

    override fun onBackPressed(): Boolean {
        // Logs the back press, then leaves the result to the base class.
        DradatroResultsTracker.trackBackPressed()
        return super.onBackPressed()
    }

    companion object {
        private const val TAG = "NorviVioPagerFr"
        const val KEY_MODULES = "modules"
        const val EXTRA_MODULE_TO_SHOW = "extra_module_to_show"
        /**
         * Milliseconds for the button and footer fades.
         */
        private const val FADING_DURATION = 150
        private const val SWIPE_HINT_ANIMATION_DURATION_MS = 1200L
        /**
         * Milliseconds between the start of one arrow bounce and the next.
         */
        private const val SWIPE_HINT_DELTA_TIME_MS = 4500L

        @JvmStatic
        fun getBundleArgs(modules: ArrayList<String>): Bundle {
            val bundle = Bundle()
            bundle.putStringArrayList(KEY_MODULES, modules)
            return bundle
        }

        @JvmStatic
        fun getBundleArgs(modules: ArrayList<String>, moduleToShow: String?): Bundle {
            val bundle = getBundleArgs(modules)
            if(moduleToShow != null){
                bundle.putString(EXTRA_MODULE_TO_SHOW, moduleToShow)
            }
            return bundle
        }
    }
}
