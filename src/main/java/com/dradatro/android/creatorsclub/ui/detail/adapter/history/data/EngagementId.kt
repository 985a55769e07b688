/*
 * Gives an engagement's integer id its own type, stored as a plain `Int`.
 */
package com.dradatro.android.creatorsclub.ui.detail.adapter.history.data

@JvmInline
value class EngagementId(val engagementId: Int)
