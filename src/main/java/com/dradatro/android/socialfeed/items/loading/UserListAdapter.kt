/*
 * Shows a paged list of social users in a RecyclerView, with a loading row wherever the paged list
 * has no item yet. For each position, getItemViewType picks the row kind and onCreateViewHolder
 * builds the matching holder. onBindViewHolder then fills only the user rows. DiffUtil matches
 * users by guid and compares their contents by equality, so rows can update in place when a new
 * list arrives.
 */
package com.dradatro.android.socialfeed.items.loading

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.socialfeed.R
import com.dradatro.android.socialfeed.databinding.ListItemSocialFeedSocialUserBinding
import com.dradatro.android.socialfeed.presentation.data.SocialUser

class UserListAdapter(private val onUserClicked: (String) -> Unit) : PagedListAdapter<SocialUser, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    // 1 = loading placeholder, 0 = user row
    override fun getItemViewType(position: Int) = if (getItem(position) is SocialUser) 0 else 1

    /**
     * View type 1 gets a loading holder. Any other type inflates the user row without attaching
     * it, since RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            LoadingViewHolder.create(parent)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_social_feed_social_user, parent, false)
            UserListViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item is a placeholder and is left unbound. The cast holds because non-null items
        // get view type 0.
        getItem(position)?.let { (holder as UserListViewHolder).bind(it, onUserClicked) }
    }

    class UserListViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The avatar is loaded circle-cropped with a placeholder, and the label and button area
         * are hidden. Clicking the row passes the user's guid to the callback.
         */
        fun bind(socialUser: SocialUser, onLoggingEnabledClicked: (String) -> Unit) {
            with(ListItemSocialFeedSocialUserBinding.bind(view)) {
                itemName.text = "${socialUser.firstName} ${socialUser.lastName}"
                itemLabel.isVisible = false
                val imageBuilder = ImageBuilder(root.context)
                imageBuilder.url = socialUser.avatarUrl
                imageBuilder.transformations.add(CircleCrop())
                imageBuilder.placeholderResId = R.drawable.social_feed_user_placeholder
                itemAvatar.loadImage(imageBuilder)
                buttonParent.isVisible = false
                root.setOnClickListener {
                    onLoggingEnabledClicked(socialUser.guid)
                }
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SocialUser>() {
            override fun areItemsTheSame(oldItem: SocialUser, newItem: SocialUser): Boolean {
                return oldItem.guid == newItem.guid
            }

            override fun areContentsTheSame(oldItem: SocialUser, newItem: SocialUser): Boolean {
                return oldItem == newItem
            }
        }
    }

}
