/*
 * Intro page built on the shared bullets layout. It returns empty header and subheader text, so
 * those views show nothing. After the base setup it shows its own intro overlay and hides the
 * shared text overlay.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dradatro.android.common.R;

public class NorviVioIntroFragment extends NorviVioBulletsFragment {
    /**
     * Optional: it stays null in layouts without this id, and onViewCreated then skips it.
     */
    @BindView(R.id.fragment_premium_promotion_simple_intro_image_overlay)
    @Nullable
    protected ViewGroup introImageOverlay;

    @Override
    protected String getHeaderText() {
        // An empty string blanks the header view rather than leaving the layout's default text.
        return "";
    }

    @Override
    public int getImageResId(boolean isMale) {
        return isMale ? 2130838523 : 2130838521;
    }

    @Override
    protected String getHeaderSubText() {
        return "";
    }

    @Override
    protected Spannable getBulletText() {
        return isMale() ? formatBulletPoints(2131428137) : formatBulletPoints(2131428138);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The parent fills the header views first, and only then does this page swap the overlays.
        super.onViewCreated(view, bundle);
        ViewGroup viewGroup = this.introImageOverlay;
        if (viewGroup != null) {
            // 0 is View.VISIBLE.
            viewGroup.setVisibility(0);
        }
        ViewGroup viewGroup2 = this.textOverlay;
        if (viewGroup2 != null) {
            // 8 is View.GONE, which also frees the overlay's space in the layout.
            viewGroup2.setVisibility(8);
        }
    }
}
