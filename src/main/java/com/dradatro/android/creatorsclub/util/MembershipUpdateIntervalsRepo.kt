/*
 * Wraps a MembershipConfig given at construction and exposes it as a read-only property.
 */
package com.dradatro.android.creatorsclub.util

import com.dradatro.android.creatorsclub.config.MembershipConfig

class MembershipUpdateIntervalsRepo(val config: MembershipConfig)
