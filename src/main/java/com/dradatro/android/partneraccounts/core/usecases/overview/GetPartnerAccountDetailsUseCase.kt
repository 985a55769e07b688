/*
 * Exposes the shared partner accounts repository from the service locator to code in the same
 * module, and holds no logic of its own.
 */
package com.dradatro.android.partneraccounts.core.usecases.overview

import com.dradatro.android.partneraccounts.PartnerAccountServiceLocator
import com.dradatro.android.partneraccounts.core.data.repo.PartnerAccountsRepository

class GetPartnerAccountDetailsUseCase {

    internal val repository: PartnerAccountsRepository = PartnerAccountServiceLocator.instance.partnerAccountsRepo
}
