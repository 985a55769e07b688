/*
 * Single point from which callers obtain the MembershipConfig instance.
 */
package com.dradatro.android.creatorsclub.config

interface MembershipConfigProvider {
    fun getMembershipConfig(): MembershipConfig
}
