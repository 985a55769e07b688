/*
 * A row with two buttons whose clicks go to callbacks given at construction, plus a hint text
 * whose visibility follows a flag. initializeViewBinding first requires both buttons, then casts
 * the root, then requires the hint. bind applies the flag and sets the listeners.
 */
package com.dradatro.android.appstart.blocked.items

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.dradatro.android.login.databinding.ItemBlockedResetPasswordBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.button.RtButton
import com.xwray.groupie.viewbinding.BindableItem

class PasswordResetItem(
        private val onResetPassword: () -> Unit,
        private val onLoginWithOtherAccount: () -> Unit
) : BindableItem<ItemBlockedResetPasswordBinding>(ITEM_ID) {

    /**
     * Equality depends only on the class, so the callbacks are ignored and any two
     * PasswordResetItems are equal.
     */
    override fun equals(other: Any?) = this::class.java == other?.javaClass

    override fun hashCode() = this::class.java.hashCode()

    companion object {
        private const val ITEM_ID = 0L
    }

    /**
     * The flag is the constant false, so bind always hides the hint.
     */
    private val resetPasswordHintVisible = false

    override fun getLayout() = R.layout.item_blocked_reset_password

    override fun bind(binding: ItemBlockedResetPasswordBinding, position: Int) {
        with(binding.resetPasswordHint) {
            // GONE removes the hint from layout entirely, so it takes no space, unlike INVISIBLE.
            visibility = if (resetPasswordHintVisible) View.VISIBLE else View.GONE
        }
        with(binding.buttonCciResetPassword) {
            setOnClickListener { onResetPassword() }
        }
        with(binding.buttonCciLoginWithOtherAccount) {
            setOnClickListener { onLoginWithOtherAccount() }
        }
    }

    /**
     * The lookup order is the other-account button, then the reset button, then the hint. The id
     * reported is the one that failed.
     */
    override fun initializeViewBinding(view: View): ItemBlockedResetPasswordBinding {
        // Id of the view that is looked up next, reported if it is missing
        var missingId = R.id.buttonCciLoginWithOtherAccount
        val buttonCciLoginWithOtherAccount =
                ViewBindings.findChildViewById<RtButton>(view, R.id.buttonCciLoginWithOtherAccount)
        if (buttonCciLoginWithOtherAccount != null) {
            missingId = R.id.buttonCciResetPassword
            val buttonCciResetPassword = ViewBindings.findChildViewById<RtButton>(view, R.id.buttonCciResetPassword)
            if (buttonCciResetPassword != null) {
                // The cast happens before the hint lookup, so a non-FrameLayout root throws
                // ClassCastException even when the hint is also missing.
                val root = view as FrameLayout
                val resetPasswordHint = ViewBindings.findChildViewById<TextView>(view, R.id.resetPasswordHint)
                if (resetPasswordHint != null) {
                    return ItemBlockedResetPasswordBinding(
                            root,
                            buttonCciLoginWithOtherAccount,
                            buttonCciResetPassword,
                            resetPasswordHint
                    )
                }
                // Set only after the hint lookup returned null, so the exception names
                // resetPasswordHint.
                missingId = R.id.resetPasswordHint
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
