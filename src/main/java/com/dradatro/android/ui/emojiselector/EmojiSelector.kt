/*
 * Rating row of five Lottie buttons. Init inflates the layout, maps each EmojiRating to its view
 * and wires each click to animateSelection. A selection rewinds all animations, plays the chosen
 * one in full color, and shrinks and desaturates the others through a ConstraintSet change with a
 * short bounds transition. It then publishes the rating on selectedRating. The current rating is
 * saved in SavedState and replayed through setRating on restore.
 */
package com.dradatro.android.ui.emojiselector

import android.content.Context
import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Parcel
import android.os.Parcelable
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.SimpleLottieValueCallback
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class EmojiSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Filled in the first init block and read by the second, so the two blocks must keep their
     * order.
     */
    private val ratingViews: Map<EmojiRating, LottieAnimationView>

    init {
        LayoutInflater.from(context).inflate(R.layout.view_emoji_selector, this)
        val ratingExcited = requireRatingView(R.id.rating_excited)
        val ratingFrustrated = requireRatingView(R.id.rating_frustrated)
        val ratingHappy = requireRatingView(R.id.rating_happy)
        val ratingNeutral = requireRatingView(R.id.rating_neutral)
        val ratingSad = requireRatingView(R.id.rating_sad)
        ratingViews = mapOf(
            EmojiRating.FRUSTRATED to ratingFrustrated,
            EmojiRating.SAD to ratingSad,
            EmojiRating.NEUTRAL to ratingNeutral,
            EmojiRating.HAPPY to ratingHappy,
            EmojiRating.EXCITED to ratingExcited,
        )
    }

    /**
     * Null until a rating is chosen by click, setRating or restore.
     */
    private val ratingFlow = MutableStateFlow<EmojiRating?>(null)
    val selectedRating: StateFlow<EmojiRating?> = ratingFlow

    /**
     * Saturation 0 turns colors to grayscale; one filter is shared by all unselected buttons.
     */
    private val saturationFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })

    init {
        isSaveEnabled = true
        ratingViews.entries.forEach { (rating, button) ->
            button.setOnClickListener {
                animateSelection(button, rating)
            }
        }
    }

    /**
     * Throws when the inflated layout lacks the id, naming the resource in the message.
     */
    private fun requireRatingView(id: Int): LottieAnimationView =
        ViewBindings.findChildViewById<LottieAnimationView>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    private fun animateSelection(selectedButton: LottieAnimationView, rating: EmojiRating) = with(selectedButton) {
        ratingViews.values.forEach { button ->
            button.cancelAnimation()
            button.frame = 0
        }
        // Replaces any earlier grayscale callback on the selected button with one that supplies no
        // filter.
        addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER,
            SimpleLottieValueCallback<ColorFilter?> { null },
        )
        playAnimation()

        val constraintSet = ConstraintSet().apply {
            // Starts from the current constraints, so only the weights set below change.
            clone(this@EmojiSelector)
            // Here id belongs to the selected button, through the with receiver.
            getConstraint(id).layout.horizontalWeight = 1f
            val grayButtons = ratingViews.values.filter { it != selectedButton }
            grayButtons.forEach { button ->
                getConstraint(button.id).layout.horizontalWeight = 0.66f
                button.addValueCallback(
                    KeyPath("**"),
                    LottieProperty.COLOR_FILTER,
                    SimpleLottieValueCallback<ColorFilter?> { saturationFilter },
                )
            }
        }
        constraintSet.applyTo(this@EmojiSelector)
        TransitionManager.beginDelayedTransition(
            this@EmojiSelector,
            ChangeBounds().apply {
                interpolator = FastOutSlowInInterpolator()
                duration = 150
            },
        )
        // Set last, after the visual change. StateFlow ignores an equal value, so picking the same
        // rating again emits nothing new.
        ratingFlow.value = rating
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width comes from the parent spec and height is forced to a quarter of it, both as
        // EXACTLY. For example, 400 px wide gives 100 px tall.
        val desiredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val adjustedWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
            desiredWidth,
            MeasureSpec.EXACTLY,
        )
        val adjustedHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
            (desiredWidth * 0.25f).toInt(),
            MeasureSpec.EXACTLY,
        )
        super.onMeasure(adjustedWidthMeasureSpec, adjustedHeightMeasureSpec)
    }

    fun setRating(initialRating: EmojiRating) {
        // Behaves like tapping that rating's button, animation included.
        ratingViews[initialRating]?.let { selectedButton ->
            animateSelection(selectedButton, initialRating)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        (state as SavedState).let {
            super.onRestoreInstanceState(state.superState)
            val rating = state.rating
            // A null rating leaves the selector unselected.
            if (rating != null) {
                setRating(rating)
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        return SavedState(super.onSaveInstanceState()).also {
            it.rating = selectedRating.value
        }
    }

    class SavedState : BaseSavedState {
        var rating: EmojiRating? = null

        constructor(superState: Parcelable?) : super(superState)

        constructor(parcel: Parcel) : super(parcel) {
            // Read in the same order writeToParcel writes it, after the parent's fields.
            rating = parcel.readSerializable() as EmojiRating?
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeSerializable(rating)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
