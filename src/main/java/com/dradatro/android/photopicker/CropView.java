/*
 * Shows a photo with a square crop box that the user can drag or resize. loadBitmap reads the EXIF
 * orientation into rotation, rejects sources under 300 pixels per side, stores the upright
 * full-resolution size and returns a bitmap downsampled toward the given bounds. Once the host
 * sets it as the drawable, updateRects reads the image matrix to find where the image sits on
 * screen and centers a starting square there. onTouchEvent moves the square from inside or resizes
 * it from its bottom-right handle, and onDraw dims everything outside it. The host activity reads
 * the public fields directly to cut the final region.
 */
package com.dradatro.android.photopicker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.exifinterface.media.ExifInterface;

import bolts.AppLinks;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.InputStream;
import java.util.Arrays;

@Instrumented
public class CropView extends AppCompatImageView {
    public Paint borderPaint;
    /**
     * Crop square in view pixels; empty until updateRects runs with a drawable present.
     */
    public Rect cropRect;
    public Paint cornerPaint;
    /**
     * cropRect's top-left at touch-down; each move is offset from this point, not from the
     * previous event.
     */
    public Point cropOriginAtTouch;
    public Paint gridPaint;
    /**
     * Touch target for resizing, a square four handleRadius wide centred on cropRect's
     * bottom-right corner; it is recomputed in updateRects and when a gesture ends, not during a
     * drag.
     */
    public Rect handleRect;
    /**
     * Half of 32dp in pixels, set in init.
     */
    public int handleRadius;
    /**
     * On-screen bounds of the drawable in view pixels, derived from the image matrix.
     */
    public Rect imageRect;
    /**
     * Full-resolution size of the upright image; width and height are swapped from the raw source
     * for rotations of 90 and -90.
     */
    public int imageWidth;
    public int imageHeight;
    public boolean isResizing;
    public boolean isMoving;
    /**
     * Smallest crop side in view pixels, set by updateRects.
     */
    public int minCropSize;
    public Paint overlayPaint;
    /**
     * Degrees derived from EXIF: 0, 90, -90 or -180, and 0 when EXIF can't be read.
     */
    public int rotation;
    public Uri sourceUri;
    public Point touchOrigin;
    /**
     * Matrix values from the last recompute; updateRects resets the crop only when the matrix
     * changes, so ordinary redraws keep the user's crop.
     */
    public float[] lastMatrixValues;

    public CropView(Context context) {
        super(context);
        init();
    }

    public CropView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public CropView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    /**
     * The URI is opened three times, for EXIF, for bounds and for pixels; only the EXIF step
     * swallows its errors, so failures in the later two, a too-small image or an undecodable one
     * reach the caller as exceptions.
     */
    public Bitmap loadBitmap(@NonNull Uri uri, int maxWidth, int maxHeight) throws Exception {
        int degrees;
        Context context = getContext();
        try (InputStream exifStream = AppLinks.a(uri, context)) {
            ExifInterface exifInterface = new ExifInterface(exifStream);
            // EXIF orientation 3 maps to -180, 6 to 90, 8 to -90, and any other value, including 1
            // and the mirrored ones, to 0.
            int attributeInt = exifInterface.getAttributeInt("Orientation", 1);
            if (attributeInt == 3) {
                degrees = -180;
            } else if (attributeInt == 6) {
                degrees = 90;
            } else if (attributeInt != 8) {
                degrees = 0;
            } else {
                degrees = -90;
            }
            this.rotation = degrees;
        } catch (Exception e) {
            this.rotation = 0;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        try (InputStream boundsStream = AppLinks.a(uri, getContext())) {
            BitmapFactoryInstrumentation.decodeStream(boundsStream, (Rect) null, options);
        }
        int outWidth = options.outWidth;
        // Rejected on the raw source size, before any pixels are decoded.
        if (outWidth < 300 || options.outHeight < 300) {
            AppLinks.b("CropView", "image is too small");
            throw new IllegalStateException("Image is too small");
        }
        int currentRotation = this.rotation;
        // For 90 and -90 the stored size is swapped so it describes the upright image; example: a
        // 4000 by 3000 source with orientation 6 becomes 3000 wide and 4000 high.
        if (currentRotation == 0 || currentRotation == -180) {
            this.imageWidth = options.outWidth;
            this.imageHeight = options.outHeight;
        } else {
            this.imageWidth = options.outHeight;
            this.imageHeight = outWidth;
        }
        // Downsample so the decoded bitmap roughly fits the requested bounds.
        int sourceWidth = options.outWidth;
        int sourceHeight = options.outHeight;
        // Downsampling happens only when one source side exceeds both bounds; example: 4000 by
        // 3000 against 1080 by 1920 gives max(ceil(3.70), ceil(1.56)) = 4, while 1500 by 1000
        // against the same bounds keeps 1 because 1500 is not above 1920.
        if ((sourceWidth > maxWidth && sourceWidth > maxHeight) || (sourceHeight > maxHeight && sourceHeight > maxWidth)) {
            options.inSampleSize = Math.max((int) Math.ceil((float) sourceWidth / ((float) maxWidth)), (int) Math.ceil((float) sourceHeight / ((float) maxHeight)));
        } else {
            options.inSampleSize = 1;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream bitmapStream = AppLinks.a(uri, getContext())) {
            bitmap = BitmapFactoryInstrumentation.decodeStream(bitmapStream, (Rect) null, options);
        }
        // A null decode throws; a nonzero rotation passes the bitmap and rotation to AppLinks.a,
        // recycles the original and returns that result.
        if (bitmap != null) {
            int bitmapRotation = this.rotation;
            if (bitmapRotation == 0) {
                return bitmap;
            }
            Bitmap rotated = AppLinks.a(bitmap, bitmapRotation);
            bitmap.recycle();
            return rotated;
        }
        throw new IllegalArgumentException("Could not decode image");
    }

    /**
     * Any change in the image matrix, such as a new layout, resets the crop to the centered
     * default.
     */
    public final void updateRects() {
        if (getDrawable() != null) {
            float[] values = new float[9];
            getImageMatrix().getValues(values);
            float[] previousValues = this.lastMatrixValues;
            if (previousValues == null || !Arrays.equals(previousValues, values)) {
                this.lastMatrixValues = values;
                // Matrix values 2 and 5 are the translation, 0 and 4 the scale; example: scale
                // 0.25 and translation (40, 300) on a 4000 by 3000 drawable give imageRect (40,
                // 300, 1040, 1050).
                int left = Math.round(values[2]);
                int top = Math.round(this.lastMatrixValues[5]);
                int right = Math.round(((float) getDrawable().getIntrinsicWidth()) * this.lastMatrixValues[0]) + left;
                int bottom = Math.round(((float) getDrawable().getIntrinsicHeight()) * this.lastMatrixValues[4]) + top;
                this.imageRect = new Rect(left, top, right, bottom);
                float width = (float) this.imageRect.width();
                // 300 source pixels expressed in view pixels, then raised to 10% of the larger
                // on-screen side; example: imageWidth 4000 shown 1000 wide gives 75, and a 1000 by
                // 750 imageRect raises it to 100.
                this.minCropSize = (int) (300.0f / ((float) this.imageWidth) * width);
                this.minCropSize = Math.max(this.minCropSize, Math.max((int) (((float) this.imageRect.width()) * 0.1f), (int) (((float) this.imageRect.height()) * 0.1f)));
                int centerX = this.imageRect.left + (this.imageRect.width() / 2);
                int centerY = this.imageRect.top + (this.imageRect.height() / 2);
                // Start with a centered square crop area.
                int size = Math.max((Math.min(this.imageRect.width(), this.imageRect.height()) * 3) / 4, this.minCropSize);
                int halfSize = size / 2;
                this.cropRect.left = centerX - halfSize;
                this.cropRect.right = centerX + halfSize;
                this.cropRect.top = centerY - halfSize;
                this.cropRect.bottom = centerY + halfSize;
                // The handle box is centred on the bottom-right corner, where onDraw paints the
                // handle circle.
                this.handleRect.left = this.cropRect.right - (this.handleRadius * 2);
                Rect rect = this.handleRect;
                rect.right = rect.left + (this.handleRadius * 4);
                this.handleRect.top = this.cropRect.bottom - (this.handleRadius * 2);
                Rect rect2 = this.handleRect;
                rect2.bottom = rect2.top + (this.handleRadius * 4);
            }
        }
    }

    /**
     * Called by every constructor, so the paints and rects exist before any draw or touch.
     */
    public final void init() {
        setBackgroundColor(Color.argb(10, 0, 0, 0));
        Resources resources = getResources();
        this.overlayPaint = new Paint();
        this.overlayPaint.setColor(Color.argb(175, 0, 0, 0));
        this.overlayPaint.setStyle(Paint.Style.FILL);
        this.borderPaint = new Paint();
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setColor(-1);
        // Unit 1 is COMPLEX_UNIT_DIP, so stroke widths and the handle size scale with screen
        // density.
        this.borderPaint.setStrokeWidth(TypedValue.applyDimension(1, 2.0f, resources.getDisplayMetrics()));
        this.handleRect = new Rect();
        this.cropRect = new Rect();
        this.cropRect.setEmpty();
        this.touchOrigin = new Point();
        this.cropOriginAtTouch = new Point();
        this.cornerPaint = new Paint();
        this.cornerPaint.setStyle(Paint.Style.FILL);
        this.cornerPaint.setColor(-1);
        this.cornerPaint.setAntiAlias(true);
        this.gridPaint = new Paint();
        this.gridPaint.setStyle(Paint.Style.STROKE);
        this.gridPaint.setStrokeWidth(TypedValue.applyDimension(1, 1.0f, resources.getDisplayMetrics()));
        this.gridPaint.setColor(Color.argb(100, 255, 255, 255));
        this.handleRadius = (int) (TypedValue.applyDimension(1, 32.0f, resources.getDisplayMetrics()) / 2.0f);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        return super.onCreateDrawableState(extraSpace);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Called on every draw so the crop is set up once the image matrix is known; the matrix
        // comparison inside keeps it from resetting the crop each frame.
        updateRects();
        // In the layout editor a crossed box is drawn as a placeholder.
        if (isInEditMode()) {
            int strokeWidth = (int) this.borderPaint.getStrokeWidth();
            canvas.drawLine((float) strokeWidth, (float) strokeWidth, (float) (getWidth() - strokeWidth), (float) (getHeight() - strokeWidth), this.borderPaint);
            canvas.drawLine((float) strokeWidth, (float) (getHeight() - strokeWidth), (float) (getWidth() - strokeWidth), (float) strokeWidth, this.borderPaint);
            canvas.drawRect((float) strokeWidth, (float) strokeWidth, (float) (getWidth() - strokeWidth), (float) (getHeight() - strokeWidth), this.borderPaint);
        }
        if (getDrawable() != null) {
            if (!this.cropRect.isEmpty()) {
                // Four bands cover the view above, below, left and right of the square, leaving
                // the crop area undimmed.
                canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) this.cropRect.top, this.overlayPaint);
                canvas.drawRect(0.0f, (float) this.cropRect.bottom, (float) getWidth(), (float) getHeight(), this.overlayPaint);
                canvas.drawRect(0.0f, (float) this.cropRect.top, (float) this.cropRect.left, (float) this.cropRect.bottom, this.overlayPaint);
                canvas.drawRect((float) this.cropRect.right, (float) this.cropRect.top, (float) getWidth(), (float) this.cropRect.bottom, this.overlayPaint);
                // The lines split the square into thirds; integer division leaves any remainder in
                // the last column or row.
                int columnWidth = this.cropRect.width() / 3;
                canvas.drawLine((float) (this.cropRect.left + columnWidth), (float) this.cropRect.top, (float) (columnWidth + this.cropRect.left), (float) this.cropRect.bottom, this.gridPaint);
                float secondColumnX = (float) (this.cropRect.left + (columnWidth * 2));
                canvas.drawLine(secondColumnX, (float) this.cropRect.top, secondColumnX, (float) this.cropRect.bottom, this.gridPaint);
                int rowHeight = this.cropRect.height() / 3;
                canvas.drawLine((float) this.cropRect.left, (float) (this.cropRect.top + rowHeight), (float) this.cropRect.right, (float) (this.cropRect.top + rowHeight), this.gridPaint);
                canvas.drawLine((float) this.cropRect.left, (float) (this.cropRect.top + (rowHeight * 2)), (float) this.cropRect.right, (float) (this.cropRect.top + (rowHeight * 2)), this.gridPaint);
                canvas.drawRect(this.cropRect, this.borderPaint);
                Rect rect = this.cropRect;
                canvas.drawCircle((float) rect.right, (float) rect.bottom, (float) this.handleRadius, this.cornerPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Always returns true to keep receiving the gesture; a press on the handle starts a
        // resize, a press inside the square starts a move, and a press elsewhere does nothing.
        boolean changed = false;
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        int action = motionEvent.getAction();
        // 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE; 3, ACTION_CANCEL, ends the
        // gesture like ACTION_UP. Other actions are ignored.
        if (action != 0) {
            if (action != 1 && action != 3) {
                if (action == 2) {
                    if (this.isResizing) {
                        // A finger past the image edge is pulled back to the edge before the new
                        // size is computed.
                        if (!this.imageRect.contains(x, y)) {
                            x = Math.max(this.imageRect.left, Math.min(this.imageRect.right, x));
                            y = Math.max(this.imageRect.top, Math.min(this.imageRect.bottom, y));
                        }
                        // Resize from the bottom-right handle while keeping the crop area square.
                        int min = Math.min(x - this.cropRect.left, y - this.cropRect.top);
                        if (x + min > this.cropRect.left) {
                            this.cropRect.right = this.cropRect.left + Math.max(min, this.minCropSize);
                            changed = true;
                        }
                        if (y + min > this.cropRect.top) {
                            this.cropRect.bottom = this.cropRect.top + Math.max(min, this.minCropSize);
                            changed = true;
                        }
                        if (changed) {
                            postInvalidateOnAnimation();
                        }
                    } else if (this.isMoving) {
                        int dx = x - this.touchOrigin.x;
                        int dy = y - this.touchOrigin.y;
                        // The move is measured from the touch-down point and clamped so the square
                        // stays within imageRect; example: origin (300, 400), a drag of -500 in x
                        // and imageRect.left 40 put the left edge at 40.
                        int newLeft = Math.min(Math.max(this.cropOriginAtTouch.x + dx, this.imageRect.left), this.imageRect.right - this.cropRect.width());
                        int newTop = Math.min(Math.max(this.cropOriginAtTouch.y + dy, this.imageRect.top), this.imageRect.bottom - this.cropRect.height());
                        this.cropRect.offsetTo(newLeft, newTop);
                        postInvalidateOnAnimation();
                    }
                }
            } else {
                // The handle box moves to the new corner only when the gesture ends, so during a
                // resize it still sits on the old corner.
                this.isResizing = false;
                this.isMoving = false;
                this.handleRect.left = this.cropRect.right - (this.handleRadius * 2);
                this.handleRect.right = this.handleRect.left + (this.handleRadius * 4);
                this.handleRect.top = this.cropRect.bottom - (this.handleRadius * 2);
                this.handleRect.bottom = this.handleRect.top + (this.handleRadius * 4);
            }
        } else {
            // The handle is tested before the square, so a press where they overlap starts a
            // resize.
            if (this.handleRect.contains(x, y)) {
                this.isResizing = true;
            } else if (this.cropRect.contains(x, y)) {
                this.isMoving = true;
                this.touchOrigin.x = x;
                this.touchOrigin.y = y;
                this.cropOriginAtTouch.x = this.cropRect.left;
                this.cropOriginAtTouch.y = this.cropRect.top;
            }
        }
        return true;
    }
}
