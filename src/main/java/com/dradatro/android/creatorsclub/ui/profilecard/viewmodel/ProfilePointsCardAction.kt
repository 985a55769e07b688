/*
 * Sealed base for profile points card actions, so a when over its subclasses can be exhaustive.
 */
package com.dradatro.android.creatorsclub.ui.profilecard.viewmodel

import com.dradatro.android.creatorsclub.base.UserAction

sealed class ProfilePointsCardAction : UserAction
