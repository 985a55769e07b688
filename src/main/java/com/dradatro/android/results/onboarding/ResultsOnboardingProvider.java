/*
 * Supplies the results module's onboarding content as a flat list of view and dialog item
 * descriptions through the OnboardingProvider interface. getOnboardingItems builds each entry by
 * creating a builder, writing straight into its public item field and appending that item, so list
 * position, not id, fixes the order. Most entries carry only a description string plus layout
 * flags, a few also set an image and title, and one entry is a dialog with two button labels.
 * Nothing is cached, so every call yields a fresh list and fresh item objects.
 */
package com.dradatro.android.results.onboarding;

import com.dradatro.android.onboarding.OnboardingProvider;
import com.dradatro.android.onboarding.data.OnboardingDialogItem;
import com.dradatro.android.onboarding.data.OnboardingItem;
import com.dradatro.android.onboarding.data.OnboardingViewItem;
import com.dradatro.android.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state, so instances are interchangeable and any number may be created.
 */
public class ResultsOnboardingProvider implements OnboardingProvider {
    /**
     * Returns 23 entries in a fixed order, with ids that are all distinct but run out of sequence
     * (22 first, then 0, 3, 1, 2 and so on), so a consumer looking items up by id must not assume
     * id equals list index. The builders are never asked to build anything; the mutated item
     * itself is what gets added.
     */
    @Override
    public List<OnboardingItem> getOnboardingItems() {
        List<OnboardingItem> returnValue = new ArrayList<>();
        // The welcome entry is one of only three that set both an image and a title resource; the
        // remaining entries leave those fields unset.
        OnboardingViewItem.Builder welcomeHeader = new OnboardingViewItem.Builder();
        welcomeHeader.item.id = 22;
        welcomeHeader.item.displayImageTitle = true;
        welcomeHeader.item.legacyView = 1;
        welcomeHeader.item.imageResId = 2130838584;
        welcomeHeader.item.titleResId = 2131428013;
        welcomeHeader.item.descriptionResId = 2131428009;
        returnValue.add(welcomeHeader.item);

        OnboardingViewItem.Builder workoutBoard = new OnboardingViewItem.Builder();
        workoutBoard.item.id = 0;
        // The image refers to the ui module's R constant by name, while the title and description
        // are given as literal integer resource ids.
        workoutBoard.item.imageResId = R.drawable.ic_workout_board;
        workoutBoard.item.titleResId = 2131428535;
        workoutBoard.item.descriptionResId = 2131428026;
        returnValue.add(workoutBoard.item);

        OnboardingViewItem.Builder workoutFree = new OnboardingViewItem.Builder();
        workoutFree.item.id = 3;
        workoutFree.item.legacyView = 0;
        workoutFree.item.descriptionResId = 2131428024;
        returnValue.add(workoutFree.item);

        OnboardingViewItem.Builder pickWorkout = new OnboardingViewItem.Builder();
        pickWorkout.item.id = 1;
        pickWorkout.item.legacyView = 0;
        pickWorkout.item.descriptionResId = 2131428023;
        returnValue.add(pickWorkout.item);

        OnboardingViewItem.Builder goalPicker = new OnboardingViewItem.Builder();
        goalPicker.item.id = 2;
        goalPicker.item.legacyView = 1;
        goalPicker.item.descriptionResId = 2131428025;
        returnValue.add(goalPicker.item);

        OnboardingViewItem.Builder routineFinished = new OnboardingViewItem.Builder();
        routineFinished.item.id = 8;
        routineFinished.item.legacyView = 1;
        routineFinished.item.displayImageTitle = true;
        routineFinished.item.descriptionResId = 2131428029;
        returnValue.add(routineFinished.item);

        OnboardingViewItem.Builder progress = new OnboardingViewItem.Builder();
        progress.item.id = 9;
        progress.item.legacyView = 0;
        progress.item.displayImageTitle = true;
        progress.item.descriptionResId = 2131428027;
        returnValue.add(progress.item);

        OnboardingViewItem.Builder progressShare = new OnboardingViewItem.Builder();
        progressShare.item.id = 10;
        progressShare.item.displayImageTitle = true;
        progressShare.item.legacyView = 0;
        progressShare.item.descriptionResId = 2131428028;
        returnValue.add(progressShare.item);

        // The only dialog entry: besides a description it sets positive and negative button
        // labels, and it sits between the progress-share and measures views in the list.
        OnboardingDialogItem.Builder progressImport = new OnboardingDialogItem.Builder();
        progressImport.item.id = 11;
        progressImport.item.descriptionResId = 2131428030;
        progressImport.item.positiveButtonLabelResId = 2131427451;
        // The negative label comes from the login module's R class rather than the ui module's.
        progressImport.item.negativeButtonLabelResId = com.dradatro.android.login.R.string.cancel;
        returnValue.add(progressImport.item);

        // Fields are assigned in a different order here, with image and title before id, which has
        // no effect because each assignment writes an independent field of the same item.
        OnboardingViewItem.Builder measures = new OnboardingViewItem.Builder();
        measures.item.imageResId = R.drawable.ic_body;
        measures.item.titleResId = 2131427461;
        measures.item.id = 4;
        measures.item.descriptionResId = 2131428020;
        returnValue.add(measures.item);

        OnboardingViewItem.Builder dietTracker = new OnboardingViewItem.Builder();
        dietTracker.item.id = 5;
        dietTracker.item.legacyView = 0;
        dietTracker.item.descriptionResId = 2131428019;
        returnValue.add(dietTracker.item);

        OnboardingViewItem.Builder graphs = new OnboardingViewItem.Builder();
        graphs.item.id = 7;
        graphs.item.legacyView = 0;
        graphs.item.descriptionResId = 2131428018;
        returnValue.add(graphs.item);

        OnboardingViewItem.Builder healthItem = new OnboardingViewItem.Builder();
        healthItem.item.id = 6;
        healthItem.item.legacyView = 0;
        healthItem.item.descriptionResId = 2131428017;
        returnValue.add(healthItem.item);

        OnboardingViewItem.Builder finishworkout = new OnboardingViewItem.Builder();
        finishworkout.item.id = 12;
        finishworkout.item.displayImageTitle = true;
        finishworkout.item.legacyView = 1;
        finishworkout.item.descriptionResId = 2131428015;
        returnValue.add(finishworkout.item);

        OnboardingViewItem.Builder getready = new OnboardingViewItem.Builder();
        getready.item.id = 13;
        getready.item.displayImageTitle = true;
        getready.item.legacyView = 1;
        getready.item.descriptionResId = 2131428014;
        returnValue.add(getready.item);

        // The only entry that turns on displayMotionImage, combined here with an image title.
        OnboardingViewItem.Builder knowYouBetter = new OnboardingViewItem.Builder();
        knowYouBetter.item.id = 14;
        knowYouBetter.item.displayImageTitle = true;
        knowYouBetter.item.displayMotionImage = true;
        knowYouBetter.item.legacyView = 0;
        knowYouBetter.item.descriptionResId = 2131428016;
        returnValue.add(knowYouBetter.item);

        // Sets neither legacyView nor displayImageTitle, leaving both at the item's defaults.
        OnboardingViewItem.Builder createCircuits = new OnboardingViewItem.Builder();
        createCircuits.item.id = 15;
        createCircuits.item.descriptionResId = 2131428033;
        returnValue.add(createCircuits.item);

        OnboardingViewItem.Builder buildPlans = new OnboardingViewItem.Builder();
        buildPlans.item.id = 16;
        buildPlans.item.displayImageTitle = true;
        buildPlans.item.legacyView = 1;
        buildPlans.item.descriptionResId = 2131428032;
        returnValue.add(buildPlans.item);

        OnboardingViewItem.Builder videotags = new OnboardingViewItem.Builder();
        videotags.item.id = 18;
        videotags.item.displayImageTitle = true;
        videotags.item.legacyView = 1;
        videotags.item.descriptionResId = 2131428011;
        returnValue.add(videotags.item);

        OnboardingViewItem.Builder weRThere = new OnboardingViewItem.Builder();
        weRThere.item.id = 19;
        weRThere.item.displayImageTitle = true;
        weRThere.item.legacyView = 0;
        // displayButton is set on exactly three entries, this one, getStarted and getYourGoal, and
        // all three use legacyView 0.
        weRThere.item.displayButton = true;
        weRThere.item.descriptionResId = 2131428012;
        returnValue.add(weRThere.item);

        OnboardingViewItem.Builder getStarted = new OnboardingViewItem.Builder();
        getStarted.item.id = 20;
        getStarted.item.displayImageTitle = true;
        getStarted.item.legacyView = 0;
        getStarted.item.displayButton = true;
        getStarted.item.descriptionResId = 2131428010;
        returnValue.add(getStarted.item);

        OnboardingViewItem.Builder shareItem = new OnboardingViewItem.Builder();
        shareItem.item.id = 21;
        shareItem.item.displayImageTitle = true;
        shareItem.item.legacyView = 1;
        shareItem.item.descriptionResId = 2131428022;
        returnValue.add(shareItem.item);

        OnboardingViewItem.Builder getYourGoal = new OnboardingViewItem.Builder();
        getYourGoal.item.id = 23;
        getYourGoal.item.displayImageTitle = true;
        getYourGoal.item.legacyView = 0;
        getYourGoal.item.displayButton = true;
        getYourGoal.item.descriptionResId = 2131428021;
        returnValue.add(getYourGoal.item);

        // The caller receives the plain ArrayList itself, so changes it makes do not affect later
        // calls.
        return returnValue;
    }

}
