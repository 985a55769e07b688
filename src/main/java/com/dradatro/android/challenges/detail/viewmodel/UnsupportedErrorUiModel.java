/*
 * A ChallengesUiModel subtype with no fields, shared through the INSTANCE constant.
 */
package com.dradatro.android.challenges.detail.viewmodel;

public final class UnsupportedErrorUiModel extends ChallengesUiModel {
    public static final UnsupportedErrorUiModel INSTANCE = new UnsupportedErrorUiModel();

    public UnsupportedErrorUiModel() {
        super(null);
    }
}
