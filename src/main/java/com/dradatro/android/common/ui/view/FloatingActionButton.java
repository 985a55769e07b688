/*
 * Frame layout that draws a circular action button from XML attributes: an oval background with a
 * ripple, an optional tinted icon centred on top, an oval outline, and an elevation with a press
 * animator. The constructor reads the styled attributes, derives the button size and the padded
 * view size, and adds the children. onMeasure then forces the view to that padded square whatever
 * the parent asks for.
 */
package com.dradatro.android.common.ui.view;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dradatro.android.common.R;

/**
 * Renders a floating action button.
 */
public class FloatingActionButton extends FrameLayout {
    public int fabSize;
    public ImageView icon;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.DradatroFloatingActionButton, 0, 0);

        int iconId = a.getResourceId(R.styleable.DradatroFloatingActionButton_iconSrc, 0);
        // The normal dimension is chosen only when the size attribute equals 1, its default; any
        // other value picks the small size.
        boolean normalSize = a.getInteger(R.styleable.DradatroFloatingActionButton_size, 1) == 1;
        // Opaque black background and opaque white icon unless the attributes say otherwise.
        int backgroundColor = a.getColor(R.styleable.DradatroFloatingActionButton_backgroundColor, 0xFF000000);
        int iconColor = a.getColor(R.styleable.DradatroFloatingActionButton_iconColor, 0xFFFFFFFF);

        // Calculate values
        final Resources resources = getResources();
        int size = normalSize
                ? resources.getDimensionPixelSize(R.dimen.floating_action_button_size_normal)
                : resources.getDimensionPixelSize(R.dimen.floating_action_button_size_small);
        // 16 dp converted to pixels for the current display density; this margin surrounds the
        // button on every side.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        int iconSize = resources.getDimensionPixelSize(R.dimen.floating_action_button_icon_size);
        // Total side length: a 147 px button with 42 px margins gives 231 px.
        fabSize = size + margin + margin;

        // Create icon
        if (iconId != 0) {
            icon = new ImageView(context);
            icon.setLayoutParams(new LayoutParams(iconSize, iconSize, Gravity.CENTER));
            icon.setImageResource(iconId);
            icon.setColorFilter(iconColor);
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            addView(icon);
        }

        // Create button
        ImageView button = new ImageView(context);
        button.setLayoutParams(new LayoutParams(size, size, Gravity.CENTER));
        button.setDuplicateParentStateEnabled(true); // mirror the parent's pressed state
        int[][] states = new int[][]{
                new int[]{0}
        };
        int[] colors = new int[]{
                context.getResources().getColor(R.color.selectable_item_light)
        };
        ColorStateList rippleColors = new ColorStateList(states, colors);
        ShapeDrawable fabBackground = new ShapeDrawable(new OvalShape());
        fabBackground.getPaint().setColor(backgroundColor);
        // The coloured oval is the ripple's content layer and no mask is passed, so the ripple is
        // drawn over the circle.
        RippleDrawable backgroundRipple = new RippleDrawable(rippleColors, fabBackground, null);
        button.setBackground(backgroundRipple);

        // Set outline
        setOutlineProvider(new FloatingActionButton$1(this, margin, size));

        // Elevation and the fab_anim state list animator give the press response; the oval outline
        // set above shapes the shadow.
        setElevation(getResources().getDimensionPixelSize(R.dimen.elevation_fab));
        StateListAnimator stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.fab_anim);
        setStateListAnimator(stateListAnimator);

        // Inserted at index 0 so the background circle is drawn beneath the icon, which was added
        // first.
        addView(button, 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are still measured by the parent call, but the layout's own size is always
        // fabSize square, ignoring the given specs.
        setMeasuredDimension(fabSize, fabSize);
    }

    @Override
    public void setPressed(boolean pressed) {
        // Only delegates; the button mirrors the change through its duplicated parent state.
        super.setPressed(pressed);
    }

    public ImageView getIcon() {
        return icon;
    }
}
