/*
 * Display-context element keyed by its companion object, so lookups use ViewContextEntry itself as
 * the key.
 */
package com.lorvidex.latte.views

import android.view.View
import com.lorvidex.latte.context.LatteDisplayContext

class ViewContextEntry(view: View) : LatteDisplayContext.Element {
    companion object : LatteDisplayContext.Element.Key<ViewContextEntry>
}
