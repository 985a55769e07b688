package com.dradatro.android.results;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (tools/start.sh): Robolectric builds the application from the manifest, then this
 * starts the launcher activity, or, given -Dstart.deeplink, the activity that the manifest names for the
 * link (else the launcher with the link as its data), as a tap on the link would. The activities that it
 * starts in turn are followed; the last one's visible texts are printed and its screen is saved as a PNG
 * (-Dstart.screenshot, default target/start-screenshot.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApplication.class)
public class AppStart {

    private static final int MAX_FOLLOWED_ACTIVITIES = 10;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        PackageManager packageManager = app.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("The manifest names no launcher activity", intent);
        String deepLink = System.getProperty("start.deeplink", "");
        if (!deepLink.isEmpty()) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(app.getPackageName());
            ResolveInfo handler = packageManager.resolveActivity(view, 0);
            intent = handler != null
                ? view.setClassName(handler.activityInfo.packageName, handler.activityInfo.name)
                : intent.setData(Uri.parse(deepLink));
        }
        Activity activity = start(intent);
        for (int i = 0; i < MAX_FOLLOWED_ACTIVITIES; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = start(next);
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        saveScreenshot(activity.getWindow().getDecorView(),
            new File(System.getProperty("start.screenshot", "target/start-screenshot.png")));
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        String className = intent.getComponent().getClassName();
        System.out.println("Starting " + className + (intent.getData() != null ? " with " + intent.getData() : ""));
        Class<? extends Activity> activityClass = Class.forName(className).asSubclass(Activity.class);
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text.length() == 0 && view instanceof EditText && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void saveScreenshot(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
