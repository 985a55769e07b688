/*
 * Fills a NorviVio bullet page with string resources for the header, sub header and bullet list,
 * and picks its image by the requested size.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.text.Spannable;

public class NorviVioQuickAndConvenientFragment extends NorviVioBulletsFragment
{
    @Override
    protected Spannable getBulletText() {
        return this.formatBulletPoints(2131428156);
    }
    
    @Override
    protected String getHeaderSubText() {
        return this.getString(2131428154);
    }
    
    @Override
    protected String getHeaderText() {
        return this.getString(2131428155);
    }
    
    @Override
    public int getImageResId(final boolean isLarge) {
        // Unlike the premium membership page, this choice follows the isLarge argument rather than
        // the device type.
        int n;
        if (isLarge) {
            n = 2130838531;
        }
        else {
            n = 2130838530;
        }
        return n;
    }
}
