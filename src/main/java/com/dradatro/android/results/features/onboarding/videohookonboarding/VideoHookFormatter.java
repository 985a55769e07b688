/*
 * Declares the texts an onboarding screen needs: a greeting, a short body, start and skip workout
 * labels, and icon list items built from two integers.
 */
package com.dradatro.android.results.features.onboarding.videohookonboarding;

import com.dradatro.android.ui.components.contentlist.listitems.IconListItem;

import java.util.List;

public interface VideoHookFormatter {
    List<IconListItem> getContentList(int firstValue, int secondValue);

    String getGreeting();

    String getShortBody();

    String getSkipWorkoutText();

    String getStartWorkoutText();
}
