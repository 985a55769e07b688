/*
 * Binds one social feed post about an activity session to a list item view, redrawing it each time
 * the item's view model publishes a successful UI model. The observer splits its work in two
 * parts. On the initial update it sends a view-tracking event and wires the one-time pieces: the
 * image pager, the page indicator, the photo arrow buttons and the comment buttons. On every
 * update it refreshes the header, up to three primary values, the notes, the image area sizing,
 * the like avatars and text, the like button, the first comment and the sport label.
 * updatePhotoButtons is shared by the bind path and the pager's page callback, and reads the
 * pager's current page each time.
 */
package com.dradatro.android.socialfeed.items.post

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CircleWithBorder
import com.dradatro.android.imageloader.transition.FadeInTransition
import com.dradatro.android.network.base.Utils
import com.dradatro.android.socialfeed.R
import com.dradatro.android.socialfeed.items.base.SocialFeedItem
import com.dradatro.android.socialfeed.items.base.SocialFeedItemViewModel.SocialFeedItemUiModel
import com.dradatro.android.socialfeed.model.post.Photo
import com.dradatro.android.socialfeed.model.post.RunSession
import com.dradatro.android.socialfeed.presentation.view.SocialFeedItemViewHolder
import com.dradatro.android.sporttypes.SportType
import com.dradatro.android.ui.components.avatarclusterview.RtAvatarClusterView
import com.dradatro.android.ui.components.cardview.RtCardView
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.ui.expandabletextview.ExpandableTextView
import com.dradatro.android.user2.UserRepo

/**
 * Feed item using the shared post layout. Clicks route through onPhotoClick, which receives 0 from
 * the card (and, through it, from both comment buttons) and a user id from the header and comment
 * avatars or names.
 */
class RunSessionFeedItem(key: String, val onPhotoClick: (feedItemId: Long) -> Unit, val userRepo: UserRepo) :
    SocialFeedItem<RunSession, RunSessionFeedItemViewModel>(key, R.layout.list_item_social_feed_post) {

    /**
     * lateinit and read as soon as bind runs, so it must be assigned before bind; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var viewModel: RunSessionFeedItemViewModel

    override fun bind(holder: SocialFeedItemViewHolder) {
        // Both fields must be set before observe runs, because observe takes lifecycleOwner and
        // the callback writes into view; the holder ties the observer to its lifecycle.
        lifecycleOwner = holder
        view = holder.itemView
        // Every emission reruns the whole redraw below; any model that is not Success leaves the
        // view as it was.
        viewModel.uiModels.observe(
            lifecycleOwner
        ) { uiModel ->
            if (uiModel is SocialFeedItemUiModel.Success<*>) {
                // The cast throws ClassCastException if the data is not a RunSession.
                val runSession = uiModel.data as RunSession
                val isInitialUpdate = uiModel.isInitialUpdate
                view.apply {
                    // One-time setup sits behind this flag so that later emissions do not register
                    // a second page callback or attach another mediator.
                    if (isInitialUpdate) {
                        viewModel.let { viewModel ->
                            val tracker = viewModel.tracker
                            // The attributes come from viewModel.runSession, not from the emitted
                            // runSession. They carry the post id, whether notes and a main image
                            // exist, and the like, comment and photo counts.
                            tracker.trackEvent(
                                "view.post",
                                "social_feed",
                                tracker.buildPostAttributes(
                                    viewModel.runSession.id,
                                    !viewModel.runSession.notes.isNullOrEmpty(),
                                    !viewModel.runSession.mainImageUrl.isNullOrEmpty(),
                                    viewModel.runSession.likes.count,
                                    viewModel.runSession.comments.count,
                                    viewModel.runSession.photos.count
                                )
                            )
                        }
                        findViewById<RtCardView>(R.id.runSessionContainer).setOnClickListener {
                            onPhotoClick(0)
                        }
                        // Pages are ordered with the main image first, then each photo URL in list
                        // order. For example, a main image plus two photos gives three pages with
                        // the main image at index 0. A missing main image is skipped, while photo
                        // URLs are added as they are.
                        val runSessionImageUrls = mutableListOf<String?>().apply {
                            runSession.mainImageUrl?.let { add(it) }
                            addAll(runSession.photos.items.map { photo -> photo.url })
                        }.toList()
                        // Child 0 of a ViewPager2 is its internal RecyclerView, so turning off its
                        // overscroll removes the edge glow when swiping past the first or last
                        // image.
                        findViewById<ViewPager2>(R.id.imagePager).apply {
                            (getChildAt(0) as RecyclerView).overScrollMode = View.OVER_SCROLL_NEVER
                            orientation = ViewPager2.ORIENTATION_HORIZONTAL
                            // Keeps one page on each side of the current one created ahead of
                            // time.
                            offscreenPageLimit = 1
                            adapter = ImagePagerAdapter(runSessionImageUrls)
                            // Each selected page reruns updatePhotoButtons, so the arrow
                            // visibility and their target pages follow the pager.
                            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                                override fun onPageSelected(position: Int) {
                                    updatePhotoButtons(view, runSessionImageUrls.size)
                                }
                            })
                        }
                        findViewById<FrameLayout>(R.id.imagePagerIndicatorContainer).apply {
                            // With a single URL (or none), the indicator is hidden.
                            isVisible = runSessionImageUrls.size > 1
                        }
                        // This must come after the adapter assignment, because
                        // TabLayoutMediator.attach throws when the pager has no adapter. The empty
                        // configure lambda leaves one untitled tab per page, serving as the dot
                        // indicator.
                        TabLayoutMediator(
                            findViewById<TabLayout>(R.id.imagePagerIndicator),
                            findViewById<ViewPager2>(R.id.imagePager)
                        ) { _, _ -> }.attach()

                        // Sets the arrow state for the current page right away rather than waiting
                        // for a page change.
                        updatePhotoButtons(this, runSessionImageUrls.size)
                        findViewById<LikeButton>(R.id.likeButton).apply {
                            // The like state is also set again on every update further down.
                            setLiked(runSession.likes.liked)
                        }
                        // Both comment buttons open the post like a tap on its card
                        val onClickListener = {
                            findViewById<RtCardView>(R.id.runSessionContainer).performClick()
                        }
                        findViewById<FrameLayout>(R.id.commentButton).setOnClickListener {
                            onClickListener()
                        }
                        findViewById<ImageButton>(R.id.commentButtonInlay).setOnClickListener {
                            onClickListener()
                        }
                    }
                    // The header is refreshed on every update, not only the first.
                    runSession.user.let { user ->
                        val additionalInfo = { SportType.getName(context, runSession.sportType) }
                        // Passes the post author's id, unlike the card, which passes 0.
                        val onUserClick = { onPhotoClick(user.id) }
                        // The avatar is cropped to a circle with a 1f border in divider_light and
                        // fades in once loaded.
                        val avatarBorderColor = ContextCompat.getColor(context, R.color.divider_light)
                        val avatarBuilder = ImageBuilder(context)
                        avatarBuilder.url = user.avatarUrl
                        avatarBuilder.transition = FadeInTransition()
                        avatarBuilder.transformations.add(CircleWithBorder(avatarBorderColor, 1f))
                        val avatarRequest = RtImageLoader.createRequest(avatarBuilder)
                        avatarRequest.into(findViewById<ImageView>(R.id.postHeaderAvatar))
                        findViewById<ImageView>(R.id.postHeaderAvatar).apply {
                            setOnClickListener {
                                onUserClick()
                            }
                        }
                        // GONE rather than INVISIBLE, so a hidden icon takes no space in the
                        // header.
                        findViewById<ImageView>(R.id.postHeaderPremiumIcon).visibility =
                            if (user.isPremium) View.VISIBLE else View.GONE
                        findViewById<TextView>(R.id.postHeaderCreator).text = user.displayName()
                        // Uses the plain SportType name; the workout-kind substitution near the
                        // end applies only to sportTypeName.
                        findViewById<TextView>(R.id.postHeaderAdditionalInfo).text = additionalInfo()
                    }

                    // Which primary values are shown depends on the sport type
                    val primaryValues = when {
                        // The branches are tested in order, so a sport type in the pace set never
                        // reaches the speed, elevation or workout checks. Pace is added only when
                        // distance > 0. For example, a pace type with distance 0 yields [distance,
                        // duration, null].
                        runSession.sportType in RunSessionPrimaryValues.paceSportTypes -> listOf(
                            RunSessionPrimaryValues.distanceValue(runSession),
                            RunSessionPrimaryValues.durationValue(runSession),
                            if (runSession.distance > 0L) {
                                RunSessionPrimaryValues.PrimaryValue(
                                    RunSessionPrimaryValues.PrimaryValueType.PACE.formatter,
                                    R.drawable.ic_values_pace,
                                    runSession.pace
                                )
                            } else null
                        )
                        runSession.sportType in RunSessionPrimaryValues.speedSportTypes -> {
                            // The local copy allows the null check to smart-cast. A null or
                            // non-positive speed yields a null third entry.
                            val speed = runSession.speed
                            listOf(
                                RunSessionPrimaryValues.distanceValue(runSession),
                                RunSessionPrimaryValues.durationValue(runSession),
                                if (speed != null && speed > 0.0) {
                                    RunSessionPrimaryValues.PrimaryValue(
                                        RunSessionPrimaryValues.PrimaryValueType.SPEED.formatter,
                                        R.drawable.ic_values_speed,
                                        runSession.speed
                                    )
                                } else null
                            )
                        }
                        runSession.sportType in RunSessionPrimaryValues.elevationSportTypes -> {
                            // Same pattern as speed: a null elevation or an elevation of 0 or less
                            // leaves the third entry null.
                            val elevation = runSession.elevation
                            listOf(
                                RunSessionPrimaryValues.distanceValue(runSession),
                                RunSessionPrimaryValues.durationValue(runSession),
                                if (elevation != null && elevation > 0L) {
                                    RunSessionPrimaryValues.PrimaryValue(
                                        RunSessionPrimaryValues.PrimaryValueType.ELEVATION.formatter,
                                        R.drawable.ic_values_elevation,
                                        runSession.elevation
                                    )
                                } else null
                            )
                        }
                        // Requires a workout of type "single_exercise" whose first exercise has
                        // more than 0 repetitions; a missing exercise or a null repetition count
                        // counts as 0 and falls through. The inner let rechecks the same type, so
                        // the first entry is non-null here. The values are ordered repetitions,
                        // duration, calories.
                        RunSessionPrimaryValues.isWorkout(runSession.sportType, runSession.workoutData != null) &&
                            runSession.workoutData?.type == "single_exercise" &&
                            (runSession.workoutData?.exercises?.getOrNull(0)?.repetitions ?: 0) > 0 -> listOf(
                            runSession.workoutData?.let { workoutData ->
                                workoutData.exercises?.getOrNull(0)?.repetitions?.let { repetitions ->
                                    if (workoutData.type == "single_exercise") {
                                        RunSessionPrimaryValues.PrimaryValue(
                                            RunSessionPrimaryValues.PrimaryValueType.REPETITION.formatter,
                                            R.drawable.ic_replay,
                                            repetitions
                                        )
                                    } else null
                                }
                            },
                            RunSessionPrimaryValues.durationValue(runSession),
                            RunSessionPrimaryValues.caloriesValue(runSession)
                        )
                        // Any other workout shows calories before duration and no distance.
                        RunSessionPrimaryValues.isWorkout(runSession.sportType, runSession.workoutData != null) -> listOf(
                            RunSessionPrimaryValues.caloriesValue(runSession),
                            RunSessionPrimaryValues.durationValue(runSession)
                        )
                        else -> listOf(
                            RunSessionPrimaryValues.distanceValue(runSession),
                            RunSessionPrimaryValues.durationValue(runSession),
                            RunSessionPrimaryValues.caloriesValue(runSession)
                        )
                    }
                    // Dropping nulls shifts the remaining values left, so for [distance, duration,
                    // null] the first two slots fill and the third is hidden.
                    val presentPrimaryValues = primaryValues.filterNotNull()
                    // Pads to exactly three entries so that every one of the three slot views is
                    // updated, including slots that must be hidden.
                    listOf(
                        presentPrimaryValues.getOrNull(0),
                        presentPrimaryValues.getOrNull(1),
                        presentPrimaryValues.getOrNull(2)
                    ).forEachIndexed { index, primaryValue ->
                        val valueView = when (index) {
                            0 -> findViewById<View>(R.id.firstPrimaryValue)
                            1 -> findViewById<View>(R.id.secondPrimaryValue)
                            else -> findViewById<View>(R.id.thirdPrimaryValue)
                        }
                        // Visibility is set on every pass so that a slot shown for an earlier
                        // model is hidden again when it has no value.
                        valueView.isVisible = primaryValue != null
                        if (primaryValue != null) {
                            valueView.findViewById<RtImageView>(R.id.primaryValueIcon).setImageResource(primaryValue.iconRes)
                            valueView.findViewById<TextView>(R.id.primaryValueValue).text =
                                primaryValue.formatter.formatValue(primaryValue.value)
                            // The unit label is hidden whenever the formatter returns null for its
                            // unit.
                            val unit = primaryValue.formatter.unit(context)
                            valueView.findViewById<TextView>(R.id.primaryValueUnit).isVisible = unit != null
                            if (unit != null) {
                                valueView.findViewById<TextView>(R.id.primaryValueUnit).text = unit
                            }
                        }
                    }

                    findViewById<TextView>(R.id.notes).apply {
                        // Null notes are treated as empty, and empty notes hide the view.
                        isVisible = (runSession.notes ?: "").isNotEmpty()
                        text = runSession.notes ?: ""
                    }

                    val hasMainImage = runSession.mainImageUrl != null
                    // Images count as present when the photo count is above 0 or a main image URL
                    // exists, matching the pager list built on the initial update.
                    val hasImages = runSession.photos.count > 0 || hasMainImage
                    // clipToOutline clips the pager's children to the root's background outline
                    // shape.
                    findViewById<ConstraintLayout>(R.id.imagePagerRoot).clipToOutline = true
                    findViewById<ConstraintLayout>(R.id.imagePagerRoot).isVisible = hasImages
                    if (hasImages) {
                        // The main image always counts as LANDSCAPE. distinct collapses repeats,
                        // so a size of 1 means every image shares one orientation; a null
                        // orientation counts as its own value.
                        val orientations = mutableListOf<Photo.PhotoOrientation?>().apply {
                            if (hasMainImage) add(Photo.PhotoOrientation.LANDSCAPE)
                            addAll(runSession.photos.items.map { photo -> photo.orientation })
                        }.distinct()
                        findViewById<FrameLayout>(R.id.imagePagerLayoutContainer).clipToOutline = true
                        val imageContainer = findViewById<FrameLayout>(R.id.imagePagerLayoutContainer)
                        // For example, a main image plus one LANDSCAPE photo gives [LANDSCAPE] and
                        // "H,4:3", while adding a PORTRAIT photo gives size 2 and "H,1:1". The
                        // ratio is width to height, and the H prefix makes height the side derived
                        // from width.
                        val imageContainerParams = imageContainer.layoutParams as ConstraintLayout.LayoutParams
                        // Only landscape images get the wider ratio
                        imageContainerParams.dimensionRatio =
                            if (orientations.size == 1 && orientations.first() == Photo.PhotoOrientation.LANDSCAPE) {
                                "H,4:3"
                            } else {
                                "H,1:1"
                            }
                        // Assigning the params back requests a new layout so that the changed
                        // ratio takes effect.
                        imageContainer.layoutParams = imageContainerParams
                    }

                    val likeAvatars = findViewById<RtAvatarClusterView>(R.id.likeAvatars)
                    // The like data here is read from viewModel.runSession, not from the emitted
                    // runSession.
                    val likeAvatarUrls = viewModel.runSession.likes.items.map { like -> like.user.avatarUrl }
                    val showMoreLikes = viewModel.runSession.likes.count > 3
                    // Avatars are matched to cluster views by index. Extra views beyond the like
                    // items are hidden, and extra like URLs beyond the available views are not
                    // shown.
                    likeAvatars.avatarViews.forEachIndexed { index, avatarView ->
                        val avatarUrl = likeAvatarUrls.getOrNull(index)
                        avatarView.visibility = if (avatarUrl != null) View.VISIBLE else View.GONE
                        if (avatarUrl != null) {
                            val avatarContext = likeAvatars.binding.root.context
                            val likeAvatarBuilder = ImageBuilder(avatarContext)
                            // The URL is resolved through Utils.resolveUrl before loading, and the
                            // placeholder avatar shows until the image arrives. The white border
                            // takes its width from the cluster.
                            likeAvatarBuilder.url = Utils.resolveUrl(avatarContext, avatarUrl)
                            likeAvatarBuilder.transition = FadeInTransition()
                            likeAvatarBuilder.placeholderResId =
                                com.dradatro.android.ui.components.R.drawable.rt_avatar_cluster_placeholder_avatar
                            likeAvatarBuilder.transformations.add(CircleWithBorder(Color.WHITE, likeAvatars.borderWidth))
                            RtImageLoader.loadImage(likeAvatarBuilder).into(avatarView)
                        }
                    }
                    // The more indicator depends on the total like count (above 3), not on how
                    // many like items were loaded.
                    likeAvatars.binding.moreIndicator.isVisible = showMoreLikes

                    val likes = viewModel.runSession.likes
                    // True when any like item belongs to the id from viewModel.userRepo; the
                    // constructor's userRepo is not used here.
                    val hasLiked = likes.items.firstOrNull { like ->
                        like.user.id == viewModel.userRepo.id()
                    } != null
                    val likeCount = likes.count
                    val likeList = likes.items.toList()
                    // The text depends on the count. With 0 it says nobody. With 1 it says "only
                    // you" when the current user liked, else it names the single liker. Indexing
                    // into likeList requires the items to hold at least as many entries as these
                    // branches read (index 0, and index 1 when the count is 2); otherwise it
                    // throws IndexOutOfBoundsException.
                    var likeText = when (likeCount) {
                        0 -> LikeTextUtil.createLikeText(context, R.string.social_feed_like_nobody)
                        1 -> if (hasLiked) {
                            LikeTextUtil.createLikeText(context, R.string.social_feed_like_only_you)
                        } else {
                            LikeTextUtil.createLikeText(
                                context,
                                R.string.social_feed_like_one_person,
                                likeList[0].user.firstName
                            )
                        }
                        2 -> {
                            // With two likes, the other person's name is taken from the item that
                            // isn't the current user's.
                            val otherName = likeList[1].user.firstName
                            if (hasLiked) {
                                // For example, items [current user, B] take B's name from index 1,
                                // while [B, current user] take it from index 0.
                                val otherLikerName =
                                    if (likeList[1].user.id == viewModel.userRepo.id()) likeList[0].user.firstName else otherName
                                LikeTextUtil.createLikeText(context, R.string.social_feed_like_you_and_somebody, otherLikerName)
                            } else {
                                LikeTextUtil.createLikeText(
                                    context,
                                    R.string.social_feed_like_somebody_and_somebody,
                                    likeList[0].user.firstName,
                                    otherName
                                )
                            }
                        }
                        else -> if (hasLiked) {
                            // With 5 likes including the current user, the argument passed is 4.
                            LikeTextUtil.createLikeText(context, R.string.social_feed_like_you_and_n_others, likeCount - 1)
                        } else {
                            // When the current user has not liked, the first liker is named and
                            // the argument is count - 1.
                            LikeTextUtil.createLikeText(
                                context,
                                R.string.social_feed_like_somebody_and_n_others,
                                likeList[0].user.firstName,
                                likeCount - 1
                            )
                        }
                    }
                    val likesTextView = findViewById<TextView>(R.id.likesText)
                    // A start margin of spacing_xs applies only when there are likes. Assigning
                    // the params back below applies the change.
                    val likesTextParams = likesTextView.layoutParams as LinearLayout.LayoutParams
                    likesTextParams.marginStart =
                        if (runSession.likes.count > 0) resources.getDimension(R.dimen.spacing_xs).toInt() else 0
                    likesTextView.layoutParams = likesTextParams
                    // Fall back to a shorter text when the full one doesn't fit
                    if (findViewById<TextView>(R.id.likesText).measuredWidth <
                        findViewById<TextView>(R.id.likesText).paint.measureText(likeText.toString())
                    ) {
                        // The fallback strings carry only the count, read again from
                        // viewModel.runSession.
                        val fallbackLikeCount = viewModel.runSession.likes.count
                        likeText = when (fallbackLikeCount) {
                            0 -> LikeTextUtil.createLikeText(context, R.string.social_feed_like_fallback_no_like)
                            1 -> LikeTextUtil.createLikeText(context, R.string.social_feed_like_fallback_one_like)
                            else -> LikeTextUtil.createLikeText(
                                context,
                                R.string.social_feed_like_fallback_multiple_likes,
                                fallbackLikeCount
                            )
                        }
                    }
                    // Set only after the fallback decision, so the view gets either the full or
                    // the short text.
                    findViewById<TextView>(R.id.likesText).text = likeText

                    findViewById<LikeButton>(R.id.likeButton).apply {
                        setLiked(runSession.likes.liked)
                        // The click handler is replaced on every update so that it passes the
                        // latest runSession to likePostItem.
                        onLikeClick = { viewModel.likePostItem(runSession) }
                    }

                    val comments = runSession.comments
                    // The comment area is hidden when the count is 0. firstComment is also null
                    // when the count is positive but items is empty, which leaves the area visible
                    // with its old content.
                    findViewById<ConstraintLayout>(R.id.commentView).isVisible = comments.count > 0
                    val firstComment = if (comments.count != 0) comments.items.firstOrNull() else null
                    if (firstComment != null) {
                        val commentAvatarBuilder = ImageBuilder(context)
                        commentAvatarBuilder.url = firstComment.user.avatarUrl
                        commentAvatarBuilder.transition = FadeInTransition()
                        // Uses a circle crop with a 0f white border, unlike the header avatar's 1f
                        // divider border.
                        commentAvatarBuilder.transformations.add(CircleWithBorder(Color.WHITE, 0f))
                        val commentAvatarRequest = RtImageLoader.createRequest(commentAvatarBuilder)
                        commentAvatarRequest.into(findViewById<RtImageView>(R.id.commentAvatar))
                        // The comment avatar and the username both report the comment author's id.
                        findViewById<RtImageView>(R.id.commentAvatar).setOnClickListener {
                            onPhotoClick(firstComment.user.id)
                        }
                        findViewById<TextView>(R.id.commentUsername).setOnClickListener {
                            onPhotoClick(firstComment.user.id)
                        }
                        findViewById<ImageView>(R.id.commentAvatarPremiumIcon).visibility =
                            if (firstComment.user.isPremium) View.VISIBLE else View.GONE
                        findViewById<TextView>(R.id.commentUsername).text = firstComment.user.displayName()
                        // The message is set through ExpandableTextView's own setText.
                        findViewById<ExpandableTextView>(R.id.commentMessage).setText(firstComment.message)
                    }

                    var sportTypeName = SportType.getName(context, runSession.sportType)
                    // Workouts show their workout kind instead of the sport type
                    if (runSession.sportType == 81) {
                        // Only for sport type 81: the four known workout types replace the name. A
                        // null or unknown type keeps the SportType name from above.
                        when (runSession.workoutData?.type) {
                            "standalone" -> sportTypeName =
                                resources.getString(R.string.social_feed_workout_standalone_workout)
                            "training_plan" -> sportTypeName =
                                resources.getString(R.string.social_feed_workout_training_plan)
                            "single_exercise" -> sportTypeName =
                                resources.getString(R.string.social_feed_workout_single_exercise)
                            "workout_creator" -> sportTypeName =
                                resources.getString(R.string.social_feed_workout_workout_creator)
                        }
                    }
                    findViewById<TextView>(R.id.sportTypeName).text = sportTypeName
                }
            }
        }
    }

    /**
     * Shows the previous and next arrows for the pager's current page. The click listeners capture
     * currentPage at call time, which is why this runs again on each page selection. For example,
     * with 3 photos on page 0 the previous arrow is hidden and next goes to 1, while on page 2 the
     * next arrow is hidden. With 1 photo or none, both arrows are hidden.
     */
    fun updatePhotoButtons(view: View, photoCount: Int) {
        val currentPage = view.findViewById<ViewPager2>(R.id.imagePager).currentItem

        view.findViewById<View>(R.id.previousPhotoButton).apply {
            isVisible = photoCount > 0 && currentPage > 0
            setOnClickListener {
                view.findViewById<ViewPager2>(R.id.imagePager).currentItem = currentPage - 1
            }
        }
        view.findViewById<View>(R.id.nextPhotoButton).apply {
            isVisible = photoCount > 0 && currentPage < photoCount - 1
            setOnClickListener {
                view.findViewById<ViewPager2>(R.id.imagePager).currentItem = currentPage + 1
            }
        }
    }
}
