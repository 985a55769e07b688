/*
 * Shows an image with a draggable, resizable square crop selection over it and writes the selected
 * region to a JPEG file. After each measure pass, updateCropRect works out where the scaled
 * drawable lies in the view (imageRect) and centres a default square (cropRect) inside it. onDraw
 * shades everything outside cropRect and draws a thirds grid, a border and a corner handle.
 * onTouchEvent moves or resizes cropRect inside imageRect. saveCroppedImage maps cropRect back
 * through the image matrix into bitmap pixels. The paint and geometry objects must exist before
 * drawing or touch handling, so every constructor calls initPaints.
 */
package com.dradatro.android.common.ui.layout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.dradatro.android.logging.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class CropView extends AppCompatImageView {
    /**
     * Screen-space bounds of the drawable as scaled and centred in the view; stays null until
     * updateCropRect runs with a drawable.
     */
    private Rect imageRect;
    /**
     * Current selection in view coordinates; empty until updateCropRect runs, which makes onDraw
     * and saveCroppedImage do nothing.
     */
    private Rect cropRect;
    private Paint borderPaint;
    private Paint shadowPaint;
    private Paint highlightPaint;
    private Paint gridPaint;
    private boolean isResizing;
    private boolean isMoving;
    /**
     * Touch position and cropRect top-left captured on ACTION_DOWN, so a move is applied as an
     * offset from where the drag began.
     */
    private Point touchStart;
    private Point cropOrigin;
    private Paint handlePaint;
    private int handleRadius;
    /**
     * Hit area for the resize handle, reaching 2 * handleRadius on each side of cropRect's
     * bottom-right corner.
     */
    private Rect handleRect;

    public CropView(Context context) {
        super(context);
        initPaints();
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Returns a downscale factor only when one side of the source exceeds both target sides,
     * taking the larger rounded-up ratio. Example: 4000x3000 into 1000x1000 gives ceil(4)=4 and
     * ceil(3)=3, so 4; 800x600 into 1000x1000 gives 1.
     */
    public static int calculateInSampleSize(int srcWidth, int srcHeight, int destWidth, int destHeight) {
        if ((srcWidth > destWidth && srcWidth > destHeight) || (srcHeight > destHeight && srcHeight > destWidth)) {
            int wRatio = (int) Math.ceil((float) srcWidth / destWidth);
            int hRatio = (int) Math.ceil((float) srcHeight / destHeight);
            return Math.max(wRatio, hRatio);
        } else {
            return 1;
        }
    }

    /**
     * Reads the orientation tag and returns 90, -180 or -90 for the three rotated cases and 0 for
     * any other value; a file that cannot be read also yields 0, because every exception is
     * caught.
     */
    public static int getExifRotation(String filePath) {
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = -180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = -90;
                    break;
            }
        } catch (Exception e) {
            rotate = 0;
        }
        return rotate;
    }

    /**
     * Returns false without writing when there is no drawable or no selection yet; any exception,
     * including a drawable that is not a BitmapDrawable, is logged and also returns false.
     */
    public final boolean saveCroppedImage(File saveTo) {
        if (getDrawable() == null || cropRect.isEmpty()) {
            return false;
        }
        try {
            final float[] matrixValues = new float[9];
            getImageMatrix().getValues(matrixValues);

            final int dx = Math.round(matrixValues[Matrix.MTRANS_X]);
            final int dy = Math.round(matrixValues[Matrix.MTRANS_Y]);

            // Undoes the image matrix: subtract the translation, then divide by the scale.
            // Example: scale 0.5, translation 40, cropRect.left 140 gives x = (140 - 40) / 0.5 =
            // 200; a 300 px wide selection becomes 600 bitmap pixels.
            final int x = Math.round((cropRect.left - dx) / matrixValues[Matrix.MSCALE_X]);
            final int y = Math.round((cropRect.top - dy) / matrixValues[Matrix.MSCALE_Y]);
            final int width = Math.round(cropRect.width() / matrixValues[Matrix.MSCALE_X]);
            final int height = Math.round(cropRect.height() / matrixValues[Matrix.MSCALE_Y]);

            BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable();
            Bitmap fullSizeBmp = bitmapDrawable.getBitmap();

            // crop the bitmap to the selected area in image coordinates
            Bitmap bitmap = Bitmap.createBitmap(fullSizeBmp, x, y, width, height, null, false);

            try {
                // The stream is closed in the inner finally even when compress throws, and the
                // cropped copy is recycled only after compression is done with it.
                OutputStream fos = new FileOutputStream(saveTo);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                } finally {
                    fos.close();
                }
            } finally {
                // createBitmap may hand back the displayed bitmap itself, which must stay alive
                if (bitmap != fullSizeBmp) {
                    bitmap.recycle();
                }
            }
            invalidate();
        } catch (Exception e) {
            Logger.e("CropView", "crop", e);
            return false;
        }
        return true;
    }

    @Override
    public void invalidate(int l, int t, int r, int b) {
        super.invalidate(l, t, r, b);
        updateCropRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In the layout editor there is no real image, so a crossed box marks the view's bounds
        // instead.
        if (isInEditMode()) {
            // draw debug layout
            int sw = (int) borderPaint.getStrokeWidth();
            canvas.drawLine(sw, sw, getWidth() - sw, getHeight() - sw, borderPaint);
            canvas.drawLine(sw, getHeight() - sw, getWidth() - sw, sw, borderPaint);
            canvas.drawRect(sw, sw, getWidth() - sw, getHeight() - sw, borderPaint);
        }
        // image not yet initialized no need to draw
        // anything further
        if (getDrawable() == null || cropRect.isEmpty()) {
            return;
        }
        // draw shadow borders
        canvas.drawRect(0, 0, getWidth(), cropRect.top, shadowPaint);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), shadowPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, shadowPaint);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, shadowPaint);

        // draw grid
        int step = cropRect.width() / 3;
        canvas.drawLine(cropRect.left + step, cropRect.top, cropRect.left + step, cropRect.bottom, gridPaint);
        canvas.drawLine(cropRect.left + step * 2, cropRect.top, cropRect.left + step * 2, cropRect.bottom, gridPaint);
        step = cropRect.height() / 3;
        canvas.drawLine(cropRect.left, cropRect.top + step, cropRect.right, cropRect.top + step, gridPaint);
        canvas.drawLine(cropRect.left, cropRect.top + step * 2, cropRect.right, cropRect.top + step * 2, gridPaint);

        // draw crop border
        canvas.drawRect(cropRect, borderPaint);

        // draw handle
        canvas.drawCircle(cropRect.right, cropRect.bottom, handleRadius, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // position of the touch event within our view
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // is the touch on our handle?
                if (handleRect.contains(x, y)) {
                    isResizing = true;
                } else {
                    // is the touch on our crop?
                    if (cropRect.contains(x, y)) {
                        isMoving = true;
                        touchStart.x = x;
                        touchStart.y = y;
                        cropOrigin.x = cropRect.left;
                        cropOrigin.y = cropRect.top;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isResizing) {
                    // Resizing follows the finger only while it stays inside the image. The
                    // smaller of the two distances from the top-left corner is used for both
                    // sides, keeping the selection square with a 300 px minimum. Example: corner
                    // at (100,100) and finger at (500,450) gives d = 350, so right and bottom
                    // become 450.
                    if (imageRect.contains(x, y)) {
                        boolean updated = false;
                        int d = Math.min(x - cropRect.left, y - cropRect.top);
                        if (x + d > cropRect.left) {
                            updated = true;
                            cropRect.right = cropRect.left + Math.max(d, 300);
                        }
                        if (y + d > cropRect.top) {
                            updated = true;
                            cropRect.bottom = cropRect.top + Math.max(d, 300);
                        }
                        if (updated) {
                            invalidate();
                        }
                    }
                } else if (isMoving) { // move crop
                    int ox = x - touchStart.x;
                    int oy = y - touchStart.y;
                    // The new corner is clamped so the whole selection stays inside imageRect;
                    // with imageRect 50..550 wide and a 300 px crop, x is held between 50 and 250.
                    int nx = Math.min(Math.max(cropOrigin.x + ox, imageRect.left), imageRect.right - cropRect.width());
                    int ny = Math.min(Math.max(cropOrigin.y + oy, imageRect.top), imageRect.bottom - cropRect.height());
                    cropRect.offsetTo(nx, ny);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isResizing = false;
                isMoving = false;
                // The handle's hit area is moved to the new corner only when the gesture ends, so
                // it is stale while a drag is in progress.
                handleRect.left = cropRect.right - handleRadius * 2;
                handleRect.right = cropRect.right + handleRadius * 2;
                handleRect.top = cropRect.bottom - handleRadius * 2;
                handleRect.bottom = cropRect.bottom + handleRadius * 2;
                break;
        }
        // Returning true for every event, including ACTION_DOWN, keeps the following move and up
        // events of the gesture coming to this view.
        return true;
    }

    private void initPaints() {
        setBackgroundColor(Color.argb(10, 0, 0, 0));

        final Resources r = getResources();

        highlightPaint = new Paint();
        highlightPaint.setColor(Color.argb(100, 255, 255, 255));
        highlightPaint.setStyle(Paint.Style.FILL);

        shadowPaint = new Paint();
        shadowPaint.setColor(Color.argb(175, 0, 0, 0));
        shadowPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, r.getDisplayMetrics()));

        handleRect = new Rect();
        cropRect = new Rect();
        cropRect.setEmpty();

        touchStart = new Point();
        cropOrigin = new Point();

        handlePaint = new Paint();
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(Color.WHITE);
        handlePaint.setAntiAlias(true);

        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, r.getDisplayMetrics()));
        gridPaint.setColor(Color.argb(100, 255, 255, 255));

        // Half of 32dp, so the handle circle has a 16dp radius.
        handleRadius = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, r.getDisplayMetrics()) / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The crop geometry is recomputed after each measure so it follows the view's size.
        updateCropRect();
    }

    public final void updateCropRect() {
        // no need to update when no drawable is available
        if (getDrawable() == null) {
            return;
        }

        final float[] matrixValues = new float[9];
        getImageMatrix().getValues(matrixValues);
        final float scaleX = matrixValues[Matrix.MSCALE_X];
        final float scaleY = matrixValues[Matrix.MSCALE_Y];

        final Drawable d = getDrawable();
        final int origW = d.getIntrinsicWidth();
        final int origH = d.getIntrinsicHeight();

        // Only the matrix scale is used, and the scaled image is assumed to be centred in the
        // view. Example: a 1000x800 drawable at scale 0.5 is 500x400; in a 600x600 view it lands
        // at left 50, top 100.
        final int actW = Math.round(origW * scaleX);
        final int actH = Math.round(origH * scaleY);

        final int viewWidth = getWidth();
        final int viewHeight = getHeight();

        final int topY = (viewHeight - actH) / 2;
        final int leftX = (viewWidth - actW) / 2;

        imageRect = new Rect(leftX, topY, leftX + actW, topY + actH);

        final int cX = imageRect.left + imageRect.width() / 2;
        final int cY = imageRect.top + imageRect.height() / 2;

        // The default selection is a square three quarters of the shorter image side, centred on
        // the image; for 500x400 that is 300, so the crop spans 150..450 in both directions.
        final int s = Math.min(imageRect.right - imageRect.left, imageRect.bottom - imageRect.top) * 3 / 4;

        cropRect.left = cX - s / 2;
        cropRect.right = cX + s / 2;
        cropRect.top = cY - s / 2;
        cropRect.bottom = cY + s / 2;

        handleRect.left = cropRect.right - handleRadius * 2;
        handleRect.right = cropRect.right + handleRadius * 2;
        handleRect.top = cropRect.bottom - handleRadius * 2;
        handleRect.bottom = cropRect.bottom + handleRadius * 2;
    }
}
