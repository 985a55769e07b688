/*
 * Base for inbox rows without action buttons; it adds nothing to CommonItem.
 */
package com.dradatro.android.notificationinbox.presentation.list.group

import androidx.viewbinding.ViewBinding
import com.dradatro.android.notificationinbox.domain.model.InboxItem

abstract class CommonPlainItem<T : ViewBinding> protected constructor(item: InboxItem) : CommonItem<T>(item)
