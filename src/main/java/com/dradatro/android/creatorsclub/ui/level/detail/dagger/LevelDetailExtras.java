/*
 * Reads the Level parcelable stored under "arg_extras" in a LevelDetailFragment's arguments.
 */
package com.dradatro.android.creatorsclub.ui.level.detail.dagger;

import android.os.Bundle;

import com.dradatro.android.creatorsclub.ui.level.data.Level;
import com.dradatro.android.creatorsclub.ui.level.detail.view.LevelDetailFragment;

public final class LevelDetailExtras {
    public final Level extractLevel(LevelDetailFragment levelDetailFragment) {
        Bundle arguments = levelDetailFragment.getArguments();
        if (arguments != null) {
            return (Level) arguments.getParcelable("arg_extras");
        }
        // A fragment with no arguments bundle gives null, and so does a bundle lacking that key.
        return null;
    }
}
