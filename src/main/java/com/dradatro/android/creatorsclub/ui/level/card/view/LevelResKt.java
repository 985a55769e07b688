/*
 * Maps a numeric tier id to a new LevelRes resource holder.
 */
package com.dradatro.android.creatorsclub.ui.level.card.view;

public final class LevelResKt {
    public static final LevelRes levelResForTier(int i) {
        if (i == 0) {
            return new LevelRes.ChallengerRes();
        }
        if (i == 1) {
            return new LevelRes.PlaymakerRes();
        }
        if (i == 2) {
            return new LevelRes.GamechangerRes();
        }
        if (i == 3) {
            return new LevelRes.IconRes();
        }
        // Only ids 0 to 3 are mapped, to Challenger, Playmaker, Gamechanger and Icon. Any other id
        // throws, so 4 gives "Tier id 4 is not supported".
        throw new IllegalArgumentException("Tier id " + i + " is not supported");
    }
}
