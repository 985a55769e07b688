package com.dradatro.android.userprofile.usecases

import com.dradatro.android.user2.UserRepo

class EditDataComparisonUseCase(private val userRepo: UserRepo) {

}
