/*
 * Builds a MapBox static map URL in the chosen style, with the given polyline inserted unescaped
 * and drawn as a path on a 500x500 @2x image.
 */
package com.dradatro.android.sharing.activityshare.model

import android.net.Uri

import io.reactivex.functions.Function

class GenerateMapBoxUriFunction(
    private val style: RtActivitySharingInteractor.MapBox.Style
) : Function<String, Uri> {

    override fun apply(polyline: String): Uri {
        return Uri.parse(
            "https://api.mapbox.com/v4/${style.id}/path-5+007AFF-1($polyline)/auto/500x500@2x.png"
                    + "?access_token=YOUR_MAPBOX_ACCESS_TOKEN"
        )
    }
}
