/*
 * Base for promotion screens that show a bullet list under a header. Subclasses supply the text
 * through getBulletText, and onViewCreated writes it into the bound text view after the parent's
 * setup. formatBulletPoints turns a string resource into the bulleted form that subclasses can
 * return.
 */
package com.dradatro.android.results.features.upselling.base;

import android.os.Bundle;
import androidx.annotation.StringRes;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dradatro.android.common.R;
import com.dradatro.android.results.util.ResultsUtils;

public abstract class NorviVioBulletsFragment extends NorviVioHeaderFragment {

    @BindView(R.id.fragment_premium_promotion_bullet_text)
    TextView bulletText;

    /**
     * Needs an attached fragment, since both getActivity and getString depend on it.
     */
    protected Spannable formatBulletPoints(@StringRes int stringRes) {
        return ResultsUtils.toBulletSpannable(getActivity(), getString(stringRes));
    }

    public abstract Spannable getBulletText();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated; bulletText must be bound by this point, or this
        // line throws a NullPointerException.
        bulletText.setText(getBulletText());
    }
}
