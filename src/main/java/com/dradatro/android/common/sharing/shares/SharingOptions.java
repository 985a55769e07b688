package com.dradatro.android.common.sharing.shares;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.dradatro.android.results.lite.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.io.Serializable;

/**
 * SharingActivity reads the image fields only when hasImage is true, and shows placeholderColor
 * before imageUrl is loaded unless it keeps its default.
 */
public class SharingOptions implements Serializable {

    private static final long serialVersionUID = -2565317697710910734L;

    public boolean hasImage;

    public boolean showHeader;

    public boolean showFooter;

    public String imageUrl;

    public boolean showBorder;

    public ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

    // a colour value; 16777215 means no placeholder colour is shown before the image from imageUrl
    public int placeholderColor = 16777215;

    /**
     * Only values above zero are applied; the default -1 is ignored.
     */
    public int maxImageHeight = -1;

    // set by the training-plan finished screen for the sharing screen
    public boolean showDetails;
    public boolean hasTitle;
    public String title;
    public boolean titleEditable;
    public int imageResId;
    public boolean imageEditable;
    public String imageUri;
    public boolean allowSharing;
    public boolean allowSaving;
    public boolean allowOtherApps;
    public boolean hasDescription;
    public String description;
    public boolean descriptionEditable;
    public int contentHeight;
    // the small icon of the sharing notification (set by ResultsSharingFragment)
    public int notificationIconResId;

    /**
     * Draws the laid-out view into the share image (the same file BaseRenderView writes) and
     * points imageUrl at it. imageUri and isUserImage name the photo the view shows; the drawn
     * view already holds it, so they are not read here.
     */
    public void createSharingImage(Context context, View view, String imageUri, boolean isUserImage) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + "shared_images" + File.separator + "share-image.png");
        file.getParentFile().mkdirs();
        boolean written;
        try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            written = false;
        }
        bitmap.recycle();
        if (!written) {
            file.delete();
            imageUrl = null;
            return;
        }
        imageUrl = FileProvider.getUriForFile(context, context.getResources().getString(R.string.flavor_contentprovider_shared_files), file).toString();
    }
}
