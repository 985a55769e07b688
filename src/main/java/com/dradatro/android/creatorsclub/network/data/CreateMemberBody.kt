/*
 * Holds the request body for creating a member. Calling the constructor with no arguments fills in
 * the defaults: the user id comes from the membership config, and the source id is chosen by
 * package name and the internal debug flag.
 */
package com.dradatro.android.creatorsclub.network.data

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.util.BuildUtil

class CreateMemberBody(
        private val euci: String = RtMembership.getConfig().userId,
        // Source id depends on the app and on the build type
        private val sourceId: String = when (val app = RtApplication.getInstance().applicationContext.packageName) {
            "com.dradatro.android" -> if (BuildUtil.isDebugBuildInternally.value) {
                "543453136"
            } else {
                "543462213"
            }
            "com.dradatro.android.results.lite" -> {
                if (BuildUtil.isDebugBuildInternally.value) {
                    "543453155"
                } else {
                    "543462196"
                }
            }
            else -> {
                // Any other package makes the default constructor throw, so such callers must pass
                // sourceId explicitly.
                throw IllegalArgumentException("App not supported: $app")
            }
        }
)
