/*
 * Lists the entry points from which a record detail can be opened.
 */
package com.dradatro.android.records.features.detailview.viewmodel

enum class RecordUiSource {
    PROGRESS_TAB,
    DEEP_LINKING,
    RECORDS_OVERVIEW,
    SOCIAL_PROFILE,
}
