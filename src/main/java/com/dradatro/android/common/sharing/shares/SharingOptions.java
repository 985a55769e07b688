package com.dradatro.android.common.sharing.shares;

import android.widget.ImageView;

import java.io.Serializable;

/**
 * SharingActivity reads the image fields only when hasImage is true, and imageUrl only while
 * placeholderColor keeps its default.
 */
public class SharingOptions implements Serializable {

    private static final long serialVersionUID = -2565317697710910734L;

    public boolean hasImage;

    public boolean showHeader;

    public boolean showFooter;

    public String imageUrl;

    public boolean showBorder;

    public ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

    // 16777215 means no image resource is set and the image is loaded from imageUrl
    public int placeholderColor = 16777215;

    /**
     * Only values above zero are applied; the default -1 is ignored.
     */
    public int maxImageHeight = -1;
}
