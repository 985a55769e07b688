/*
 * Shows a logo and one choice chip per option from an OptionsViewModel, copies each checked chip's
 * id into the view model, and has the view model persist the choice when the item is continued or
 * collapsed. setViewModel must run before either callback or onDetachedFromWindow, because the
 * view model and subscription are lateinit fields set only there.
 */
package com.dradatro.android.results.features.getstartedscreen.adapter.options.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.lifecycle.ViewModel
import com.google.android.material.chip.ChipGroup
import com.dradatro.android.results.features.getstartedscreen.adapter.GetStartedScreenItemLayout
import com.dradatro.android.results.features.getstartedscreen.adapter.options.viewmodel.OptionsViewModel
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.chip.RtChip
import com.dradatro.android.ui.components.chip.controller.ChoiceChipController
import io.reactivex.disposables.Disposable

class OptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): GetStartedScreenItemLayout(context, attrs, defStyleAttr) {

    private val chipController = ChoiceChipController()
    private lateinit var viewModel: OptionsViewModel
    private lateinit var disposable: Disposable

    /**
     * The view model launches the save without waiting, so it is not tied to onFinished.
     */
    override fun onContinueButtonClicked(onFinished: () -> Unit) {
        super.onContinueButtonClicked(onFinished)
        viewModel.saveSelectedOptions()
    }

    override fun onElementCollapsed() {
        super.onElementCollapsed()
        viewModel.saveSelectedOptions()
    }

    @SuppressLint("CheckResult")
    override fun setViewModel(viewModel: ViewModel) {
        // Any other ViewModel type makes this cast throw ClassCastException.
        this.viewModel = viewModel as OptionsViewModel
        findViewById<ImageView>(R.id.logo).setImageResource(viewModel.getLogoResId())
        val options = viewModel.getOptions()
        // This is read once before the loop so every chip compares against the same id; if it is
        // "a", only the chip tagged "a" starts checked.
        val selectedOption = viewModel.getSelectedOrInitial()
        options.forEach {
            val chip = RtChip(context)
            chip.text = context.getString(it.stringResId)
            chip.selectionMode = 3
            chip.checked = it.id == selectedOption
            // The tag carries the option id so the subscription below can map a checked chip back
            // to it.
            chip.tag = it.id
            chipController.attachChips(chip)
            findViewById<ChipGroup>(R.id.chipGroup).addView(chip)
        }
     // Each check only updates selectedOption; nothing is written until continue or collapse.
     disposable =  chipController.checkedChipSubject
            .subscribe {
                val chip = it as RtChip
                viewModel.selectedOption = chip.tag as String
            }
    }

    override fun onDetachedFromWindow() {
        // The subscription is released before the base detach so no checks reach the view model
        // afterwards.
        disposable.dispose()
        super.onDetachedFromWindow()
    }

}
