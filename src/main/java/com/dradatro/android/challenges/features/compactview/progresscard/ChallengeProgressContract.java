/*
 * An interface that declares no methods, constants or nested types.
 */
package com.dradatro.android.challenges.features.compactview.progresscard;

public interface ChallengeProgressContract {
}
