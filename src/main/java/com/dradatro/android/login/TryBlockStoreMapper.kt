/*
 * Maps block store data to the view model's model stream of login states. Each state goes through
 * TryBlockStoreStateHandler, wrapped in LoginMapper, so the stream carries Unit.
 */
package com.dradatro.android.login

import app.rx.adapters.LoginMapper
import com.dradatro.android.login.blockstore.BlockStoreData
import io.reactivex.Observable

class TryBlockStoreMapper(private val viewModel: LoginViewModel,) : (BlockStoreData) -> Observable<Unit> {

    override fun invoke(data: BlockStoreData): Observable<Unit> {
        val observableMap = viewModel.model.observe(
            data
        ).map(LoginMapper(2, TryBlockStoreStateHandler(viewModel)))
        return observableMap
    }
}
