/*
 * A ConstraintLayout that inflates the empty-record layout into itself once, at construction, and
 * fills it from an EmptyItem. The init block builds the binding by looking up the button, message
 * and title by id, and throws at once if any is missing. After that, bind can be called any number
 * of times, and each call replaces the texts and the click handler.
 */
package com.dradatro.android.records.features.emptystates

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.records.databinding.ViewEmptyRecordBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.button.RtButton

class ViewRecordsEmptyState constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttribute: Int,
) :
    ConstraintLayout(context, attributeSet, defStyleAttribute) {

    /**
     * The two-argument constructor, which LayoutInflater calls when the view comes from XML,
     * passes 0 so that no theme attribute supplies default styling.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context, attributeSet, DEFAULT_STYLE_ATTR
    )

    private val binding: ViewEmptyRecordBinding

    companion object {
        const val DEFAULT_STYLE_ATTR = 0
    }

    init {
        // Inflated with attachToRoot false and then added explicitly, so the layout's root ends up
        // as the single child of this view.
        val rootView = LayoutInflater.from(context).inflate(
            R.layout.view_empty_record,
            this,
            false
        )
        addView(rootView)

        binding = rootView.run {
            // Id of the view currently being looked up, reported if it is missing
            var missingId = R.id.recordEmptyStateButton
            val button = ViewBindings.findChildViewById<RtButton>(this, R.id.recordEmptyStateButton)
            if (button != null) {
                missingId = R.id.recordEmptyStateMessage
                val message = ViewBindings.findChildViewById<TextView>(this, R.id.recordEmptyStateMessage)
                if (message != null) {
                    missingId = R.id.recordEmptyStateTitle
                    val title = ViewBindings.findChildViewById<TextView>(this, R.id.recordEmptyStateTitle)
                    if (title != null) {
                        return@run ViewEmptyRecordBinding(rootView as ConstraintLayout, button, message, title)
                    }
                }
            }
            // Reached only when a lookup returned null; missingId then names the first missing
            // view, checked in button, message, title order.
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
    }

    fun bind(emptyItem: EmptyItem, listener: Function0<Unit>) {
        binding.run {
            recordEmptyStateTitle.text = emptyItem.title
            recordEmptyStateMessage.text = emptyItem.message
            recordEmptyStateButton.apply {
                text = emptyItem.buttonText
                // setOnClickListener replaces the previous listener, so after several binds the
                // button invokes only the latest callback.
                setOnClickListener { listener.invoke() }
            }
        }
    }
}
