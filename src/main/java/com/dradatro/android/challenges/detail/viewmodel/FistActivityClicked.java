/*
 * A ChallengesUiModel with no payload, available as a shared instance.
 */
package com.dradatro.android.challenges.detail.viewmodel;

public final class FistActivityClicked extends ChallengesUiModel {

    public static final FistActivityClicked instance = new FistActivityClicked();

    public FistActivityClicked() {
        super(null);
    }

}
