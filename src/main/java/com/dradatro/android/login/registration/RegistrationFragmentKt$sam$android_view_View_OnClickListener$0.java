/*
 * Adapts a Kotlin one-argument function to a View click listener; each click passes the clicked
 * view to the function and whatever the function returns is dropped.
 */
package com.dradatro.android.login.registration;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class RegistrationFragmentKt$sam$android_view_View_OnClickListener$0 implements View.OnClickListener {
    public final Function1 function;

    public RegistrationFragmentKt$sam$android_view_View_OnClickListener$0(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onClick(View view) {
        this.function.invoke(view);
    }
}
