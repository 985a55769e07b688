/*
 * Groups one flow per profile field: gender never emits null, while the other fields may.
 */
package com.dradatro.android.latte.binding.profile

import com.dradatro.android.constants.Gender
import kotlinx.coroutines.flow.Flow
import java.util.Date

data class LatteUserProfile(
    val firstName: Flow<String?>,
    val lastName: Flow<String?>,
    val dateOfBirth: Flow<Date?>,
    val gender: Flow<Gender>,
    val countryCode: Flow<String?>
)
