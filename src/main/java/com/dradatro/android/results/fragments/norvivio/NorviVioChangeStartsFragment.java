/*
 * A bullets page with an empty main header, a sub-header and a single block of text, its image
 * picked by layout gender. After the base setup it resizes both header texts and sets the header's
 * bottom margin from dimension resources.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.ui.spannabletext.Spanny;

public class NorviVioChangeStartsFragment extends NorviVioBulletsFragment {
    @Override
    protected Spannable getBulletText() {
        // Only one text block is appended, with no bullet formatting applied.
        Spanny spanny = new Spanny();
        spanny.appendText(getString(2131428113));

        return spanny;
    }

    @Override
    protected String getHeaderText() {
        // The header stays empty; the size and margin set in onViewCreated still apply to it.
        return "";
    }

    @Override
    protected String getHeaderSubText() {
        return getString(2131428112);
    }

    @Override
    public int getImageResId(boolean male) {
        // Chooses by isMaleLayout and ignores the male argument.
        if (ResultsUtils.isMaleLayout()) {
            return 2130838515;
        } else {
            return 2130838509;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Resources res = getResources();
        // getDimension returns pixels, so COMPLEX_UNIT_PX keeps the value from being scaled a
        // second time.
        header.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(2131558815));
        headerSub.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(2131558816));
        // The cast requires the header's parent to be a LinearLayout; any other parent's params
        // would throw a ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) header.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, (int) res.getDimension(2131558818));
        // Passing the params back to setLayoutParams makes the header lay out again with the new
        // margin.
        header.setLayoutParams(layoutParams);
    }
}
