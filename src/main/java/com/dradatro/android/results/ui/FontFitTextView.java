/*
 * Draws its own text, line by line, up to the view's max lines, and ellipsizes the last drawn line
 * when it runs over the width. Line breaks come from a StaticLayout built with the shared
 * textPaint at the measured width minus the left padding. For that reason the paint's size must
 * track the view's text size, which setTextSize keeps in step. onMeasure sets the height to lines
 * times text size. onDraw casts getText to String, so the text must be a plain String.
 */
package com.dradatro.android.results.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dradatro.android.results.lite.R;

public class FontFitTextView extends AppCompatTextView {

    /**
     * Reused in onDraw to hold the bounds of a capital T, whose height sets the first line's
     * baseline.
     */
    public Rect textBounds = new Rect();

    public TextPaint textPaint;

    public int configuredMaxLines;

    /**
     * Line count capped at getMaxLines. It is recomputed in the constructor, in setTextSize and on
     * every onDraw.
     */
    public int lineCount;

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FontFitTextView);
            // -1 when the attribute is not set.
            configuredMaxLines = typedArray.getInt(0, -1);
            typedArray.recycle();
        }

        // The paint copies the view's size, colour and typeface. Of these, only the size is
        // refreshed later, in setTextSize.
        textPaint = new TextPaint(Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(getTypeface());

        StaticLayout layoutContent = new StaticLayout(getText(), textPaint,
                Math.abs(getMeasuredWidth() - getPaddingLeft()),
                Layout.Alignment.ALIGN_NORMAL,
                1.0f, 0f, false);
        lineCount = layoutContent.getLineCount();

        if (lineCount > getMaxLines()) {
            lineCount = getMaxLines();
        }
    }

    public final StaticLayout createLayout(CharSequence textToMeasure, boolean useConfiguredMaxLines) {
        // Math.abs keeps the wrap width non-negative when the left padding exceeds the measured
        // width.
        final int width = Math.abs(getMeasuredWidth() - getPaddingLeft());
        return new StaticLayout(textToMeasure, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
    }

    public int getLines() {
        final CharSequence textToMeasure = getText();
        int measuredLineCount = createLayout(textToMeasure, true).getLineCount();
        // Wrapped line count at the current width, capped at getMaxLines. For example, text that
        // wraps to 5 lines with maxLines 3 gives 3.
        return getMaxLines() < measuredLineCount ? getMaxLines() : measuredLineCount;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The cast throws ClassCastException if the text is a Spannable or any other non-String
        // CharSequence.
        String content = (String) getText();
        final int measuredLineCount = createLayout(content, false).getLineCount();
        lineCount = (measuredLineCount > getMaxLines()) ? getMaxLines() : measuredLineCount;
        int pos = 0;
        int endPos = 0;

        String[] lines = new String[lineCount];
        for (int i = 0; i < lineCount; i++) {
            final StaticLayout layoutContent = createLayout(content, false);
            try {
                // Every line but the last takes only the first wrapped line of the remainder. The
                // last takes all that is left, and ellipsize then trims it to one width.
                if (i != (lineCount - 1)) {
                    endPos = layoutContent.getLineEnd(0);
                } else {
                    endPos = content.length();
                }
            } catch (Throwable e) {
                endPos = content.length();
            }
            lines[i] = content.substring(pos, endPos);
            content = content.substring(endPos);
            String line = i == lineCount - 1 ? (String) TextUtils.ellipsize(lines[i], textPaint, Math.abs(getMeasuredWidth() - getPaddingLeft()), TextUtils.TruncateAt.END) : lines[i];
            textPaint.getTextBounds("T", 0, 1, textBounds);
            // The baseline of line i is the T height plus i text sizes. For example, with text
            // size 40 and a T height of 29, line i = 2 is drawn at y = 109, at x equal to the left
            // padding.
            canvas.drawText(line, getPaddingLeft(), textBounds.height() + (i * getTextSize()), textPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The width is widened by 4 px over the default measure, and the height becomes lines
        // times text size: 3 lines at 40 px give 120, with no padding added.
        int width = getMeasuredWidth() + 4;
        final CharSequence textToMeasure = getText();
        // The layout uses the width from super.onMeasure, before the 4 px is added.
        final int measuredLineCount = createLayout(textToMeasure, false).getLineCount();
        final int lines = measuredLineCount > getMaxLines() ? getMaxLines() : measuredLineCount;

        float height = lines * getTextSize();

        setMeasuredDimension(width, (int) height);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // The paint must take the new size before the line count is recomputed, or the layout
        // would wrap using the old size.
        textPaint.setTextSize(getTextSize());
        StaticLayout layoutContent = new StaticLayout(getText(), textPaint,
                Math.abs(getMeasuredWidth() - getPaddingLeft()),
                Layout.Alignment.ALIGN_NORMAL,
                1.0f, 0f, false);
        lineCount = layoutContent.getLineCount();

        if (lineCount > getMaxLines()) {
            lineCount = getMaxLines();
        }
    }
}
