/*
 * Implements a chip-style LinearLayout that shows a text label and an optional right icon inside
 * an outlined background, and can act as a toggle. Each public property is a delegate from a
 * PropertyManager built over the layout attributes, and most are paired with an observable under
 * the same number. subscribeAll wires those observables to the inflated views, so the view updates
 * for these properties happen in the subscribers rather than in the setters. Clicks feed back into
 * checked according to selectionMode, and the mode and checked pair drives the text colors, which
 * text view shows and the outline stroke. All subscriptions live in one CompositeDisposable that
 * is cleared on detach and rebuilt on the next attach, and checked survives state saving through
 * SavedState.
 */
package com.dradatro.android.ui.components.chip

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.jakewharton.rxbinding3.view.clicks
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.ThemeUtil
import com.dradatro.android.ui.components.R.styleable
import com.dradatro.android.ui.components.databinding.ViewChipBinding
import com.dradatro.android.ui.components.viewutils.PropertyManager
import com.dradatro.android.ui.components.viewutils.Value
import com.dradatro.android.ui.components.viewutils.booleanProperty
import com.dradatro.android.ui.components.viewutils.colorProperty
import com.dradatro.android.ui.components.viewutils.drawableProperty
import com.dradatro.android.ui.components.viewutils.integerProperty
import com.dradatro.android.ui.components.viewutils.textProperty
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.plusAssign
import kotlin.properties.ReadWriteProperty

/**
 * RtChip offers an interface to interact. For showing some content or triggering some action
 */
class RtChip(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Holds every subscription made in subscribeAll; its size is also the signal
     * onAttachedToWindow uses to decide whether to subscribe again.
     */
    private val disposables = CompositeDisposable()

    /**
     * Resolved on first read rather than at construction.
     */
    private val disabledColorLight by lazy { ContextCompat.getColor(context, com.dradatro.android.zendesk.R.color.transparent) }

    private val binding: ViewChipBinding

    /**
     * Built before the delegates below, which each take a number passed to this manager; the same
     * number is reused by the matching observable further down, e.g. text uses 2 for both the
     * delegate and textObservable.
     */
    private val manager = PropertyManager(context, styleable.tabAttrs, attrs, 0)
    private val textProperty: ReadWriteProperty<RtChip, String?> = manager.textProperty(2)
    private val textColorProperty = manager.colorProperty(0)
    private val checkedProperty = manager.booleanProperty(1, false)
    private val leftIconProperty = manager.drawableProperty(4)
    private val leftIconIsVisibleProperty = manager.booleanProperty(6, true)
    private val leftIconTintProperty = manager.colorProperty(9)
    private val leftIconClickableProperty = manager.booleanProperty(5, false)
    private val leftIconRoundedProperty = manager.booleanProperty(7, false)
    private val leftIconSizeProperty = manager.integerProperty(8, 1)
    private val rightIconProperty = manager.drawableProperty(11)
    private val rightIconTintProperty = manager.colorProperty(15)
    private val rightIconClickableProperty = manager.booleanProperty(12, true)
    private val rightIconRoundedProperty = manager.booleanProperty(13, false)
    private val rightIconSizeProperty = manager.integerProperty(14, 1)
    private val outlineColorProperty = manager.colorProperty(10)
    private val selectionModeProperty = manager.integerProperty(16, 1)
    private val ignoreRightIconTintProperty = manager.booleanProperty(3, false)
    var text: String? by textProperty
    var textColor: Int? by textColorProperty
    var checked by checkedProperty
    var leftIcon: Drawable? by leftIconProperty
    var leftIconIsVisible by leftIconIsVisibleProperty
    var leftIconTint: Int? by leftIconTintProperty
    var isLeftIconClickable by leftIconClickableProperty
    var isLeftIconRounded by leftIconRoundedProperty
    var leftIconSize by leftIconSizeProperty
    var rightIcon: Drawable? by rightIconProperty
    var rightIconTint: Int? by rightIconTintProperty
    var isRightIconClickable by rightIconClickableProperty
    var isRightIconRounded by rightIconRoundedProperty
    var rightIconSize by rightIconSizeProperty
    var outlineColor: Int? by outlineColorProperty
    var selectionMode by selectionModeProperty
    var ignoreRightIconTint by ignoreRightIconTintProperty
    /**
     * Nullable properties are observed as Value wrappers so that a null can still be emitted and
     * read through it.value.
     */
    val textObservable: Observable<Value<String?>> = manager.observeNullableProperty(2)
    val textColorObservable: Observable<Value<Int?>> = manager.observeNullableProperty(0)
    val checkedObservable: Observable<Boolean> = manager.observeProperty(1)
    val leftIconObservable: Observable<Value<Drawable?>> = manager.observeNullableProperty(4)
    val leftIconIsVisibleObservable: Observable<Boolean> = manager.observeProperty(6)
    val leftIconTintObservable: Observable<Value<Int?>> = manager.observeNullableProperty(9)
    @Suppress("unused")
    private val leftIconClickableObservable: Observable<Boolean> = manager.observeProperty(5)

    @Suppress("unused")
    private val leftIconRoundedObservable: Observable<Boolean> = manager.observeProperty(7)
    val leftIconSizeObservable: Observable<Int> = manager.observeProperty(8)
    val rightIconObservable: Observable<Value<Drawable?>> = manager.observeNullableProperty(11)
    val rightIconTintObservable: Observable<Value<Int?>> = manager.observeNullableProperty(15)
    private val rightIconClickableObservable: Observable<Boolean> = manager.observeProperty(12)
    private val rightIconRoundedObservable: Observable<Boolean> = manager.observeProperty(13)
    val rightIconSizeObservable: Observable<Int> = manager.observeProperty(14)
    val outlineColorObservable: Observable<Value<Int?>> = manager.observeNullableProperty(10)
    val selectionModeObservable: Observable<Int> = manager.observeProperty(16)
    /**
     * Assigned in init after the views are bound, because the right icon stream needs
     * binding.rightIconView.
     */
    val clicks: Observable<Unit>
    @Suppress("MemberVisibilityCanBePrivate")
    val leftIconClicks: Observable<Unit>
    val rightIconClicks: Observable<Unit>

    /**
     * The order matters: the layout must be inflated and bound before any subscription touches
     * binding, and the click streams must exist before subscribeAll subscribes to clicks.
     */
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_chip, this)
        // Inflating with this as root attaches the layout's children to the chip itself, so bind
        // finds them directly on this view.
        val binding = ViewChipBinding.bind(this)
        this.binding = binding

        gravity = Gravity.CENTER
        minimumHeight = resources.getDimensionPixelSize(R.dimen.chip_height)
        val leftPadding = resources.getDimensionPixelSize(R.dimen.adidas_size100)
        val rightPadding = resources.getDimensionPixelSize(R.dimen.adidas_size100)
        // Only the horizontal padding is replaced; top and bottom keep whatever padding the view
        // already had.
        setPadding(leftPadding, this.paddingTop, rightPadding, this.paddingBottom)

        setBackgroundResource(R.drawable.chip_outline)

        // Clips the children to the background's outline so the icon and text do not draw past the
        // chip's edge.
        clipToOutline = true

        // Makes transitions treat the chip and its children as a single unit.
        isTransitionGroup = true

        manager.resolve()

        // share makes all subscribers use one upstream subscription, so a single click listener
        // serves both the internal toggle logic and outside subscribers.
        clicks = (this as View).clicks().share()
        // Never emits, so subscribers to leftIconClicks get no events.
        leftIconClicks = Observable.never()
        rightIconClicks = binding.rightIconView.clicks().share()
        subscribeAll()
    }

    /**
     * Called once from init and again from onAttachedToWindow after a detach has cleared the
     * subscriptions; calling it while subscriptions are still active would attach every observer a
     * second time.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun subscribeAll() {
        // selection mode 2 toggles the checked state, selection mode 3 only checks
        disposables += clicks.subscribe {
            // Mode 1 and any other value leave checked unchanged on click; in mode 3 a checked
            // chip stays checked however often it is clicked, so only code can clear it.
            when (selectionMode) {
                2 -> {
                    checked = !checked
                }
                3 -> {
                    checked = true
                }
            }
        }

        // Hides the icon view entirely when no drawable is set, then recomputes the spacer because
        // that depends on this visibility.
        disposables += rightIconObservable.subscribe {
            binding.rightIconView.visibility = if (it.value != null) View.VISIBLE else View.GONE
            updateRightIconSpacing(binding)
        }

        // combineLatest waits until both streams have emitted once, then re-renders on a change to
        // either, so toggling isRightIconRounded re-applies the current icon. Only a
        // BitmapDrawable can be rounded; any other drawable is set unchanged.
        disposables += Observables.combineLatest(rightIconObservable, rightIconRoundedObservable).subscribe { (valueHolder, rounded) ->
            val icon = valueHolder.value?.let { drawable ->
                @Suppress("LiftReturnOrAssignment")
                if (rounded && drawable is BitmapDrawable) {
                    RoundedBitmapDrawableFactory.create(context.resources, drawable.bitmap).apply {
                        // set the corner radius to a really high value, so icon will be a circle
                        cornerRadius = Int.MAX_VALUE.toFloat()
                    }
                } else drawable
            }
            binding.rightIconView.setImageDrawable(icon)
        }

        // Tying isEnabled to clickable also lets the icon view draw its disabled state when it
        // cannot be clicked.
        disposables += rightIconClickableObservable.subscribe { clickable ->
            binding.rightIconView.apply {
                isClickable = clickable
                isEnabled = clickable
            }
        }

        // A null tint clears the tint list, so the drawable shows its own colors.
        disposables += rightIconTintObservable.subscribe {
            binding.rightIconView.imageTintList = it.value?.let { color -> ColorStateList.valueOf(color) }
        }

        // Both text views always hold the same text, and only one is visible at a time; INVISIBLE
        // rather than GONE keeps the hidden one's space in the layout.
        disposables += textObservable.subscribe {
            binding.textViewUnchecked.text = it.value
            binding.textViewChecked.text = it.value

            // Blank text such as "" or "  " hides the whole container, which in turn hides the
            // spacer via updateRightIconSpacing.
            when {
                it.value.isNullOrBlank() -> binding.textViewContainer.visibility = View.GONE
                else -> {
                    binding.textViewContainer.visibility = View.VISIBLE

                    if (checked) {
                        binding.textViewUnchecked.visibility = View.INVISIBLE
                        binding.textViewChecked.visibility = View.VISIBLE
                    } else {
                        binding.textViewUnchecked.visibility = View.VISIBLE
                        binding.textViewChecked.visibility = View.INVISIBLE
                    }
                }

            }
            updateRightIconSpacing(binding)
        }

        // A null color falls back to the theme's primary text color. In modes 2 and 3 the mode and
        // checked subscriber below also sets these colors, so whichever emits later decides the
        // color shown.
        disposables += textColorObservable.subscribe {
            binding.textViewUnchecked.setTextColor(it.value ?: ThemeUtil.colorAttr(android.R.attr.textColorPrimary, context))
            binding.textViewChecked.setTextColor(it.value ?: ThemeUtil.colorAttr(android.R.attr.textColorPrimary, context))
        }

        // Values outside 1 to 3 disable the whole chip. Assigning isEnabled goes through the
        // setEnabled override, which recolors the stroke.
        disposables += selectionModeObservable.subscribe {
            isEnabled = it in listOf(1, 2, 3)

            // Both drawables must be a LayerDrawable whose layer 1 is a GradientDrawable, because
            // applyStrokeColor casts to those types.
            background =
                    if (it == 2 || it == 3) ContextCompat.getDrawable(context, R.drawable.chip_outline_state_toggle)
                    else ContextCompat.getDrawable(context, R.drawable.chip_outline)
        }

        // Only modes 2 and 3 are styled here. For example, mode 2 with checked true and the chip
        // enabled gives primary text, shows textViewChecked and draws a backgroundPrimaryInverse
        // stroke.
        disposables += Observables.combineLatest(selectionModeObservable, checkedObservable).subscribe { (selectionMode, modeIsChecked) ->

            if (selectionMode == 2 || selectionMode == 3) {
                if (modeIsChecked) {
                    binding.textViewUnchecked.setTextColor(getTextAndIconColorStateListChecked())
                    binding.textViewChecked.setTextColor(getTextAndIconColorStateListChecked())

                    binding.textViewUnchecked.visibility = View.INVISIBLE
                    binding.textViewChecked.visibility = View.VISIBLE

                    // When ignoreRightIconTint is true, the icon keeps the tint set through
                    // rightIconTint instead of following the text color.
                    if (!ignoreRightIconTint) {
                        binding.rightIconView.imageTintList = getTextAndIconColorStateListChecked()
                    }
                    if (isEnabled) {
                        applyStrokeColor(this, ThemeUtil.colorAttr(R.attr.backgroundPrimaryInverse, context))
                    } else {
                        applyStrokeColor(this, ThemeUtil.colorAttr(R.attr.backgroundTertiaryInverse, context))
                    }
                } else {
                    binding.textViewUnchecked.setTextColor(getTextAndIconColorStateListUnchecked())
                    binding.textViewChecked.setTextColor(getTextAndIconColorStateListUnchecked())

                    binding.textViewUnchecked.visibility = View.VISIBLE
                    binding.textViewChecked.visibility = View.INVISIBLE

                    if (!ignoreRightIconTint) {
                        binding.rightIconView.imageTintList = getTextAndIconColorStateListUnchecked()
                    }
                    if (isEnabled) {
                        applyStrokeColor(this, ThemeUtil.colorAttr(R.attr.backgroundSecondaryInverse, context))
                    } else {
                        applyStrokeColor(this, ThemeUtil.colorAttr(R.attr.backgroundTertiaryInverse, context))
                    }
                }
            }
        }

        // A null outline color falls back to the color getOutlineColorResId derives from the
        // enabled state, the mode and checked.
        disposables += outlineColorObservable.subscribe {
            applyStrokeColor(this, it.value ?: getOutlineColorResId())
        }

        disposables += outlineColorObservable.subscribe {
            applyStrokeColor(this, it.value ?: getOutlineColorResId())
        }
    }

    /**
     * Subscribes only when the composite is empty, which is the case after onDetachedFromWindow
     * cleared it. The first attach after construction finds the subscriptions from init and adds
     * none.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (disposables.size() == 0) {
            subscribeAll()
        }
    }

    /**
     * clear disposes every subscription and empties the composite, so the detached view stops
     * reacting until it is attached again.
     */
    override fun onDetachedFromWindow() {
        disposables.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Restores the parent's state first, then reapplies checked through its delegate; any state
     * that is not a SavedState is passed to the parent unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            checked = state.checked
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Wraps the parent's state so that only checked is added on top of what LinearLayout saves.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val state = SavedState(super.onSaveInstanceState())
        state.checked = checked
        return state
    }

    @Suppress("UNUSED_VARIABLE")
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            val x = event.x
            val y = event.y
        }
        return super.onTouchEvent(event)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    var enableAnimation = false
        set(value) {
            // animation not allowed for this component
            field = false
        }

    /**
     * Overrides the stroke so the outline reflects the new enabled state right away. Trace: mode
     * 2, unchecked and enabled gives backgroundSecondaryInverse; mode 1, unchecked and enabled
     * gives backgroundTertiaryInverse; disabled gives tertiary whatever the mode.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // The cases are checked in order, so a disabled chip gets tertiary even when it is
        // checked.
        val outlineAttr = when {
            !enabled -> R.attr.backgroundTertiaryInverse
            checked -> R.attr.backgroundPrimaryInverse
            selectionMode != 1 -> R.attr.backgroundSecondaryInverse
            else -> R.attr.backgroundTertiaryInverse
        }
        applyStrokeColor(this, ThemeUtil.colorAttr(outlineAttr, context))
    }

    /**
     * Returns a resolved color int, not a resource id. Disabled gives tertiary. In modes other
     * than 2 and 3, checked gives primary and unchecked gives tertiary. In modes 2 and 3,
     * unchecked gives secondary and checked gives primary.
     */
    private fun getOutlineColorResId(): Int = ThemeUtil.colorAttr(
            when {

                isEnabled.not() -> R.attr.backgroundTertiaryInverse

                selectionMode != 2 && selectionMode != 3 -> {
                    if (checked) R.attr.backgroundPrimaryInverse else R.attr.backgroundTertiaryInverse
                }

                else -> {
                    if (!checked) R.attr.backgroundSecondaryInverse else R.attr.backgroundPrimaryInverse
                }
            },
            context
    )

    /**
     * ColorStateList takes the first state set that matches: minus state_enabled matches a
     * disabled view, giving tertiary, and the empty set matches every state, giving primary
     * otherwise.
     */
    private fun getTextAndIconColorStateListChecked(): ColorStateList = ColorStateList(
            arrayOf(
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf()
            ),
            intArrayOf(
                    ThemeUtil.colorAttr(android.R.attr.textColorTertiary, context),
                    ThemeUtil.colorAttr(android.R.attr.textColorPrimary, context)
            )
    )

    /**
     * Same layout as the checked list, except that the enabled color is secondary unless
     * selectionMode is 1, where it is primary.
     */
    private fun getTextAndIconColorStateListUnchecked(): ColorStateList = ColorStateList(
            arrayOf(
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf()
            ),
            intArrayOf(
                    ThemeUtil.colorAttr(android.R.attr.textColorTertiary, context),
                    if (selectionMode == 1) ThemeUtil.colorAttr(android.R.attr.textColorPrimary, context)
                    else ThemeUtil.colorAttr(android.R.attr.textColorSecondary, context)
            )
    )

    /**
     * Carries checked across a save and restore as one byte written after the parent's saved data.
     */
    class SavedState : View.BaseSavedState {
        @Suppress("unused")
        constructor(superState: Parcelable?) : super(superState)

        // Reads the byte in the same position writeToParcel wrote it, so any nonzero value counts
        // as checked.
        constructor(parcelable: Parcel) : super(parcelable) {
            checked = parcelable.readByte().toInt() != 0
        }

        var checked = false

        // Android rebuilds Parcelable objects through a static CREATOR field, which the companion
        // named CREATOR provides.
        @Suppress("unused")
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcelable: Parcel): SavedState {
                return SavedState(parcelable)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }

        // The parent's data must be written first, because the Parcel constructor reads it before
        // the checked byte.
        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeByte((if (checked) 1 else 0).toByte())
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    companion object {
        /**
         * The spacer is shown only when both the text container and the right icon are visible;
         * for example, blank text with an icon leaves the spacer GONE.
         */
        private fun updateRightIconSpacing(binding: ViewChipBinding) {
            val hasText = binding.textViewContainer.visibility == View.VISIBLE
            val hasRightIcon = binding.rightIconView.visibility == View.VISIBLE
            binding.textImageSpacer.visibility = if (hasText && hasRightIcon) View.VISIBLE else View.GONE
        }

        /**
         * Requires the view's background to be a LayerDrawable with a GradientDrawable at index 1;
         * any other background throws ClassCastException at the cast.
         */
        private fun applyStrokeColor(view: View, @ColorInt color: Int) {
            // mutate gives this view its own drawable state, so changing the stroke does not
            // recolor other views that use the same drawable resource.
            val currentBackground = view.background.mutate()

            (currentBackground as LayerDrawable).getDrawable(1)
                    .let { it as GradientDrawable }
                    .setStroke(view.resources.getDimensionPixelSize(R.dimen.chip_outline_width), color)

            // Assigns the mutated drawable back as the background so the view uses the recolored
            // copy.
            view.background = currentBackground
        }
    }
}
