/*
 * Supplies the header, bullet text and image for a NorviVio bullet page. It picks the picture by
 * device type and, on phones, moves the text overlay to the top of the page.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.FrameLayout;

import com.dradatro.android.ui.spannabletext.Spanny;
import com.dradatro.android.util.DeviceUtil;

public class NorviVioPremiumMembershipFragment extends NorviVioBulletsFragment
{
    @Override
    protected Spannable getBulletText() {
        final Spanny spanny = new Spanny();
        spanny.append(this.getString(2131428144));
        return spanny;
    }
    
    @Override
    protected String getHeaderSubText() {
        return "";
    }
    
    @Override
    protected String getHeaderText() {
        return this.getString(2131428143);
    }
    
    @Override
    public int getImageResId(final boolean isLarge) {
        int n;
        // The isLarge flag is ignored here; the image depends only on whether the activity runs on
        // a tablet.
        if (DeviceUtil.isTablet(this.getActivity())) {
            n = 2130838526;
        }
        else {
            n = 2130838525;
        }
        return n;
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // On phones the overlay is pinned to the top edge (gravity 48 is Gravity.TOP), offset
        // downward by a dimension resource, and stripped of its background; on tablets it is left
        // untouched.
        if (!DeviceUtil.isTablet(this.getActivity())) {
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.textOverlay.getLayoutParams();
            layoutParams.gravity = 48;
            layoutParams.setMargins(0, (int)this.getResources().getDimension(2131558817), 0, 0);
            this.textOverlay.setLayoutParams(layoutParams);
            this.textOverlay.setBackground(null);
        }
    }
}
