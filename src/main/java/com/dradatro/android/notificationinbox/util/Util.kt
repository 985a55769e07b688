/*
 * Adds or removes a tag on an inbox item and leaves WELCOME items untouched. The callback fires
 * only when a tag is newly added, receiving the tag and the item's identifier, so a repeated add
 * or any removal does not notify.
 */
package com.dradatro.android.notificationinbox.util

import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.model.InboxMessageType
import com.dradatro.android.notificationinbox.domain.model.TagAction
import com.dradatro.android.notificationinbox.domain.model.TagType

fun applyTagAction(item: InboxItem, tag: TagType, tagAction: TagAction, function: ((TagType, String) -> Unit)?) {
  if (item.inboxMessageType != InboxMessageType.WELCOME) {
    when (tagAction) {
      TagAction.REMOVE -> {
        item.tags.remove(tag)
      }
      else -> {
        if (!item.tags.contains(tag)) {
          item.tags.add(tag)
          function?.invoke(tag, item.identifier)
        }
      }
    }
  }
}
