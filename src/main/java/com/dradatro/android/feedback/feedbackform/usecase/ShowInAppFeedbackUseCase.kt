/*
 * Declares an empty singleton object with no members or behaviour.
 */
package com.dradatro.android.feedback.feedbackform.usecase

object ShowInAppFeedbackUseCase
