package com.lorvidex.latte.displays

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.lorvidex.latte.context.LatteDisplayContext

/**
 * The base interface of a display.
 * It is an element of the [LatteDisplayContext] and exposes its lifecycle and context.
 */
public interface LatteDisplay : LatteDisplayContext.Element {

    /**
     * The display's lifecycle and Android context, reached through the LatteDisplay key of a
     * LatteDisplayContext.
     */
    public val lifecycle: Lifecycle

    public val context: Context

    /**
     * Key used to look up the display in a [LatteDisplayContext].
     */
    public companion object : LatteDisplayContext.Element.Key<LatteDisplay>
}
