/*
 * Reacts to scroll changes with one of three behaviours picked by mode, casting target and extra
 * to the types that mode expects. Modes 0 and 2 fade a toolbar in once content scrolls past a
 * threshold. They share a BooleanRef with the caller so the transparent or opaque state survives
 * between callbacks and the restyling runs only on a change. Mode 1 shows a jump-down button until
 * the scroll nears the end of the terms footer. A target or extra of the wrong type throws
 * ClassCastException on the first scroll event.
 */
package app.dispatch

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.ThemeUtil

class ToolbarScrollListener(
    val mode: Int,
    val target: Any,
    val extra: Any,
) : View.OnScrollChangeListener {

    override fun onScrollChange(
        view: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        when (mode) {
            0 -> { val fragment = target as com.dradatro.android.adidascommunity.detail.view.CommunityEventDetailsFragment
                // The ref belongs to whoever built the listener; writing element here is what
                // tells the next callback the toolbar's current look.
                val isTransparent = extra as kotlin.jvm.internal.Ref.BooleanRef
                        val toolbarHeightPx =
                    fragment.resources.getDimension(com.dradatro.android.results.lite.R.dimen.adidas_size400)
                        .toInt()

                    // The range is inclusive: with a 400 px threshold, scrollY 0 through 400 keeps
                    // the toolbar transparent and 401 starts the fade, and a negative scrollY also
                    // falls to the else branch.
                    if (scrollY in 0..toolbarHeightPx) {
                        if (!isTransparent.element) {
                            fragment.setupToolbar()
                            isTransparent.element = true
                        }
                    } else {
                        // The map height is divided as an integer before the float division: a 601
                        // px map gives a divisor of 300, so scrollY 450 sets alpha 1.5, and a map
                        // shorter than 2 px makes the divisor 0, giving an infinite alpha.
                        fragment.viewBinding.toolbar.alpha = scrollY.toFloat() /
                            (fragment.viewBinding.mapView.height / 2)
                        // Only the first event after leaving the transparent range restyles the
                        // toolbar; later events just update alpha.
                        if (isTransparent.element) {
                            val toolbar = fragment.viewBinding.toolbar
                            toolbar.background.alpha = 255
                            toolbar.setTitleTextColor(ThemeUtil.getThemeColor(
                                com.bumptech.glide.R.attr.colorPrimary,
                                fragment.requireContext()))
                            toolbar.title = fragment.getString(com.dradatro.android.results.lite.R.string.ar_event_details_title)
                            toolbar.setNavigationIcon(com.dradatro.android.results.lite.R.drawable.arrow_back_32)
                            toolbar.overflowIcon = ContextCompat.getDrawable(
                                toolbar.context,
                                R.drawable.three_dots_32,
                            )
                            toolbar.menu.findItem(R.id.menu_ar_event_detail_share)?.setIcon(R.drawable.share_32)
                            WindowInsetsControllerCompat(
                                fragment.embeddingActivity.window,
                                fragment.embeddingActivity.window.decorView,
                            ).d(true)
                            isTransparent.element = false
                        }
                    }
                }

            1 -> { val binding = target as com.dradatro.android.login.databinding.ExplicitTermsAndConditionContainerBinding
                val activity = extra as com.dradatro.android.login.termsofservice.TermsOfServiceActivity
                        val jumpLayout = binding.scrollDownButton
                    // The button stays visible while scrollY is below footer height minus screen
                    // height: a 3000 px footer on a 2000 px screen hides it once scrollY reaches
                    // 1000.
                    val dontShowContentTwo = scrollY < binding.tscFooter.height - activity.resources.displayMetrics.heightPixels
                    jumpLayout.visibility = if (dontShowContentTwo) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

            else -> { val activity = target as com.dradatro.android.userprofile.features.socialprofile.view.SocialProfileActivity
                val isTransparent = extra as kotlin.jvm.internal.Ref.BooleanRef
                        val toolbarHeightPx =
                    activity.resources.getDimension(com.dradatro.android.zendesk.R.dimen.spacing_s).toInt()
                    if (scrollY in 0..toolbarHeightPx) {
                        if (!isTransparent.element) {
                            activity.applyTransparentToolbar()
                            isTransparent.element = true
                        }
                    } else {
                        // This is the same fade as mode 0 but spread over a quarter of the banner
                        // height: an 800 px banner gives 200, so scrollY 300 yields alpha 1.5.
                        activity.binding.toolbar.alpha = scrollY.toFloat() / (activity.binding.bannerImageView.height / 4)
    
                        // As in mode 0, the toolbar is restyled once per crossing, here with a
                        // fixed black title instead of a theme colour.
                        if (isTransparent.element) {
                            activity.binding.toolbar.apply {
                                background.alpha = 255
                                setTitleTextColor(Color.BLACK)
                                setNavigationIcon(R.drawable.arrow_back_32)
                                overflowIcon = ContextCompat.getDrawable(
                                    this.context,
                                    R.drawable.three_dots_32,
                                )
                                menu.findItem(R.id.menu_profile_share)?.setIcon(R.drawable.share_32)
                            }
                            WindowInsetsControllerCompat(activity.window, activity.window.decorView).d(
                                true)
                            isTransparent.element = false
                        }
                    }
                }
        }
    }
}
