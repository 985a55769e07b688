/*
 * Base for promotion pages that show a bullet text under the header. A subclass supplies the
 * styled text, and onViewCreated sets it after the header class has done its own setup.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.os.Bundle;
import android.support.annotation.StringRes;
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
	 * Called from onViewCreated once views are bound, so implementations may use getString and the
	 * activity.
	 */
	protected abstract Spannable getBulletText();

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		bulletText.setText(getBulletText());
	}

	/**
	 * Builds the styled bullet list from a plain string resource, for subclasses to return from
	 * getBulletText.
	 */
	protected Spannable formatBulletPoints(@StringRes int bulletPoints) {
		return ResultsUtils.formatBullets(getActivity(), getString(bulletPoints));
	}
}
