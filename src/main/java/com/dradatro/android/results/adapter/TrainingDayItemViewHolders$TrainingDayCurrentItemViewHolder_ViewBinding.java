/*
 * Fills the five public view fields of the current-day holder by id lookups in the item view and
 * nulls them on unbind. The ids match the holder's @BindView annotations, and a missing view makes
 * findRequiredView throw. unbind() works once, since it clears target and a second call finds null
 * and throws.
 */
package com.dradatro.android.results.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TrainingDayItemViewHolders$TrainingDayCurrentItemViewHolder_ViewBinding implements Unbinder {
   private TrainingDayItemViewHolders.TrainingDayCurrentItemViewHolder target;

   @UiThread
   public TrainingDayItemViewHolders$TrainingDayCurrentItemViewHolder_ViewBinding(TrainingDayItemViewHolders.TrainingDayCurrentItemViewHolder holder, View view) {
      this.target = holder;
      holder.background = Utils.findRequiredView(view, 2132018244, "field 'background'");
      holder.dayNumber = Utils.findRequiredViewAsType(view, 2132018245, "field 'dayNumber'", TextView.class);
      holder.title = Utils.findRequiredViewAsType(view, 2132018248, "field 'title'", TextView.class);
      holder.exercises = Utils.findRequiredViewAsType(view, 2132018249, "field 'exercises'", TextView.class);
      // button is looked up with Button.class, so a view under that id of another type fails the
      // type check instead of being assigned.
      holder.button = Utils.findRequiredViewAsType(view, 2132018247, "field 'button'", Button.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      TrainingDayItemViewHolders.TrainingDayCurrentItemViewHolder holder = this.target;
      if(holder == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         holder.background = null;
         holder.dayNumber = null;
         holder.title = null;
         holder.exercises = null;
         holder.button = null;
      }
   }
}
