/*
 * Holds a UserRepo, exposed as an internal property for use within the module.
 */
package com.dradatro.android.userprofile.usecases

import com.dradatro.android.user2.UserRepo

class EditDataComparisonUseCase(internal val userRepo: UserRepo) {

}
