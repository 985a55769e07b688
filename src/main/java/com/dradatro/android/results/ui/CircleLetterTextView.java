/*
 * Shows only the first few characters of its text, centered on a circle drawable tinted with a
 * color taken from the layout attributes.
 */
package com.dradatro.android.results.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dradatro.android.results.lite.R;

public class CircleLetterTextView extends AppCompatTextView
{
	/**
	 * A color resource id, not a color value; it tints the circle and is read from attribute index
	 * 0.
	 */
	public int backgroundResId;
	public int maxLetters;

	public CircleLetterTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		maxLetters = 1;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.actionBarAttrs);
		backgroundResId = a.getResourceId(0, R.color.circle_letter_default_background);
		maxLetters = a.getInteger(1, 1);
		a.recycle();
		setGravity(Gravity.CENTER);
		Drawable background = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.circle_green, getContext().getTheme());
		// mutate() gives this view its own drawable state, so the tint does not spread to other
		// users of the same drawable resource.
		DrawableCompat.setTint(background.mutate(), ContextCompat.getColor(getContext(), backgroundResId));
		setBackground(background);
	}

	@Override
	public final void setText(CharSequence text, TextView.BufferType type)
	{
		if (isInEditMode() || TextUtils.isEmpty(text))
		{
			super.setText(text, type);
		}
		else
		{
			// Longer text is cut to maxLetters characters, so "Results" with maxLetters 2 shows
			// "Re". Text in the layout editor and empty text pass through unchanged.
			super.setText(String.valueOf(text.subSequence(0, Math.min(maxLetters, text.length()))), type);
		}
	}
}
