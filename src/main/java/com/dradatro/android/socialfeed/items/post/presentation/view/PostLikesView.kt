/*
 * Shows who liked a post as one line of text. updateLikesText chooses a sentence from the like
 * count and from whether the current user (from UserRepo) is among the likers. It then measures
 * that sentence against the view's width and falls back to a shorter, count-only text if it does
 * not fit. It reads viewModel and data.likes with !!, so viewModel must be assigned and likes must
 * be non-null before it runs.
 */
package com.dradatro.android.socialfeed.items.post.presentation.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dradatro.android.socialfeed.R
import com.dradatro.android.socialfeed.databinding.ViewSocialFeedPostLikesBinding
import com.dradatro.android.socialfeed.items.post.LikeTextUtil
import com.dradatro.android.socialfeed.model.post.Likes
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator

class PostLikesView(context: Context, attrs : AttributeSet) : LinearLayout(context, attrs, 0) {
    /**
     * userRepo defaults to the service locator's repository but can be passed in directly.
     */
    class PostLikesViewModel(
        val data: Data,
        val userRepo : UserRepo = UserServiceLocator.getUserRepo()
    )

    data class Data(
        val likes: Likes?
    )

    lateinit var viewModel : PostLikesViewModel
    lateinit var binding : ViewSocialFeedPostLikesBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_social_feed_post_likes, this)
        binding = ViewSocialFeedPostLikesBinding.bind(this)
        // The view lays its children out horizontally, centres them vertically and fills its
        // parent in both directions.
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        background = context.getDrawable(R.drawable.social_feed_post_likes)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * with(viewModel) lets data and userRepo resolve directly from the view model.
     */
    fun updateLikesText() = with(viewModel) {
        val likeText: SpannableStringBuilder = with(data.likes!!) {
            // Checks whether the current user's id appears among the loaded likes; userId() is
            // called again for each item.
            val likedByCurrentUser = items.any { like -> like.user.id == userRepo.userId() }
            val likeList = items.toList()

            // The branch follows count, not items.size. Index 0 must therefore exist whenever
            // count is at least 1, for example a count of 5 with only 2 loaded likes.
            when (count) {
                0 -> {
                    LikeTextUtil.createLikeText(
                        context,
                        R.string.social_feed_like_nobody
                    )
                }
                1 -> {
                    if (likedByCurrentUser) {
                        LikeTextUtil.createLikeText(
                            context,
                            R.string.social_feed_like_only_you
                        )
                    } else {
                        // When the only like is someone else's, that person is named by first
                        // name.
                        LikeTextUtil.createLikeText(
                            context,
                            R.string.social_feed_like_one_person,
                            likeList[defaultPosition].user.firstName
                        )
                    }
                }

                2 -> {
                    // The second name is the last liker who is not the current user, otherwise
                    // index 1. For example, [you, Ana] gives "you and Ana", and [Ana, Ben] gives
                    // Ana and Ben.
                    val secondName = (likeList.lastOrNull { like -> like.user.id != userRepo.userId() } ?: likeList[1]).user.firstName
                    if (likedByCurrentUser) {
                        LikeTextUtil.createLikeText(
                            context,
                            R.string.social_feed_like_you_and_somebody,
                            secondName
                        )
                    } else {
                        LikeTextUtil.createLikeText(
                            context,
                            R.string.social_feed_like_somebody_and_somebody,
                            likeList[defaultPosition].user.firstName,
                            secondName
                        )
                    }
                }

                else -> if (likedByCurrentUser) {
                    // The current user is counted separately, so a count of 5 passes 4 as the
                    // number of others.
                    LikeTextUtil.createLikeText(
                        context,
                        R.string.social_feed_like_you_and_n_others,
                        count - 1
                    )
                } else {
                    LikeTextUtil.createLikeText(
                        context,
                        R.string.social_feed_like_somebody_and_n_others,
                        likeList[defaultPosition].user.firstName,
                        count - 1
                    )
                }
            }
        }

        // right - left is the width from the last layout, so before the first layout it is 0 and
        // the short text is chosen.
        val newLikeText: SpannableStringBuilder = if (right - left < binding.likesText.paint.measureText(likeText.toString())) {
            // use reduced text for like amount
            with(data.likes!!) {
                when (count) {
                    0 ->
                        LikeTextUtil.createLikeText(
                            context,
                            R.string.social_feed_like_fallback_no_like
                        )

                    1 ->
                        LikeTextUtil.createLikeText(
                            context,
                            R.string.social_feed_like_fallback_one_like
                        )

                    else ->
                        LikeTextUtil.createLikeText(
                            context,
                            R.string.social_feed_like_fallback_multiple_likes,
                            count
                        )
                }
            }
        } else {
            // The full sentence is kept when its measured width fits within the view's width.
            likeText
        }

        binding.likesText.text = newLikeText
    }

    companion object {
        /**
         * The index of the like whose user is named first.
         */
        const val defaultPosition = 0
    }
}
