/*
 * Groups three holders for training-day items (current, done and upcoming) that differ only in
 * which views they carry. Each constructor calls ButterKnife.bind, which fills the annotated
 * public fields from the item view, so the fields are usable as soon as the holder exists. All
 * three implement TrainingDayViewHolder, so callers can highlight or un-highlight any day type the
 * same way by toggling the selected state of its background view.
 */
package com.dradatro.android.results.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class TrainingDayItemViewHolders {
	/**
	 * select and deselect set the View selected flag, so a selector drawable on the background can
	 * show a distinct highlighted look.
	 */
	public static interface TrainingDayViewHolder {
		public abstract void select();
		public abstract void deselect();
	}

	public static class TrainingDayCurrentItemViewHolder implements TrainingDayViewHolder {
		@BindView(2132018244) public View background;
		@BindView(2132018245) public TextView dayNumber;
		@BindView(2132018248) public TextView title;
		@BindView(2132018249) public TextView exercises;
		@BindView(2132018247) public Button button;

		public TrainingDayCurrentItemViewHolder(View view) {ButterKnife.bind(this, view);}

		@Override
		public final void select() {
			background.setSelected(true);
		}

		@Override
		public final void deselect() {
			background.setSelected(false);
		}
	}

	public static class TrainingDayDoneItemViewHolder implements TrainingDayViewHolder {
		@BindView(2132018250) public View background;
		@BindView(2132018252) public TextView title;
		@BindView(2132018253) public Button button;

		public TrainingDayDoneItemViewHolder(View view) {ButterKnife.bind(this, view);}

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
		@BindView(2132018254) public View background;
		@BindView(2132018255) public TextView dayNumber;
		@BindView(2132018256) public TextView title;
		@BindView(2132018257) public TextView exercises;

		public TrainingDayUpcomingItemViewHolder(View view) {ButterKnife.bind(this, view);}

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
