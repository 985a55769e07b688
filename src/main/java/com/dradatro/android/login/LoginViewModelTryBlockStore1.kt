/*
 * Fetches the user token from the view model's block store repository and returns it, throwing
 * EmptyBlockStoreException when the result is null.
 */
package com.dradatro.android.login

import com.dradatro.android.login.blockstore.BlockStoreData
import com.dradatro.android.login.blockstore.EmptyBlockStoreException
import kotlin.jvm.internal.Ref

suspend fun loginViewModelTryBlockStore1(
    blockStoreResult: Ref.ObjectRef<BlockStoreData?>,
    viewModel: LoginViewModel,
): BlockStoreData {
    // Stored in the shared reference before the null check, so the caller finds null there when
    // the exception is thrown.
    blockStoreResult.element = viewModel.blockStoreRepo.getUserToken()
    return blockStoreResult.element ?: throw EmptyBlockStoreException()
}
