/*
 * Immutable snapshot of member data shown on the pass screen.
 */
package com.dradatro.android.creatorsclub.ui.creatorspass.detail.viewmodel

data class PassInfo(
        val memberId: String?,
        val userFirstname: String?,
        val totalPoints: Int,
        val currentLevel: String?
)
