/*
 * Declares loading a series' records as a Kotlin suspend function: the Object result is either the
 * list or a suspension marker.
 */
package com.dradatro.android.userprofile.items.records.repo;

import com.dradatro.android.userprofile.items.records.model.RecordData;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface RecordsRepo {

    /**
     * Load the records.
     */
    Object loadRecords(String series, Continuation<? super List<RecordData>> continuation);

}
