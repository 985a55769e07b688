/*
 * Row holder for a single social user in the connection management list. Construction inflates the
 * user row layout and immediately resolves all its child views into a binding, so a layout missing
 * any required view fails at creation time rather than when data is bound. The holder also stores
 * three click callbacks: one receives the SocialUser, and the primary and secondary ones receive a
 * SocialUserStateUi.
 */
package com.dradatro.android.followers.connections.view.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.followers.connectionstate.ui.SocialUserStateUi
import com.dradatro.android.followers.data.SocialUser
import com.dradatro.android.followers.databinding.ListItemSocialUserBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import com.dradatro.android.ui.loadingimageview.LoadingImageView

/**
 * The callbacks are passed in by whoever creates the holder and are kept as internal properties.
 */
internal class SocialUserViewHolder(
    parent: ViewGroup,
    internal val onUserClick: (SocialUser) -> Unit,
    internal val onPrimaryButtonClick: (SocialUserStateUi) -> Unit,
    internal val onSecondaryButtonClick: (SocialUserStateUi) -> Unit
) : ConnectionManagementViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.list_item_social_user, parent, false)
) {
    /**
     * Initialized during construction, after itemView exists. An exception from bindViews
     * therefore aborts creation of the holder.
     */
    val binding: ListItemSocialUserBinding = bindViews(itemView)

    // Looks up every required child view; fails with the resource name of the first missing one
    private fun bindViews(rootView: View): ListItemSocialUserBinding {
        // id is updated before each lookup, so when a lookup fails it still names that view. For
        // example, if itemAvatar is absent, id equals R.id.itemAvatar when control reaches the
        // throw.
        var id = R.id.buttonParent
        val buttonParent: LinearLayout? = ViewBindings.findChildViewById(rootView, R.id.buttonParent)
        if (buttonParent != null) {
            id = R.id.circularPrimaryButton
            val circularPrimaryButton: RtButton? = ViewBindings.findChildViewById(rootView, R.id.circularPrimaryButton)
            if (circularPrimaryButton != null) {
                id = R.id.circularSecondaryButton
                val circularSecondaryButton: RtButton? = ViewBindings.findChildViewById(rootView, R.id.circularSecondaryButton)
                if (circularSecondaryButton != null) {
                    id = R.id.itemAvatar
                    val itemAvatar: LoadingImageView? = ViewBindings.findChildViewById(rootView, R.id.itemAvatar)
                    if (itemAvatar != null) {
                        id = R.id.itemLabel
                        val itemLabel: TextView? = ViewBindings.findChildViewById(rootView, R.id.itemLabel)
                        if (itemLabel != null) {
                            id = R.id.itemName
                            val itemName: TextView? = ViewBindings.findChildViewById(rootView, R.id.itemName)
                            if (itemName != null) {
                                id = R.id.itemParent
                                val itemParent: ConstraintLayout? = ViewBindings.findChildViewById(rootView, R.id.itemParent)
                                if (itemParent != null) {
                                    id = R.id.socialActionButton
                                    val socialActionButton: RtButton? = ViewBindings.findChildViewById(rootView, R.id.socialActionButton)
                                    if (socialActionButton != null) {
                                        // Reached only when all eight lookups succeed. The root is
                                        // cast to RtCompactView, so a root of another type fails
                                        // with a ClassCastException instead of the
                                        // NullPointerException below.
                                        return ListItemSocialUserBinding(
                                            rootView as RtCompactView, buttonParent, circularPrimaryButton,
                                            circularSecondaryButton, itemAvatar, itemLabel, itemName, itemParent,
                                            socialActionButton
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null. id holds the first view that was
        // missing.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object Companion {
        /**
         * Constant row type for this holder. It lets user rows be told apart from header and
         * placeholder rows.
         */
        const val viewType: Int = 0
    }
}
