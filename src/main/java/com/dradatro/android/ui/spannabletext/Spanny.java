/*
 * SpannableStringBuilder subclass whose helpers append text and span exactly the appended range,
 * using SPAN_EXCLUSIVE_EXCLUSIVE, so typed-in text at either edge stays unstyled.
 */
package com.dradatro.android.ui.spannabletext;

import android.text.SpannableStringBuilder;

public class Spanny extends SpannableStringBuilder {

	public Spanny() {
		super("");
	}

	public Spanny(CharSequence text) {
		super(text);
	}

	public Spanny(String text, Object what) {
		super(text);
		setSpan(what, 0, text.length(), Spanny.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	public final void appendWithSpan(String text, Object what) {
		super.append(text);
		// The span starts at length() minus the appended length: appending "cd" to "ab" spans 2 to
		// 4.
		setSpan(what, length() - text.length(), length(), flags);
	}

	public final void appendWithSpans(CharSequence text, Object... what) {
		super.append(text);
		for (Object w:what) {
			// Every object in what shares that same appended range; an empty array appends without
			// spans.
			setSpan(w, length() - text.length(), length(), flags);
		}
	}

	/**
	 * @param text String to append without spans
	 */
	public final void appendText(String text) {
		super.append(text);
	}

	@Override
	public final SpannableStringBuilder append(CharSequence text) {
		super.append(text);
		return this;
	}

	public final int flags = Spanny.SPAN_EXCLUSIVE_EXCLUSIVE;
}
