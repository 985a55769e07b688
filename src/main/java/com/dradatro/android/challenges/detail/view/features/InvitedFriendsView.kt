/*
 * Static invite-friends section whose layout is inflated into this view at construction; it keeps
 * no state and offers no methods to change its content.
 */
package com.dradatro.android.challenges.detail.view.features

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradatro.android.challenges.R

class InvitedFriendsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_invite_friends, this)
    }
}
