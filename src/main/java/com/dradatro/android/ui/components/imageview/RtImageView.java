/*
 * Image view that can do two things. It can size itself to a fixed aspect ratio kept in a
 * RatioViewHelper, and it can align its image through a matrix according to a crop type. The
 * constructor reads both settings from attributes. Every setImage call reruns setupCropImage, so a
 * CropImage exists once cropping is on and a drawable is present. setFrame then scales the image
 * to cover the padded area and shifts it along the overflowing axis. onMeasure replaces the
 * measured size with one derived from the ratio.
 */
package com.dradatro.android.ui.components.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dradatro.android.ui.components.R;
import com.dradatro.android.ui.components.imageview.cropimage.CropImage;
import com.dradatro.android.ui.components.viewutils.RatioViewHelper;

/**
 * <p><b>CropType options</b></p>
 * <p>The alignment applies to the axis on which the scaled image overflows the view.</p>
 * <ul>
 * <li>none (default) = -1</li>
 * <li>left, top = 0</li>
 * <li>left, vertical center = 1</li>
 * <li>left, bottom = 2</li>
 * <li>right, top = 3</li>
 * <li>right, vertical center = 4</li>
 * <li>right, bottom = 5</li>
 * <li>horizontal center, top = 6</li>
 * <li>horizontal center, bottom = 7</li>
 * <li>center = 8</li>
 * </ul>
 */
public class RtImageView extends AppCompatImageView {

    public CropImage cropImage;
    public int cropType = -1;
    public boolean croppingEnabled = false;
    public boolean ratioEnabled;
    public final RatioViewHelper ratioViewHelper;

    public RtImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RtImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.ratioViewHelper = new RatioViewHelper(getContext());

        if (attrs != null) {
            final TypedArray a =
                getContext()
                    .obtainStyledAttributes(
                        attrs,
                        R.styleable.switchAttrs);

            // Any crop type other than -1 turns cropping on.
            cropType = a.getInt(0, -1);
            if (cropType != -1) {
                this.croppingEnabled = true;
            }

            // A preset image size at index 4 takes precedence over a custom ratio, which needs
            // both index 5 (width) and index 1 (height) to be present.
            if (a.hasValue(4)) {
                ratioViewHelper.widthFirst = a.getBoolean(2, false);
                setImageSize(a.getInt(4, 0));
            }
            else if (a.hasValue(5)
                && a.hasValue(1)) {
                this.ratioEnabled = true;
                TypedArray themeTypedArray = getContext().getTheme().obtainStyledAttributes(attrs,
                    R.styleable.switchAttrs, 0, 0);
                try {
                    // An integer of 0 at index 3, which is also the default, makes onMeasure
                    // derive the size from the measured width. Any other value makes it use the
                    // height.
                    this.ratioViewHelper.enabled = themeTypedArray.getInteger(3, 0) == 0;
                    this.ratioViewHelper.ratioWidth = themeTypedArray.getFloat(5, 16f);
                    this.ratioViewHelper.ratioHeight = themeTypedArray.getFloat(1, 9f);
                    this.ratioViewHelper.widthFirst = themeTypedArray.getBoolean(2, false);
                }
                finally {
                    themeTypedArray.recycle();
                }
            }
            a.recycle();
        }
        // A drawable already set, for example from layout attributes, gets its CropImage here,
        // because the crop type is known only after parsing. This call also runs after
        // setImageSize, so MATRIX overrides CENTER_CROP whenever cropping is on.
        setupCropImage();
    }

    /**
     * Switches to matrix scaling and creates the {@link CropImage} when cropping is enabled and a drawable is set.
     */
    public final void setupCropImage() {
        if (croppingEnabled) {
            setScaleType(ScaleType.MATRIX);
            if (getDrawable() != null) {
                cropImage = new CropImage(this);
            }
        }
    }

    public int getCropType() {
        return cropType;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (ratioEnabled) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            float maxValue;
            // Width-driven example: a width of 300 with a 2:1 ratio gives maxValue 150 and a size
            // of 300 by 150. Height-driven example: a height of 90 with 16:9 gives maxValue 10 and
            // a size of 160 by 90.
            if (ratioViewHelper.enabled) {
                maxValue = width / ratioViewHelper.ratioWidth;
            }
            else {
                maxValue = height / ratioViewHelper.ratioHeight;
            }

            ratioViewHelper.measuredWidth = (int) (ratioViewHelper.ratioWidth * maxValue);

            // optionally add the height of the status bar
            int statusBarHeight = 0;
            if (ratioViewHelper.widthFirst) {
                Context helperContext = ratioViewHelper.context;
                int resourceId = helperContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
                // getIdentifier returns 0 when the resource does not exist, and in that case no
                // status bar height is added.
                if (resourceId > 0) {
                    statusBarHeight = helperContext.getResources().getDimensionPixelSize(resourceId);
                }
            }
            ratioViewHelper.measuredHeight = (int) (maxValue * ratioViewHelper.ratioHeight + statusBarHeight);
            setMeasuredDimension(ratioViewHelper.measuredWidth, ratioViewHelper.measuredHeight);
        }
    }

    public void setCropType(int cropType) {
        this.cropType = cropType;
        // Setting -1 leaves an existing CropImage in place, but setFrame skips alignment for that
        // crop type. requestLayout below makes the new type take effect on the next frame change.
        this.croppingEnabled = cropType != -1;
        setupCropImage();
        setWillNotCacheDrawing(false);
        requestLayout();
        invalidate();
    }

    public void setCroppingEnabled(boolean croppingEnabled) {
        // Only the flag changes here; it takes effect the next time setupCropImage runs through
        // setCropType or one of the setImage methods.
        this.croppingEnabled = croppingEnabled;
    }

    @Override
    public final boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Alignment is skipped in the layout editor.
        if (!isInEditMode()) {
            if (cropImage != null) {
                if (getDrawable() == null) {
                    return changed;
                }

                // align the image according to the crop type
                RtImageView imageView = cropImage.imageView;
                int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();

                int cropType = imageView.getCropType();
                // Alignment needs a positive area inside the padding.
                if (cropType != -1 && viewHeight > 0 && viewWidth > 0) {
                    Matrix matrix = imageView.getImageMatrix();
                    Drawable currentDrawable = imageView.getDrawable();
                    int drawableWidth = currentDrawable.getIntrinsicWidth();
                    int drawableHeight = currentDrawable.getIntrinsicHeight();
                    float scaleVer = viewHeight / (float) drawableHeight;
                    float scaleHor = viewWidth / (float) drawableWidth;
                    // Taking the larger of the two scales makes the image cover the area, so it
                    // overflows on at most one axis. setScale replaces the whole matrix, so a
                    // translation from an earlier frame does not add up.
                    float scale = Math.max(scaleVer, scaleHor);
                    matrix.setScale(scale, scale);

                    // True when the width scale is larger, that is, when the image overflows
                    // vertically; then only yDiff can be non-zero. Example: an area of 200 by 100
                    // and a drawable of 100 by 100 give scale 2, an image of 200 by 200, and this
                    // flag true.
                    boolean centerHorizontal = scaleHor > scaleVer;

                    float xDiff = 0;
                    if (!centerHorizontal) {
                        // Types 3 to 5 align the right edges and types 6 to 8 center horizontally;
                        // every other type keeps xDiff at 0, which aligns the left edges.
                        switch (cropType) {
                            case 3:
                            case 4:
                            case 5:
                                xDiff = viewWidth - (drawableWidth * scale);
                                break;
                            case 6:
                            case 7:
                            case 8:
                                xDiff = (viewWidth - (drawableWidth * scale)) / 2;
                                break;
                        }
                    }

                    float yDiff = 0;
                    if (centerHorizontal) {
                        // In the 200 by 100 example, types 2, 5 and 7 give yDiff -100 (bottom),
                        // and types 1, 4 and 8 give -50 (center). Types 0, 3 and 6 keep 0 (top).
                        switch (cropType) {
                            case 2:
                            case 5:
                            case 7:
                                yDiff = viewHeight - (drawableHeight * scale);
                                break;
                            case 1:
                            case 4:
                            case 8:
                                yDiff = (viewHeight - (drawableHeight * scale)) / 2;
                                break;
                        }
                    }

                    matrix.postTranslate(xDiff, yDiff);
                    imageView.setImageMatrix(matrix);
                }
            }
        }
        return changed;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        setupCropImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        setupCropImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        setupCropImage();
    }

    public void setImageSize(int imageSize) {
        this.ratioEnabled = true;
        // An enabled helper makes onMeasure size the view from its measured width.
        ratioViewHelper.enabled = true;

        setScaleType(ScaleType.CENTER_CROP);

        // An unlisted value leaves the previous ratio unchanged.
        switch (imageSize) {
            case 0:
                ratioViewHelper.ratioWidth = 2f;
                ratioViewHelper.ratioHeight = 1f;
                break;
            case 1:
                ratioViewHelper.ratioWidth = 3f;
                ratioViewHelper.ratioHeight = 2f;
                break;
            case 2:
                ratioViewHelper.ratioWidth = 1f;
                ratioViewHelper.ratioHeight = 1f;
                break;
            case 3:
                ratioViewHelper.ratioWidth = 4f;
                ratioViewHelper.ratioHeight = 1f;
                break;
        }
    }
}
