/*
 * Holds only the user repository for code in this module and defines no operations.
 */
package com.dradatro.android.socialfeed.features.messagepost.usecases

import com.dradatro.android.user2.UserRepo

class GetLoggedInUserInfoUseCase(internal val userRepo: UserRepo)
