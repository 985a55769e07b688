/*
 * A LinearLayout that builds one child view per distinct login provider when providers is
 * assigned. It reports taps on those views through entryViewClickListener.
 */
package com.dradatro.android.login.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dradatro.android.kotlinfunctions.extensions.setSingleClickListener
import com.dradatro.android.login.contract.LoginProvider

class LoginViewsContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Read at tap time, so it may be set before or after providers.
     */
    var entryViewClickListener: ((LoginProvider) -> Unit)? = null

    var providers: List<LoginProvider>? = emptyList()
        set(value) {
            // Clears the old children first, so each assignment replaces the entries rather than
            // adding to them.
            removeAllViews()
            if (value == null) {
                field = null
                return
            }
            // Duplicates, by equals, get one view, but the stored list keeps them.
            value.distinct().forEach { provider ->
                provider.createComposeView(context, this).apply {
                    // Expects LinearLayout LayoutParams on the created view and forces full width
                    // with wrap height.
                    layoutParams = (layoutParams as LayoutParams).apply {
                        width = LayoutParams.MATCH_PARENT
                        height = LayoutParams.WRAP_CONTENT
                    }
                    this@LoginViewsContainer.addView(this)
                    provider.reset()
                    setSingleClickListener {
                        entryViewClickListener?.invoke(provider)
                    }
                }
            }
            field = value
        }
}
