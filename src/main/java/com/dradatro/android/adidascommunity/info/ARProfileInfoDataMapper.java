/*
 * Gives the level that follows a given level in the fixed order STARTER, ADIDAS_RUNNER, BRONZE,
 * SILVER, GOLD, through the shared instance.
 */
package com.dradatro.android.adidascommunity.info;

import kotlin.NoWhenBranchMatchedException;

public final class ARProfileInfoDataMapper {

    public static final ARProfileInfoDataMapper instance = new ARProfileInfoDataMapper();


    /**
     * GOLD has no successor and throws IllegalStateException, so callers must check for it first,
     * and a null level makes the switch throw NullPointerException; for example, BRONZE returns
     * SILVER.
     */
    public final ARProfileInfoContract.Statistics.Level getNextLevel(ARProfileInfoContract.Statistics.Level currentLevel) {

        ARProfileInfoContract.Statistics.Level nextLevel;
        switch (currentLevel) {
            case STARTER:
                nextLevel = ARProfileInfoContract.Statistics.Level.ADIDAS_RUNNER;
                break;
            case ADIDAS_RUNNER:
                nextLevel = ARProfileInfoContract.Statistics.Level.BRONZE;
                break;
            case BRONZE:
                nextLevel = ARProfileInfoContract.Statistics.Level.SILVER;
                break;
            case SILVER:
                nextLevel = ARProfileInfoContract.Statistics.Level.GOLD;
                break;
            case GOLD:
                throw new IllegalStateException("Should not be called for Gold level".toString());
            default:
                throw new NoWhenBranchMatchedException();
        }
        return nextLevel;
    }

}
