/*
 * Puts race results onto a share image. The init block finds every required child of the container
 * and wraps them in a LayoutImageRaceBinding, and construction fails if any child is missing.
 * bind() then fills in the title, pace, distance, duration, badge and logo from
 * RacesSharingParams. Number texts go through TextValueFormatter.shrinkLetters, and the badge
 * loads through RtImageLoader, which hides it when loading fails.
 */
package com.dradatro.android.sharing.races

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.dradatro.android.formatter.TextValueFormatter
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.ImageLoader
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.databinding.LayoutImageRaceBinding
import com.dradatro.android.sharing.ui.ImageLayoutProvider
import com.dradatro.android.sharing.ui.setAutoSizedText

class RaceImageLayoutProvider(containerView: View) :
  ImageLayoutProvider<RacesSharingParams>(containerView) {

  val viewBinding: LayoutImageRaceBinding

  init {
    // Holds the id of the latest lookup, so when a lookup returns null the error below names the
    // view that was missing.
    var missingId = 0
    // Looks up a required child view and remembers its id for the error message
    fun <T : View> findRequired(id: Int): T? {
      missingId = id
      return ViewBindings.findChildViewById(containerView, id)
    }

    // Any failed lookup makes run return null, and the elvis after the block turns that into a
    // NullPointerException with the resource name of missingId.
    viewBinding = run {
      val badgeIcon = findRequired<ImageView>(R.id.badgeIcon) ?: return@run null
      // The gradient and the guidelines are only checked for presence, because the binding
      // constructor below takes no argument for them.
      findRequired<ImageView>(R.id.gradientBottom) ?: return@run null
      findRequired<Guideline>(R.id.guidelineBottomRace) ?: return@run null
      findRequired<Guideline>(R.id.guidelineLeft) ?: return@run null
      findRequired<Guideline>(R.id.guidelineLeft2) ?: return@run null
      findRequired<Guideline>(R.id.guidelineLeft3) ?: return@run null
      findRequired<Guideline>(R.id.guidelineRight) ?: return@run null
      findRequired<Guideline>(R.id.guidelineTopRace) ?: return@run null
      val logo = findRequired<ImageView>(R.id.logo) ?: return@run null
      val raceDistance = findRequired<TextView>(R.id.raceDistance) ?: return@run null
      val raceDistanceTitle = findRequired<TextView>(R.id.raceDistanceTitle) ?: return@run null
      val raceDuration = findRequired<TextView>(R.id.raceDuration) ?: return@run null
      val raceDurationTitle = findRequired<TextView>(R.id.raceDurationTitle) ?: return@run null
      val racePace = findRequired<TextView>(R.id.racePace) ?: return@run null
      val racePaceTitle = findRequired<TextView>(R.id.racePaceTitle) ?: return@run null
      val raceTitleText = findRequired<TextView>(R.id.raceTitleText) ?: return@run null
      val titleMargin = findRequired<View>(R.id.titleMargin) ?: return@run null
      // This cast requires the container to be a ConstraintLayout.
      LayoutImageRaceBinding(
        containerView as ConstraintLayout,
        badgeIcon,
        logo,
        raceDistance,
        raceDistanceTitle,
        raceDuration,
        raceDurationTitle,
        racePace,
        racePaceTitle,
        raceTitleText,
        titleMargin
      )
    } ?: throw NullPointerException(
      "Missing required view with ID: " + containerView.resources.getResourceName(missingId)
    )
  }

  /**
   * The regex matches runs of characters other than digits, '.', ',' and ':'. For "10.5 km" it
   * matches " km", and that is passed with proportion 0.7.
   */
  private fun setDistance(params: RacesSharingParams) {
    with(viewBinding) {
      raceDistance.text =
        TextValueFormatter.shrinkLetters(text = params.distance, proportion = 0.7f, applyRegex = "[^\\d\\.\\,\\:]+")
      raceDistanceTitle.text = params.distanceTitle
    }
  }

  fun bind(params: RacesSharingParams) {
    with(viewBinding) {
      val title = params.title
      // An empty title hides the view, but the auto-sized text is still set.
      raceTitleText.isVisible = title.isNotEmpty()
      raceTitleText.setAutoSizedText(
        text = SpannableString(title),
        minSize = raceTitleText.resources.getInteger(R.integer.sharing_races_title_min_text_size),
        maxSize = raceTitleText.resources.getInteger(R.integer.sharing_races_title_max_text_size)
      )

      // The cast requires the title's parent to use margin layout params. The end margin reserves
      // room for the badge only when badgeUrl is neither null nor empty.
      val layoutParams = raceTitleText.layoutParams as ViewGroup.MarginLayoutParams
      val marginEnd = if (!params.badgeUrl.isNullOrEmpty())
        raceTitleText.resources.getDimension(com.dradatro.android.zendesk.R.dimen.spacing_s).toInt() else 0
      // setMargins sets all four margins, so any start, top or bottom margin from the XML becomes
      // 0. Assigning the params back makes the change take effect.
      layoutParams.setMargins(0, 0, marginEnd, 0)
      raceTitleText.layoutParams = layoutParams

      racePace.text = TextValueFormatter.shrinkLetters(text = params.pace, proportion = 0.7f, applyRegex = "[^\\d\\.\\,\\:]+")
      racePaceTitle.text = params.paceTitle
      setDistance(params)
      raceDuration.text = TextValueFormatter.shrinkLetters(text = params.duration, proportion = 0.7f, applyRegex = "[^\\d\\.\\,\\:]+")
      raceDurationTitle.text = params.durationTitle

      val badgeUrl = params.badgeUrl
      // Visibility checks only for null, so an empty but non-null URL keeps the badge visible and
      // starts a load.
      badgeIcon.isVisible = badgeUrl != null
      if (badgeUrl == null) {
        titleMargin.isVisible = false
      } else {
        val builder = ImageBuilder.create(badgeIcon.context)
        builder.url = badgeUrl
        builder.listener = object : ImageLoader.ImageLoadListener {
          override fun onResourceReady(drawable: Drawable): Boolean = false

          override fun onLoadFailed(): Boolean {
            // If the load fails, the badge is hidden so no blank image box stays beside the title.
            badgeIcon.isVisible = false
            return false
          }
        }
        RtImageLoader.loadImage(builder).into(badgeIcon)
      }

      // The logo changes only when a drawable resource id is given; otherwise the layout's own
      // logo stays.
      params.appLogo?.let {
        val pictureDrawable = ContextCompat.getDrawable(containerView.context, it)
        viewBinding.logo.setImageDrawable(pictureDrawable)
      }
    }
  }
}
