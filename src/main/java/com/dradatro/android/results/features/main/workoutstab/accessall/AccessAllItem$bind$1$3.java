/*
 * Click listener for the exercises row; it opens the third Intent from the list handed to the
 * enclosing observer.
 */
package com.dradatro.android.results.features.main.workoutstab.accessall;

import android.content.Intent;
import android.view.View;

import java.util.List;

public final class AccessAllItem$bind$1$3 implements View.OnClickListener {
            public final AccessAllItem$bind$1 parentObserver;
            public final List clickIntents$inlined;

            public AccessAllItem$bind$1$3(AccessAllItem$bind$1 parentObserver, List clickIntents) {
                this.parentObserver = parentObserver;
                this.clickIntents$inlined = clickIntents;
            }

            @java.lang.Override()
            public final void onClick(View it) {
                // Starts the activity from the bound item view's context; the list must hold an
                // Intent at index 2, or the get or the cast throws.
                parentObserver.$holder.itemView.getContext().startActivity((Intent) clickIntents$inlined.get(2));
            }
        }
