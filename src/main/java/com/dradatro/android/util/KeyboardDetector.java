/*
 * Only keeps the given Activity in a public final field.
 */
package com.dradatro.android.util;

import android.app.Activity;

public final class KeyboardDetector
{
    public final Activity activity;

    public KeyboardDetector(final Activity activity)
    {
        this.activity = activity;
    }
}
