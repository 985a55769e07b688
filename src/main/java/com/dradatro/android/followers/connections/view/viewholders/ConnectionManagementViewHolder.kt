/*
 * Common base type shared by every row holder in the connection management list.
 */
package com.dradatro.android.followers.connections.view.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ConnectionManagementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
