package com.dradatro.android.partneraccounts.presentation.features.base.viewmodel

/**
 * An action of the user on a screen, handed to its BaseViewModel through the action stream.
 */
interface UserAction
