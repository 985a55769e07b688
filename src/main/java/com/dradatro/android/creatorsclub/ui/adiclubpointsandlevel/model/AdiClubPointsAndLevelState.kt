/*
 * Holds the screen's membership and a loading flag that starts true with no membership yet.
 */
package com.dradatro.android.creatorsclub.ui.adiclubpointsandlevel.model

import com.dradatro.android.creatorsclub.model.membership.Membership

internal data class AdiClubPointsAndLevelState(
    val membership: Membership? = null,
    val isLoading: Boolean = true,
)
