/*
 * Shows a single tag made of an icon, a label and a value. It inflates its own layout and builds
 * the binding by hand. Each property setter hides its child view when given nothing to show, so a
 * tag collapses to only the parts it has.
 */
package com.dradatro.android.activitydetails.modules.tags.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradatro.android.activitydetails.databinding.ViewUadTagBinding
import com.dradatro.android.results.lite.R

class ActivityDetailsTagView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    // Built in init from the three inflated children, with this view as the root.
    private val binding: ViewUadTagBinding

    init {
        // Inflates straight into this view, so the children can be looked up on it right away.
        LayoutInflater.from(context).inflate(R.layout.view_uad_tag, this)
        // Each required child must exist in the layout, or construction fails with the resource
        // name in the message.
        val icon = findViewById<ImageView>(R.id.icon)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.icon))
        val label = findViewById<TextView>(R.id.label)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.label))
        val valueText = findViewById<TextView>(R.id.valueText)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.valueText))
        binding = ViewUadTagBinding(this, icon, label, valueText)
    }

    // A null drawable hides the ImageView (GONE) rather than leaving an empty slot, and any
    // non-null drawable makes it visible.
    var icon: Drawable?
        set(value) {
            binding.icon.apply {
                setImageDrawable(value)
                visibility = value?.let { View.VISIBLE } ?: View.GONE
            }
        }
        get() = binding.icon.drawable

    // The tint is applied as a color filter on the current icon.
    fun setIconTint(@ColorInt tint: Int) {
        binding.icon.setColorFilter(tint)
    }

    fun setLabel(@StringRes res: Int) {
        label = resources.getString(res)
    }

    // Null or blank text hides the label. The getter converts the TextView text to a String, so
    // after setting null it reads back empty rather than null.
    var label: String?
        set(value) {
            binding.label.apply {
                text = value
                visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
            }
        }
        get() = binding.label.text.toString()

    fun setValueText(@StringRes res: Int) {
        valueText = resources.getString(res)
    }

    // Unlike the icon property, this always makes the icon visible, because a resource id cannot
    // be null.
    fun setIcon(@DrawableRes res: Int) {
        binding.icon.apply {
            setImageResource(res)
            visibility = View.VISIBLE
        }
    }


    // Follows the same rule as label: blank or null hides the value view.
    var valueText: String?
        set(value) {
            binding.valueText.apply {
                text = value
                visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
            }
        }
        get() = binding.valueText.text.toString()
}
