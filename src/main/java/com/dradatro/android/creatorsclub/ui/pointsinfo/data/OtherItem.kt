/*
 * Immutable value holding an icon resource id, a title and a description.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.data

data class OtherItem(val icon: Int, val title: String, val description: String)
