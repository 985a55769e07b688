/*
 * Builds a Completable from the activity subject only when call() runs, by turning the subject
 * into a single with toContextSingle and flat-mapping that into CciContextCompletable.
 */
package com.dradatro.android.appstart.handler.impl

import android.app.Activity
import com.gojuno.koptional.Optional
import com.dradatro.android.util.toContextSingle
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.Callable

/*
 * Deferred source for the CCI check, built from the activity subject.
 */
class ActivitySubjectCallable(private val activitySubject: Observable<Optional<Activity>>) : Callable<Completable> {

    override fun call(): Completable {
        // Each call assembles a new chain over the same subject.
        return activitySubject
                .toContextSingle()
                .flatMapCompletable(
                        CciContextCompletable
                )
    }
}
