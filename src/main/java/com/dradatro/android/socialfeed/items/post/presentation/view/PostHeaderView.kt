/*
 * Hosts the post header layout. The init block inflates it with attachToRoot false, adds it
 * explicitly and binds to that child, so binding refers to the inflated root rather than to this
 * view. setup only wraps the user and timestamp data in a PostHeaderViewModel. Because viewModel
 * is lateinit, setup must run before viewModel is read.
 */
package com.dradatro.android.socialfeed.items.post.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradatro.android.socialfeed.R
import com.dradatro.android.socialfeed.databinding.ViewSocialFeedPostHeaderBinding
import com.dradatro.android.socialfeed.model.User

/**
 * Only the two-argument constructor exists, so this view is created through XML inflation.
 */
class PostHeaderView(context: Context, attrs : AttributeSet) : ConstraintLayout(context, attrs, 0) {
    class PostHeaderViewModel(
        val data: Data
    )

    data class Data(
        val user: User?,
        val additionalInfoTimestamp: Long
    )

    lateinit var viewModel : PostHeaderViewModel
    lateinit var binding : ViewSocialFeedPostHeaderBinding

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_social_feed_post_header, this, false)
        addView(view)
        binding = ViewSocialFeedPostHeaderBinding.bind(view)
    }

    fun setup(data: Data) {
        viewModel = PostHeaderViewModel(
            data
        )
    }
}
