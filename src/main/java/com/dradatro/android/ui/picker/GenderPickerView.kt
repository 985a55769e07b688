/*
 * Shows three gender chips and maps the checked chip index to Gender in both directions: index 0
 * is MALE, 1 is FEMALE, and anything else is PREFER_NOT_TO_SAY. User changes arrive through the
 * controller's checked-index subject. They are collected on the main thread only while the view is
 * attached, and each one is reported to onGenderChangedListener with animated true.
 * setSelectedValue selects a chip without animation and reports with animated false. Inflation in
 * init must find all three chip ids, or it throws.
 */
package com.dradatro.android.ui.picker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import androidx.viewbinding.ViewBindings
import com.dradatro.android.constants.Gender
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.chip.RtChip
import com.dradatro.android.ui.components.chip.controller.ChoiceChipController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow

class GenderPickerView(context: Context, attributeSet: AttributeSet?) : HorizontalScrollView(context, attributeSet, 0) {

    var onGenderChangedListener: ((gender: Gender, animated: Boolean) -> Unit)? = null
    private val chipController = ChoiceChipController()
    /**
     * When no chip is checked, the index is -1, which falls to PREFER_NOT_TO_SAY.
     */
    val selectedGender: Gender
        get() = when(chipController.chips.indexOfFirst { it.checked }) {
            0 -> Gender.MALE
            1 -> Gender.FEMALE
            else -> Gender.PREFER_NOT_TO_SAY
        }

    /**
     * A new scope is made on every attach and cancelled on detach, so the subject is collected
     * only while attached. Detaching without a prior attach would throw, because this is never
     * set.
     */
    private lateinit var coroutineScope: CoroutineScope

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_gender_picker, this)
        val femaleChip = ViewBindings.findChildViewById<RtChip>(view, R.id.femaleChip)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.femaleChip)))
        val maleChip = ViewBindings.findChildViewById<RtChip>(view, R.id.maleChip)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.maleChip)))
        val preferNotToSayChip = ViewBindings.findChildViewById<RtChip>(view, R.id.preferNotToSayChip)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.preferNotToSayChip)))
        // The controller indexes chips in this argument order, which both index-to-Gender mappings
        // rely on.
        chipController.attachChips(maleChip, femaleChip, preferNotToSayChip)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        chipController.checkedIndexSubject.asFlow().onEach { chipIndex ->
            val selectedGender = when (chipIndex) {
                0 -> Gender.MALE
                1 -> Gender.FEMALE
                else -> Gender.PREFER_NOT_TO_SAY
            }
            onGenderChangedListener?.invoke(selectedGender, true)
        }.launchIn(coroutineScope)
    }

    override fun onDetachedFromWindow() {
        coroutineScope.cancel()
        super.onDetachedFromWindow()
    }

    fun setSelectedValue(selectedValue: String) {
        setSelectedValue(Gender.fromCode(selectedValue))
    }

    fun setSelectedValue(gender: Gender) {
        // Every Gender other than MALE or FEMALE selects the third chip, index 2.
        val chipIndex = when (gender) {
            Gender.MALE -> 0
            Gender.FEMALE -> 1
            else -> 2
        }
        chipController.selectChipAt(chipIndex, false)
        onGenderChangedListener?.invoke(gender, false)
    }

    private companion object {
        const val DEFAULT_INDEX = 0
    }
}
