/*
 * Draws a subclass's layout off screen into a PNG and delivers a content uri for it. renderBitmap
 * creates a GetBitmapTask, which starts its own worker thread and posts one message to it. The
 * worker inflates the layout from getLayoutResId into this view, calls prepareView and then bind
 * with the result, measures, lays out and draws into a bitmap, and writes it to a fixed file under
 * the app's files directory. It then posts the uri to a main-thread handler, which stops the
 * worker thread and calls onUriReady.
 */
package com.dradatro.android.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import app.helpers.Helpers;

import com.dradatro.android.results.lite.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;


public abstract class BaseRenderView extends FrameLayout {
    public BaseRenderView(Context context) {
        super(context, null, 0);
    }

    /**
     * Each call starts a new worker thread, and message 0 only triggers the work. Every call
     * writes the same file path, so a later render overwrites the image behind an earlier uri.
     */
    public final void renderBitmap(int forcedWidth, int forcedHeight, CallbacksUri getBitmapTask) {
        new GetBitmapTask(forcedWidth, forcedHeight, getBitmapTask).handler.sendEmptyMessage(0);
    }

    public abstract void bind(View view);

    public abstract int getLayoutResId();

    public abstract void prepareView();

    public interface CallbacksUri {
        void onUriReady(Uri uri);
    }

    // Renders the view into a PNG file on a worker thread and hands the file's uri to the callbacks on the main thread.
    public class GetBitmapTask {
        public final BaseRenderView baseRenderView;
        public volatile Handler mainHandler;
        public volatile CallbacksUri callbacks;
        public final Handler handler;
        public final HandlerThread workerThread;
        public final int width;
        public final int height;

        public GetBitmapTask(int width, int height, CallbacksUri callbacks) {
            Handler.Callback workerCallback = new Handler.Callback() {
                @Override
                public final boolean handleMessage(Message msg) {
                    View view = BaseRenderView.this;
                    // With attachToRoot true this view becomes the parent, and inflate returns
                    // this view itself rather than the layout's top element, so bind receives this
                    // view.
                    View root = LayoutInflater.from(view.getContext()).inflate(GetBitmapTask.this.baseRenderView.getLayoutResId(), GetBitmapTask.this.baseRenderView, true);
                    GetBitmapTask.this.baseRenderView.prepareView();
                    GetBitmapTask.this.baseRenderView.bind(root);
                    view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    // Width is always EXACTLY; a height of zero or less becomes UNSPECIFIED so the
                    // content picks its own height, e.g. width 1080 and height 0 give a bitmap
                    // 1080 wide and as tall as the content needs.
                    view.measure(MeasureSpec.makeMeasureSpec(GetBitmapTask.this.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(GetBitmapTask.this.height, GetBitmapTask.this.height <= 0 ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY));
                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    // ARGB_8888 keeps the alpha channel, which the PNG output preserves.
                    Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(bitmap));
                    Message message = Message.obtain();
                    message.what = 0;
                    Context context = view.getContext();
                    String imagePath = Helpers.appendStrings(new StringBuilder().append(context.getFilesDir().getAbsolutePath()), File.separator, "shared_images", File.separator, "share-image.png");
                    File file = new File(imagePath);
                    // The uri is derived from the path alone, so it is built before the file is
                    // written, using the authority held in a string resource.
                    Uri imageUri = FileProvider.getUriForFile(context, context.getResources().getString(R.string.flavor_contentprovider_shared_files), file);
                    try {
                        File file2 = new File(file.getAbsolutePath());
                        // Creates the shared_images folder on first use; the result is ignored,
                        // and a folder that still cannot be written to surfaces as an IOException
                        // from the stream.
                        file2.getParentFile().mkdirs();
                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file2));
                        try {
                            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, bufferedOutputStream)) {
                                throw new IOException("compress failed");
                            }
                            bufferedOutputStream.flush();
                        } finally {
                            bufferedOutputStream.close();
                        }
                    } catch (IOException e) {
                        // A failed write leaves a null obj, which matches neither branch in
                        // resultCallback, so the worker thread is stopped and onUriReady is not
                        // called.
                        imageUri = null;
                    }
                    // The pixels are already in the file, so the bitmap is freed here on the
                    // worker rather than passed on.
                    bitmap.recycle();
                    message.obj = imageUri;
                    GetBitmapTask.this.mainHandler.sendMessage(message);
                    return true;
                }
            };
            Handler.Callback resultCallback = new Handler.Callback() {
                @Override
                public final boolean handleMessage(Message msg) {
                    // Quits first so the worker thread ends whatever the result, since it only
                    // ever handles its single message.
                    GetBitmapTask.this.workerThread.quit();
                    if (msg.obj instanceof Bitmap) {
                        ((Bitmap) msg.obj).recycle();
                    } else if ((msg.obj instanceof Uri) && GetBitmapTask.this.callbacks != null) {
                        CallbacksUri currentCallbacks = GetBitmapTask.this.callbacks;
                        currentCallbacks.onUriReady((Uri) msg.obj);
                        // Clearing the reference lets onUriReady run at most once for this task.
                        GetBitmapTask.this.callbacks = null;
                    }
                    return true;
                }
            };
            this.baseRenderView = BaseRenderView.this;
            this.width = width;
            this.height = height;
            // Results are handled on the main looper so onUriReady runs on the UI thread.
            this.mainHandler = new Handler(Looper.getMainLooper(), resultCallback);
            this.workerThread = new HandlerThread("BaseRenderView");
            // The thread must be running before getLooper is called, as a HandlerThread only
            // provides its looper once started.
            this.workerThread.start();
            this.handler = new Handler(this.workerThread.getLooper(), workerCallback);
            this.callbacks = callbacks;
        }
    }
}
