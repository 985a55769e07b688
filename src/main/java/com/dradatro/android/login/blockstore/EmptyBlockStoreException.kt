package com.dradatro.android.login.blockstore

/**
 * The block store holds no login token to sign in with.
 */
class EmptyBlockStoreException : Exception()
