package com.dradatro.android.results.features.garrivik.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import androidx.core.content.ContextCompat;

/**
 * The animated change of a MultiToggleImageButton from one state to another, under the name the
 * button and StateAnimatorListener call it. In the background the new image is drawn above the old
 * one into one bitmap; the button then shows that bitmap sliding down by one image height, from the
 * old image to the new one. StateAnimatorListener applies the state when the slide ends. Without a
 * bitmap (no images, or images without size) the state is applied at once.
 */
final class MultiToggleImageButton$1 extends AsyncTask<Integer, Void, Bitmap> {
    public final MultiToggleImageButton button;
    public final int state;
    public final boolean notifyListener;
    private int imageHeight;

    MultiToggleImageButton$1(MultiToggleImageButton button, int state) {
        this.button = button;
        this.state = state;
        this.notifyListener = true;
    }

    /** params: the state to change from, the state to change to. */
    @Override
    protected Bitmap doInBackground(Integer... params) {
        int[] imageIds = button.imageIds;
        if (imageIds == null || params[0] < 0 || params[0] >= imageIds.length || params[1] < 0 || params[1] >= imageIds.length) {
            return null;
        }
        Drawable from = ContextCompat.getDrawable(button.getContext(), imageIds[params[0]]);
        Drawable to = ContextCompat.getDrawable(button.getContext(), imageIds[params[1]]);
        if (from == null || to == null) {
            return null;
        }
        int width = Math.max(from.getIntrinsicWidth(), to.getIntrinsicWidth());
        int height = Math.max(from.getIntrinsicHeight(), to.getIntrinsicHeight());
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        to.setBounds(0, 0, to.getIntrinsicWidth(), to.getIntrinsicHeight());
        to.draw(canvas);
        from.setBounds(0, height, from.getIntrinsicWidth(), height + from.getIntrinsicHeight());
        from.draw(canvas);
        imageHeight = height;
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            button.applyState(state, notifyListener);
            return;
        }
        button.setImageBitmap(bitmap);
        button.stateAnimator.removeAllListeners();
        button.stateAnimator.setFloatValues(-imageHeight, 0.0f);
        button.stateAnimator.addListener(new StateAnimatorListener(this, new Matrix()));
        button.stateAnimator.start();
    }
}
