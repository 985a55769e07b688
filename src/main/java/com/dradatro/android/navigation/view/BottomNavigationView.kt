/*
 * Shows the presenter's tabs as a material bottom navigation bar and puts count badges over the
 * items. Taps go from the material listeners to the presenter as a menu index. The presenter then
 * calls selectItem or notifyItemSelected, and both forward the chosen id to the
 * NavigationCallback. Badges set before any items exist are queued and then applied by
 * setNavigationItems. callback and presenter are lateinit and must be assigned before the first
 * selection.
 */
package com.dradatro.android.navigation.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.navigation.NavigationBarView
import com.dradatro.android.navigation.NavigationCallback
import com.dradatro.android.navigation.NavigationContract
import com.dradatro.android.navigation.model.Navigation
import com.dradatro.android.navigation.model.NavigationItem
import com.dradatro.android.navigation.presenter.NavigationPresenter
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.ThemeUtil
import com.dradatro.android.ui.components.badge.RtRoundBadge

class BottomNavigationView
@JvmOverloads
constructor(context: Context, attributes: AttributeSet?, defStyleAttributes: Int = 0) :
    com.google.android.material.bottomnavigation.BottomNavigationView(context, attributes, defStyleAttributes),
    NavigationContract.View,
    NavigationBarView.OnItemSelectedListener,
    NavigationBarView.OnItemReselectedListener {
    // Mirrors the menu in insertion order. Each item's id equals its position, and selectItem and
    // setBadge rely on that.
    private val menuItems = ArrayList<MenuItem>()

    class PendingNotification(
        val count: Int,
        val animated: Boolean,
        val badgeColor: Int
    )

    companion object {
        const val DEFAULT_ITEM_INDEX = 0
    }

    private lateinit var callback: NavigationCallback
    private val style = NotificationStyle(context)
    // Item views that already carry the badge layout, keyed by position. The map is cleared
    // whenever the items are replaced.
    private val badgeViews = mutableMapOf<Int, View>()
    lateinit var presenter: NavigationPresenter

    // Keyed by position, so a second request for the same position before the items load
    // overwrites the first.
    private val pendingNotifications = hashMapOf<Int, PendingNotification>()

    init {
        isItemHorizontalTranslationEnabled = false
        setOnItemSelectedListener(this)
        setOnItemReselectedListener(this)

        // Checked items use colorPrimary and unchecked ones use textColorTertiary, for both icons
        // and labels.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )

        val colors = intArrayOf(
            ThemeUtil.getColor(android.R.attr.colorPrimary, context),
            ThemeUtil.getColor(android.R.attr.textColorTertiary, context)
        )

        val colorStateList = ColorStateList(states, colors)

        setBackgroundColor(
            ContextCompat.getColor(
                context,
                com.dradatro.android.zendesk.R.color.white
            )
        )
        itemIconTintList = colorStateList
        itemTextColor = colorStateList
    }

    // The callback is told first. Around checking the item, updateBadge restyles the badge at
    // selectedItemId with normal margins and then with checked margins; this works because ids
    // equal positions. first throws if no menu item has the id position.
    override fun selectItem(position: Int, itemId: String, performAction: Boolean) {
        callback.onNavigationItemSelected(navigationId = itemId, position = position)

        updateBadge(selectedItemId, false)
        menuItems.first { it.itemId == position }.isChecked = true
        updateBadge(selectedItemId, true)
    }

    // Unlike selectItem, this tells only the callback; the checked item and the badges stay as
    // they are.
    override fun notifyItemSelected(position: Int, itemId: String, performAction: Boolean) {
        callback.onNavigationItemSelected(navigationId = itemId, position = position)
    }

    override fun hideBar(animated: Boolean) {
        val duration = if (animated) 300L else 0L
        val animator = ViewCompat.animate(this)
        // Moving down by the bar's own height takes it out of view. With a duration of 0 the move
        // still goes through the animator.
        animator.translationY(height.toFloat())
        val interpolator = LinearOutSlowInInterpolator()
        animator.setInterpolator(interpolator)
        animator.setDuration(duration)
        animator.start()
    }

    override fun showBar(animated: Boolean) {
        val duration = if (animated) 300L else 0L
        val animator = ViewCompat.animate(this)
        animator.translationY(0.0f)
        val interpolator = LinearOutSlowInInterpolator()
        animator.setInterpolator(interpolator)
        animator.setDuration(duration)
        animator.start()
    }

    // Scales and fades the badge to zero, then sets it INVISIBLE when the animation ends. With
    // isAnimated false the duration is 0.
    fun hideBadge(badge: RtRoundBadge, isAnimated: Boolean) {
        badge
            .animate()
            .scaleX(0.0f)
            .scaleY(0.0f)
            .alpha(0.0f)
            .setInterpolator(AccelerateInterpolator())
            .setStartDelay(0)
            .setDuration(if (isAnimated) style.animationDuration else 0)
            .withEndAction { badge.visibility = View.INVISIBLE }
            .start()
    }

    // Does nothing when there is no item view at position. getItemView inflates the badge layout
    // when it is missing, so findViewById is expected to succeed.
    fun updateBadge(position: Int, isAnimated: Boolean) {
        getItemView(position)?.let {
            styleBadge(it.findViewById<RtRoundBadge>(R.id.badgeText)!!, isAnimated)
            requestLayout()
        }
    }

    fun styleBadge(badge: RtRoundBadge, isAnimated: Boolean) {
        badge.setTypeface(style.typeface)
        badge.setElevation(style.elevation)

        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // isAnimated picks the checked margins over the normal ones.
        layoutParams.marginStart = if (isAnimated) style.marginStartChecked else style.marginStartNormal
        layoutParams.topMargin = if (isAnimated) style.marginTopChecked else style.marginTopNormal
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        badge.layoutParams = layoutParams

        badge.setTextColor(ContextCompat.getColor(badge.context, style.textColor))
    }

    // The badge layout is inflated into an item view once and the item view is cached by position.
    fun getItemView(position: Int): BottomNavigationItemView? {
        // The first child is treated as the menu view. A position with no child gives null.
        val itemView = (getChildAt(0) as BottomNavigationMenuView?)?.getChildAt(position) ?: return null
        var bottomNavigationItemView = itemView as BottomNavigationItemView
        // If the badge exists but is not cached, the view is cached. If the badge exists and is
        // cached, the cached view is returned. If there is no badge, badge_view is inflated into
        // the item and cached.
        if (bottomNavigationItemView.findViewById<View>(R.id.badgeText) != null &&
            badgeViews[position] == null) {
            badgeViews[position] = bottomNavigationItemView
        } else if (bottomNavigationItemView.findViewById<View>(R.id.badgeText) != null) {
            bottomNavigationItemView = badgeViews[position] as BottomNavigationItemView? ?: return null
        } else {
            LayoutInflater.from(context).inflate(R.layout.badge_view, bottomNavigationItemView, true)
            badgeViews[position] = bottomNavigationItemView
        }

        return bottomNavigationItemView
    }

    // With no items yet, the request is queued. A count of 0 fades the badge out. Any other count
    // sets the text, drops the badge to zero scale at once, then grows and fades it in after 1000
    // ms. animated only chooses the margins.
    fun setBadge(count: Int, position: Int, badgeColor: Int, animated: Boolean) {
        if (itemCount == 0) {
            pendingNotifications[position] = PendingNotification(count, animated, badgeColor)
        } else {
            getItemView(position)?.let { item ->
                val badgeText = item.findViewById<RtRoundBadge>(R.id.badgeText)!!
                if (count != 0) {
                    styleBadge(badgeText, animated)
                    badgeText.setCountText(count, badgeColor)
                }
                if (count == 0) {
                    hideBadge(badgeText, true)
                } else {
                    hideBadge(badgeText, false)
                    badgeText.visibility = View.VISIBLE
                    badgeText
                        .animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .alpha(1.0f)
                        .setInterpolator(AccelerateInterpolator())
                        .setStartDelay(1000)
                        .setDuration(style.animationDuration)
                        .start()
                }
            }
        }
    }

    // Counts menuItems, so this is 0 until setNavigationItems runs, and setBadge queues until
    // then.
    val itemCount: Int
        get() = menuItems.size

    override fun onNavigationItemReselected(item: MenuItem) =
        callback.onNavigationScrollToTopSelected()

    // Returning false stops the bar from checking the item itself. The item is checked only when
    // the presenter calls selectItem.
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        presenter.onNavigationItemSelected(menuItems.indexOf(item))
        return false
    }

    override fun setCallback(callback: NavigationCallback) {
        this.callback = callback
    }

    // Rebuilds the menu and drops the badge cache, since the old item views no longer apply. Each
    // item gets its position as both id and order, and queued badges are replayed once the items
    // exist.
    override fun setNavigationItems(items: List<NavigationItem>) {
        menu.clear()
        menuItems.clear()
        badgeViews.clear()

        items.forEachIndexed { position, item ->
            val title = item.title ?: resources.getString(item.titleRes)
            menuItems += menu
                .add(Menu.NONE, position, position, title)
                .setIcon(item.iconDrawable)
        }

        pendingNotifications.forEach { (position, notification) ->
            setBadge(notification.count, position, notification.badgeColor, notification.animated)
        }
        pendingNotifications.clear()
    }

    override fun setNavigationItemsTitleState(titleState: Navigation.TitleState) {
        val labelState = when (titleState) {
            // HIDDEN labels only the selected item; SHOWN labels every item.
            Navigation.TitleState.HIDDEN -> LABEL_VISIBILITY_SELECTED
            Navigation.TitleState.SHOWN -> LABEL_VISIBILITY_LABELED
        }
        labelVisibilityMode = labelState
    }
}
