/*
 * Observer that, each time the intent list changes, sets click listeners on the three access-all
 * rows of the view holder it holds.
 */
package com.dradatro.android.results.features.main.workoutstab.accessall;

import androidx.lifecycle.Observer;

import com.dradatro.android.results.lite.R;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import java.util.List;

public final class AccessAllItem$bind$1<T> implements Observer {
        public final GroupieViewHolder $holder;

        public AccessAllItem$bind$1(GroupieViewHolder holder) {
            this.$holder = holder;
        }

        @java.lang.Override()
        public void onChanged(Object o) {
            // Each emission installs new listeners that capture this list, so clicks use the
            // latest Intents: indices 0, 1 and 2 serve the rows in the order below.
            List clickIntents = (List) o;
            $holder._$_findCachedViewById(R.id.access_all_bookmarked_workouts).setOnClickListener(new AccessAllItem$bind$1$1(this, clickIntents));
            $holder._$_findCachedViewById(R.id.access_all_workouts).setOnClickListener(new AccessAllItem$bind$1$2(this, clickIntents));
            $holder._$_findCachedViewById(R.id.access_all_exercises).setOnClickListener(new AccessAllItem$bind$1$3(this, clickIntents));
        }
}
