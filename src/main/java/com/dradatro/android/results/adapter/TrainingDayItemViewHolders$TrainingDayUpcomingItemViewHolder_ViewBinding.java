/*
 * Binds the upcoming-day holder's background, day number, title and exercises views by id and
 * releases them on unbind. This binding has no button. Required lookups throw on a missing or
 * wrongly typed view, and unbind() nulls target first, so only the first call succeeds.
 */
package com.dradatro.android.results.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TrainingDayItemViewHolders$TrainingDayUpcomingItemViewHolder_ViewBinding implements Unbinder {
   private TrainingDayItemViewHolders.TrainingDayUpcomingItemViewHolder target;

   @UiThread
   public TrainingDayItemViewHolders$TrainingDayUpcomingItemViewHolder_ViewBinding(TrainingDayItemViewHolders.TrainingDayUpcomingItemViewHolder holder, View view) {
      this.target = holder;
      // background is fetched as a plain View because the holder only toggles its selected state.
      holder.background = Utils.findRequiredView(view, 2132018254, "field 'background'");
      holder.dayNumber = Utils.findRequiredViewAsType(view, 2132018255, "field 'dayNumber'", TextView.class);
      holder.title = Utils.findRequiredViewAsType(view, 2132018256, "field 'title'", TextView.class);
      holder.exercises = Utils.findRequiredViewAsType(view, 2132018257, "field 'exercises'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      TrainingDayItemViewHolders.TrainingDayUpcomingItemViewHolder holder = this.target;
      if(holder == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         holder.background = null;
         holder.dayNumber = null;
         holder.title = null;
         holder.exercises = null;
      }
   }
}
