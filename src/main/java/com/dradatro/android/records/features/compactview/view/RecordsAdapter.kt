/*
 * Binds record cards inside a sliding-cards list and tells them apart for diffing. Each card shows
 * an image, a title, a value and a category from a RecordUiModel. A card whose recordId is empty
 * is drawn locked: greyed out, showing "-" and not clickable. Any other card is fully drawn and
 * reports taps through onRecordClick.
 */
package com.dradatro.android.records.features.compactview.view

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.dradatro.android.kotlinfunctions.extensions.setSingleClickListener
import com.dradatro.android.records.databinding.ListItemRecordBinding
import com.dradatro.android.records.features.mapper.RecordUiModel
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.slidingcards.SlidingCardsBaseEmptyAdapter

/**
 * Items are typed as Any by the base adapter, so every member here casts them to RecordUiModel.
 */
class RecordsAdapter(
    private val onRecordClick: (RecordUiModel, View) -> Unit
) : SlidingCardsBaseEmptyAdapter<Any>() {

    override fun getItemLayoutRes(viewType: Int) = R.layout.list_item_record

    /**
     * DiffUtil calls this method to check whether two entries represent the same record.
     * A record is identified by both its record category and its record image.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Any item that is not a RecordUiModel throws ClassCastException here.
        val oldRecordUiModel = oldItem as RecordUiModel
        val newRecordUiModel = newItem as RecordUiModel

        return oldRecordUiModel.recordCategory == newRecordUiModel.recordCategory
            && oldRecordUiModel.recordImage == newRecordUiModel.recordImage
    }

    /**
     * Content equality relies on RecordUiModel's own equals.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem as RecordUiModel == newItem as RecordUiModel

    override fun bindItem(item: Any, holder: CardViewHolder<Any>) {
        val model = item as RecordUiModel

        // The item view is a FrameLayout whose first child is the card's root, and all lookups
        // search that child.
        val frameLayout = holder.itemView as FrameLayout
        val content = frameLayout.getChildAt(0)
        // Views are looked up as the generated binding does, failing on the first missing one
        val recordDescription = ViewBindings.findChildViewById<TextView>(content, R.id.recordDescription)
            ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(R.id.recordDescription))
        // The card's root is this LinearLayout, which also serves as the click target.
        val recordItemContainer = content as LinearLayout
        val recordSportType = ViewBindings.findChildViewById<TextView>(content, R.id.recordSportType)
            ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(R.id.recordSportType))
        val recordValue = ViewBindings.findChildViewById<TextView>(content, R.id.recordValue)
            ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(R.id.recordValue))
        val recordValueLocked = ViewBindings.findChildViewById<TextView>(content, R.id.recordValueLocked)
            ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(R.id.recordValueLocked))
        val recordsImage = ViewBindings.findChildViewById<ImageView>(content, R.id.recordsImage)
            ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(R.id.recordsImage))
        // recordItemContainer fills two of the binding's slots, because the root and the container
        // are the same view.
        val binding = ListItemRecordBinding(
            recordsImage,
            recordItemContainer,
            recordItemContainer,
            recordDescription,
            recordSportType,
            recordValue,
            recordValueLocked,
        )

        binding.recordsImage.setImageResource(model.recordImage)
        binding.recordDescription.text = model.recordDetailTitle
        binding.recordValue.text = model.recordValue
        binding.recordSportType.text = model.recordCategory

        // An empty recordId marks a locked record, which has no details to open.
        if (model.recordId.isEmpty()) {
            // 196 of 255 leaves the image at about 77 percent opacity.
            binding.recordsImage.imageAlpha = 196
            // Clearing the listener stops a recycled card from keeping an earlier record's click.
            recordItemContainer.setOnClickListener(null)

            val colorMatrix = ColorMatrix()
            // Saturation 0 turns the image greyscale.
            colorMatrix.setSaturation(0F)
            val colorFilter = ColorMatrixColorFilter(colorMatrix)
            binding.recordsImage.colorFilter = colorFilter

            binding.recordValue.visibility = View.GONE
            binding.recordValueLocked.text = "-"
            binding.recordValueLocked.visibility = View.VISIBLE
        } else {
            // The image, not the container, is passed on as the clicked view for the caller.
            recordItemContainer.setSingleClickListener {
                onRecordClick(model, binding.recordsImage)
            }

            // Recycled views may still carry the locked state, so the alpha, the filter and the
            // visibilities are reset here.
            binding.recordsImage.imageAlpha = 255
            binding.recordsImage.clearColorFilter()
            binding.recordValueLocked.visibility = View.GONE
            binding.recordValue.visibility = View.VISIBLE
        }
    }
}
