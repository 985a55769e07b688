/*
 * A text button whose look is chosen by a button type and a size, read from XML attributes in the
 * constructor and changed later through setters. Every setter that changes type, colors or size
 * funnels into applyTypeStyle, which rebuilds the background and text colors. Padding, measured
 * height and the trailing icon are then derived from the same type and size fields. A circular
 * progress drawable can replace the visible text and icon: setShowProgress makes the text and icon
 * transparent, disables the button and animates the spinner, which onDraw paints centered. For
 * circle types the text is cleared and the canvas is shifted so the right-hand compound icon
 * appears centered.
 */
package com.dradatro.android.ui.components.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dradatro.android.themes.ThemeUtil;
import com.dradatro.android.ui.components.progressbar.circular.CircularProgressDrawable;
import com.dradatro.android.zendesk.R;

public class RtButton extends AppCompatButton {
    /**
     * State sets used for both ColorStateList and StateListDrawable entries. Lookup takes the
     * first matching entry, so they are always listed disabled, pressed, focused, then STATE_NONE.
     * Being empty, STATE_NONE matches any state and acts as the fallback.
     */
    public static final int[] STATE_NOT_ENABLED = new int[]{-16842910};
    public static final int[] STATE_FOCUSED = {16842908};
    public static final int[] STATE_PRESSED = {16842919};
    public static final int[] STATE_NONE = new int[0];

    /**
     * True while the spinner replaces the content. Guards setShowProgress against repeated calls
     * with the same value.
     */
    public boolean showProgress;
    public final int themeColor;
    /**
     * Written by setBackgroundColor and read only when hasCustomBackgroundColor is set.
     */
    public int customBackgroundColor;
    /**
     * Also reused by setShowProgress to hold the visible text color while the text is made
     * transparent. The flag hasCustomTextColor is not changed when that happens.
     */
    public int customTextColor;
    public boolean textVisible;
    public boolean hasCustomBackgroundColor;
    public boolean hasCustomTextColor;
    /**
     * Horizontal canvas shift applied in onDraw for circle types. It is recomputed only while
     * attached to a window.
     */
    public float iconOffsetX;
    public CircularProgressDrawable progressDrawable;
    public int horizontalPadding;
    public Drawable icon;
    @Deprecated
    public int legacyType;
    public boolean applyIconTint;
    public int primaryBackgroundColor;
    public int primaryColor;
    public int progressRadius;
    public int rippleColor;
    public int textColor;
    public int flatRippleColor;
    public int flatTextColor;
    public boolean showIcon;
    /**
     * 0 selects the big dimensions and 1 the small ones. Other values leave padding at 0 and
     * height at the parent's measure size.
     */
    public int size;
    public ButtonType type;

    @Deprecated
    public void setSublineText(int resId) {
    }

    @Deprecated
    public void setSublineText(String text) {
    }

    @Deprecated
    public String getSublineText() {
        return null;
    }

    public RtButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, R.attr.rtButtonStyle);
    }

    public RtButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        new Rect();
        this.applyIconTint = true;
        this.textVisible = true;
        this.themeColor = ThemeUtil.getColor(com.bumptech.glide.R.attr.colorPrimary, getContext());
        // Base colors come from a separate styleable, read by fixed index before the RtButton
        // styleable below, because the style methods use them.
        TypedArray colorAttributes = getContext().obtainStyledAttributes(attributeSet, com.dradatro.android.ui.components.R.styleable.RtButtonColors, defStyleAttr, 0);
        try {
            this.primaryColor = colorAttributes.getColor(5, -65536);
            this.rippleColor = colorAttributes.getColor(6, -16711936);
            this.primaryBackgroundColor = colorAttributes.getColor(1, 0);
            this.textColor = colorAttributes.getColor(2, 0);
            this.flatRippleColor = colorAttributes.getColor(4, 0);
            this.flatTextColor = colorAttributes.getColor(3, 0);
        } finally {
            colorAttributes.recycle();
        }
        TypedArray buttonAttributes = getContext().obtainStyledAttributes(attributeSet, com.dradatro.android.ui.components.R.styleable.RtButton, defStyleAttr, 0);
        try {
            // A custom background counts as set if either index 1 or index 2 is present. Index 1
            // wins further down.
            this.hasCustomBackgroundColor = buttonAttributes.hasValue(2) || buttonAttributes.hasValue(1);
            this.hasCustomTextColor = buttonAttributes.hasValue(9);
            this.legacyType = buttonAttributes.getInt(7, -1);
            int typeOrdinal = buttonAttributes.getInt(10, 0);
            // Resolve the type from its ordinal; stays null if none matches
            ButtonType[] values = ButtonType.values();
            ButtonType buttonType = null;
            int index = 0;
            while (true) {
                if (index >= values.length) {
                    break;
                }
                ButtonType candidate = values[index];
                if (candidate.ordinal() == typeOrdinal) {
                    buttonType = candidate;
                    break;
                }
                index++;
            }
            this.type = buttonType;
            // A legacy value overrides the type read from the ordinal: 1 forces FLAT and 2 forces
            // CIRCLE_PRIMARY. Any other value keeps the resolved type, which must be non-null
            // before applyTypeStyle runs.
            if (this.legacyType != 1) {
                if (this.legacyType == 2) {
                    this.type = ButtonType.CIRCLE_PRIMARY;
                }
            } else {
                this.type = ButtonType.FLAT;
            }
            this.size = buttonAttributes.getInt(6, 0);
            if (buttonAttributes.hasValue(1)) {
                this.customBackgroundColor = buttonAttributes.getInt(1, 0);
            } else {
                this.customBackgroundColor = buttonAttributes.getInt(2, 0);
            }
            this.showIcon = buttonAttributes.getBoolean(5, true);
            this.customTextColor = buttonAttributes.getColor(9, 0);
            Drawable drawable = buttonAttributes.getDrawable(3);
            // A FLAT button never gets an icon here, even when one is given. In that case the
            // else-branch also fails, because FLAT is neither PRIMARY nor SECONDARY.
            if (drawable != null && this.type != ButtonType.FLAT) {
                setIcon(drawable);
            } else if (this.type == ButtonType.PRIMARY || this.type == ButtonType.SECONDARY) {
                setArrowIcon();
            }
        } finally {
            buttonAttributes.recycle();
        }
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // Order matters: the style needs type and colors, padding needs type and size, and all of
        // these run before progressDrawable exists. For that reason setType checks the drawable
        // for null.
        applyTypeStyle();
        updatePadding();
        setEnabled(isEnabled());
        // Deferred until the view has been posted to its message queue, then asks for one more
        // layout pass if a root view exists.
        post(() -> {
            if (getRootView() != null) {
                requestLayout();
            }
        });
        // Half the drawable width gives the radius that onSizeChanged uses to center the spinner.
        this.progressRadius = getResources().getDimensionPixelSize(com.dradatro.android.results.lite.R.dimen.btn_progress_drawable_width) / 2;
        int ringWeight = getResources().getDimensionPixelSize(com.dradatro.android.results.lite.R.dimen.btn_progress_ring_weight);
        int progressColor = getProgressColor();
        Context drawableContext = getContext();
        float density = getContext().getResources().getDisplayMetrics().density;
        this.progressDrawable = new CircularProgressDrawable(drawableContext, progressColor, ringWeight, density);
        // With this view as callback, the drawable's invalidateSelf calls reach this view,
        // provided verifyDrawable accepts the drawable.
        this.progressDrawable.setCallback(this);
    }

    // Not meant to be called; always throws.
    public RtButton() {
        super((Context) null);
        throw null;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    /**
     * Stores the original drawable, so later calls such as setShowProgress or setTextColor can
     * rebuild the tinted, scaled icon from it. A null drawable, or showIcon being false, removes
     * all compound drawables.
     */
    public void setIcon(Drawable drawable) {
        this.icon = drawable;
        if (drawable != null && this.showIcon) {
            int drawableSize = getDrawableSize();
            // Scale the icon down to the button's icon size
            float scale = 1.0f - ((float) drawableSize / drawable.getIntrinsicHeight());
            Drawable scaleDrawable = new ScaleDrawable(drawable, 0, scale, scale);
            scaleDrawable.setLevel(10000);
            scaleDrawable.setBounds(0, 0, drawableSize, drawableSize);
            if (this.applyIconTint) {
                // The drawable is mutated before tinting so the tint stays on this instance. While
                // progress is shown the tint list is fully transparent.
                DrawableCompat.setTintList(scaleDrawable.mutate(), getIconTintList());
            }
            // The icon always sits at the end (right) position. onDraw relies on index 2 of
            // getCompoundDrawables.
            setCompoundDrawables(null, null, scaleDrawable, null);
            setCompoundDrawablePadding(getPixelSize(com.dradatro.android.results.lite.R.dimen.btn_icon_padding));
            return;
        }
        setCompoundDrawables(null, null, null, null);
    }

    public void setIcon(int iconRes) {
        setIcon(ContextCompat.getDrawable(getContext(), iconRes));
    }

    public void setApplyIconTint(boolean applyIconTint) {
        this.applyIconTint = applyIconTint;
    }

    /**
     * Transparent while progress is shown. Secondary types use the flat text colors and every
     * other type uses the raised text colors.
     */
    private ColorStateList getIconTintList() {
        if (this.showProgress) {
            return getTransparentColorStateList();
        }
        if (this.type != ButtonType.SECONDARY && this.type != ButtonType.CIRCLE_SECONDARY) {
            return getRaisedTextColorStateList();
        }
        return getFlatTextColorStateList();
    }

    @Override
    public void setBackgroundColor(int color) {
        // The custom flag makes the style methods prefer the given color. It is cleared again by
        // setType.
        this.hasCustomBackgroundColor = true;
        this.customBackgroundColor = color;
        applyTypeStyle();
    }

    @Deprecated
    public void setColor(int color) {
        setBackgroundColor(color);
    }

    @Override
    public void setTextColor(int color) {
        this.hasCustomTextColor = true;
        this.customTextColor = color;
        applyTypeStyle();
        // The icon is rebuilt because its tint depends on the custom text color. Only PRIMARY and
        // SECONDARY keep an icon, and they fall back to the arrow when none was set.
        if (this.type != ButtonType.PRIMARY && this.type != ButtonType.SECONDARY) {
            setIcon((Drawable) null);
        } else if (this.icon != null) {
            setIcon(this.icon);
        } else {
            setArrowIcon();
        }
    }

    public void setType(ButtonType buttonType) {
        this.type = buttonType;
        // Changing the type discards custom colors, so the new type starts from theme and
        // attribute colors.
        this.hasCustomBackgroundColor = false;
        this.hasCustomTextColor = false;
        applyTypeStyle();
        updatePadding();
        CircularProgressDrawable circularProgressDrawable = this.progressDrawable;
        if (circularProgressDrawable != null) {
            // Recolors the existing spinner paint instead of creating a new drawable.
            circularProgressDrawable.paint.setColor(getProgressColor());
            circularProgressDrawable.invalidateSelf();
        }
        if (this.type == ButtonType.PRIMARY || this.type == ButtonType.SECONDARY) {
            setArrowIcon();
        } else {
            setIcon((Drawable) null);
        }
    }

    public void setSize(int size) {
        this.size = size;
        if (this.type == ButtonType.PRIMARY || this.type == ButtonType.SECONDARY) {
            setArrowIcon();
        } else {
            setIcon((Drawable) null);
        }
        updatePadding();
        invalidate();
    }

    public void setTextVisible(boolean textVisible) {
        this.textVisible = textVisible;
        postInvalidateOnAnimation();
    }

    /**
     * Order on show: the flat background is dropped, the current text color is saved and the text
     * is made transparent with super.setTextColor, bypassing the override so no custom flag is
     * set. On hide, the flat style is restored and the saved color is written back.
     */
    public void setShowProgress(boolean showProgress) {
        if (this.showProgress == showProgress) {
            return;
        }
        if (showProgress) {
            if (this.type == ButtonType.FLAT) {
                setBackground(null);
            }
            this.customTextColor = getCurrentTextColor();
            super.setTextColor(0);
            this.progressDrawable.start();
        } else if (this.showProgress) {
            if (this.type == ButtonType.FLAT) {
                applyFlatStyle();
            }
            this.progressDrawable.stop();
            super.setTextColor(this.customTextColor);
        }
        this.showProgress = showProgress;
        // Disables the button while loading. setIcon then reapplies the icon so its tint follows
        // the new progress state.
        setEnabled(!showProgress);
        setIcon(this.icon);
        postInvalidateOnAnimation();
    }

    /**
     * Example: createColorStateList(blue, darkBlue, grey) gives grey when disabled, darkBlue when
     * pressed or focused, and blue otherwise.
     */
    public static ColorStateList createColorStateList(int normalColor, int pressedColor, int disabledColor) {
        return new ColorStateList(new int[][]{STATE_NOT_ENABLED, STATE_PRESSED, STATE_FOCUSED, STATE_NONE}, new int[]{disabledColor, pressedColor, pressedColor, normalColor});
    }

    public final int getPixelSize(int dimenRes) {
        return getResources().getDimensionPixelSize(dimenRes);
    }

    private int getDrawableSize() {
        // Circle types use their own icon dimensions. A size of 0 picks big and any other value
        // picks small.
        if (isCircleType()) {
            return getPixelSize(this.size == 0 ? com.dradatro.android.results.lite.R.dimen.btn_circle_big_icon_size : com.dradatro.android.results.lite.R.dimen.btn_circle_small_icon_size);
        }
        return getPixelSize(this.size == 0 ? com.dradatro.android.results.lite.R.dimen.btn_big_icon_size : com.dradatro.android.results.lite.R.dimen.btn_small_icon_size);
    }

    public final boolean isCircleType() {
        return this.type == ButtonType.CIRCLE_PRIMARY || this.type == ButtonType.CIRCLE_SECONDARY;
    }

    public final void setArrowIcon() {
        setIcon(this.size == 0 ? com.dradatro.android.results.lite.R.drawable.arrow_long_32 : com.dradatro.android.results.lite.R.drawable.arrow_long_24);
    }

    /**
     * The ripple is masked by the flat shape, and an underline tinted with the flat text colors is
     * layered on top. super.setTextColor is used because the overridden setTextColor calls
     * applyTypeStyle, which would recurse back into this method.
     */
    public final void applyFlatStyle() {
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        Drawable[] drawableArr = new Drawable[1];
        Drawable drawable = ContextCompat.getDrawable(getContext(), com.dradatro.android.results.lite.R.drawable.btn_flat_shape);
        drawableArr[0] = drawable;
        new LayerDrawable(drawableArr);
        Drawable drawable2 = ContextCompat.getDrawable(getContext(), com.dradatro.android.results.lite.R.drawable.btn_flat_underline);
        DrawableCompat.setTintList(drawable2.mutate(), getFlatTextColorStateList());
        Drawable[] drawableArr2 = new Drawable[2];
        drawableArr2[0] = new RippleDrawable(ColorStateList.valueOf(this.flatRippleColor), null, drawable);
        drawableArr2[1] = drawable2;
        setBackground(new LayerDrawable(drawableArr2));
        super.setTextColor(getFlatTextColorStateList());
    }

    public final void applyOutlinedStyle() {
        Drawable drawable = ContextCompat.getDrawable(getContext(), com.dradatro.android.results.lite.R.drawable.btn_outlined_shape);
        Drawable[] drawableArr = new Drawable[1];
        drawableArr[0] = ContextCompat.getDrawable(getContext(), com.dradatro.android.results.lite.R.drawable.btn_outlined);
        Drawable outline = new LayerDrawable(drawableArr).mutate();
        // The tint is applied only for a custom background. Otherwise the outlined drawable keeps
        // its own colors.
        if (this.hasCustomBackgroundColor) {
            outline.setTint(this.customBackgroundColor);
        }
        int idleColor = this.hasCustomTextColor ? this.customTextColor : this.themeColor;
        int pressedColor = this.hasCustomTextColor ? this.customTextColor : this.themeColor;
        int strokeWidth = getResources().getDimensionPixelSize(com.dradatro.android.results.lite.R.dimen.btn_secondary_outline_width);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // A disabled button draws its stroke in flatTextColor. Pressed, focused and idle all use
        // the custom text color or the theme color.
        stateListDrawable.addState(STATE_NOT_ENABLED, createRoundedStroke(strokeWidth, this.flatTextColor));
        stateListDrawable.addState(STATE_PRESSED, createRoundedStroke(strokeWidth, pressedColor));
        stateListDrawable.addState(STATE_FOCUSED, createRoundedStroke(strokeWidth, pressedColor));
        stateListDrawable.addState(STATE_NONE, createRoundedStroke(strokeWidth, idleColor));
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{outline, stateListDrawable});
        // The outlined shape serves as the ripple mask, so the ripple stays inside the rounded
        // outline.
        setBackground(new RippleDrawable(ColorStateList.valueOf(this.rippleColor), layerDrawable, drawable));
        // Removes the state list animator, so pressing does not animate elevation.
        setStateListAnimator(null);
        super.setTextColor(getFlatTextColorStateList());
    }

    public final GradientDrawable createRoundedStroke(int width, int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(getResources().getDimensionPixelSize(com.dradatro.android.results.lite.R.dimen.btn_corner_radius));
        gradientDrawable.setStroke(width, color);
        return gradientDrawable;
    }

    public final void applyRaisedStyle() {
        Drawable drawable = ContextCompat.getDrawable(getContext(), com.dradatro.android.results.lite.R.drawable.btn_raised_shape);
        new LayerDrawable(new Drawable[]{drawable});
        // The raised shape is the ripple content. The tint list is multiplied over it, so disabled
        // buttons take primaryBackgroundColor and enabled ones take the theme color or the custom
        // color.
        Drawable background = new RippleDrawable(ColorStateList.valueOf(this.primaryColor), drawable, null).mutate();
        DrawableCompat.setTintList(background, getPrimaryBackgroundColorStateList());
        DrawableCompat.setTintMode(background, PorterDuff.Mode.MULTIPLY);
        setBackground(background);
        super.setTextColor(getRaisedTextColorStateList());
    }

    /**
     * Dispatches on the type's declaration position. 0 is raised and 1 is outlined. 2 is flat. 3
     * and 4 clear the text and drop the minimum width, then use raised or outlined. Other
     * positions change nothing.
     */
    public final void applyTypeStyle() {
        int ordinal = this.type.ordinal();
        if (ordinal == 0) {
            applyRaisedStyle();
        } else if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal == 3) {
                    setText("");
                    applyRaisedStyle();
                    setMinWidth(0);
                } else if (ordinal == 4) {
                    setText("");
                    applyOutlinedStyle();
                    setMinWidth(0);
                }
            } else {
                applyFlatStyle();
            }
        } else {
            applyOutlinedStyle();
        }
    }

    public final void updatePadding() {
        // Size sets a base value, then FLAT overrides it and circle types force 0. Vertical
        // padding is always 0 because height is fixed in onMeasure.
        this.horizontalPadding = 0;
        if (this.size == 0) {
            this.horizontalPadding = getPixelSize(com.dradatro.android.results.lite.R.dimen.btn_big_padding_horizontal);
        } else if (this.size == 1) {
            this.horizontalPadding = getPixelSize(com.dradatro.android.results.lite.R.dimen.btn_small_padding_horizontal);
        }
        if (this.type == ButtonType.FLAT) {
            this.horizontalPadding = getPixelSize(com.dradatro.android.results.lite.R.dimen.btn_flat_padding_horizontal);
        } else if (isCircleType()) {
            this.horizontalPadding = 0;
        }
        int padding = this.horizontalPadding;
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always measured EXACTLY. It comes from the type and size dimensions, or
        // from the parent's spec size when no dimension applies.
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        if (this.type == ButtonType.PRIMARY || this.type == ButtonType.SECONDARY) {
            if (this.size == 0) {
                size = getPixelSize(com.dradatro.android.results.lite.R.dimen.btn_big_height);
            } else if (this.size == 1) {
                size = getPixelSize(com.dradatro.android.results.lite.R.dimen.btn_small_height);
            }
        } else if (this.type == ButtonType.FLAT) {
            size = getPixelSize(com.dradatro.android.results.lite.R.dimen.btn_flat_height);
        } else if (isCircleType()) {
            if (this.size == 0) {
                size = getPixelSize(com.dradatro.android.results.lite.R.dimen.btn_circle_big_size);
            } else if (this.size == 1) {
                size = getPixelSize(com.dradatro.android.results.lite.R.dimen.btn_circle_small_size);
            }
            // Circle types force the width to equal the height. For example, a circle size of 56
            // gives a 56 by 56 square whatever the width spec was.
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: w=200, h=48 and a radius of 12 give bounds (88, 12, 112, 36), centering the
        // spinner.
        int centerX = w / 2;
        int centerY = h / 2;
        this.progressDrawable.setBounds(centerX - this.progressRadius, centerY - this.progressRadius, centerX + this.progressRadius, centerY + this.progressRadius);
    }

    @Override
    public final boolean verifyDrawable(Drawable drawable) {
        // Without this, invalidations from the progress drawable would be ignored and the spinner
        // would not animate.
        return drawable == this.progressDrawable || super.verifyDrawable(drawable);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Returning early skips the text, the compound icon and the spinner. The background is
        // still drawn outside onDraw.
        if (!this.textVisible) {
            return;
        }
        if (isAttachedToWindow()) {
            float drawableSize = getCompoundDrawables()[2] != null ? getDrawableSize() : 0.0f;
            this.iconOffsetX = 0.0f;
            if (isCircleType()) {
                // Circle types have zero padding and empty text, so the icon sits at the right
                // edge. Example: width 56 and icon 24 give -16, which moves the icon from 32..56
                // to 16..40, centered.
                this.iconOffsetX = -((getWidth() - drawableSize) / 2.0f);
            }
        }
        if (this.showProgress) {
            // Drawn before the canvas is translated, so the spinner stays centered while the icon
            // shifts.
            this.progressDrawable.draw(canvas);
        }
        if (isCircleType()) {
            canvas.translate(this.iconOffsetX, 0.0f);
        } else {
            canvas.translate(0.0f, 0.0f);
        }
        super.onDraw(canvas);
    }

    private int getProgressColor() {
        // Flat and secondary types base the spinner on flatTextColor and the others on textColor.
        // A custom text color overrides both.
        int primaryColor = (this.type == ButtonType.FLAT || this.type == ButtonType.SECONDARY || this.type == ButtonType.CIRCLE_SECONDARY) ? this.flatTextColor : this.textColor;
        return this.hasCustomTextColor ? this.customTextColor : primaryColor;
    }

    private ColorStateList getPrimaryBackgroundColorStateList() {
        // A custom background applies only to PRIMARY. Every other type uses the theme color, with
        // primaryBackgroundColor when disabled.
        int color = (this.type == ButtonType.PRIMARY && this.hasCustomBackgroundColor) ? this.customBackgroundColor : this.themeColor;
        return createColorStateList(color, color, this.primaryBackgroundColor);
    }

    private ColorStateList getFlatTextColorStateList() {
        int color = this.hasCustomTextColor ? this.customTextColor : this.themeColor;
        return createColorStateList(color, color, this.flatTextColor);
    }

    private ColorStateList getRaisedTextColorStateList() {
        int color = ThemeUtil.getColor(android.R.attr.textColorPrimary, getContext());
        // Primary types show inverse text over their filled background unless a custom text color
        // is set. The disabled color always comes from textColor.
        if (this.type == ButtonType.PRIMARY || this.type == ButtonType.CIRCLE_PRIMARY) {
            if (this.hasCustomTextColor) {
                color = this.customTextColor;
            } else {
                color = ThemeUtil.getColor(android.R.attr.textColorPrimaryInverse, getContext());
            }
        }
        return createColorStateList(color, color, this.textColor);
    }

    private ColorStateList getTransparentColorStateList() {
        // Used while progress is shown, so the icon is invisible in every state.
        return createColorStateList(0, 0, 0);
    }

    @Override
    public final void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        super.setText(charSequence, bufferType);
    }
}
