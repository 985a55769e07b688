/*
 * Hosts a square photo-crop screen. A caller builds the launching intent with an input and an
 * output URI; onCreate loads the input image into CropView away from the main thread, and the done
 * menu item writes the chosen region as a JPEG to the output file. Loading is limited to 60
 * seconds and rejects images under 300 pixels per side, and every load failure shows a toast and
 * closes the screen. The activity reads CropView's cropRect, imageRect, image size, rotation and
 * source URI directly to map the on-screen crop back onto the source.
 */
package com.dradatro.android.photopicker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bolts.AppLinks;

import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.TraceMachine;
import com.dradatro.android.results.contentProvider.DbMigrationFrom21;
import com.dradatro.android.util.DeviceUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

@Instrumented
public class CropPhotoActivity extends AppCompatActivity {
    /**
     * Log tag passed to the AppLinks.b calls in this class.
     */
    public static final String TAG = CropPhotoActivity.class.getSimpleName();
    /**
     * False until a bitmap of at least 300 by 300 pixels is shown; onPrepareOptionsMenu shows the
     * done item only when it is true.
     */
    public boolean bitmapValid;
    public CropView cropView;
    /**
     * Holds the image-load subscription so onDestroy can act on it.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public Uri outputUri;
    public View progressBar;
    public Toolbar toolbar;

    /**
     * The extra keys must match the ones onCreate reads; outputUri needs a file path, because the
     * done action opens it through File.
     */
    public static Intent createIntent(Context context, Uri inputUri, Uri outputUri) {
        Intent intent = new Intent(context, CropPhotoActivity.class);
        intent.putExtra("uriInput", inputUri);
        intent.putExtra("uriOutput", outputUri);
        return intent;
    }

    public final void showLoadError() {
        // The 1 is Toast.LENGTH_LONG; finishing here means every load failure path ends the
        // activity.
        Toast.makeText(this, R.string.photo_picker_error_image_load, 1).show();
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The TraceMachine enter and exit calls bracket onCreate, so the early return below also
        // calls exitMethod.
        TraceMachine.startTracing("CropPhotoActivity");
        try {
            TraceMachine.enterMethod(null, "CropPhotoActivity#onCreate", null);
        } catch (NoSuchFieldError e) {
            TraceMachine.enterMethod(null, "CropPhotoActivity#onCreate", null);
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_crop_photo);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.cropView = (CropView) findViewById(R.id.cropview);
        this.progressBar = findViewById(R.id.progress_bar);
        // Phones are locked to portrait (1 is SCREEN_ORIENTATION_PORTRAIT); tablets keep any
        // orientation.
        if (!DeviceUtil.isTablet(this)) {
            setRequestedOrientation(1);
        }
        this.outputUri = (Uri) getIntent().getParcelableExtra("uriOutput");
        final Uri uri = (Uri) getIntent().getParcelableExtra("uriInput");
        this.bitmapValid = false;
        // Without an input URI there is nothing to crop, so the screen closes at once.
        if (uri == null) {
            AppLinks.b(TAG, "no uri to load image from");
            showLoadError();
            TraceMachine.exitMethod();
            return;
        }
        // The display size in pixels becomes the bounds passed to loadBitmap, so the decoded
        // preview is downsampled toward screen size.
        Point size = new Point();
        ((WindowManager) getSystemService("window")).getDefaultDisplay().getSize(size);
        final int width = size.x;
        final int height = size.y;
        CompositeDisposable compositeDisposable = this.disposables;
        final CropView cropView = this.cropView;
        // The chain carries a 60-second limit and delivers on AndroidSchedulers.mainThread; the
        // two-argument callback hides the progress bar (8 is View.GONE) whatever the outcome, then
        // the last two lambdas handle the bitmap or the error.
        compositeDisposable.add(Single.b(() -> cropView.loadBitmap(uri, width, height)).b(Schedulers.c).a(60L, TimeUnit.SECONDS).a(AndroidSchedulers.mainThread()).a((bitmap, throwable) -> this.progressBar.setVisibility(8)).a(bitmap -> {
            CropView view = this.cropView;
            view.sourceUri = uri;
            boolean loaded;
            // Checked again after decoding because the downsampled bitmap can be smaller than the
            // source that passed loadBitmap's 300-pixel check; a null or too-small bitmap ends in
            // the error toast.
            if (bitmap == null || bitmap.getWidth() < 300 || bitmap.getHeight() < 300) {
                loaded = false;
            } else {
                // updateRects runs after the drawable is set, so it can read the new image matrix
                // and place the starting crop square.
                view.setImageDrawable(new BitmapDrawable(view.getContext().getResources(), bitmap));
                view.updateRects();
                loaded = true;
            }
            if (loaded) {
                this.bitmapValid = true;
                // Re-runs onPrepareOptionsMenu so the done item becomes visible.
                invalidateOptionsMenu();
            } else {
                AppLinks.b(TAG, "no bitmap provided or image too small");
                showLoadError();
            }
        }, throwable -> {
            AppLinks.b(TAG, "Could not resize bitmap", throwable);
            showLoadError();
        }));
        TraceMachine.exitMethod();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_crop_photo, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.disposables.a();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean cropped;
        int itemId = menuItem.getItemId();
        // Up navigation returns result 0 (RESULT_CANCELED) without writing any file.
        if (itemId == android.R.id.home) {
            setResult(0);
            finish();
        } else if (itemId == R.id.menu_crop_photo_done) {
            File file = new File(this.outputUri.getPath());
            CropView cropView = this.cropView;
            // Crop edges become fractions of the on-screen image; example: imageRect.left 100 and
            // width 800 with cropRect.left 300 give left = 200 / 800 = 0.25.
            float left = ((float) (cropView.cropRect.left - cropView.imageRect.left)) / ((float) cropView.imageRect.width());
            float right = ((float) (cropView.cropRect.right - cropView.imageRect.left)) / ((float) cropView.imageRect.width());
            float top = ((float) (cropView.cropRect.top - cropView.imageRect.top)) / ((float) cropView.imageRect.height());
            float bottom = ((float) (cropView.cropRect.bottom - cropView.imageRect.top)) / ((float) cropView.imageRect.height());
            // Nothing is written when no image is shown or the crop area is empty; the toast below
            // reports it.
            if (cropView.getDrawable() == null || cropView.cropRect.isEmpty()) {
                cropped = false;
            } else {
                try {
                    int imageWidth = cropView.imageWidth;
                    // The fractions scale onto imageWidth and imageHeight, which loadBitmap
                    // already swapped for 90 and -90 degrees, so these are pixel coordinates in
                    // the upright full-size image; example: 0.25 of a width of 4000 is 1000.
                    int cropLeft = (int) (((float) imageWidth) * left);
                    int imageHeight = cropView.imageHeight;
                    int cropTop = (int) (((float) imageHeight) * top);
                    int cropRight = (int) (((float) imageWidth) * right);
                    int cropBottom = (int) (((float) imageHeight) * bottom);
                    int cropWidth = cropRight - cropLeft;
                    int cropHeight = cropBottom - cropTop;
                    // Keep the cropped region square.
                    if (cropWidth != cropHeight) {
                        // The longer side loses the difference from its start edge; example: width
                        // 1000 and height 980 give difference 20, so cropLeft moves right by 20
                        // and the region becomes 980 by 980.
                        int difference = Math.abs(cropWidth - cropHeight);
                        if (cropWidth < cropHeight) {
                            cropTop += difference;
                        } else {
                            cropLeft += difference;
                        }
                    }
                    // Map the crop area back onto the unrotated source image.
                    Rect rect = cropView.rotation == 0 ? new Rect(cropLeft, cropTop, cropRight, cropBottom) : cropView.rotation == 90 ? new Rect(cropTop, cropView.imageWidth - cropRight, cropBottom, cropView.imageWidth - cropLeft) : cropView.rotation == -180 ? new Rect(cropView.imageWidth - cropRight, cropView.imageHeight - cropBottom, cropView.imageWidth - cropLeft, cropView.imageHeight - cropTop) : new Rect(cropView.imageHeight - cropBottom, cropLeft, cropView.imageHeight - cropTop, cropRight);
                    // The source is reopened from its URI and only rect is decoded, so the output
                    // comes from the full-resolution file rather than the downsampled preview.
                    InputStream inputStream = cropView.getContext().getContentResolver().openInputStream(cropView.sourceUri);
                    BitmapRegionDecoder decoder;
                    try {
                        // The second argument marks the decoder as shareable; the stream is closed
                        // in finally even if newInstance throws.
                        decoder = BitmapRegionDecoder.newInstance(inputStream, true);
                    } finally {
                        inputStream.close();
                    }
                    Bitmap decodeRegion;
                    try {
                        decodeRegion = decoder.decodeRegion(rect, null);
                    } finally {
                        // recycle sits in finally so the decoder is released even when
                        // decodeRegion throws.
                        decoder.recycle();
                    }
                    // JPEG quality is 100 in both branches; a nonzero rotation first passes the
                    // region and rotation to AppLinks.a, and that result is written and then
                    // recycled.
                    if (cropView.rotation == 0) {
                        OutputStream outputStream = new FileOutputStream(file);
                        decodeRegion.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.close();
                    } else {
                        Bitmap rotated = AppLinks.a(decodeRegion, cropView.rotation);
                        OutputStream outputStream = new FileOutputStream(file);
                        rotated.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.close();
                        rotated.recycle();
                    }
                    decodeRegion.recycle();
                    cropView.postInvalidateOnAnimation();
                    cropped = true;
                } catch (Exception e) {
                    AppLinks.b("CropView", "crop", e);
                    cropped = false;
                }
            }
            // Success returns RESULT_OK (-1) with the output file URI under the photoPath extra.
            if (cropped) {
                Intent intent = new Intent();
                intent.putExtra("photoPath", Uri.fromFile(file));
                setResult(-1, intent);
                finish();
            } else {
                // On failure the screen stays open so the user can try again.
                Toast.makeText(this, R.string.photo_picker_error_image_crop, 1).show();
            }
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Menu icons are tinted with the toolbar theme's colorControlNormal.
        DbMigrationFrom21.tintMenuIcons(menu, DbMigrationFrom21.resolveThemeColor(this.toolbar.getContext(), R.attr.colorControlNormal));
        // The done item stays hidden until a valid bitmap has loaded.
        menu.findItem(R.id.menu_crop_photo_done).setVisible(this.bitmapValid);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start and stop are reported to the New Relic ApplicationStateMonitor.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
