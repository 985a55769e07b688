/*
 * Image view that can keep its drawable cropped to fill its bounds and can size itself to a
 * width-to-height ratio. The constructors read the crop mode and ratio attributes. updateCropImage
 * then switches to matrix scaling and asks CropImageFactory for a CropImage once a drawable
 * exists, and every setImage call repeats that. Layout drives the crop: setFrame runs applyCrop
 * whenever the view gets its bounds, and onMeasure lets RatioViewHelper replace the measured size
 * when both ratio attributes were given.
 */
package com.dradatro.android.common.ui.view.cropimageview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.util.RatioViewHelper;

public class CropImageView extends ImageView {
  private CropImage cropImage;
  private int cropType;
  private boolean croppingEnabled;
  private RatioViewHelper ratioViewHelper;
  private boolean useRatio;

  /**
   * This constructor reads no attributes, so cropType stays -1 (no crop) and useRatio stays false,
   * which keeps onMeasure away from the unset ratioViewHelper.
   */
  public CropImageView(Context context) {
    super(context);
    this.cropType = -1;
    this.croppingEnabled = true;
    updateCropImage();
  }

  public CropImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * With cropping enabled, ScaleType.MATRIX is forced so the matrix that applyCrop sets is the one
   * used for drawing; without a drawable, no new CropImage is made.
   */
  private void updateCropImage() {
    if (this.croppingEnabled) {
      setScaleType(ScaleType.MATRIX);
      if (getDrawable() != null) {
        this.cropImage = new CropImageFactory().createCropImage(this);
      }
    }
  }

  private void readAttributes(AttributeSet attrs) {
    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CropImageView);
    TypedArray typedRatioArray = getContext().obtainStyledAttributes(attrs, R.styleable.RatioImageView);
    // A missing civCropMode yields -1, which applyCrop treats as no crop.
    this.cropType = typedArray.getInt(R.styleable.CropImageView_civCropMode, -1);
    this.ratioViewHelper = new RatioViewHelper(getContext());
    // Ratio sizing turns on only when both the width and the height ratio are given; with only one
    // of them, measuring is left to ImageView.
    if (typedRatioArray != null && typedRatioArray.hasValue(R.styleable.RatioImageView_rivWidthRatio) && typedRatioArray.hasValue(R.styleable.RatioImageView_rivHeightRatio)) {
      this.useRatio = true;
      this.ratioViewHelper.applyAttributes(attrs, R.styleable.RatioImageView, R.styleable.RatioImageView_rivFixedDimension, R.styleable.RatioImageView_rivWidthRatio, R.styleable.RatioImageView_rivHeightRatio, R.styleable.RatioImageView_rivAddStatusBar);
      typedRatioArray.recycle();
    }
    typedArray.recycle();
  }

  public CropImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.cropType = -1;
    this.croppingEnabled = true;
    readAttributes(attrs);
    updateCropImage();
  }

  public int getCropType() {
    return this.cropType;
  }

  @TargetApi(21)
  public CropImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.cropType = -1;
    this.croppingEnabled = true;
    readAttributes(attrs);
    updateCropImage();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (this.useRatio) {
      this.ratioViewHelper.calculateSize(getMeasuredWidth(), getMeasuredHeight());
      setMeasuredDimension(this.ratioViewHelper.getMeasuredWidth(), this.ratioViewHelper.getMeasuredHeight());
    }
  }

  public void setCropType(int cropType) {
    this.cropType = cropType;
    setWillNotCacheDrawing(false);
    // Requesting layout sends the view through layout and setFrame again, where the new type is
    // applied.
    requestLayout();
    invalidate();
  }

  /**
   * Only updateCropImage reads this flag, so a change takes effect at the next setImageBitmap,
   * setImageDrawable or setImageResource call.
   */
  public void setCroppingEnabled(boolean cropEnabled) {
    this.croppingEnabled = cropEnabled;
  }

  @Override
  protected boolean setFrame(int l, int t, int r, int b) {
    boolean changed = super.setFrame(l, t, r, b);
    // Skipped in the layout editor; it runs on every frame assignment, not only when changed
    // reports new bounds.
    if (!isInEditMode() && this.cropImage != null && getDrawable() != null) {
      this.cropImage.applyCrop();
    }
    return changed;
  }

  @Override
  public void setImageBitmap(Bitmap bm) {
    super.setImageBitmap(bm);
    updateCropImage();
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    updateCropImage();
  }

  @Override
  public void setImageResource(int resId) {
    super.setImageResource(resId);
    updateCropImage();
  }
}
