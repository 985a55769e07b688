/*
 * Declares an empty class with no constructor parameters, members or behavior.
 */
package com.dradatro.android.adidascommunity.detail.usecases

class CreateDeepLinkToEventUseCase
