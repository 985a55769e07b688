package com.dradatro.android.userprofile.features.socialprofile.items

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.dradatro.android.userprofile.data.SocialProfileData

/**
 * Registration item for creating items within a profile screen.
 *
 * You can either provide a [layoutId] constant, or override [createView] to programmatically
 * create a [View] for the item.
 */
open class ProfileItem(
    val layoutId: Int = 0
) {

    /**
     * Holds the view from the last inflateInto call. A null createView result leaves it unchanged.
     */
    var view: View? = null

    /**
     * Can be overridden to refresh the UI with current data.
     */
    open fun bind(socialProfileData: SocialProfileData, source: String) {}

    /**
     * Can be overridden to provide a non-xml View inside the profile tab.
     */
    protected open fun createView(context: Context): View? {
        return null
    }

    /**
     * Inflates the view for this item based on [layoutId] and adds it to the tab.
     * A null result of [createView] keeps the previously set view.
     */
    internal fun inflateInto(layoutInflater: LayoutInflater, parent: LinearLayout) {
        // A layoutId of 0 means no XML layout, so createView is used instead.
        if (layoutId != 0) {
            // attachToRoot is false so that the addView call below attaches the view exactly once.
            view = layoutInflater.inflate(layoutId, parent, false)
        } else {
            createView(parent.context)?.let { view = it }
        }
        // Adds whatever view is current, which may be one kept from an earlier call.
        view?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            parent.addView(it)
        }
    }

    /**
     * Can be overridden to set up an options menu inside the activity.
     */
    open fun onCreateOptionsMenu(menu: Menu) {}

    /**
     * Can be overridden to react on options menu selected event.
     */
    open fun onOptionsItemSelected(item: MenuItem) {}

    /**
     * Can be overridden to react on start activity for result.
     */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}
