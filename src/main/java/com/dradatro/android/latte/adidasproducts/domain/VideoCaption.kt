/*
 * Holds an optional title and subtitle; either may be null.
 */
package com.dradatro.android.latte.adidasproducts.domain

data class VideoCaption(val title: String?, val subtitle: String?)
