/*
 * Declares a view holder for divider rows that adds nothing to BaseViewHolder.
 */
package com.dradatro.android.friends.view.adapter.viewHolder

import android.view.View

class DividerViewHolder(
        itemView: View
) : BaseViewHolder(itemView)
