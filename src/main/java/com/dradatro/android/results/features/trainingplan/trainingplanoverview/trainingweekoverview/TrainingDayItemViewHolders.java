/*
 * Groups three view holders for training day rows, one each for done, current and upcoming days.
 * Each binds its fields from an item view through ButterKnife in its constructor. All three share
 * TrainingDayViewHolder, whose select and deselect only toggle the background view's selected
 * state, so callers can highlight any row without knowing its kind.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.trainingweekoverview;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class TrainingDayItemViewHolders {

    /**
     * Common interface of the three holders; each implementation needs its background bound before
     * select or deselect is called.
     */
    public interface TrainingDayViewHolder {
        void select();

        void deselect();
    }

    public static class TrainingDayDoneItemViewHolder implements TrainingDayViewHolder {

        @BindView(2131428323)
        public View background;

        @BindView(2131428326)
        public TextView title;

        @BindView(2131428324)
        public Button button;

        public TrainingDayDoneItemViewHolder(View itemView) {
            // ButterKnife.bind fills the @BindView fields from itemView by direct assignment, so
            // those fields cannot be private.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public final void select() {
            // setSelected only changes the view's selected state; the holder keeps no flag of its
            // own, so the view is the only record of selection.
            background.setSelected(true);
        }

        @Override
        public final void deselect() {
            background.setSelected(false);
        }
    }

    public static class TrainingDayCurrentItemViewHolder implements TrainingDayViewHolder {

        @BindView(2131428317)
        public View background;

        @BindView(2131428318)
        public Button button;

        @BindView(2131428320)
        public TextView dayNumber;

        @BindView(2131428319)
        public TextView exercises;

        @BindView(2131428322)
        public TextView title;

        public TrainingDayCurrentItemViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        @Override
        public final void select() {
            background.setSelected(true);
        }

        @Override
        public final void deselect() {
            background.setSelected(false);
        }
    }

    public static class TrainingDayUpcomingItemViewHolder implements TrainingDayViewHolder {

        @BindView(2131428327)
        public View background;

        @BindView(2131428328)
        public TextView exercises;

        @BindView(2131428329)
        public TextView dayNumber;

        @BindView(2131428330)
        public TextView title;

        public TrainingDayUpcomingItemViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        @Override
        public final void select() {
            background.setSelected(true);
        }

        @Override
        public final void deselect() {
            background.setSelected(false);
        }
    }
}
