/*
 * Builds and runs the bottom-sheet dialog in which the user edits leaderboard filters. Each show
 * call first snapshots every filter's selected index. It then appends a header plus list rows or a
 * chip group for each filter to contentLayout and opens the dialog. Taps write the new index into
 * the filter at once, so cancelDialog restores the snapshot when the sheet is cancelled, while the
 * apply button runs the callback and dismisses, keeping the edits. Every dismissal disposes the
 * chip subscriptions and empties the content layout and check marks, so the next show rebuilds
 * from scratch.
 */
package com.dradatro.android.leaderboard.feature.filter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.leaderboard.databinding.IncludeLeaderboardFilterBottomSheetBinding
import com.dradatro.android.leaderboard.databinding.IncludeLeaderboardFilterListItemImageBinding
import com.dradatro.android.leaderboard.model.FilterConfiguration
import com.dradatro.android.leaderboard.model.filter.Filter
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.chip.RtChip
import com.dradatro.android.ui.components.chip.controller.ChoiceChipController
import io.reactivex.disposables.CompositeDisposable

internal class FilterMenuCreator(
    private val context: Context,
    val configuration: FilterConfiguration
) {

    private val inflater = LayoutInflater.from(context)

    /**
     * Inflated once with no parent because its root becomes the dialog's content view; every show
     * call reuses this same binding.
     */
    @SuppressLint("InflateParams")
    private val binding = IncludeLeaderboardFilterBottomSheetBinding.inflate(inflater)
    internal val contentLayout = binding.leaderboardFilterContent
    internal val scrollContainer = binding.leaderboardFilterScrollContainer

    /**
     * Each filter's selectedIndex as it was when show last ran; cancelDialog writes these values
     * back.
     */
    internal val selectedPositions = mutableMapOf<Filter, Int>()
    /**
     * Check mark views of each filter's list rows, so a tap can hide the others of the same filter
     * before showing its own; emptied by clear.
     */
    internal val checkMarks = mutableMapOf<Filter, MutableList<ImageView>>()

    /**
     * Chip controller for each chip filter; a later show replaces the entry for that filter.
     */
    internal val chipControllers = mutableMapOf<Filter, ChoiceChipController>()

    /**
     * Holds the chip index subscriptions made in show; dismissDialog clears them, and a cleared
     * CompositeDisposable stays usable for the next show.
     */
    internal val disposables = CompositeDisposable()

    /**
     * Returns Nothing so it can follow ?: and leave the lookup result typed as non-null.
     */
    private fun missingView(root: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    internal val dialog: BottomSheetDialog =
        BottomSheetDialog(context)
            .apply {
                setContentView(binding.root)

                setDismissWithAnimation(true)

                // Cancelling a dialog also dismisses it, so after cancelDialog restores the
                // filters, the dismiss listener still runs dismissDialog.
                setOnCancelListener {
                    cancelDialog()
                }
                setOnDismissListener {
                    dismissDialog()
                }
            }

    /**
     * Starts with an empty content layout and no check marks, the same state a dismissal leaves
     * behind.
     */
    init {
        clear()
    }

    /**
     * Registers the row's check mark under its filter and makes the row a single-choice option: a
     * tap hides every check mark of that filter, shows this one and sets the filter's index. Row
     * order equals option index, so tapping the third row sets index 2.
     */
    private fun addOption(layout: LinearLayout, filter: Filter, index: Int) {
        val checkMark = layout.findViewById<ImageView>(R.id.leaderboardFilterItemCheckMark)
        checkMarks.getOrPut(filter) { mutableListOf() }.add(checkMark)

        layout.setOnClickListener {
            checkMarks[filter]?.forEach { it.isVisible = false }
            checkMark.isVisible = true
            filter.setSelectedIndex(index)
        }

        // Marks the row that matches the filter's current selection when the sheet opens.
        if (filter.selectedIndex == index) checkMark.isVisible = true

    }

    private fun addHeader(options: FilterOptions) {
        val inflatedHeader = inflater.inflate(
            R.layout.include_leaderboard_filter_header,
            contentLayout,
            false
        ) as TextView

        inflatedHeader.text = options.header
        contentLayout.addView(inflatedHeader)
    }

    /**
     * Show the given Filter Bottom Sheet
     */
    fun show(doOnApply: () -> Unit) {
        // Skipping while the dialog is showing keeps a second call from appending a duplicate set
        // of views to the open sheet.
        if (configuration.getAllFilters().isEmpty() || dialog.isShowing) return

        // Taken before any view exists, so it holds the values from before this session's taps.
        selectedPositions.clear()
        configuration.getAllFilters().forEach { filter ->
            selectedPositions[filter] = filter.selectedIndex
        }

        configuration.getAllFilters().forEach { filter ->
            when (val filterOptions = filter.getFilterOptions(context)) {
                is FilterOptions.ListFilterOptions -> {
                    addHeader(filterOptions)
                    filterOptions.options.forEachIndexed { index, option ->
                        when (option) {
                            is Option.ImageResource -> {
                                // Icon options use the icon row layout; other resource images
                                // share the image row layout with URL options.
                                if (option.isIcon) {
                                    val inflated = inflater.inflate(
                                        R.layout.include_leaderboard_filter_list_item_icon,
                                        contentLayout,
                                        false
                                    ) as LinearLayout
                                    // Fails here with the resource name if the layout lacks the
                                    // check mark that addOption looks up, instead of registering a
                                    // missing view.
                                    if (ViewBindings.findChildViewById<ImageView>(
                                            inflated,
                                            R.id.leaderboardFilterItemCheckMark
                                        ) == null
                                    ) {
                                        missingView(inflated, R.id.leaderboardFilterItemCheckMark)
                                    }
                                    val icon =
                                        ViewBindings.findChildViewById<ImageView>(inflated, R.id.leaderboardFilterItemIcon)
                                            ?: missingView(inflated, R.id.leaderboardFilterItemIcon)
                                    val text =
                                        ViewBindings.findChildViewById<TextView>(inflated, R.id.leaderboardFilterItemText)
                                            ?: missingView(inflated, R.id.leaderboardFilterItemText)
                                    text.text = option.text
                                    icon.setImageResource(option.imageRes)
                                    addOption(inflated, filter, index)
                                    contentLayout.addView(inflated)
                                } else {
                                    val inflated = IncludeLeaderboardFilterListItemImageBinding.inflate(
                                        inflater,
                                        contentLayout,
                                        false
                                    )
                                    inflated.leaderboardFilterItemText.text = option.text
                                    inflated.leaderboardFilterItemImage.setImageResource(option.imageRes)
                                    addOption(inflated.root, filter, index)
                                    contentLayout.addView(inflated.root)
                                }
                            }
                            is Option.ImageUrl -> {
                                val inflated = IncludeLeaderboardFilterListItemImageBinding.inflate(
                                    inflater,
                                    contentLayout,
                                    false
                                )
                                inflated.leaderboardFilterItemText.text = option.text
                                // Remote images are cropped to a circle and show the default group
                                // drawable until they load.
                                val imageBuilder = ImageBuilder.create(context)
                                imageBuilder.url = option.imageUrl
                                imageBuilder.transformations.add(CircleCrop())
                                imageBuilder.placeholderResId = R.drawable.leaderboard_img_group_default
                                RtImageLoader.loadImageChecked(imageBuilder).into(inflated.leaderboardFilterItemImage)
                                addOption(inflated.root, filter, index)
                                contentLayout.addView(inflated.root)
                            }
                        }
                    }
                }
                is FilterOptions.ChoiceChipsFilterOptions -> {
                    addHeader(filterOptions)

                    val inflatedChips = inflater.inflate(
                        R.layout.include_leaderboard_filter_choice_chip_container,
                        contentLayout,
                        false
                    ) as FlexboxLayout

                    val chipController = ChoiceChipController()
                    chipControllers[filter] = chipController

                    filterOptions.options.forEach { chip ->
                        val chipView = RtChip(context).apply {
                            text = chip.text
                            selectionMode = 3
                            // A resource id of 0 means no icon, so leftIcon stays unset.
                            if (chip.icon != 0) leftIcon = ContextCompat.getDrawable(
                                context,
                                chip.icon
                            )
                        }
                        chipController.addChip(chipView)
                        inflatedChips.addView(chipView)

                    }

                    // Sets the initial chip from the filter before subscribing. After that, each
                    // index the controller emits is written to the filter at once, like a list row
                    // tap.
                    chipController.selectChipAt(filter.selectedIndex, true)
                    disposables.add(chipController.checkedIndexSubject.subscribe {
                        filter.setSelectedIndex(it)
                    })

                    contentLayout.addView(inflatedChips)
                }

                // Adds neither a header nor any rows for this filter.
                FilterOptions.NoFilterOptions -> {
                    // do nothing
                }
            }
        }

        dialog.show()

        // The listener is replaced on every show so it calls this session's callback. The callback
        // runs first, then the dismiss path clears views and subscriptions without restoring the
        // snapshot.
        binding.leaderboardFilterButtonApply.setOnClickListener {
            doOnApply.invoke()
            dialog.hide()
            dialog.dismiss()
        }
    }

    /**
     * Clear the Bottom Sheet dialog of all it's data
     */
    private fun clear() {
        // Leaves selectedPositions and chipControllers as they are; only views and check marks go.
        contentLayout.removeAllViews()
        checkMarks.clear()
    }

    /**
     * Cancel the bottom sheet with resetting the filters
     */
    private fun cancelDialog() {
        // Writes back each filter's index from the snapshot; a filter with no snapshot entry is
        // left unchanged.
        configuration.getAllFilters().forEach { filter ->
            filter.setSelectedIndex(selectedPositions[filter]
                    ?: return@forEach)
        }
        clear()
    }

    /**
     * Dismiss the bottom sheet without reset of the filters
     */
    private fun dismissDialog() {
        // Disposing the chip subscriptions stops later emissions from changing filters once the
        // sheet is gone.
        disposables.clear()
        clear()
    }
}
