/*
 * Declares an empty singleton object with no members or state.
 */
package com.dradatro.android.creatorsclub.util

object MembershipPrefs
