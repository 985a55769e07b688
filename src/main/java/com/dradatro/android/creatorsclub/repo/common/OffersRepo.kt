package com.dradatro.android.creatorsclub.repo.common

import com.dradatro.android.creatorsclub.repo.local.OffersLocalRepo
import com.dradatro.android.creatorsclub.repo.remote.OffersRemoteRepo

/**
 * Holds the remote and local offers repositories but declares no operations.
 */
class OffersRepo(
    private val offersRemoteRepo: OffersRemoteRepo,
    private val offersLocalRepo: OffersLocalRepo
) {

    /**
     * The local store of the offers (wiped on logout).
     */
    val localRepo: OffersLocalRepo
        get() = offersLocalRepo
}
