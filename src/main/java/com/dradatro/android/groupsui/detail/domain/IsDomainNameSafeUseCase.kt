package com.dradatro.android.groupsui.detail.domain

/**
 * Hosts whose links open without the external-link warning. No list of trusted hosts is in the
 * code, so it is empty: every see-more link asks the user first.
 */
internal class IsDomainNameSafeUseCase(val safeDomains: List<String> = emptyList())
