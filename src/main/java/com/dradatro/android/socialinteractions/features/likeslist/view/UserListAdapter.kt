/*
 * Binds a paged list of SocialInteractionUser into rows. A position whose item is still null gets
 * a loading row, and a loaded one gets a user row. That row shows the full name, a circle-cropped
 * avatar and a premium badge, and it sends clicks to onUserClicked. DIFF_CALLBACK lets submitList
 * work out which rows changed between lists.
 */
package com.dradatro.android.socialinteractions.features.likeslist.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialinteractions.model.SocialInteractionUser
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.loadingimageview.LoadingImageView

internal class UserListAdapter(private val onUserClicked: (userGuid: String) -> Unit) :
    PagedListAdapter<SocialInteractionUser, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    // 0: loaded user row, 1: placeholder row while the page is loading
    override fun getItemViewType(position: Int): Int {
        // getItem returns null for a position whose page is not loaded yet; the 1 here must match
        // the check in onCreateViewHolder.
        return if (getItem(position) != null) {
            0
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item leaves the loading row untouched; otherwise the cast relies on
        // getItemViewType having returned 0 for this position.
        getItem(position)?.let { user ->
            (holder as UserListViewHolder).apply {
                // Every view of the user row layout is required
                val buttonParent = ViewBindings.findChildViewById<LinearLayout>(view, R.id.buttonParent)
                    ?: throw missingViewError(view, R.id.buttonParent)
                ViewBindings.findChildViewById<RtButton>(view, R.id.circularPrimaryButton)
                    ?: throw missingViewError(view, R.id.circularPrimaryButton)
                ViewBindings.findChildViewById<RtButton>(view, R.id.circularSecondaryButton)
                    ?: throw missingViewError(view, R.id.circularSecondaryButton)
                val itemAvatar = ViewBindings.findChildViewById<LoadingImageView>(view, R.id.itemAvatar)
                    ?: throw missingViewError(view, R.id.itemAvatar)
                val itemAvatarPremiumIcon =
                    ViewBindings.findChildViewById<ImageView>(view, R.id.itemAvatarPremiumIcon)
                        ?: throw missingViewError(view, R.id.itemAvatarPremiumIcon)
                val itemLabel = ViewBindings.findChildViewById<TextView>(view, R.id.itemLabel)
                    ?: throw missingViewError(view, R.id.itemLabel)
                val itemName = ViewBindings.findChildViewById<TextView>(view, R.id.itemName)
                    ?: throw missingViewError(view, R.id.itemName)
                // A layout whose root is not a ConstraintLayout throws ClassCastException here.
                val root = view as ConstraintLayout
                ViewBindings.findChildViewById<RtButton>(view, R.id.socialActionButton)
                    ?: throw missingViewError(view, R.id.socialActionButton)

                // "Ann" and "Lee" give "Ann Lee"; an empty last name leaves a trailing space.
                itemName.text = user.firstName.plus(" ").plus(user.lastName)
                itemLabel.visibility = View.GONE
                itemAvatar.loadImage(
                    ImageBuilder.create(root.context).apply {
                        url = user.avatarUrl
                        transformations.add(CircleCrop())
                        placeholderResId = R.drawable.social_interactions_user_placeholder
                    }
                )
                // Visibility is set both ways because holders are recycled and may still show the
                // badge from an earlier user.
                itemAvatarPremiumIcon.visibility = if (user.isPremium) View.VISIBLE else View.GONE
                buttonParent.visibility = View.GONE
                // The listener is replaced on every bind, so a recycled row reports the guid of
                // the user it now shows.
                root.setOnClickListener {
                    onUserClicked(user.guid)
                }
            }
        }
    }

    /**
     * The message includes the full resource name of the missing ID, such as package:id/itemName.
     */
    private fun missingViewError(root: View, id: Int) =
        NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))

    /**
     * viewType 1 gives a loading row; any other value inflates the user row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 1) {
            LoadingViewHolder.create(parent)
        } else {
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_social_interactions_social_user,
                parent,
                false
            ).let {
                UserListViewHolder(it)
            }
        }


    class UserListViewHolder(val view: View) :
        RecyclerView.ViewHolder(view)

    companion object {
        /**
         * Rows match by guid, so a changed name or avatar for the same guid rebinds that row
         * instead of replacing it; contents compare with equals.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SocialInteractionUser>() {
            override fun areItemsTheSame(
                oldItem: SocialInteractionUser,
                newItem: SocialInteractionUser
            ) = oldItem.guid == newItem.guid

            override fun areContentsTheSame(
                oldItem: SocialInteractionUser,
                newItem: SocialInteractionUser
            ) = oldItem == newItem
        }
    }
}
