/*
 * Keeps a private reference to LocalFilterTagRepo and declares no other members.
 */
package com.dradatro.android.partneraccounts.core.usecases.overview

import com.dradatro.android.partneraccounts.core.data.repo.local.LocalFilterTagRepo

class SaveSelectedFilterTagUseCase {

    private val filterTagRepo = LocalFilterTagRepo
}
