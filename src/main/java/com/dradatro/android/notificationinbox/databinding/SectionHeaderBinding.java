/*
 * Holds a section header whose root is itself a TextView, paired with a second TextView for the
 * label; getRoot returns the root text view.
 */
package com.dradatro.android.notificationinbox.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SectionHeaderBinding implements ViewBinding {

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView rootText;

    public SectionHeaderBinding(@NonNull TextView textView, @NonNull TextView textView2) {
        this.rootText = textView;
        this.labelText = textView2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootText;
    }
}
