package com.dradatro.android.content.react;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Gives the React content code the context it currently runs with; null when there is none.
 */
public interface ContextProvider {
    @Nullable
    Context getContext();
}
