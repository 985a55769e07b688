/*
 * Static error row using the item_error layout; it writes no data into its views.
 */
package com.dradatro.android.notificationinbox.presentation.list.group

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dradatro.android.notificationinbox.databinding.ItemErrorBinding
import com.dradatro.android.results.lite.R
import com.xwray.groupie.viewbinding.BindableItem

class NoWiFiItem : BindableItem<ViewBinding>() {

    override fun getLayout(): Int = R.layout.item_error

    override fun bind(viewBinding: ViewBinding, position: Int) {
        // This only casts, so a binding of another type fails here with ClassCastException.
        viewBinding as ItemErrorBinding
    }

    /**
     * Builds the binding by hand. It checks error_image, then error_title, and throws
     * NullPointerException naming the first absent id. The binding is built from the root alone.
     */
    override fun initializeViewBinding(view: View): ViewBinding {
        var missingId = R.id.error_image
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.error_image) != null) {
            // The cast happens before the title check, so a root of another type fails even when
            // both views exist.
            val layout = view as LinearLayout
            if (ViewBindings.findChildViewById<TextView>(view, R.id.error_title) != null) {
                return ItemErrorBinding(layout)
            }
            missingId = R.id.error_title
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
