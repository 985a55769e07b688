/*
 * Shows a body image with five body-part check boxes plus an all-parts box (checkBoxBack), and
 * reports the selection to a listener as a set of tags. Four parts have an animated line: checking
 * a part animates its line and clears the all box, while checking the all box unchecks every part.
 * Listeners are detached around programmatic setChecked calls so these changes do not set each
 * other off. Locked boxes send clicks to the locked-part listener, and the body image is rescaled
 * to the view height after layout.
 */
package com.dradatro.android.results.features.workoutcreator.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.dradatro.android.constants.Gender;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.lite.databinding.ViewWorkoutCreatorBodyPartsBinding;
import com.dradatro.android.results.ui.AnimatedLineView;
import com.dradatro.android.user2.UserServiceLocator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class WorkoutCreatorBodyPartsView extends LinearLayout implements View.OnClickListener {
	/**
	 * Holds the five part boxes only; checkBoxBack is handled apart as the all box.
	 */
	public List<BodyPartSelectionCheckBox> bodyPartCheckBoxes;
	/**
	 * Keyed by check box view id. Chest has no line, so every lookup checks indexOfKey first.
	 */
	public SparseArray<AnimatedLineView> lineViews;
	/**
	 * Counts global layout callbacks; the image listener removes itself on the second one.
	 */
	public int layoutPassCount = 0;
	public CompoundButton.OnCheckedChangeListener bodyPartCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
			boolean animating;

			// Only the four parts with a line can be held back by an animation; chest goes
			// straight on to the all-box handling.
			if (WorkoutCreatorBodyPartsView.this.lineViews.indexOfKey(compoundButton.getId()) > -1) {
				AnimatedLineView lineView = WorkoutCreatorBodyPartsView.this.lineViews.get(compoundButton.getId());

				if (lineView.animating) {
					animating = true;
				} else {
					animating = false;
				}

				// Revert the change while the line is still animating
				if (animating) {
					// The click is undone while the line is still moving, and returning early
					// skips notifySelectionChanged, so the selection listener sees no change.
					compoundButton.setChecked(!isChecked);
					return;
				}
				lineView.animateActivated(isChecked, true);
			}

			if (isChecked) {
				boolean allPartsMatches;

				if (compoundButton.getId() != WorkoutCreatorBodyPartsView.this.mBinding.checkBoxBack.getId()) {
					allPartsMatches = false;
				} else {
					allPartsMatches = true;
				}

				// Checking any single part clears the all box. Its listener is removed first so
				// that this uncheck does not run the all-box handler and send an extra
				// notification.
				if (!allPartsMatches) {
					WorkoutCreatorBodyPartsView.this.mBinding.checkBoxBack.setOnCheckedChangeListener(null);
					WorkoutCreatorBodyPartsView.this.mBinding.checkBoxBack.setChecked(false);
					WorkoutCreatorBodyPartsView bodyPartsView = WorkoutCreatorBodyPartsView.this;
					bodyPartsView.mBinding.checkBoxBack.setOnCheckedChangeListener(bodyPartsView.allBodyPartsCheckedChangeListener);
				}
			}

			// Sent for checks and unchecks alike, after any line animation started above.
			WorkoutCreatorBodyPartsView.this.notifySelectionChanged();
		}
	};
	public CompoundButton.OnCheckedChangeListener allBodyPartsCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
			// Unchecking the all box leaves the part boxes as they are; only the notification
			// below is sent.
			if (isChecked) {
				for (CheckBox checkBox : WorkoutCreatorBodyPartsView.this.bodyPartCheckBoxes) {
					// Detached so that each uncheck skips the per-part handler; the line is
					// handled right here instead.
					checkBox.setOnCheckedChangeListener(null);
					checkBox.setChecked(false);

					if (WorkoutCreatorBodyPartsView.this.lineViews.indexOfKey(checkBox.getId()) > -1) {
						AnimatedLineView lineView = WorkoutCreatorBodyPartsView.this.lineViews.get(checkBox.getId());

						// Only lines that are still on are animated off.
						if (lineView.isActivated()) {
							lineView.animateActivated(false, true);
						}
					}

					CompoundButton.OnCheckedChangeListener changeListener = WorkoutCreatorBodyPartsView.this.bodyPartCheckedChangeListener;
					checkBox.setOnCheckedChangeListener(changeListener);
				}
			}

			// With the all box checked, the notification lists all five part tags with the flag
			// true, even though the part boxes are now unchecked.
			WorkoutCreatorBodyPartsView.this.notifySelectionChanged();
		}
	};
	public OnBodyPartSelectionChangedListener selectionChangedListener;
	public OnLockedBodyPartClickedListener lockedBodyPartClickedListener;
	public ViewWorkoutCreatorBodyPartsBinding mBinding;

	public WorkoutCreatorBodyPartsView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mBinding = DataBindingUtil.inflate(layoutInflater, R.layout.view_workout_creator_body_parts, this, true);
		this.bodyPartCheckBoxes = new ArrayList(Arrays.asList(new BodyPartSelectionCheckBox[]{this.mBinding.checkBoxArms, this.mBinding.checkBoxCore, this.mBinding.checkBoxLegs, this.mBinding.checkBoxGlutes, this.mBinding.checkBoxChest}));
		// Four lines: arms to top, core to bottom, glutes to right, legs to left.
		SparseArray<AnimatedLineView> sparseArray = new SparseArray<>(4);
		this.lineViews = sparseArray;
		sparseArray.append(this.mBinding.checkBoxArms.getId(), this.mBinding.lineTop);
		this.lineViews.append(this.mBinding.checkBoxCore.getId(), this.mBinding.lineBottom);
		this.lineViews.append(this.mBinding.checkBoxGlutes.getId(), this.mBinding.lineRight);
		this.lineViews.append(this.mBinding.checkBoxLegs.getId(), this.mBinding.lineLeft);
		for (CheckBox checkBox : this.bodyPartCheckBoxes) {
			checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> bodyPartCheckedChangeListener.onCheckedChanged(compoundButton, isChecked));
		}
		this.mBinding.checkBoxBack.setOnCheckedChangeListener(this.allBodyPartsCheckedChangeListener);
		// Scales the body image to the height of its view once it has been laid out
		this.mBinding.imageBody.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				WorkoutCreatorBodyPartsView bodyPartsView = WorkoutCreatorBodyPartsView.this;
				// At most two passes are handled; the second call removes the listener and still
				// scales the image below.
				if (++bodyPartsView.layoutPassCount >= 2) {
					bodyPartsView.mBinding.imageBody.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				boolean drawableMatchesHeight = false;
				// Nothing is decoded when the drawable's intrinsic height already equals the view
				// height; a null drawable always leads to decoding.
				if (bodyPartsView.mBinding.imageBody.getDrawable() != null && bodyPartsView.mBinding.imageBody.getDrawable().getIntrinsicHeight() == bodyPartsView.mBinding.imageBody.getHeight()) {
					drawableMatchesHeight = true;
				}
				if (!drawableMatchesHeight) {
					Resources resources = bodyPartsView.getResources();
					Gender gender = UserServiceLocator.getUser().gender.invoke();
					// Users whose gender is FEMALE get the woman image; any other value, null
					// included, gets the man image.
					Bitmap src = BitmapFactoryInstrumentation.decodeResource(resources, gender == Gender.FEMALE ? R.drawable.img_woman_cropped : R.drawable.img_man_cropped);
					// Width follows height to keep the aspect ratio. Example: a 400×1200 source in
					// a 600 px tall view gives a ratio of 0.5 and a 200×600 bitmap.
					float ratio = (float) bodyPartsView.mBinding.imageBody.getHeight() / (float) src.getHeight();
					Bitmap scaled = Bitmap.createScaledBitmap(src, (int) (((float) src.getWidth()) * ratio), (int) (((float) src.getHeight()) * ratio), true);
					bodyPartsView.mBinding.imageBody.setImageBitmap(scaled);
					// createScaledBitmap can hand back the source itself when the size is
					// unchanged, so the source is recycled only when a new bitmap was made.
					if (scaled != src) {
						src.recycle();
					}
				}
			}
		});
	}

	public final void notifySelectionChanged() {
		if (this.selectionChangedListener != null) {
			HashSet hashSet = new HashSet();
			for (CheckBox checkBox : this.bodyPartCheckBoxes) {
				// When the all box is checked, every part tag is added whatever the part boxes
				// show; the all box's own tag is never added.
				if (this.mBinding.checkBoxBack.isChecked() || checkBox.isChecked()) {
					hashSet.add(String.valueOf(checkBox.getTag()));
				}
			}
			this.selectionChangedListener.onBodyPartSelectionChanged(hashSet, this.mBinding.checkBoxBack.isChecked());
		}
	}

	@Override
	public void onClick(View view) {
		// Only locked boxes have this view as their click listener (see setUnlockedBodyParts), and
		// the locked-part listener must be set before any such click.
		this.lockedBodyPartClickedListener.onLockedBodyPartClicked();
	}

	public void setOnBodyPartSelectionChangedListener(OnBodyPartSelectionChangedListener onBodyPartSelectionChangedListener) {
		this.selectionChangedListener = onBodyPartSelectionChangedListener;
	}

	public void setOnLockedBodyPartClickedListener(OnLockedBodyPartClickedListener onLockedBodyPartClickedListener) {
		this.lockedBodyPartClickedListener = onLockedBodyPartClickedListener;
	}

	/**
	 * Applies a selection without animation. Listeners are detached while each box is set, lines
	 * are switched directly, and a single notification goes out at the end.
	 */
	public void setSelectedBodyParts(List<String> list) {
		for (int index = 0; index < this.bodyPartCheckBoxes.size(); index++) {
			BodyPartSelectionCheckBox selectionCheckBox = this.bodyPartCheckBoxes.get(index);
			selectionCheckBox.setOnCheckedChangeListener(null);
			// A locked box stays unchecked even if its tag is listed, because its setChecked
			// forces false.
			selectionCheckBox.setChecked(list.contains(selectionCheckBox.getTag()));
			selectionCheckBox.setOnCheckedChangeListener(this.bodyPartCheckedChangeListener);
			if (this.lineViews.indexOfKey(selectionCheckBox.getId()) > -1) {
				// Follows the box's real state rather than the list, so a listed but locked part
				// leaves its line off.
				this.lineViews.get(selectionCheckBox.getId()).setActivated(selectionCheckBox.isChecked());
			}
		}
		this.mBinding.checkBoxBack.setOnCheckedChangeListener(null);
		BodyPartSelectionCheckBox selectionCheckBox = this.mBinding.checkBoxBack;
		// The all box is checked when its own tag is in the list; part boxes are not cleared when
		// that happens.
		selectionCheckBox.setChecked(list.contains(selectionCheckBox.getTag()));
		this.mBinding.checkBoxBack.setOnCheckedChangeListener(this.allBodyPartsCheckedChangeListener);
		notifySelectionChanged();
	}

	/**
	 * A box whose tag is in the list is unlocked and stops sending clicks here. Every other box is
	 * locked and routes clicks to onClick.
	 */
	public void setUnlockedBodyParts(List<String> list) {
		for (int i = 0; i < this.bodyPartCheckBoxes.size(); i++) {
			BodyPartSelectionCheckBox checkBox = this.bodyPartCheckBoxes.get(i);
			if (list.contains(checkBox.getTag())) {
				checkBox.setLocked(false);
				checkBox.setOnClickListener(null);
			} else {
				checkBox.setLocked(true);
				checkBox.setOnClickListener(this);
			}
		}
		if (list.contains(this.mBinding.checkBoxBack.getTag())) {
			this.mBinding.checkBoxBack.setLocked(false);
			this.mBinding.checkBoxBack.setOnClickListener(null);
			// Returning here skips locking the all box below.
			return;
		}
		this.mBinding.checkBoxBack.setLocked(true);
		this.mBinding.checkBoxBack.setOnClickListener(this);
	}

	public interface OnBodyPartSelectionChangedListener {
		/**
		 * The set holds the tags of the reported parts, and the flag tells whether the all box is
		 * checked.
		 */
		void onBodyPartSelectionChanged(HashSet<String> hashSet, boolean allBodyPartsSelected);
	}

	public interface OnLockedBodyPartClickedListener {
		void onLockedBodyPartClicked();
	}
}
