/*
 * Holds the values GroupsSingleFragmentActivity reads from its intent; @Keep keeps the class and
 * its members from being stripped or renamed.
 */
package com.dradatro.android.groupsui.util

import android.os.Bundle
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.annotation.StyleRes

@Keep
internal data class GroupsActivityExtras(
        val fragmentClassName: String,
        val fragmentBundle: Bundle?,
        @param:StringRes val activityTitleResId: Int,
        @param:StyleRes val customThemeResId: Int
)
