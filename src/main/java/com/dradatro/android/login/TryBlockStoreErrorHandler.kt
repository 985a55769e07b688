/*
 * On any error, deletes the block store account whose guid the shared ref holds.
 */
package com.dradatro.android.login

import com.dradatro.android.login.blockstore.BlockStoreData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class TryBlockStoreErrorHandler(private val blockStoreDataRef: Ref.ObjectRef<BlockStoreData>) :
    (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {

        // The ref is read when the error arrives, so a null element or null guid skips the delete.
        // The delete runs in GlobalScope and is not awaited.
        blockStoreDataRef.element?.guid?.let {
            GlobalScope.launch {
                tryBlockStoreDeleteAccount(it)
            }
        }
    }

}
