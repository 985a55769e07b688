/*
 * One-shot outcomes that make the questionnaire screen open follow-up screens and then close.
 */
package com.dradatro.android.results.features.questionnaire.view

sealed class Event {
    object ShowSuggestedPlan : Event()
    object ShowNoSuggestion : Event()
    class LaunchAfterQuestionnaireIntent : Event()
}
