/*
 * Custom view that draws a filled circle with an icon bitmap on top and an optional border ring.
 * The constructor turns styled attributes into paints and loads the icon. onSizeChanged derives
 * the center, radius and icon rectangle from the view width, and onDraw paints circle, icon and
 * ring in that order. The icon is either XOR-blended to cut its shape out of the circle or tinted
 * to one flat color.
 */
package com.dradatro.android.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.dradatro.android.common.R;

@SuppressLint({"NewApi"})
public class CircledIcon extends View {
    public float center;
    public Paint circlePaint;
    // View width only; height is ignored, so the view is laid out as a square.
    public int size;
    public float radius;
    public int borderWidth;
    public Paint borderPaint;
    public Bitmap iconBitmap;
    public Paint iconPaint;
    public Rect iconRect;
    // A value of 0 or less in either dimension means the icon keeps its own size.
    public int iconWidth = -1;
    public int iconHeight = -1;
    public int bitmapWidth;
    // True only when setIconResId created iconBitmap itself; a BitmapDrawable's bitmap stays with
    // the drawable and is never recycled here.
    private boolean iconBitmapOwned;

    public CircledIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircledIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setWillNotDraw(false);
        int src = 0;
        int color = -1;
        int borderColor = 0;
        boolean cutOut = true;
        int iconColor = -1;

        TypedArray array = context
                .obtainStyledAttributes(attrs, R.styleable.CircledIcon, defStyle, 0);
        src = array.getResourceId(R.styleable.CircledIcon_ciSrc, src);
        color = array.getColor(R.styleable.CircledIcon_ciCircleColor, color);
        borderColor = array.getColor(R.styleable.CircledIcon_ciCircleBorderColor, borderColor);

        cutOut = array.getBoolean(R.styleable.CircledIcon_ciCutOut, cutOut);
        iconColor = array.getColor(R.styleable.CircledIcon_ciIconColor, iconColor);
        // These are read before setIconResId runs below, because it uses them to scale the icon.
        iconWidth = (int) array.getDimension(R.styleable.CircledIcon_ciIconWidth, iconWidth);
        iconHeight = (int) array.getDimension(R.styleable.CircledIcon_ciIconHeight, iconHeight);

        borderWidth = (int) array.getDimension(R.styleable.CircledIcon_ciBorderWidth, 0);
        array.recycle();

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(color);
        circlePaint.setStyle(Paint.Style.FILL);
        // With no border color, borderPaint stays null and onDraw skips the ring, but borderWidth
        // still shrinks radius.
        if (borderColor != 0) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
        }

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // XOR clears the pixels where the icon overlaps the circle. Otherwise the filter
        // multiplies RGB by zero and adds iconColor, so every icon pixel becomes iconColor and
        // keeps its alpha.
        if (cutOut) {
            iconPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        } else {
            iconPaint.setColorFilter(new LightingColorFilter(Color.BLACK, iconColor));
        }

        if (src != 0) {
            setIconResId(src);
        }

        // The offscreen layer confines the XOR blend to this view's pixels, so the cut-out shows
        // whatever lies behind the view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawCircle(size >> 1, size >> 1, size >> 1, circlePaint);

        if (iconBitmap != null && iconRect != null) {
            canvas.drawBitmap(iconBitmap, null, iconRect, iconPaint);
        }

        if (borderPaint != null) {
            // A stroke is centered on its path, so radius + borderWidth/2 puts the ring between
            // radius and the edge. Example: width 100 and border 10 give a path at 45 and a ring
            // from 40 to 50.
            canvas.drawCircle(center, center, radius + borderWidth / 2, borderPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        size = w;

        int offset;
        // A narrower icon is centered at its own width: size 100 and bitmapWidth 60 give offset 20
        // and a rect from 20 to 80. The rect is square, so a non-square bitmap is stretched to
        // fit.
        if (size > bitmapWidth) {
            offset = (size - bitmapWidth) / 2;
        } else {
            // fit the icon into the square inscribed in the circle
            int sizeSquare = size * size;
            // Size 100 gives 5000, whose square root is about 70.7, so the offset is 14 and the
            // rect runs from 14 to 86.
            int widthSquare = sizeSquare / 2;
            double width = Math.sqrt(widthSquare);
            offset = (int) ((size - width) / 2d);
        }

        // The rect is rebuilt only here, so an icon set later keeps the rect from the last size
        // change.
        iconRect = new Rect(offset, offset, size - offset, size - offset);

        center = size >> 1;
        radius = center - borderWidth;
    }

    public void setIconResId(int resId) {
        if (iconBitmap != null && iconBitmapOwned) {
            iconBitmap.recycle();
        }

        Drawable d = getResources().getDrawable(resId, getContext().getTheme());

        if (d instanceof BitmapDrawable) {
            iconBitmap = ((BitmapDrawable) d).getBitmap();
            iconBitmapOwned = false;
        } else {
            // Other drawables are drawn into a new bitmap at their intrinsic size, which must be
            // positive.
            iconBitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            iconBitmapOwned = true;
            Canvas canvas = new Canvas(iconBitmap);
            d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            d.draw(canvas);
        }

        if (iconWidth > 0 && iconHeight > 0) {
            // The scaling is unfiltered. If createScaledBitmap returns the same bitmap, the old
            // one and its ownership are left unchanged.
            Bitmap scaled = Bitmap.createScaledBitmap(iconBitmap, iconWidth, iconHeight, false);
            if (scaled != iconBitmap) {
                if (iconBitmapOwned) {
                    iconBitmap.recycle();
                }
                iconBitmapOwned = true;
            }
            iconBitmap = scaled;
        }
        bitmapWidth = iconBitmap.getWidth();
        invalidate();
    }
}
