/*
 * Holds a fixed version and app name; callers supply only the build flag.
 */
package com.dradatro.android.latte.binding

data class AppMetaData private constructor(
    val versionName: String,
    val appName: String,
    val isHuawei: Boolean
) {
    constructor(isHuawei: Boolean) : this("7.9", "adiTrain", isHuawei)
}
