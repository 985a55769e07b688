package com.dradatro.android.challenges.features.detail.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.dradatro.android.challenges.databinding.ViewChallengeComparisonUsersProgressBinding
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAutomatic
import com.dradatro.android.imageloader.transformation.CenterCrop
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.imageloader.transition.FadeInTransition
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.ui.placeholder.IconPlaceholderView

/**
 * Compound view for the two-user comparison. It inflates view_challenge_comparison_users_progress
 * and exposes its children through comparisonUsersProgressBinding.
 */
class ChallengeComparisonUsersProgressView : ConstraintLayout {

    val comparisonUsersProgressBinding: ViewChallengeComparisonUsersProgressBinding

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot false, inflate returns the layout root itself. That root becomes the
        // single child and must be a ConstraintLayout for the cast below.
        val view = inflater.inflate(R.layout.view_challenge_comparison_users_progress, this, false)
        addView(view)

        // A null result for any required id stops construction with a NullPointerException that
        // names that id's resource.
        val imageBadge = ViewBindings.a<RtImageView>(R.id.comparisonImageBadge, view)
            ?: throw missingViewException(view, R.id.comparisonImageBadge)
        val imageBadgePlaceholder = ViewBindings.a<IconPlaceholderView>(R.id.comparisonImageBadgeImagePlaceHolder, view)
            ?: throw missingViewException(view, R.id.comparisonImageBadgeImagePlaceHolder)
        val root = view as ConstraintLayout
        val firstAvatar = ViewBindings.a<ImageView>(R.id.firstAvatar, view)
            ?: throw missingViewException(view, R.id.firstAvatar)
        val firstUserName = ViewBindings.a<TextView>(R.id.firstUserName, view)
            ?: throw missingViewException(view, R.id.firstUserName)
        val firstUserNameMetric = ViewBindings.a<TextView>(R.id.firstUserNameMetric, view)
            ?: throw missingViewException(view, R.id.firstUserNameMetric)
        val firstUserPosition = ViewBindings.a<TextView>(R.id.firstUserPosition, view)
            ?: throw missingViewException(view, R.id.firstUserPosition)
        val firstUserProgress = ViewBindings.a<TextView>(R.id.firstUserProgress, view)
            ?: throw missingViewException(view, R.id.firstUserProgress)
        // Checked only: the binding keeps no guideline, but the layout must still contain it.
        ViewBindings.a<Guideline>(R.id.guideline, view)
            ?: throw missingViewException(view, R.id.guideline)
        val secondAvatar = ViewBindings.a<ImageView>(R.id.secondAvatar, view)
            ?: throw missingViewException(view, R.id.secondAvatar)
        val secondUserName = ViewBindings.a<TextView>(R.id.secondUserName, view)
            ?: throw missingViewException(view, R.id.secondUserName)
        val secondUserNameMetric = ViewBindings.a<TextView>(R.id.secondUserNameMetric, view)
            ?: throw missingViewException(view, R.id.secondUserNameMetric)
        val secondUserPosition = ViewBindings.a<TextView>(R.id.secondUserPosition, view)
            ?: throw missingViewException(view, R.id.secondUserPosition)
        val secondUserProgress = ViewBindings.a<TextView>(R.id.secondUserProgress, view)
            ?: throw missingViewException(view, R.id.secondUserProgress)

        // Positional order must match the binding constructor. The first-user and second-user
        // views share types, so swapping them compiles but shows each user's data in the other's
        // slot. root goes in both the first and fourth positions.
        this.comparisonUsersProgressBinding = ViewChallengeComparisonUsersProgressBinding(
            root,
            imageBadge,
            imageBadgePlaceholder,
            root,
            firstAvatar,
            firstUserName,
            firstUserNameMetric,
            firstUserPosition,
            firstUserProgress,
            secondAvatar,
            secondUserName,
            secondUserNameMetric,
            secondUserPosition,
            secondUserProgress
        )
    }

    /**
     * getResourceName gives "package:type/entry", so the message names the missing view. It throws
     * Resources.NotFoundException for an unknown id.
     */
    private fun missingViewException(view: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }


    companion object {

        /**
         * Loads url into imageView with a fade-in and the neutral profile outline as placeholder.
         * CenterCrop is added before CircleCrop. A null url is handed to setUrl unchanged; no
         * check is made here.
         */
        @JvmStatic
        fun loadAvatar(imageView: ImageView, url: String?) {
            val builder = ImageBuilder.create(imageView.context)
            builder.url = url
            builder.diskCacheStrategies.add(DiskCacheStrategyAutomatic())
            builder.placeholderResId = R.drawable.ic_profile_neutral_white_outline
            builder.transition = FadeInTransition()
            builder.transformations.add(CenterCrop())
            builder.transformations.add(CircleCrop())
            RtImageLoader
                .loadImageChecked(builder)
                .into(imageView)
        }
    }
}
