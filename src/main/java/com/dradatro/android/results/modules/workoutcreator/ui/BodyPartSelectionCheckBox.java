/*
 * A checkbox that can be locked: while locked it refuses to become checked and shows a scaled gold
 * icon in place of its normal button graphic. Every constructor runs initDrawables, so both the
 * original button drawable and the locked inset icon exist before setLocked swaps between them.
 */
package com.dradatro.android.results.modules.workoutcreator.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.dradatro.android.common.ui.drawable.DrawableUtil;
import com.dradatro.android.ui.R;
import com.dradatro.android.util.BuildVersionUtil;

public class BodyPartSelectionCheckBox extends AppCompatCheckBox
{
    private boolean locked;

    private Drawable unlockedDrawable;
    private Drawable lockedDrawable;

    public BodyPartSelectionCheckBox(Context context)
    {
        super(context);
        initDrawables();
    }

    public BodyPartSelectionCheckBox(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initDrawables();
    }

    public BodyPartSelectionCheckBox(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initDrawables();
    }

    private void initDrawables()
    {
        int defaultIconSizePx = getResources().getDimensionPixelSize(2131558615);
        int padding = getResources().getDimensionPixelSize(2131558613);
        int offset = getResources().getDimensionPixelSize(2131558614);

        // Captured before any setLocked call so that unlocking can restore the original button
        // graphic.
        unlockedDrawable = CompoundButtonCompat.getButtonDrawable(this);

        Bitmap lockedIconBitmap = DrawableUtil.drawableToBitmap(ContextCompat.getDrawable(getContext(), R.drawable.ic_gold_multi));
        int iconWidth = defaultIconSizePx;
        // On older API levels the bitmap is widened by padding plus offset; for example, a 24 px
        // size with 4 px padding and 2 px offset yields a 30 by 24 bitmap.
        if(!BuildVersionUtil.isRecentApiLevel())
        {
            // need to add padding and offset to the width
            iconWidth += (padding + offset);
        }
        Drawable lockedIcon = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(lockedIconBitmap, iconWidth, defaultIconSizePx, true));
        // Insets the icon by padding on the left and offset on the right, with no vertical inset.
        lockedDrawable = new InsetDrawable(lockedIcon, padding, 0, offset, 0);
    }

    @Override
    public void setChecked(boolean checked)
    {
        // While locked, every check request becomes an uncheck, so a click or setChecked(true)
        // leaves the box cleared.
        super.setChecked(locked ? false : checked);
    }

    /**
     * Changes only the flag and the drawable, so locking a box that is already checked does not
     * uncheck it, and click listeners are left to the caller.
     */
    public void setLocked(boolean locked)
    {
        this.locked = locked;
        if(this.locked)
        {
            setButtonDrawable(lockedDrawable);
        }
        else
        {
            setButtonDrawable(unlockedDrawable);
        }
    }
}
