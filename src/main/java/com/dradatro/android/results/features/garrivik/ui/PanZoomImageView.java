package com.dradatro.android.results.features.garrivik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import com.dradatro.android.results.features.garrivik.camera.model.ProgressPictureRawInfo;

/**
 * Preview of a taken or picked progress picture that the user moves with one finger and zooms with
 * two; the part inside the view's frame is what GetCroppedBitmapTask cuts out.
 */
public class PanZoomImageView extends AppCompatImageView {

    /** Listener roles of the camera screen towards this view; it calls nothing on them. */
    public interface Callbacks {
    }

    public interface OnBitmapCroppedListener {
        void onBitmapCropped(Bitmap bitmap);
    }

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f;
    private float lastX;
    private float lastY;

    public PanZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                zoom *= factor;
                synchronized (matrix) {
                    matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    /** Back to the unmoved, unzoomed state (before a new picture is shown). */
    public void initialize(Context context) {
        zoom = 1f;
        synchronized (matrix) {
            matrix.reset();
            setImageMatrix(matrix);
        }
    }

    /**
     * Shows the decoded, rotated picture, fitted to the view's width.
     */
    public void setProgressPic(ProgressPictureRawInfo pictureInfo) throws ProgressPictureRawInfo.BitmapNullException {
        Bitmap bitmap = pictureInfo.decodeAndRotateSampledBitmapFromData();
        if (bitmap == null) {
            throw new ProgressPictureRawInfo.BitmapNullException();
        }
        synchronized (matrix) {
            setImageBitmap(bitmap);
            matrix.reset();
            if (getWidth() > 0 && bitmap.getWidth() > 0) {
                float scale = (float) getWidth() / bitmap.getWidth();
                matrix.setScale(scale, scale);
            }
            zoom = 1f;
            setImageMatrix(matrix);
        }
    }

    /** Zooms around the view's centre to the given factor (1 = as shown initially). */
    public void setZoom(float zoom) {
        float factor = zoom / this.zoom;
        this.zoom = zoom;
        synchronized (matrix) {
            matrix.postScale(factor, factor, getWidth() / 2f, getHeight() / 2f);
            setImageMatrix(matrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    synchronized (matrix) {
                        matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                        setImageMatrix(matrix);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Cuts out what the view shows, on a background thread, when its handler gets a message; the
     * listener receives the bitmap on that thread (null without a picture).
     */
    public class GetCroppedBitmapTask {
        public final Handler handler;

        public GetCroppedBitmapTask(OnBitmapCroppedListener listener) {
            HandlerThread thread = new HandlerThread("PanZoomImageViewCrop");
            thread.start();
            handler = new Handler(thread.getLooper(), message -> {
                listener.onBitmapCropped(crop());
                thread.quitSafely();
                return true;
            });
        }

        private Bitmap crop() {
            Drawable drawable;
            Matrix snapshot;
            synchronized (matrix) {
                drawable = getDrawable();
                snapshot = new Matrix(matrix);
            }
            if (drawable == null || getWidth() <= 0 || getHeight() <= 0) {
                return null;
            }
            Bitmap cropped = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cropped);
            canvas.concat(snapshot);
            drawable.draw(canvas);
            return cropped;
        }
    }
}
