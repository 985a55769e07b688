/*
 * Sets the view's top padding to the top system inset and keeps the other sides. It then consumes
 * the system window insets.
 */
package app.listeners

import android.view.View
import android.view.WindowInsets

class InsetsPaddingListener : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        view.setPadding(view.paddingLeft, insets.systemWindowInsetTop, view.paddingRight, view.paddingBottom)
        return insets.consumeSystemWindowInsets()
    }
}
