package com.dradatro.android.tracking

import android.content.Context
import android.os.Bundle

/**
 * A CommonTracker that ignores every call. Nothing is stored, sent or validated, so any arguments,
 * including nulls where allowed, are accepted.
 */
internal class DummyTracker: CommonTracker {
    override fun trackAction(category: String?, action: String) { /* no-op */ }

    override fun trackEvent(eventName: String?, params: Map<String, String>?) { /* no-op */ }

    override fun trackInteraction(
        context: Context,
        interactionName: String,
        interactionType: String,
    ) { /* no-op */ }

    override fun trackBundle(bundle: Bundle?, name: String?) { /* no-op */ }

    override fun trackScreenView(context: Context, screenView: String) { /* no-op */ }

    override fun trackCode(context: Context, code: Int) { /* no-op */ }

    override fun trackInteractionWithParams(
        context: Context,
        interactionName: String,
        interactionType: String,
        params: Map<String, String>,
    ) { /* no-op */ }
}
