/*
 * Kotlin suspend-style callbacks: each method takes a Continuation and returns Object, covering
 * partner connect, disconnect and connection tracking.
 */
package com.dradatro.android.partneraccounts.core.domain.custompartners;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CustomPartnerConnectionCallbacks {
    Object onPartnerConnect(Continuation<? super Unit> continuation);

    Object onPartnerDisconnect(Continuation<? super Unit> continuation);

    Object trackPartnerConnected(Continuation<? super Unit> continuation);
}
