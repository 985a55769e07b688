/*
 * Request body for creating a member, whose defaults take the GUID from the club configuration and
 * the origin from the build variant.
 */
package com.dradatro.android.creatorsclub.network

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.creatorsclub.RtCreatorsClub
import com.dradatro.android.util.BuildUtil

internal class CreateMemberBody(
        val guid: String = RtCreatorsClub.getConfiguration().getGUID(),
        val origin: String = RtApplication.getInstance().applicationContext.packageName.let { packageName ->
            when (packageName) {
                "com.dradatro.android" -> BuildUtil.getBuildVariant()
                "com.dradatro.android.results.lite" -> BuildUtil.getBuildVariant()
                else -> throw IllegalArgumentException("App not supported: $packageName")
            }
        }
)
