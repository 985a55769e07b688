/*
 * Converts data between React Native bridge types and Android or JSON types: a ReadableMap becomes
 * a Bundle, inbox notifications become a WritableArray of maps, and a ReadableMap becomes a map of
 * strings. Map conversion recurses through readableMapToBundle and putReadableArray for nested
 * maps and arrays. Notification params pass through jsonObjectToWritableMap and
 * jsonArrayToWritableArray, which call each other for nested JSON.
 */
@file:JvmName("ContentConverterKt")

package com.dradatro.android.content.react.modules

import android.os.Bundle
import com.zenvoto.mobileengage.api.inbox.Notification
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.dradatro.android.logging.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun ReadableMap.readableMapToBundle(): Bundle {
    val bundle = Bundle()
    val iterator = keySetIterator()
    while (iterator.hasNextKey()) {
        val key = iterator.nextKey()
        // Keys whose type comes back null are skipped. Numbers are always stored as doubles, so an
        // integer 3 from JS must be read back from the Bundle with getDouble, as 3.0.
        when (getType(key) ?: continue) {
            // Nested maps recurse, so the Bundle has the same depth as the source map.
            ReadableType.Map -> bundle.putBundle(key, getMap(key)!!.readableMapToBundle())
            ReadableType.Array -> putReadableArray(bundle, key, getArray(key)!!)
            ReadableType.Boolean -> bundle.putBoolean(key, getBoolean(key))
            ReadableType.Number -> bundle.putDouble(key, getDouble(key))
            ReadableType.String -> bundle.putString(key, getString(key))
            ReadableType.Null -> {
            } // Can't do anything
        }
    }
    return bundle
}

fun List<Notification>.notificationsToArray(): WritableArray =
    Arguments.createArray().apply {
        this@notificationsToArray.forEach { notification ->
            val map = WritableNativeMap().apply {
                putString("id", notification.id)
                putString("sid", notification.sid)
                putString("title", notification.title)
                putString("body", notification.body)
                putInt("expirationTime", notification.expirationTime)
                // The bridge map has no long setter, so the epoch value is widened to a double,
                // which holds whole numbers exactly up to 2^53.
                putDouble("receivedAt", notification.receivedAt.toDouble())
                // rootParams is converted recursively, so JS receives nested objects rather than
                // one JSON string.
                putMap("rootParams", jsonObjectToWritableMap(notification.rootParams))
            }
            this.pushMap(map)
        }
    }

private fun putReadableArray(bundle: Bundle, key: String, array: ReadableArray) {
    // An empty array has no first element to inspect, so an empty int array is stored to keep the
    // key present.
    if (array.size() == 0) {
        bundle.putIntArray(key, intArrayOf())
        return
    }

    // Grab the first item's type and assume that's the type of the full array
    val itemType = array.getType(0) ?: return
    when (itemType) {
        // Null and nested-array items store nothing under the key.
        ReadableType.Null,
        ReadableType.Array -> {
        }
        ReadableType.Boolean -> {
            val boolArray = BooleanArray(array.size())
            for (i in 0 until array.size()) {
                boolArray[i] = array.getBoolean(i)
            }
            bundle.putBooleanArray(key, boolArray)
        }
        ReadableType.Number -> {
            val numArray = DoubleArray(array.size())
            for (i in 0 until array.size()) {
                numArray[i] = array.getDouble(i)
            }
            bundle.putDoubleArray(key, numArray)
        }
        ReadableType.String -> {
            val stringArray = Array(array.size()) { i ->
                array.getString(i)
            }
            bundle.putStringArray(key, stringArray)
        }
        ReadableType.Map -> {
            // Each map item becomes its own Bundle, and the items are stored together as a
            // Parcelable array.
            val bundleArray = Array<Bundle>(array.size()) { i ->
                val nextMap = array.getMap(i)
                nextMap.readableMapToBundle()
            }
            bundle.putParcelableArray(key, bundleArray)
        }
    }
}

private fun jsonObjectToWritableMap(jsonObject: JSONObject): WritableMap {
    val map = WritableNativeMap()
    val keys = jsonObject.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        try {
            val value = jsonObject.get(key)
            // Int is tested before Number so that values JSON parsed as Int stay ints, while Long
            // and Double fall through to putDouble. JSONObject.NULL matches no branch, so that key
            // is dropped.
            when (value) {
                is String -> map.putString(key, value)
                is Int -> map.putInt(key, value)
                is Boolean -> map.putBoolean(key, value)
                is Number -> map.putDouble(key, value.toDouble())
                is JSONObject -> map.putMap(key, jsonObjectToWritableMap(value))
                is JSONArray -> map.putArray(key, jsonArrayToWritableArray(value))
            }
        } catch (e: JSONException) {
            // A key that fails is logged and skipped, so the rest of the object still converts.
            Logger.e("contentConverter", "jsonObjectToWritableMap: Failed to add $key to WritableMap")
        }
    }
    return map
}

private fun jsonArrayToWritableArray(jsonArray: JSONArray): WritableArray {
    val array = Arguments.createArray()
    for (i in 0 until jsonArray.length()) {
        // Uses the same branch order and null handling as jsonObjectToWritableMap, and recurses
        // for nested objects and arrays.
        when (val value = jsonArray.get(i)) {
            is String -> array.pushString(value)
            is Int -> array.pushInt(value)
            is Boolean -> array.pushBoolean(value)
            is Number -> array.pushDouble(value.toDouble())
            is JSONObject -> array.pushMap(jsonObjectToWritableMap(value))
            is JSONArray -> array.pushArray(jsonArrayToWritableArray(value))
        }
    }
    return array
}

fun ReadableMap.readableMapToStringMap(): HashMap<String, String> {
    // Each value becomes its toString text, so a bridge number 2 arrives as "2.0", because numbers
    // come through as doubles. If toHashMap yields null, an empty map is returned.
    val safeMap = toHashMap()?.mapValues { it.value.toString() } ?: HashMap()
    return HashMap(safeMap)
}
