/*
 * Builds the body of an Observable subscription and chooses the path by kind. For kind 0 it starts
 * two single-value loads, one built from the repository and one from the remote source, and gives
 * each success and error callback the same emitter. The success callbacks also share a loaded flag
 * and the last list of groups, and this is how they coordinate. The remote load is started right
 * after the local one, without waiting for it, so this method does not set the order of their
 * results.
 */
package com.dradatro.android.groupsdata.repo

import com.google.firebase.installations.b_2
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.RxConvertKt
import app.telberia.Function1Consumer
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Shared subscribe body. Kind 0 loads the groups of a [GroupsRepository] ([first]) for the
 * group types in [second], first from the local cache and then from the remote source.
 * Any other kind emits the [Flow] in [second] on the [CoroutineContext] in [first].
 */
class GroupsFetchOnSubscribe(val kind: Int,
                             val first: Any?,
                             val second: Any?) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        when (kind) {
            0 -> {
                // These casts throw ClassCastException if kind 0 is built with arguments of other
                // types.
                val repository = first as GroupsRepository
                val types = second as List<*>
                // This flag is shared only by the local and remote success callbacks, so each can
                // see what the other has already done.
                val loaded = Ref.BooleanRef()
                val lastGroups = Ref.ObjectRef<List<Any?>>()
                // The list starts empty rather than null, so a callback that reads it before any
                // load has finished gets an empty list.
                lastGroups.element = emptyList()
                val single = SingleFromCallable<Any>(b_2(repository, 3))
                val scheduler = Schedulers.b
                val localSingle = single.k(scheduler).h(scheduler)
                val onLocalSuccess = `GroupsRepository$getGroups$1$2`(loaded, lastGroups, emitter)
                val localSuccessConsumer = Function1Consumer(14, onLocalSuccess)
                val onLocalError = `GroupsRepository$getGroups$1$3`(emitter)
                localSingle.i(localSuccessConsumer, Function1Consumer(15, onLocalError))
                // Only the remote load gets the requested group types; the local load is built
                // from the repository alone.
                val remoteSingle = repository.remoteRepository.fetchGroups(types).k(scheduler).h(scheduler)
                // The remote success callback also gets the repository, unlike the local one.
                val onRemoteSuccess = `GroupsRepository$getGroups$1$4`(loaded, repository, lastGroups, emitter)
                val remoteSuccessConsumer = Function1Consumer(16, onRemoteSuccess)
                val onRemoteError = `GroupsRepository$getGroups$1$5`(emitter)
                remoteSingle.i(remoteSuccessConsumer, Function1Consumer(17, onRemoteError))
            }
            else -> RxConvertKt.a(first as CoroutineContext, second as Flow<*>, emitter)
        }
    }
}
