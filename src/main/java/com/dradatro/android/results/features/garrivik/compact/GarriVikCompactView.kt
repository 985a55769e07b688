/*
 * Renders a compact card that shows two progress pictures, one picture, or an empty state, and
 * forwards taps to a presenter. The presenter picks the state by calling one of the show methods.
 * Each show method sets which views are visible through updatePicsVisibility, fills the images and
 * labels, and pushes a call-to-action string resource id into actionTextSubject. The card host
 * reads that id through getCtaTextResId. The navigation methods cast context to AppCompatActivity,
 * so the view has to be inflated with an activity context of that type.
 */
package com.dradatro.android.results.features.garrivik.compact

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.dradatro.android.common.util.permission.ActivityPermissionRequester
import com.dradatro.android.common.util.permission.PermissionHelper
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraActivity
import com.dradatro.android.results.features.garrivik.container.GarriVikContainerFragment
import com.dradatro.android.results.features.garrivik.db.ProgressPicRepo
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic
import com.dradatro.android.results.features.garrivik.fullscreen.ProgressPicFullScreenActivity
import com.dradatro.android.results.features.garrivik.util.GarriVikUtil
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ViewGarriVikCompactBinding
import com.dradatro.android.results.util.permission.ResultsPermissionHelper
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.ui.components.layout.compactview.ActionProvider
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class GarriVikCompactView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, DEFAULT_FLAGS), GarriVikCompactContract.View,
    ActionProvider {

    /**
     * Assigned once in init from the layout that init inflates and adds as this frame's only
     * child.
     */
    private val binding: ViewGarriVikCompactBinding
    /**
     * Must be assigned from outside before the first click or reset. Every click listener and
     * reset read it, and reading it unassigned throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: GarriVikCompactContract.Presenter
    /**
     * A PublishSubject does not replay, so a subscriber only receives ids emitted after it
     * subscribes.
     */
    private val actionTextSubject: PublishSubject<Int> = PublishSubject.create()

    override fun openGarriVikIntroScreen() {
        context.startActivity(
            SingleFragmentActivity.createIntentWithTitle(
                context,
                context.getString(R.string.progress_pics_compact_view_title),
                GarriVikContainerFragment::class.java,
                null
            )
        )
    }

    override fun openGarriVikMainScreen() {
        context.startActivity(
            SingleFragmentActivity.createIntentWithTitle(
                context,
                context.getString(R.string.progress_pics_compact_view_title),
                GarriVikContainerFragment::class.java,
                null
            )
        )
    }

    override fun showTwoPictures(
        leftPic: ProgressPic.Row,
        rightPic: ProgressPic.Row
    ) {
        // Shows both date labels and the two-picture camera icon, and hides the empty-after
        // placeholder and all empty-state views.
        updatePicsVisibility(
            hasBefore = true,
            hasAfter = true
        )

        binding.beforePic.loadImageFile(ProgressPicRepo.getFileForRow(leftPic))
        binding.afterPic.loadImageFile(ProgressPicRepo.getFileForRow(rightPic))
        // A null takenAt is passed to formatDate as -1 instead of skipping the label.
        binding.beforePicLabel.text = GarriVikUtil.formatDate(leftPic.takenAt ?: -1, true)
        binding.afterPicLabel.text = GarriVikUtil.formatDate(rightPic.takenAt ?: -1, true)

        actionTextSubject.onNext(R.string.progress_pics_compact_view_cta)
    }

    override fun showOnePicture(progressPic: ProgressPic.Row) {
        updatePicsVisibility(
            hasBefore = true,
            hasAfter = false
        )

        binding.beforePic.loadImageFile(ProgressPicRepo.getFileForRow(progressPic))
        // Clears the after view so a picture left over from an earlier two-picture state does not
        // stay behind the empty-after placeholder.
        binding.afterPic.setImageDrawable(null)
        binding.beforePicLabel.text = GarriVikUtil.formatDate(progressPic.takenAt ?: -1, true)

        actionTextSubject.onNext(R.string.progress_pics_compact_view_cta)
    }

    override fun showEmptyState(emptyStateData: EmptyStateData) {
        actionTextSubject.onNext(R.string.progress_pics_compact_view_cta)

        // Hides both date labels and the camera views, and shows the gradient, title, subtitle,
        // message and empty-state button.
        updatePicsVisibility(
            hasBefore = false,
            hasAfter = false
        )
        // In this state the two picture views show illustration drawables from emptyStateData
        // instead of photo files.
        binding.beforePic.loadImageResource(emptyStateData.beforeRes)
        binding.afterPic.loadImageResource(emptyStateData.afterRes)
        binding.emptyTitle.text = context.getString(emptyStateData.titleRes)
        binding.emptySubtitle.text = context.getString(emptyStateData.subtitleRes)
    }

    /**
     * Only a call made while the permission is already held starts the camera activity. A call
     * without it only issues the request and returns.
     */
    override fun openGarriVikCamera() {
        val permissionHelper: PermissionHelper = ResultsPermissionHelper.getInstance()
        // 102 is the request code used for the camera permission
        if (!permissionHelper.hasPermission(102, context as AppCompatActivity)) {
            permissionHelper.request(
                ActivityPermissionRequester(context as AppCompatActivity, 102),
                102
            )
        } else {
            GarriVikCameraActivity.startActivity(context as AppCompatActivity)
        }
    }

    override fun openPicture(picture: ProgressPic.Row, isBeforeImage: Boolean) {
        // The pictureIsBefore flag, set by the click listeners in init, chooses which image view
        // becomes the shared element.
        val toAnimate: RtImageView =
            if (isBeforeImage) binding.beforePic
            else binding.afterPic

        // takenAt is nullable, so a row without a timestamp gets the transition name "null".
        ViewCompat.setTransitionName(toAnimate, picture.takenAt.toString())
        val transition = ViewCompat.getTransitionName(toAnimate)
        // Pairs the view with its own transition name so the full-screen activity can match the
        // shared element.
        val pair = Pair<android.view.View, String>(toAnimate, transition)

        // Passes a one-item list with start index 0, so the full-screen screen opens on this
        // picture alone.
        ProgressPicFullScreenActivity.launch(
            context as AppCompatActivity,
            pair,
            null,
            arrayListOf(picture),
            0,
            false
        )
    }

    init {
        // The layout is inflated with attachToRoot false and then added by hand, so inflate
        // returns the layout root itself, which bind needs.
        binding = ViewGarriVikCompactBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.view_progress_pics_compact, this, false).also {
                addView(it)
            }
        )

        binding.emptyCta.setOnClickListener { presenter.onEmptyAddClicked() }
        binding.cameraIconTwoPictures.setOnClickListener { presenter.onAddPictureClicked() }
        binding.afterPicEmptyImage.setOnClickListener { presenter.onAddPictureClicked() }
        binding.beforePic.setOnClickListener { presenter.onPictureClicked(true) }
        binding.afterPic.setOnClickListener { presenter.onPictureClicked(false) }
    }

    /**
     * Always emits the title string once, regardless of which picture state is shown.
     */
    override fun getCtaText(): Observable<String> {
        return Observable.just(resources.getString(R.string.progress_pics_compact_view_title))
    }

    override fun getCtaTextResId(): Observable<Int> {
        // hide() stops callers from casting the stream back to a subject and emitting into it.
        return actionTextSubject.hide()
    }

    override fun getCtaVisible(): Observable<Boolean> {
        return Observable.just(true)
    }

    /**
     * Reset works by attaching this view to the presenter again.
     */
    override fun reset() {
        presenter.onViewAttached(this)
    }

    private fun updatePicsVisibility(
        hasBefore: Boolean,
        hasAfter: Boolean
    ) {
        // For hasBefore true and hasAfter false, hasOnlyBefore is true, so the after placeholder
        // icon and image show. hasBoth is false, so the two-picture camera icon hides, and hasAny
        // is true, so every empty-state view hides.
        val hasAny = hasBefore || hasAfter
        val hasBoth = hasBefore && hasAfter
        val hasOnlyBefore = hasBefore && hasAfter.not()

        binding.beforePicLabel.isVisible = hasBefore
        binding.afterPicLabel.isVisible = hasAfter

        binding.afterPicEmptyCameraIcon.isVisible = hasOnlyBefore
        binding.afterPicEmptyImage.isVisible = hasOnlyBefore

        binding.cameraIconTwoPictures.isVisible = hasBoth
        binding.emptyStateGradient.isVisible = !hasAny

        binding.emptyCta.isVisible = !hasAny
        binding.emptyTitle.isVisible = !hasAny
        binding.emptySubtitle.isVisible = !hasAny
        binding.emptyMessage.isVisible = !hasAny
    }

    companion object {
        /**
         * Passed as defStyleAttr, so no default style attribute is applied.
         */
        const val DEFAULT_FLAGS = 0
    }
}
