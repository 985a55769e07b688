/*
 * Check box for one body part that can be locked. When locked it shows a scaled, inset icon in
 * place of its normal button and refuses to become checked. Both button drawables are built once
 * in the constructor, so setLocked only swaps between them.
 */
package com.dradatro.android.results.features.workoutcreator.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import com.dradatro.android.common.ui.drawable.DrawableUtil;

import com.dradatro.android.results.lite.R;

public class BodyPartSelectionCheckBox extends AppCompatCheckBox {
	public boolean locked;
	public Drawable defaultButtonDrawable;
	public Drawable lockedButtonDrawable;

	public BodyPartSelectionCheckBox(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		Resources resources = getResources();
		int checkboxDrawableSize = resources.getDimensionPixelSize(R.dimen.body_part_selector_icon_size);
		int checkboxDrawableInsetLeft = resources.getDimensionPixelSize(R.dimen.body_part_selector_icon_inset_left);
		int checkboxDrawableInsetRight = resources.getDimensionPixelSize(R.dimen.body_part_selector_icon_inset_right);
		// Captured before any swap so that unlocking can restore the theme's original button.
		this.defaultButtonDrawable = getButtonDrawable();
		// The icon is rasterised, then scaled to a square whose side is
		// body_part_selector_icon_size pixels.
		BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(DrawableUtil.drawableToBitmap(getContext().getDrawable(R.drawable.ic_gold_multi)), checkboxDrawableSize, checkboxDrawableSize, true));
		// Padding is added only on the left and right; top and bottom insets are zero.
		this.lockedButtonDrawable = new InsetDrawable(bitmapDrawable, checkboxDrawableInsetLeft, 0 ,checkboxDrawableInsetRight, 0);
	}

	// A locked body part can never be checked
	@Override
	public void setChecked(boolean checked) {
		// Every check request made while locked, from user or code, is turned into unchecked.
		super.setChecked(this.locked ? false : checked);
	}

	public void setLocked(boolean locked) {
		// Locking does not uncheck a box that is already checked; only later setChecked calls are
		// forced to false.
		this.locked = locked;
		setButtonDrawable(locked ? this.lockedButtonDrawable : this.defaultButtonDrawable);
	}
}
