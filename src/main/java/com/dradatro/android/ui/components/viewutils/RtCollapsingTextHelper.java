/*
 * Keeps one text's layout for two rectangles, collapsedBounds and expandedBounds, and blends
 * between them by expandedFraction. recalculate() needs the view sized and the bounds, texts,
 * sizes and gravities set: it sizes expandedPaint for each state in turn, measures the text
 * against that rectangle's gravity to store a baseline and left edge, then restores the earlier
 * size and calls calculateOffsets(). calculateOffsets(), also reached through
 * setExpansionFraction(), lerps those stored endpoints into currentLeft, currentTop, currentBounds
 * and the paint's size and color, then posts an invalidation. expandedPaint is the shared working
 * paint; collapsedPaint serves only measureTextWidth().
 */
package com.dradatro.android.ui.components.viewutils;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.core.math.MathUtils;
import androidx.core.text.TextDirectionHeuristicsCompat;
import androidx.core.view.ViewCompat;

/**
 * Interpolates the position, size and color of a text between an expanded and a collapsed state.
 */
public final class RtCollapsingTextHelper {

    public final View view;

    public boolean boundsValid;

    // 0 is fully expanded, 1 is fully collapsed
    public float expandedFraction;

    // Collapsed text and Expanded text pos
    public float collapsedLeft;
    public float expandedLeft;
    public float collapsedTop;
    public float expandedTop;

    // Current text position
    public float currentLeft;
    public float currentTop;

    public float expandedTextSize;
    public float collapsedTextSize;
    public float currentTextSize;

    public ColorStateList collapsedTextColor;
    public ColorStateList expandedTextColor;

    /**
     * Factor from expandedTextSize to the requested size while the paint stays at the expanded
     * size; locked to 1 near either endpoint. With collapsed 10, expanded 20 and a requested 15 it
     * is 15 / 20 = 0.75.
     */
    public float scale;

    /**
     * Text last applied to the paint setup; while null, the next calculateUsingTextSize() call
     * reconfigures expandedPaint whatever the size.
     */
    public CharSequence displayedText;

    /**
     * Working paint for all measuring, sizing and coloring; its size changes several times within
     * one recalculate() call.
     */
    public final TextPaint expandedPaint;
    /**
     * Copies expandedPaint's anti-alias and subpixel flags at construction; only
     * measureTextWidth() uses it, leaving it at collapsedTextSize.
     */
    public final TextPaint collapsedPaint;

    public final int expandedGravity;
    public int collapsedGravity;

    // Interpolators
    public TimeInterpolator positionInterpolator;
    public TimeInterpolator textSizeInterpolator;

    public boolean isRtl;

    public final RectF currentBounds;

    public CharSequence expandedText;

    // State
    public int[] stateColors;

    /**
     * When set, forces the paint update on the next calculateUsingTextSize() call that has
     * positive available width, which then clears it.
     */
    public boolean textSizeChanged;

    public final Rect collapsedBounds;
    public final Rect expandedBounds;

    /**
     * Both gravities start as CENTER_VERTICAL and both sizes as 15, which TextPaint.setTextSize
     * reads as pixels; collapsedPaint is built from expandedPaint after its flags are set.
     */
    public RtCollapsingTextHelper(final View view) {
        this.expandedGravity = Gravity.CENTER_VERTICAL;
        this.collapsedGravity = Gravity.CENTER_VERTICAL;
        this.expandedTextSize = 15;
        this.collapsedTextSize = 15;
        this.view = view;
        expandedPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.SUBPIXEL_TEXT_FLAG);
        collapsedPaint = new TextPaint(expandedPaint);

        collapsedBounds = new Rect();
        expandedBounds = new Rect();
        currentBounds = new RectF();
    }

    /**
     * Mixes each ARGB channel linearly, ratio 0 giving color1 and 1 giving color2; the float
     * results are truncated, so red 255 and 0 at ratio 0.5 gives 127.
     */
    public static int blendColors(float ratio, int color1, int color2) {
        final float inverseRatio = 1f - ratio;
        final float a = (Color.alpha(color1) * inverseRatio) + (Color.alpha(color2) * ratio);
        final float r = (Color.red(color1) * inverseRatio) + (Color.red(color2) * ratio);
        final float g = (Color.green(color1) * inverseRatio) + (Color.green(color2) * ratio);
        final float b = (Color.blue(color1) * inverseRatio) + (Color.blue(color2) * ratio);
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    /**
     * Only the change is rounded, so the result is startValue plus a whole number: from 10.5 to 20
     * at fraction 0.5 the change 4.75 rounds to 5, giving 15.5. A non-null interpolator reshapes
     * the fraction first.
     */
    public static float lerp(
            final float startValue, final float endValue, final float fraction,
            final TimeInterpolator interpolator) {
        if (interpolator != null) {
            return startValue + Math.round((endValue - startValue) * interpolator.getInterpolation(fraction));
        }
        return startValue + Math.round((endValue - startValue) * fraction);
    }

    /**
     * Width of the whole text at collapsedTextSize with the default typeface, or 0 with no text;
     * it uses collapsedPaint so the working paint's size is left alone.
     */
    public final float measureTextWidth() {
        if (expandedText == null) {
            return 0f;
        }
        final TextPaint textPaint = collapsedPaint;
        textPaint.setTextSize(collapsedTextSize);
        textPaint.setTypeface(null);
        return textPaint.measureText(expandedText, 0, expandedText.length());
    }

    /**
     * Positions are blended from the endpoints stored by recalculate(), so endpoints stay as they
     * were until it runs again.
     */
    public final void calculateOffsets() {
        final float fraction = expandedFraction;

        // Calculate the current bounds based on the fraction
        currentBounds.left = lerp(expandedBounds.left, collapsedBounds.left, fraction, positionInterpolator);
        currentBounds.top = lerp(expandedTop, collapsedTop, fraction, positionInterpolator);
        currentBounds.right = lerp(expandedBounds.right, collapsedBounds.right, fraction, positionInterpolator);
        currentBounds.bottom = lerp(expandedBounds.bottom, collapsedBounds.bottom, fraction, positionInterpolator);

        currentLeft = lerp(expandedLeft, collapsedLeft, fraction, positionInterpolator);
        currentTop = lerp(expandedTop, collapsedTop, fraction, positionInterpolator);

        calculateUsingTextSize(lerp(expandedTextSize, collapsedTextSize, fraction, textSizeInterpolator));
        ViewCompat.postInvalidateOnAnimation(view);

        // Compares the two lists by reference; when they are the same object, or both null, the
        // collapsed color is used as is, and a null list yields color 0.
        if (collapsedTextColor != expandedTextColor) {
            // If the collapsed and expanded text colors are different, blend them based on the
            // fraction
            expandedPaint.setColor(
                    blendColors(
                            fraction,
                            getCurrentColor(expandedTextColor),
                            getCurrentColor(collapsedTextColor)
                    ));
        } else {
            expandedPaint.setColor(getCurrentColor(collapsedTextColor));
        }

        // Every argument here works out to 0, and a zero radius removes any shadow layer from the
        // paint.
        expandedPaint.setShadowLayer(
                lerp(0f, 0f, fraction, null),
                lerp(0f, 0f, fraction, null),
                lerp(0f, 0f, fraction, null),
                blendColors(
                        fraction,
                        getCurrentColor(null),
                        getCurrentColor(null)));

        ViewCompat.postInvalidateOnAnimation(view);
    }

    /**
     * Never sets the requested size itself: near collapsedTextSize the paint takes the collapsed
     * size at scale 1, otherwise it keeps expandedTextSize and scale carries the shrink. With
     * collapsed 10 and expanded 20, a request of 10.0005 picks 10 at scale 1, while 15 keeps 20 at
     * scale 0.75.
     */
    public final void calculateUsingTextSize(final float textSize) {
        // With no text nothing changes: scale, currentTextSize and the paint keep their earlier
        // values.
        if (expandedText == null) {
            return;
        }

        final float collapsedWidth = collapsedBounds.width();
        final float expandedWidth = expandedBounds.width();
        final float availableWidth;
        final float newTextSize;

        if (Math.abs(textSize - collapsedTextSize) < 0.001f) {
            // If we're close to the collapsed text size, use it and lock the scale
            newTextSize = collapsedTextSize;
            scale = 1f;
            availableWidth = collapsedWidth;
        } else {
            // Else, we'll scale down from the expanded text size
            newTextSize = expandedTextSize;
            if (Math.abs(textSize - newTextSize) < 0.001f) {
                // If we're close to the expanded text size, lock the scale
                scale = 1f;
            } else {
                scale = textSize / expandedTextSize;
            }

            // availableWidth matters only through the positive check below. With expanded width
            // 300, collapsed width 100 and ratio 10 / 20 = 0.5, the shrunk text needs 150 > 100,
            // so the width becomes min(100 / 0.5, 300) = 200.
            final float textSizeRatio = collapsedTextSize / expandedTextSize;
            // Limit the width if the scaled down expanded text would not fit the collapsed bounds
            if (expandedWidth * textSizeRatio > collapsedWidth) {
                availableWidth = Math.min(collapsedWidth / textSizeRatio, expandedWidth);
            } else {
                availableWidth = expandedWidth;
            }
        }

        boolean updateDrawText = false;
        // A zero or negative width, as with empty bounds, keeps currentTextSize and leaves
        // textSizeChanged set for a later call.
        if (availableWidth > 0f) {
            // If we don't have an over-constrained width, assume we can use the newTextSize.
            updateDrawText =
                    currentTextSize != newTextSize
                            || textSizeChanged;

            currentTextSize = newTextSize;
            textSizeChanged = false;
        }

        if (displayedText == null || updateDrawText) {
            final TextPaint textPaint = expandedPaint;

            textPaint.setTextSize(currentTextSize);
            textPaint.setTypeface(null);
            textPaint.setLinearText(scale != 1f);

            final CharSequence newText = expandedText;

            // isRtl is recomputed only when the text content changes, so a layout direction change
            // alone does not refresh it.
            if (!TextUtils.equals(newText, displayedText)) {
                displayedText = newText;
                isRtl =
                        (ViewCompat.r(view) == ViewCompat.LAYOUT_DIRECTION_RTL
                                ? TextDirectionHeuristicsCompat.d
                                : TextDirectionHeuristicsCompat.c)
                                .a(newText, newText.length());
            }
        }
    }

    /**
     * Resolves the list against stateColors, falling back to 0 when no state matches, or takes the
     * default color when no state is set; null gives 0, fully transparent.
     */
    public final int getCurrentColor(final ColorStateList colorStateList) {
        if (colorStateList == null) {
            return 0;
        }
        if (stateColors != null) {
            return colorStateList.getColorForState(stateColors, 0);
        }
        return colorStateList.getDefaultColor();
    }

    public final void calculateBoundsValid() {
        boundsValid = expandedBounds.width() > 0
                && expandedBounds.height() > 0
                && collapsedBounds.width() > 0
                && collapsedBounds.height() > 0;
    }

    /**
     * Does nothing until the view has a positive width and height. Order matters: each measurement
     * and gravity pass reads expandedPaint right after calculateUsingTextSize() has set that
     * state's size, and the last call restores the size in use on entry.
     */
    public final void recalculate() {
        if (view.getHeight() <= 0 || view.getWidth() <= 0) {
            return;
        }
        // Remember the current text size to restore it afterwards
        float previousTextSize = currentTextSize;

        // Use collapsedTextSize until we calculate properly
        calculateUsingTextSize(collapsedTextSize);

        // Text width at the collapsed size, used for horizontal placement below.
        final float textSize = displayedText != null
                ? expandedPaint.measureText(displayedText, 0, displayedText.length())
                : 0;

        // START and END are resolved through isRtl, the text's direction, rather than the view's
        // own layout direction.
        final int collapsedAbsoluteGravity =
                Gravity.getAbsoluteGravity(this.collapsedGravity,
                        isRtl ? ViewCompat.LAYOUT_DIRECTION_RTL : ViewCompat.LAYOUT_DIRECTION_LTR);

        final int verticalGravity = collapsedAbsoluteGravity & Gravity.VERTICAL_GRAVITY_MASK;
        switch (verticalGravity) {
            case Gravity.TOP:
                // Top gravity puts the baseline one ascent below the top edge; ascent is negative,
                // so top 0 and ascent -12 give 12.
                collapsedTop = collapsedBounds.top - expandedPaint.ascent();
                break;
            case Gravity.BOTTOM:
                collapsedTop = collapsedBounds.bottom;
                break;
            default:
                // Centered: with ascent -12 and descent 4 the height is 16 and the offset 8 - 4 =
                // 4, so the baseline sits 4 below centerY and the glyph box is centered.
                final float textHeight =
                        expandedPaint.descent() - expandedPaint.ascent();
                final float textOffset = (textHeight / 2) - expandedPaint.descent();
                collapsedTop = collapsedBounds.centerY() + textOffset;
                break;
        }

        final int horizontalGravity =
                collapsedAbsoluteGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;

        switch (horizontalGravity) {
            case Gravity.CENTER_HORIZONTAL:
                // In the CENTER_HORIZONTAL gravity, we center against the full width
                collapsedLeft = collapsedBounds.centerX() - textSize / 2;
                break;
            case Gravity.RIGHT:
                collapsedLeft = collapsedBounds.right - textSize;
                break;
            default:
                collapsedLeft = collapsedBounds.left;
        }

        // Now use expandedTextSize
        calculateUsingTextSize(expandedTextSize);

        final float expandedTextWidth =
                displayedText != null
                        ? expandedPaint.measureText(displayedText, 0, displayedText.length())
                        : 0;

        final int expandedAbsoluteGravity =
                Gravity.getAbsoluteGravity(expandedGravity,
                        isRtl
                                ? ViewCompat.LAYOUT_DIRECTION_RTL
                                : ViewCompat.LAYOUT_DIRECTION_LTR);

        final int expandedVerticalGravity =
                expandedAbsoluteGravity & Gravity.VERTICAL_GRAVITY_MASK;

        switch (expandedVerticalGravity) {
            case Gravity.TOP:
                expandedTop = expandedBounds.top - expandedPaint.ascent();
                break;
            case Gravity.BOTTOM:
                expandedTop = expandedBounds.bottom;
                break;
            default:
                final float textHeight =
                        expandedPaint.descent() - expandedPaint.ascent();
                final float textOffset = (textHeight / 2) - expandedPaint.descent();
                expandedTop = expandedBounds.centerY() + textOffset;
                break;
        }

        switch (expandedAbsoluteGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                expandedLeft = expandedBounds.centerX() - expandedTextWidth / 2;
                break;
            case Gravity.RIGHT:
                expandedLeft = expandedBounds.right - expandedTextWidth;
                break;
            default:
                expandedLeft = expandedBounds.left;
        }

        // Now reset the text size back to the original
        calculateUsingTextSize(previousTextSize);

        ViewCompat.postInvalidateOnAnimation(view);
        calculateOffsets();
    }

    /**
     * Clamps into 0..1, so 1.4 becomes 1; an unchanged value skips the offset work and
     * invalidation.
     */
    public final void setExpansionFraction(final float fraction) {
        final float value = MathUtils.clamp(fraction, 0f, 1f);
        if (value != expandedFraction) {
            expandedFraction = value;

            calculateOffsets();
        }
    }
}
