/*
 * On each layout pass, emits whether the keyboard looks open, judged by how much of the root
 * height is hidden.
 */
package app.view.layout

import android.graphics.Rect
import android.view.ViewGroup
import android.view.ViewTreeObserver
import io.reactivex.ObservableEmitter

class KeyboardVisibilityListener(
    private val rootHeight: Int,
    private val rootView: ViewGroup?,
    private val emitter: ObservableEmitter<Boolean>
) : ViewTreeObserver.OnGlobalLayoutListener
{
    override fun onGlobalLayout()
    {
        if (rootView == null) { emitter.onNext(false); return }
        val rect = Rect().apply { rootView.getWindowVisibleDisplayFrame(this) }
        val visibleHeight = rect.height()
        // Example: root 2000 with visible 1600 hides 400, above 300, so true is emitted.
        if ((rootHeight - visibleHeight) > (rootHeight * 0.15)) { emitter.onNext(true) } else { emitter.onNext(false) }
    }
}
