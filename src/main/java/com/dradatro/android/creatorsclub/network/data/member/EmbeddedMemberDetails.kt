/*
 * Wraps the member status, which may be absent, read from the embedded field.
 */
package com.dradatro.android.creatorsclub.network.data.member

data class EmbeddedMemberDetails(
        val status: MemberStatusNetwork?
)
