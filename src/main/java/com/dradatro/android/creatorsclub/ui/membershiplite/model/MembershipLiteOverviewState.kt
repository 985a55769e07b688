/*
 * Holds what the lite membership overview shows: a membership name and a reward list, both empty
 * by default.
 */
package com.dradatro.android.creatorsclub.ui.membershiplite.model

import com.dradatro.android.creatorsclub.ui.level.detail.viewmodel.Rewards

data class MembershipLiteOverviewState(
    val rewards: List<Rewards> = emptyList(),
    val membershipName: String = ""
)
