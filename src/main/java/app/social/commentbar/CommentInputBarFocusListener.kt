/*
 * Opens the soft keyboard when the comment field gains focus, and when focus is lost it calls
 * inputBar.hide with the SAVE_TO_CACHE mode.
 */
package app.social.commentbar

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.dradatro.android.socialinteractions.databinding.ViewSocialInteractionsCommentInputBarBinding
import com.dradatro.android.socialinteractions.features.commentinputbar.CommentInputBar
import com.dradatro.android.util.DeviceUtil

class CommentInputBarFocusListener(
    val  context: Context,
    val  binding: ViewSocialInteractionsCommentInputBarBinding,
    val  inputBar: CommentInputBar
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            // Without an edit text, gaining focus does nothing.
            val commentInputEditText = binding.commentInputField.getEditText() ?: return
            val isTablet = DeviceUtil.isTablet(context)
            // The keyboard is requested only on tablets or in portrait orientation.
            if (isTablet || context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // "input_method" is the value of Context.INPUT_METHOD_SERVICE; a null manager
                // leaves the keyboard closed.
                val inputMethodManager = context.getSystemService("input_method") as InputMethodManager?
                if (inputMethodManager != null) {
                    // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may
                    // decline to show it.
                    inputMethodManager.showSoftInput(commentInputEditText, InputMethodManager.SHOW_IMPLICIT)
                    return
                }
                return
            }
            return
        }
        // Reached only on focus loss, since every focus-gain branch returns first.
        inputBar.hide(CommentInputBar.CommentInputBarCache.CacheMode.SAVE_TO_CACHE)
    }
}
