/*
 * Declares SportEventDomain as a sealed, memberless EventDomain, restricting which classes may
 * extend it.
 */
package com.dradatro.android.network.events.domain

public sealed class SportEventDomain : EventDomain
