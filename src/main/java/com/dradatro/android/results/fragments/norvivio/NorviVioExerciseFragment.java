/*
 * Fills the exercise promotion page with a single-string bullet text, header texts from resources
 * and one image for every user. After the parent builds the view, it enlarges the header and
 * subheader and adds space below the header. super.onViewCreated must run first, because header
 * and headerSub are only set once the parent has bound them.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.LinearLayout;

import com.dradatro.android.results.R;
import com.dradatro.android.ui.spannabletext.Spanny;

public class NorviVioExerciseFragment extends NorviVioBulletsFragment {
    @Override
    protected Spannable getBulletText() {
        Spanny spannyBulletPoints = new Spanny();
        spannyBulletPoints.append(getString(R.string.premium_promotion_module_exercise_3));
        return spannyBulletPoints;
    }

    @Override
    protected String getHeaderText() {
        return getString(R.string.premium_promotion_module_exercise_1);
    }

    @Override
    protected String getHeaderSubText() {
        return getString(R.string.premium_promotion_module_exercise_2);
    }

    @Override
    public int getImageResId(boolean isMale) {
        // The same drawable is returned whatever isMale is.
        return R.drawable.premium_promotion_exercise;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel value that getDimension has already
        // converted is applied as it stands.
        this.header.setTextSize(0, getResources().getDimension(R.dimen.large_headline_text_size));
        this.headerSub.setTextSize(0, getResources().getDimension(R.dimen.large_headline_text_subtitle_size));
        // The cast requires the header's parent to be a LinearLayout; any other parent type throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.header.getLayoutParams();
        // Only the bottom margin gets a value; left, top and right are set to 0 and replace any
        // margins from the layout.
        layoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.large_headline_title_margin));
        this.header.setLayoutParams(layoutParams);
    }
}
