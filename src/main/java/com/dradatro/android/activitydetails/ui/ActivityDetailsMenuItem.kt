/*
 * Declares ActivityDetailsMenuItem, an empty class with no members.
 */
package com.dradatro.android.activitydetails.ui

class ActivityDetailsMenuItem
