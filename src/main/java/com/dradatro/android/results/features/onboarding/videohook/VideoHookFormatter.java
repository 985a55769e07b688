/*
 * Declares the greeting, body and button texts an implementation supplies, plus an IconListItem
 * list built from two int arguments.
 */
package com.dradatro.android.results.features.onboarding.videohook;

import com.dradatro.android.ui.components.contentlist.listitems.IconListItem;

import java.util.List;

public interface VideoHookFormatter {
    List<IconListItem> getContentList(int first, int second);

    String getGreeting();

    String getShortBody();

    String getSkipWorkoutText();

    String getStartWorkoutText();
}
