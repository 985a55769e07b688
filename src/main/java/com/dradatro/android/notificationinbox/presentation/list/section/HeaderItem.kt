/*
 * Base for section header rows holding a title string resource. SwipeForAction blocks swipes on
 * every HeaderItem.
 */
package com.dradatro.android.notificationinbox.presentation.list.section

import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem

internal abstract class HeaderItem<T : ViewBinding>(
    @StringRes val titleRes: Int,
    id: Long
) : BindableItem<T>(id)
