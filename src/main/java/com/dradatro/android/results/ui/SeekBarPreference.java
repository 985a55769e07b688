/*
 * A preference row holding a SeekBar. The chosen value is kept in progress, persisted as an int
 * and shown as an "N%" summary. User drags flow through onProgressChanged into updateProgress, and
 * the starting value arrives through onSetInitialValue.
 */
package com.dradatro.android.results.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.dradatro.android.results.lite.R;

public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener
{

	public int progress;
	public SeekBar seekBar;

	public SeekBarPreference(Context context)
	{
		this(context, null, 0);
	}

	public SeekBarPreference(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		setLayoutResource(R.layout.layout_preference_seek_bar);
	}

	/**
	 * Persists on every call when persistence is on, but notifies listeners and updates the
	 * summary only when the value changes. Because progress starts at 0, an initial value of 0
	 * leaves the summary unset.
	 */
	public final void updateProgress(int progress)
	{
		if (shouldPersist())
		{
			persistInt(progress);
		}
		if (progress != this.progress)
		{
			this.progress = progress;
			notifyChanged();
			setSummary(progress + "%");
		}
	}

	@Override
	public final void onBindViewHolder(PreferenceViewHolder holder)
	{
		super.onBindViewHolder(holder);
		// The SeekBar is looked up again on each bind, and progress is applied before the listener
		// is attached.
		seekBar = (SeekBar) holder.findViewById(R.id.seek_bar);
		seekBar.setProgress(progress);
		seekBar.setOnSeekBarChangeListener(this);
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Programmatic changes, such as setProgress in onBindViewHolder, are ignored so they do
		// not write back.
		if (!fromUser)
		{
			return;
		}

		updateProgress(progress);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar)
	{

	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar)
	{

	}

	@Override
	public final Object onGetDefaultValue(TypedArray a, int index)
	{
		return a.getInt(index, 0);
	}

	@Override
	public final void onSetInitialValue(boolean restoreValue, Object defaultValue)
	{
		// When restoring, a missing stored value falls back to the current progress.
		updateProgress(restoreValue ? getPersistedInt(progress) : (Integer) defaultValue);
	}
}
