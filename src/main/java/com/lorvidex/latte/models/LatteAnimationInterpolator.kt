/*
 * Names two animation interpolators, serialized as the JSON strings linear and ease.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class LatteAnimationInterpolator {
	@Json(name = "linear")
	LINEAR,

	@Json(name = "ease")
	EASE,
}
