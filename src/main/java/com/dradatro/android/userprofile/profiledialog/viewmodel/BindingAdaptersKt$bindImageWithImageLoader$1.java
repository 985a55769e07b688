/*
 * Image-load listener for an ImageView: a success callback does nothing and returns false, while a
 * failure callback shows the user avatar placeholder and returns true.
 */
package com.dradatro.android.userprofile.profiledialog.viewmodel;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dradatro.android.imageloader.ImageLoader;
import com.dradatro.android.userprofile.R$drawable;

public final class BindingAdaptersKt$bindImageWithImageLoader$1 implements ImageLoader.ImageLoadListener {
    public final /* synthetic */ ImageView imageView;

    public BindingAdaptersKt$bindImageWithImageLoader$1(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override // com.dradatro.android.imageloader.ImageLoader.ImageLoadListener
    public boolean onLoadImageSuccess(Drawable drawable) {
        return false;
    }

    @Override // com.dradatro.android.imageloader.ImageLoader.ImageLoadListener
    public boolean onLoadImageFail(Exception e) {
        // On any load failure the view gets the placeholder drawable, so the avatar slot never
        // stays empty.
        this.imageView.setImageResource(R$drawable.img_user_profile_avatar_placeholder);
        return true;
    }
}
