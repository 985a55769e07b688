/*
 * A Groupie list row with two buttons, each labelled from a fixed string resource and each passing
 * its clicks to a callback given at construction. initializeViewBinding builds the binding by hand
 * and throws if either button is missing. bind then sets the texts and the click listeners.
 */
package com.dradatro.android.appstart.blocked.items

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.login.databinding.ItemCtaButtonsBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.button.RtButton
import com.xwray.groupie.viewbinding.BindableItem

class CtaItem(
        private val onGotoLoginClick: () -> Unit,
        private val onResendEmailClick: () -> Unit
) : BindableItem<ItemCtaButtonsBinding>(ITEM_ID) {

    /**
     * Equality depends only on the class, so any two CtaItems are equal even with different
     * callbacks. Together with the fixed id, Groupie's diffing sees a replacement CtaItem as the
     * same, unchanged row.
     */
    override fun equals(other: Any?) = javaClass == other?.javaClass

    override fun hashCode() = javaClass.hashCode()

    companion object {
        // Every CtaItem has id 0, as do HeaderItem and PasswordResetItem.
        private const val ITEM_ID = 0L
    }

    private val primaryButtonTextResId = R.string.cci_cta_goto_login
    private val secondaryButtonTextResId = R.string.cci_cta_resend_email

    override fun getLayout() = R.layout.item_cta_buttons

    override fun bind(binding: ItemCtaButtonsBinding, position: Int) {
        with(binding.buttonCciPrimary) {
            setText(primaryButtonTextResId)
            // Each bind sets a new listener, which replaces the one from an earlier bind of a
            // recycled view.
            setOnClickListener { onGotoLoginClick() }
        }
        with(binding.buttonCciSecondary) {
            setText(secondaryButtonTextResId)
            setOnClickListener { onResendEmailClick() }
        }
    }

    override fun initializeViewBinding(view: View): ItemCtaButtonsBinding {
        // The cast runs before any child lookup, so a root that is not a FrameLayout fails with
        // ClassCastException rather than the missing-view error.
        val root = view as FrameLayout
        // Id of the view that is looked up next, reported if it is missing
        var missingId = R.id.buttonCciPrimary
        val buttonCciPrimary = ViewBindings.findChildViewById<RtButton>(view, R.id.buttonCciPrimary)
        if (buttonCciPrimary != null) {
            missingId = R.id.buttonCciSecondary
            val buttonCciSecondary = ViewBindings.findChildViewById<RtButton>(view, R.id.buttonCciSecondary)
            if (buttonCciSecondary != null) {
                return ItemCtaButtonsBinding(root, buttonCciPrimary, buttonCciSecondary)
            }
        }
        // If the primary button is absent, missingId still holds its id, so the message names that
        // button. The secondary button is only reported once the primary was found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
