package com.dradatro.android.creatorsclub.repo.remote

import com.dradatro.android.creatorsclub.network.OffersApiService

/**
 * Holds the offers service privately; the class declares no members.
 */
class OffersRemoteRepo(private val offersApiService: OffersApiService)
