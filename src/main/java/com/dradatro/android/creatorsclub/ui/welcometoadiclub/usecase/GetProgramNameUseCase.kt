/*
 * Exposes the membership market's program name as a flow, emitting an empty string whenever the
 * observed market is null.
 */
package com.dradatro.android.creatorsclub.ui.welcometoadiclub.usecase

import com.dradatro.android.creatorsclub.RtMembership
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Suppress("MemberVisibilityCanBePrivate")
class GetProgramNameUseCase {

    private val localRepo = RtMembership.marketsLocalRepo

    operator fun invoke(): Flow<String> = localRepo.observeMembershipMarket().map { it?.programName ?: "" }
}
