/*
 * Lets Moshi read and write YogaValue as a JSON string, using YogaValue.parse and toString.
 */
package com.lorvidex.latte.json

import com.facebook.yoga.YogaValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

object YogaValueAdapter {

    @FromJson
    fun fromJson(jsonValue: String): YogaValue = YogaValue.parse(jsonValue)

    @ToJson
    fun toJson(yogaValue: YogaValue): String = yogaValue.toString()

}
