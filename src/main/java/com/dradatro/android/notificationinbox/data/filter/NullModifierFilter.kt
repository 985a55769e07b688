/*
 * Replaces a title or body whose whole text is the word null, in any letter case, with an empty
 * string and returns all other items as they were.
 */
package com.dradatro.android.notificationinbox.data.filter

import com.dradatro.android.notificationinbox.domain.InboxFilter
import com.dradatro.android.notificationinbox.domain.model.InboxItem
import java.util.Locale

internal object NullModifierFilter : InboxFilter {

    override fun filter(list: List<InboxItem>): List<InboxItem> {
        return list.map { n ->
            val isWordingCorrect = n.body.lowercase(Locale.ROOT) != "null" &&
                n.title.lowercase(Locale.ROOT) != "null"
            if (isWordingCorrect) n
            else {
                // Each field is checked on its own, so title "NULL" with body "Hi" gets an empty
                // title and keeps "Hi", and copy leaves the other fields unchanged.
                val body = if (n.body.lowercase(Locale.ROOT) == "null") "" else n.body
                val title = if (n.title.lowercase(Locale.ROOT) == "null") "" else n.title
                n.copy(title = title, body = body)
            }
        }
    }

}
