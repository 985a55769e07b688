/*
 * Declares an empty use case class with no members.
 */
package com.dradatro.android.partneraccounts.core.usecases.details

class OpenCustomPartnerWebViewConnectionUseCase
