/*
 * Drives one chip that shows either a chosen value or an empty-state prompt, and turns its clicks
 * into value, empty and clear events. bindChip subscribes to both the chip's body clicks and its
 * right-icon clicks. onChipUpdated rebuilds the chip's text, icons, tint and outline from value,
 * emptyStateText, iconTint and isIconRounded.
 */
package com.dradatro.android.ui.components.chip.controller

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.ThemeUtil
import com.dradatro.android.ui.components.chip.RtChip
import com.dradatro.android.ui.components.chip.controller.internal.BaseRtChipController
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

public open class ValueChipController : BaseRtChipController() {

    public data class Value(
        public val icon: Drawable?,
        val text: String
    ) {
        public constructor(text: String) : this(null, text)
    }

    private val valueSelections = PublishSubject.create<Value>()
    private val clickSubject = PublishSubject.create<Unit>()
    private val rightIconClickSubject = PublishSubject.create<Unit>()

    public var emptyStateText: String? by invalidator(null)

    public var isIconRounded: Boolean by invalidator(false)

    public var iconTint: Int? by invalidator(null)

    public var value: Value? by invalidator(null)

    /**
     * These expose the private subjects themselves rather than read-only views, so callers can
     * also push events into them.
     */
    public val valueClicks: PublishSubject<Value> = valueSelections
    public val emptyClicks: PublishSubject<Unit> = clickSubject
    public val valueClears: PublishSubject<Unit> = rightIconClickSubject

    final override fun bindChip(chip: RtChip): Disposable = chip.rightIconClicks
        .subscribe {
            // A right-icon click clears a set value; with no value it is treated like a click on
            // the empty chip.
            if (value != null) {
                // value is cleared before valueClears emits, so subscribers already see null.
                value = null
                rightIconClickSubject.onNext(Unit)
            } else {
                clickSubject.onNext(Unit)
            }
        }
        .let() { rightDisposable ->
            CompositeDisposable(
                rightDisposable,
                chip.clicks.subscribe {
                    // value is read once into a local, so the emitted value is the same one that
                    // was null-checked.
                    val innerValue = value
                    if (innerValue != null) {
                        valueSelections.onNext(innerValue)
                    } else {
                        clickSubject.onNext(Unit)
                    }
                }
            )
        }

    final override fun onChipUpdated(chip: RtChip) {
        // With neither value nor emptyStateText set, the text becomes null.
        chip.text = value?.text ?: emptyStateText
        chip.checked = false
        // The icon falls back to the plus drawable only when there is no value but empty-state
        // text is set.
        chip.leftIcon = when {
            value != null -> value?.icon
            emptyStateText != null -> ContextCompat.getDrawable(chip.context, R.drawable.plus_24)
            else -> null
        }
        when {
            value != null -> chip.leftIconTint = iconTint
            emptyStateText != null -> chip.leftIconTint = ThemeUtil.getColor(android.R.attr.colorPrimary, chip.context)
            else -> chip.leftIcon = null
        }
        chip.isLeftIconClickable = false
        chip.isLeftIconRounded = isIconRounded
        // leftIconSize depends only on whether a value is set: 0 without one, 1 with one.
        chip.leftIconSize = when (value) {
            null -> 0
            else -> 1
        }
        chip.rightIcon = ContextCompat.getDrawable(
            chip.context,
            when {
                // A set value shows a chevron when emptyStateText is null and a cross otherwise.
                // Without a value, the plus drawable is shown.
                value != null ->
                    if (emptyStateText == null) R.drawable.chevron_down_24
                    else R.drawable.cross_24
                else -> R.drawable.plus_24
            }
        )
        chip.isRightIconClickable = true
        chip.isRightIconRounded = false
        // Unlike the left icon, the right icon's size depends only on emptyStateText, not on
        // value.
        chip.rightIconSize = when {
            emptyStateText != null -> 0
            else -> 1
        }
        chip.selectionMode = 1
        // The outline uses backgroundPrimaryInverse while a value is set and
        // backgroundTertiaryInverse otherwise.
        chip.outlineColor = ThemeUtil.getColor(
            when {
                value != null -> com.dradatro.android.results.lite.R.attr.backgroundPrimaryInverse
                else -> com.dradatro.android.results.lite.R.attr.backgroundTertiaryInverse
            },
            chip.context
        )
    }
}

// Emits on value clicks and on clicks while no value is set
public fun ValueChipController.clicks(): Observable<Unit> = valueClicks
    .map { Unit }
    .mergeWith(emptyClicks)
