/*
 * Marks the registration screen by handing the fixed name register to ShowScreenInteractionData,
 * visible only within this module.
 */
package com.dradatro.android.login.registration.tracking

import com.dradatro.android.login.tracking.ShowScreenInteractionData

internal class RegistrationScreenInteractionData : ShowScreenInteractionData("register")
