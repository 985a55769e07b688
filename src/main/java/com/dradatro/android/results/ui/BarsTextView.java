/*
 * Reveals a text view's words behind animated bars: while an animation runs, lines ahead of a
 * moving "line front" are masked in the background color, words between that front and a trailing
 * "char front" are covered by bars, and text behind the char front shows plainly. setText measures
 * the x-range of every word per line after the next layout. startAnimation drives both fronts from
 * 0 to 1 and redraws each frame. onDraw turns the two progress values into line indices and
 * offsets.
 */
package com.dradatro.android.results.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;
import androidx.core.view.ViewCompat;

import java.util.Map;

public class BarsTextView extends AppCompatTextView
{
	/**
	 * Static, so it is shared by every instance. The first line drawn in any instance sets it to
	 * 90% of that line's height, and later lines in all instances take their bar height from it.
	 */
	public static int lineHeight;
	public final Rect lineRect;
	public ValueAnimator charAnimator;
	public ValueAnimator lineAnimator;
	public Rect clipRect;

	/**
	 * Maps a line index to a flat array of word x-ranges [start0, end0, start1, end1, ...],
	 * measured from 0 for that line. setText fills it after layout, and until then onDraw draws
	 * only the text.
	 */
	public Map<Integer, Integer[]> lineWordBounds;
	public Paint paint;
	public float charProgress;
	public float lineProgress;
	public int backgroundColor;
	public int barColor;

	public BarsTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		lineRect = new Rect();
		backgroundColor = Color.WHITE;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		clipRect = new Rect();
	}

	/**
	 * Both animators run 0 to 1 linearly for 20 ms per character, so 50 characters take 1000 ms.
	 * The char pass starts a third later (333 ms), so it trails the line pass. The given listener
	 * is attached to the char animator, so it fires when that trailing pass ends.
	 */
	public final void startAnimation(Animator.AnimatorListener animatorListener)
	{
		charAnimator = ValueAnimator.ofFloat(0f, 1f);
		charAnimator.setInterpolator(new LinearInterpolator());
		lineAnimator = ValueAnimator.ofFloat(0f, 1f);
		lineAnimator.setInterpolator(new LinearInterpolator());
		// The shared listener reads both animators on each frame. At first only the line animator
		// calls it. Once the line animator ends, the char animator is hooked up so redraws
		// continue for its remaining time.
		ValueAnimator.AnimatorUpdateListener updateListener = animation -> {
			charProgress = (float) charAnimator.getAnimatedValue();
			lineProgress = (float) lineAnimator.getAnimatedValue();
			ViewCompat.postInvalidateOnAnimation(this);
		};
		lineAnimator.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				super.onAnimationEnd(animation);
				charAnimator.addUpdateListener(updateListener);
			}
		});
		lineAnimator.addUpdateListener(updateListener);

		if (animatorListener != null)
		{
			charAnimator.addListener(animatorListener);
		}
		int duration = getText().length() * 20;
		lineAnimator.setDuration(duration).start();
		charAnimator.setStartDelay(duration / 3);
		charAnimator.setDuration(duration).start();
	}

	@Override
	public final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (lineWordBounds == null || clipRect == null)
		{
			return;
		}

		// let the bars reach beyond the text's clip bounds vertically
		canvas.getClipBounds(clipRect);
		clipRect.inset(0, -lineHeight);
		canvas.clipRect(clipRect, Region.Op.INTERSECT);

		float charProgressPerLine = 1f / getLineCount();
		float intCharProgress = charProgress / charProgressPerLine;
		int previousCharLineIndex = (int) intCharProgress;
		float currentCharLineProgress = intCharProgress - previousCharLineIndex;

		float intLineProgress = lineProgress / charProgressPerLine;
		int previousLineIndex = (int) intLineProgress;
		float currentLineProgress = intLineProgress - previousLineIndex;
		for (int i = 0; i < getLineCount(); i++)
		{
			Integer[] wordBounds = lineWordBounds.get(i);
			Layout layout = getLayout();
			layout.getLineBounds(i, lineRect);
			// The first line drawn sets the shared height; every other line's rect is cut to that
			// height so the bars are uniform.
			if (lineHeight == 0)
			{
				lineHeight = (int) (lineRect.height() * 0.9f);
			}
			else
			{
				lineRect.bottom = lineRect.top + lineHeight;
			}
			// The last entry is the end x of the line's last word, and it serves as the line's
			// drawn width.
			int maxLineWidth = wordBounds[wordBounds.length - 1];
			lineRect.right = maxLineWidth;
			// Only lines from the char front up to the line front get bars. Once both fronts pass
			// the last line, both indices equal the line count, nothing here or below is drawn,
			// and the text shows plainly.
			if (i >= previousCharLineIndex && i <= previousLineIndex)
			{
				paint.setColor(barColor);

				int charOffset = 0;
				int lineOffset = maxLineWidth;
				if (i == previousCharLineIndex)
				{
					charOffset = (int) (lineRect.width() * currentCharLineProgress);
				}
				if (i == previousLineIndex)
				{
					lineOffset = (int) (lineRect.width() * currentLineProgress);
				}
				// Each word's span is clipped to [charOffset, lineOffset]. Words ending at or
				// before charOffset are already revealed and are skipped, and the gaps between
				// words stay uncovered.
				for (int j = 0; j < wordBounds.length; j = j + 2)
				{
					Integer end = wordBounds[j + 1];
					if (end > charOffset)
					{
						lineRect.left = Math.max(charOffset, wordBounds[j]);
						lineRect.right = Math.min(lineOffset, end);
						canvas.drawRect(lineRect, paint);
					}
				}
			}
			// Lines at or beyond the line front are masked. On the front line itself the mask
			// starts where the last bar ended and runs to the last word's end, so text there stays
			// hidden until the front reaches it.
			if (i >= previousLineIndex)
			{
				paint.setColor(backgroundColor);
				if (i == previousLineIndex)
				{
					lineRect.left = lineRect.right;
					lineRect.right = wordBounds[wordBounds.length - 1];
				}
				canvas.drawRect(lineRect, paint);
			}
		}
	}

	/**
	 * This only stores the mask color. super is not called, so the view's own background is not
	 * changed.
	 */
	@Override
	public void setBackgroundColor(int color)
	{
		backgroundColor = color;
	}

	public void setBarColor(int barColor)
	{
		this.barColor = barColor;
	}

	/**
	 * The bounds depend on the Layout's line breaks, which exist only after layout. The listener
	 * removes itself, so bounds are computed once, on the first layout after each call.
	 */
	public void setText(String text)
	{
		super.setText(text);
		addOnLayoutChangeListener(new OnLayoutChangeListener()
		{
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
			{
				BarsTextView.this.removeOnLayoutChangeListener(this);
				if (BarsTextView.this.getLineCount() > 0)
				{
					// start and end x of every word, per line
					lineWordBounds = new ArrayMap<>(BarsTextView.this.getLineCount());
					int spaceWidth = (int) BarsTextView.this.getPaint().measureText(" ");
					int start = 0;
					for (int i = 0; i < BarsTextView.this.getLineCount(); i++)
					{
						int end = BarsTextView.this.getLayout().getLineEnd(i);
						String line = BarsTextView.this.getText().toString().substring(start, end);
						// Each word starts at the running offset and ends after its measured
						// width, then one space width is added. For "ab cd" with widths 20 and 24
						// and a space of 6, this gives [0, 20, 26, 50]. Consecutive spaces give
						// empty words of zero width that still advance by one space.
						String[] words = line.split(" ");
						Integer[] wordBounds = new Integer[words.length * 2];
						int offset = 0;
						for (int w = 0; w < words.length; w++)
						{
							String word = words[w];
							wordBounds[w * 2] = offset;
							int wordWidth = (int) BarsTextView.this.getPaint().measureText(word);
							offset += wordWidth;
							wordBounds[w * 2 + 1] = offset;
							offset += spaceWidth;
						}
						lineWordBounds.put(i, wordBounds);
						start = end;
					}
				}
			}
		});
	}

}
