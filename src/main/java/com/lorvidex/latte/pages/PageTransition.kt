/*
 * Maps the JSON transition names to pairs of enter and exit animation resources. SHOW and SLIDE
 * share the horizontal slides, and MODAL and PRESENT share the vertical ones.
 */
package com.lorvidex.latte.pages

import androidx.annotation.AnimRes
import com.dradatro.android.results.lite.R
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PageTransition(@AnimRes val enterAnim: Int, @AnimRes val exitAnim: Int) {
    @Json(name = "show")
    SHOW(R.anim.slide_in_from_end, R.anim.slide_out_to_end),

    @Json(name = "slide")
    SLIDE(R.anim.slide_in_from_end, R.anim.slide_out_to_end),

    @Json(name = "modal")
    MODAL(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom),

    @Json(name = "present")
    PRESENT(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
}
