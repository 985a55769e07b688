/*
 * Observer that writes each emitted string into the description view of one access-all row, chosen
 * by a fixed position.
 */
package com.dradatro.android.results.features.main.workoutstab.accessall;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.dradatro.android.results.lite.R;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

/**
 * Shows a description text in one of the sections:
 * 0 bookmarked workouts, 1 all workouts, 2 exercises.
 */
public final class DescriptionObserver<T> implements Observer {
        /**
         * Typed as Object and cast to GroupieViewHolder on each change, so any other type fails
         * there with a ClassCastException.
         */
        public final Object holder;
        public final int position;

        public DescriptionObserver(int position, Object holder) {
            this.position = position;
            this.holder = holder;
        }

        @java.lang.Override()
        public final void onChanged(Object o) {
            // The nested checks act as a switch on position; each branch casts the value to String
            // and returns after setting the text.
            int i = position;
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        // Positions outside 0 to 2 reach throw null, which raises a
                        // NullPointerException on the first emission.
                        throw null;
                    }
                    String text = (String) o;
                    ((TextView) ((GroupieViewHolder) holder)._$_findCachedViewById(R.id.access_all_exercises).findViewById(R.id.access_all_desc))
                            .setText(text);
                    return;
                }
                String text = (String) o;
                ((TextView) ((GroupieViewHolder) holder)._$_findCachedViewById(R.id.access_all_workouts).findViewById(R.id.access_all_desc))
                        .setText(text);
                return;
            }
            String text = (String) o;
            ((TextView) ((GroupieViewHolder) holder)._$_findCachedViewById(R.id.access_all_bookmarked_workouts)
                    .findViewById(R.id.access_all_desc)).setText(text);
        }
}
