/*
 * Acts as a service locator for the creators club feature. Each repository and each of its
 * dependencies is created lazily on first access and then shared. With Kotlin's default
 * synchronized lazy mode, concurrent first reads build each instance once. Reading memberRepo or
 * marketsRepo first builds its whole chain: the local repo, which needs the database and the
 * config, and the remote repo, which needs an API service.
 */
package com.dradatro.android.creatorsclub

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.creatorsclub.config.CreatorsClubConfig
import com.dradatro.android.creatorsclub.config.CreatorsClubConfigProvider
import com.dradatro.android.creatorsclub.database.CcDatabase
import com.dradatro.android.creatorsclub.network.MarketsApiService
import com.dradatro.android.creatorsclub.network.MemberApiService
import com.dradatro.android.creatorsclub.repo.common.MarketsRepo
import com.dradatro.android.creatorsclub.repo.common.MemberRepo
import com.dradatro.android.creatorsclub.repo.local.MarketsLocalRepo
import com.dradatro.android.creatorsclub.repo.local.MemberLocalRepo
import com.dradatro.android.creatorsclub.repo.remote.MarketsRemoteRepo
import com.dradatro.android.creatorsclub.repo.remote.RemoteRepo
import com.dradatro.android.util.BuildUtil

object RtCreatorsClub {
    /**
     * Chosen once per process: the QA host when BuildUtil.isBlueAccount() is true, otherwise the
     * production host.
     */
    internal val baseUrl: String by lazy {
        if (BuildUtil.isBlueAccount()) {
            "https://loyalty.qa.services.example/"
        } else {
            "https://loyalty.services.example/"
        }
    }

    /**
     * The application instance must implement CreatorsClubConfigProvider, otherwise the cast
     * throws on first access.
     */
    val config: CreatorsClubConfig by lazy {
        (RtApplication.getInstance() as CreatorsClubConfigProvider).creatorsClubConfig
    }

    val marketsLocalRepo: MarketsLocalRepo by lazy {
        MarketsLocalRepo(db = CcDatabase.database.value, config = config)
    }

    val memberLocalRepo: MemberLocalRepo by lazy {
        MemberLocalRepo(db = CcDatabase.database.value, config = config)
    }

    /**
     * Kept private, so callers reach it only through marketsRepo.
     */
    private val marketsRemoteRepo: MarketsRemoteRepo by lazy {
        MarketsRemoteRepo(apiService = MarketsApiService.instance.value)
    }

    val memberRempoteRepo by lazy {
        RemoteRepo(apiService = MemberApiService.getBlocking())
    }

    val memberRepo by lazy {
        MemberRepo(localRepo = memberLocalRepo, remoteRepo = memberRempoteRepo)
    }

    val marketsRepo by lazy {
        MarketsRepo(remote = marketsRemoteRepo, memberLocal = marketsLocalRepo)
    }
}
