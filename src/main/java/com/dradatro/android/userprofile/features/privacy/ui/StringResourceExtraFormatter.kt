/*
 * Joins the first one or two string resources into sentences. It strips trailing periods, joins
 * them with ". " and adds one final period; any later ids are ignored.
 */
package com.dradatro.android.userprofile.features.privacy.ui

import android.content.res.Resources

internal class StringResourceExtraFormatter(
    private val resources: Resources
) {

    fun formatMessages(
        messageResourceIds: List<Int>
    ): String {
        if (messageResourceIds.isEmpty())
            // An empty list gives an empty string, with no period.
            return ""

        var combination = resources.getString(messageResourceIds.first()).removeSuffix(".")
        if (messageResourceIds.size == 2)
            combination = combination + ". " + resources.getString(messageResourceIds[1]).removeSuffix(".")
        return "$combination."
    }
}
