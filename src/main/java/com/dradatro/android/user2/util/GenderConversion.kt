package com.dradatro.android.user2.util

import com.dradatro.android.constants.Gender
import kotlin.NoWhenBranchMatchedException
import com.lorvidex.mobile.sso.deviceaccount.Gender as AdidasGender

// Maps by the position of the constant in the Dradatro gender enum.
internal fun Gender.toAdidasGender(): AdidasGender =
  when (ordinal) {
    // Reordering or adding Gender constants changes this mapping; unknown ordinals throw.
    0 -> AdidasGender.MALE
    1 -> AdidasGender.FEMALE
    2 -> AdidasGender.PREFER_NOT_TO_SAY
    else -> throw NoWhenBranchMatchedException()
  }
