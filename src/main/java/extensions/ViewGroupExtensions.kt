package extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * Inflates the layout with this group's context; used by view holders as `parent.inflate(layout, parent, false)`.
 */
fun ViewGroup.inflate(@LayoutRes layout: Int, root: ViewGroup?, attachToRoot: Boolean): View =
    LayoutInflater.from(context).inflate(layout, root, attachToRoot)
