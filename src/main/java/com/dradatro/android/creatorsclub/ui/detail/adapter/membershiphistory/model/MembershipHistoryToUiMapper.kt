package com.dradatro.android.creatorsclub.ui.detail.adapter.membershiphistory.model

import org.threeten.bp.format.DateTimeFormatter

class MembershipHistoryToUiMapper {

    companion object {
        private val dateFormatter = DateTimeFormatter.b()
    }

    /**
     * The message is the unsupported id as text, so the id is visible in logs.
     */
    class UnsupportedEngagementTypeException(val id: Int) : Exception(id.toString())
}
