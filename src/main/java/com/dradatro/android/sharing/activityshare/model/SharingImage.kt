/*
 * Lets a produced share image draw itself onto a given ImageView.
 */
package com.dradatro.android.sharing.activityshare.model

import android.widget.ImageView

interface SharingImage {

    fun applyTo(imageView: ImageView)
}
