/*
 * Cancellable that detaches the keyboard listener from the view's tree observer on cancel.
 */
package app.view.layout

import android.view.ViewGroup
import io.reactivex.functions.Cancellable

class ListenerCanceller(
    private val view: ViewGroup,
    private val listener: KeyboardVisibilityListener
) : Cancellable
{
    override fun cancel() { view.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
}
