package com.dradatro.android.whatsnew;

import android.os.Bundle;

/**
 * One page of the what's-new screen: the fragment class that shows it and that fragment's
 * arguments (the form in which app start configurations list them).
 */
public class WhatsNewModel {
    public final Class<?> fragmentClass;
    public final Bundle arguments;

    public WhatsNewModel(Class<?> fragmentClass, Bundle arguments) {
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }
}
