/*
 * A seek bar whose range is split into coloured zones: assigning zones derives the value range,
 * the step count and the progress drawable, and backgroundDrawable paints the zones with an
 * animated selected colour. Values exist in two forms, the superclass step index and progressValue
 * in slider units, converted through stepping and sliderMinValue. Programmatic sets go through
 * progressValue, which clamps, moves the thumb and emits on progressSubject; user drags arrive
 * through userChanges; changes merges both and zoneChanges reduces them to zone transitions.
 * Changes to zones, sliderMinValue, sliderMaxValue and stepping all end in adjustMaxToStepping,
 * which keeps the range a whole number of steps.
 */
package com.dradatro.android.ui.components.slider

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.jakewharton.rxbinding3.widget.RxSeekBar
import com.dradatro.android.themes.ThemeUtil
import com.dradatro.android.ui.components.R.styleable
import com.dradatro.android.zendesk.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.Objects
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class RtSlider(
    context: Context,
    attrs: AttributeSet?
) : AppCompatSeekBar(context, attrs, android.R.attr.seekBarStyle) {

    /**
     * Holds a zone ranging from [start] to [end] with its [colors] and an associated [data] String.
     */
    class SeekBarZone(val data: String, val start: Int, val end: Int, val colors: List<Int>) {
        /**
         * Value equality over all four fields; zoneChanges relies on it through
         * distinctUntilChanged, so a rebuilt but identical zone is not re-emitted.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is SeekBarZone) {
                return false
            }
            return start == other.start &&
                end == other.end &&
                colors == other.colors &&
                data == other.data
        }

        /**
         * Mixes the same four fields as equals, so equal zones hash alike.
         */
        override fun hashCode(): Int {
            var result = start.hashCode()
            result = result * 31 + end.hashCode()
            result = result * 31 + colors.hashCode()
            return result * 31 + data.hashCode()
        }

        override fun toString(): String =
            "SeekBarZone(start=$start, end=$end, colors=$colors, data=$data)"
    }

    var zones: List<SeekBarZone> = emptyList()
        set(newZones) {
            // zoneAt falls back to zones.first(), so the list must always hold at least one zone.
            require(newZones.isNotEmpty()) { "Zone list can not be empty!" }
            field = newZones

            // Range spans the lowest start and highest end, e.g. zones 10..40 and 40..70 give
            // 10..70; each assignment runs adjustMaxToStepping.
            sliderMinValue = newZones.map { it.start }.minOrNull() ?: 0
            sliderMaxValue = newZones.map { it.end }.maxOrNull() ?: 0

            backgroundDrawable.zones = field

            // With several zones the progress layer is made transparent and backgroundDrawable
            // shows the zone colours; with one zone setVisualProgress drives the built-in progress
            // instead.
            if (newZones.size > 1) {
                progressDrawable = ColorDrawable(Color.TRANSPARENT)
            } else {
                progressDrawable = AppCompatResources.a(
                    context,
                    com.dradatro.android.results.lite.R.drawable.rt_slider_progress
                )!!
            }

            // Step count, e.g. range 10..60 with stepping 5 gives max 10.
            max = ((sliderMaxValue - sliderMinValue).toFloat() / stepping).roundToInt()

            // Re-clamps the current value into the new range, e.g. 80 becomes 50 for a range
            // ending at 50, and redraws and emits it.
            progressValue = progressValue

            zoneAt(progressValue).colors.firstOrNull().let { color ->
                animateToColor(color ?: ContextCompat.getColor(context, R.color.primary))
            }
        }

    /**
     * Target of the previous colour animation and start of the next; while null, the first
     * animation starts and ends on the same colour.
     */
    private var lastColor: Int? = null

    var sliderMinValue: Int = 0
        set(value) {
            field = value
            adjustMaxToStepping()
        }

    var sliderMaxValue: Int = 100
        set(value) {
            field = value
            adjustMaxToStepping()
        }

    /** The stepping with which the slider moves in range between [sliderMinValue] and [sliderMaxValue]. */
    var stepping: Int = 1
        set(value) {
            // Values below 1 become 1, so the divisions by stepping never divide by zero.
            field = if (value < 1) 1 else value
            adjustMaxToStepping()
        }

    /**
     * Duration for all slider animations in milliseconds.
     */
    var animationDuration: Long = 150L
        set(value) {
            field = value
            // Keeps both animators on the same duration once set.
            progressAnimator.duration = value
            colorAnimator.duration = value
        }

    private val horizontalPadding = ThemeUtil.dpToPx(16, context)

    private val progressAnimator = ValueAnimator.ofFloat(0F).apply {
        // Starts at 1.5 times the default, 225 ms, until animationDuration is assigned.
        duration = (animationDuration * 1.5).toLong()
        interpolator = FastOutSlowInInterpolator()
        addUpdateListener {
            val animatedValue = it.animatedValue as Float
            progress = animatedValue
            setVisualProgress(progress)

            val colorFromCurrentProgress = zoneAt(progress.roundToInt()).colors.firstOrNull()

            animateToColor(colorFromCurrentProgress ?: ContextCompat.getColor(context, R.color.primary))
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                progressSubject.onNext(progress.roundToInt())
            }
        })
    }

    private val colorAnimator = ValueAnimator.ofInt(0).apply {
        duration = animationDuration
        // ArgbEvaluator blends each colour channel, so intermediate frames show mixed colours
        // rather than raw integer steps.
        setEvaluator(ArgbEvaluator())
        addUpdateListener { backgroundDrawable.selectedColor = it.animatedValue as Int }
    }

    private fun animateToColor(color: Int) {
        // Single-zone sliders keep a fixed colour and lastColor stays untouched.
        if (zones.size > 1) {
            // Restarting from lastColor means an interrupted animation jumps to the previous
            // target before blending to the new one.
            if (colorAnimator.isStarted) {
                colorAnimator.cancel()
            }
            colorAnimator.apply {
                setIntValues(lastColor ?: color, color)
                start()
            }

            lastColor = color
        }
    }

    /**
     * Assigned in init before zones is first set, since the zones setter writes to it.
     */
    private val backgroundDrawable: ZoneBackgroundDrawable

    private val progressSubject = PublishSubject.create<Int>()

    /**
     * Slider-unit value, not the superclass step index.
     */
    internal var progress: Float = 0F

    /**
     * Use either [setProgress] or [progressValue] depending on which value type you need.
     */
    var progressValue: Int
        get() = progress.roundToInt()
        set(value) {
            // Clamped into [sliderMinValue, sliderMaxValue], e.g. 200 becomes 128 when the maximum
            // is 128.
            progress = min(value, sliderMaxValue).coerceAtLeast(sliderMinValue).toFloat()
            setVisualProgress(progress)
            // Emits even when the value did not change.
            progressSubject.onNext(progress.roundToInt())
        }

    /**
     * Use either [getProgress] or [progressValue] depending on which value type you need.
     */
    override fun getProgress(): Int = super.getProgress()

    /**
     * In case of a single zone list, we use actual progress this way:
     *      sliderMinValue = 0, sliderMaxValue = 128, stepping = 8
     * 'progress' will be 0, 1, 2 ... 16
     *      corresponding 'progressValue' values would be 0, 8, 16 ... 128
     */
    override fun setProgress(progress: Int) {
        // The superclass constructor calls this before the subject exists
        if (progressSubject != null) {
            // Step index to slider value, e.g. index 2 with stepping 5 and minimum 10 gives 20.
            progressValue = progress * stepping + sliderMinValue
        }
    }

    /**
     * Each emitted Int is scaled as in setProgress; share lets the init subscription and changes
     * use one upstream.
     */
    val userChanges: Observable<Int> = RxSeekBar.a(this)
        .map { it * max(stepping, 1) + sliderMinValue }
        .share()

    /**
     * Observable which triggers after both user-initiated and programmatic changes of the slider.
     *
     */
    val changes: Observable<Int> = Observable
        .merge(userChanges, progressSubject)
        .doOnNext { }
        .share()

    /**
     * Observable which emits changes of the slider's zones.
     */
    private val zoneChangesLazy = lazy {
        // Maps every value to its zone and passes on only zone transitions.
        changes.map { zoneAt(it) }
            .distinctUntilChanged()
    }

    val zoneChanges: Observable<SeekBarZone>
        get() = zoneChangesLazy.value

    init {
        setProgressBackgroundTintList(
            ColorStateList.valueOf(context.getColor(R.color.transparent))
        )

        setSplitTrack(false)

        val initialZone = SeekBarZone(
            "",
            sliderMinValue,
            sliderMaxValue,
            listOf(ThemeUtil.resolveColor(android.R.attr.textColorTertiary, context))
        )

        // Must precede the zones assignment below, whose setter pushes the zones into this
        // drawable.
        backgroundDrawable = ZoneBackgroundDrawable(
            height = ThemeUtil.dpToPx(4, context),
            padding = horizontalPadding
        )

        zones = listOf(initialZone)
        background = backgroundDrawable

        // Keeps the background colour on the current zone after each zone transition.
        zoneChanges.subscribe { zone ->
            animateToColor(zone.colors.firstOrNull() ?: ContextCompat.getColor(context, R.color.primary))
        }

        val thumbTint = ThemeUtil.resolveColor(com.bumptech.glide.R.attr.colorControlActivated, context)
        thumb = AppCompatResources.a(context, com.dradatro.android.results.lite.R.drawable.rt_slider_thumb)!!
        DrawableCompat.l(thumb, thumbTint)
        // Writes the field, not progressValue, so user drags are not emitted a second time through
        // progressSubject.
        userChanges.subscribe { progress = it.toFloat() }

        // Applied last, so the stepping setter re-fits the default 0..100 range to the configured
        // step.
        context.obtainStyledAttributes(attrs, styleable.iconAttrs, android.R.attr.seekBarStyle, 0).apply {
            stepping = getInt(styleable.iconAttrs_rt_stepping, stepping)
            recycle()
        }
    }

    private fun setVisualProgress(progress: Float) {
        if (zones.size == 1) {
            val progressPercentage = progress.roundToInt()
            // Slider value back to step index, e.g. 20 with minimum 10 and stepping 5 gives 2.
            super.setProgress(((progressPercentage - sliderMinValue).toFloat() / stepping).roundToInt())
        }

        // Positions the thumb now when the view passes this check and no layout is pending;
        // otherwise the placement waits for the next layout.
        if (ViewCompat.I(this) && !isLayoutRequested) {
            thumb.copyBounds().also { bounds ->
                val horizontalProgressPx =
                    scale(
                        progress - sliderMinValue, sliderMaxValue - sliderMinValue, width - (horizontalPadding * 2)
                    ).roundToInt()
                bounds.left = horizontalProgressPx
                // Keeps the thumb's current width while moving it.
                bounds.right = horizontalProgressPx + thumb.bounds.width()
                thumb.bounds = bounds
            }
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removes itself first so the placement runs once per call.
                    v.removeOnLayoutChangeListener(this)
                    thumb.copyBounds().also { bounds ->
                        val horizontalProgressPx =
                            scale(
                                progress - sliderMinValue,
                                sliderMaxValue - sliderMinValue,
                                width - (horizontalPadding * 2)
                            ).roundToInt()
                        bounds.left = horizontalProgressPx
                        bounds.right = horizontalProgressPx + thumb.bounds.width()
                        thumb.bounds = bounds
                    }
                }
            })
        }
    }

    /** Returns the zone containing [index], or the first zone if none does. */
    private fun zoneAt(index: Int): SeekBarZone {
        // Zone bounds are inclusive, so on a shared edge the earlier zone wins, e.g. 50 in zones
        // 0..50 and 50..100 picks 0..50.
        return zones.firstOrNull { it.start <= index && it.end >= index }
            ?: zones.first()
    }

    private fun adjustMaxToStepping() {
        // Saved because the range change below can move the value; it is restored, re-clamped, at
        // the end.
        val oldProgress = progressValue
        // adjust to be a multiple of stepping
        val newMax =
            sliderMinValue + stepping * ceil((sliderMaxValue - sliderMinValue).toDouble() / stepping).toInt()

        if (newMax != sliderMaxValue) {
            // Re-enters this method through the setter, but the new maximum already fits so it
            // stops there.
            sliderMaxValue = newMax

            // Stretches the last zone to the new maximum; the zones setter then recomputes the
            // range, which now matches and does not recurse further.
            zones = zones
                .toMutableList()
                .apply {
                    val lastZone = last()
                    set(lastIndex, SeekBarZone(lastZone.data, lastZone.start, sliderMaxValue, lastZone.colors))
                }

            backgroundDrawable.zones = zones

            Objects.toString(zones)
        }

        max = ((sliderMaxValue - sliderMinValue).toFloat() / stepping).roundToInt()
        progressValue = oldProgress
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Assumes the state was produced by onSaveInstanceState below; any other Parcelable type
        // fails this cast.
        val savedState = state as SliderSavedState
        super.onRestoreInstanceState(savedState.superState)
        progressValue = savedState.value
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // Returns null when the superclass saves nothing, so the slider value is then not kept.
        return superState?.let { SliderSavedState(it) }?.apply {
            value = progressValue
        }
    }

    private class SliderSavedState : BaseSavedState {
        var value: Int = 0

        constructor(superState: Parcelable) : super(superState)

        /**
         * Reads in the same order writeToParcel writes: superclass state first, then the value.
         */
        constructor(parcel: Parcel) : super(parcel) {
            value = parcel.readInt()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(value)
        }

        /**
         * Naming the companion CREATOR gives the static field the Parcelable framework looks up.
         */
        companion object CREATOR : Parcelable.Creator<SliderSavedState> {
            override fun createFromParcel(parcel: Parcel): SliderSavedState {
                return SliderSavedState(
                    parcel
                )
            }

            override fun newArray(size: Int): Array<SliderSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disabled sliders stay visible but dimmed through alpha.
        if (enabled) {
            alpha = 1f
        } else {
            alpha = 0.3764705882352941f
        }
    }
}
