/*
 * Shares a medium-length localized date formatter and an exception that uses an unsupported
 * engagement type's numeric id as its message.
 */
package com.dradatro.android.creatorsclub.ui.detail.adapter.membershiphistory.model

import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class MembershipHistoryToUiMapper {

    companion object {
        val dateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
    }

    class UnsupportedEngagementTypeException(val id: Int) : Exception(id.toString())
}
