/*
 * Abstracts the main and IO dispatchers so BaseViewModel can be given a different set.
 */
package com.dradatro.android.creatorsclub.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher

interface CoroutineDispatchers {
    val mainDispatcher: MainCoroutineDispatcher
    val ioDispatcher: CoroutineDispatcher
}
