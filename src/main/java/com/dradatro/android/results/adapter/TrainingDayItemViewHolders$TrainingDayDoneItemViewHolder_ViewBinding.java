/*
 * Looks up the done-day holder's background, title and button in the item view by id, and nulls
 * them on unbind. Unlike the current-day binding, it has no dayNumber or exercises field. Any
 * missing id throws during construction, and unbind() clears target first, so calling it twice
 * throws.
 */
package com.dradatro.android.results.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TrainingDayItemViewHolders$TrainingDayDoneItemViewHolder_ViewBinding implements Unbinder {
   private TrainingDayItemViewHolders.TrainingDayDoneItemViewHolder target;

   @UiThread
   public TrainingDayItemViewHolders$TrainingDayDoneItemViewHolder_ViewBinding(TrainingDayItemViewHolders.TrainingDayDoneItemViewHolder holder, View view) {
      this.target = holder;
      holder.background = Utils.findRequiredView(view, 2132018250, "field 'background'");
      holder.title = Utils.findRequiredViewAsType(view, 2132018252, "field 'title'", TextView.class);
      holder.button = Utils.findRequiredViewAsType(view, 2132018253, "field 'button'", Button.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      TrainingDayItemViewHolders.TrainingDayDoneItemViewHolder holder = this.target;
      // A null target means unbind() already ran for this binding.
      if(holder == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         holder.background = null;
         holder.title = null;
         holder.button = null;
      }
   }
}
