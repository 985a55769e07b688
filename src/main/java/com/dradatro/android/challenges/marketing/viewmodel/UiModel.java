/*
 * Empty marker type for the marketing screen's UI state objects.
 */
package com.dradatro.android.challenges.marketing.viewmodel;

public interface UiModel {
}
