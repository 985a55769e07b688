/*
 * Shows the assessment test intro screen. When its view is ready, it clears the activity title and
 * toolbar elevation, greets the user by first name and loads their avatar with a gender-based
 * placeholder. It then builds a bullet list from one multi-line string. onStart reports the screen
 * to tracking each time the fragment starts.
 */
package com.dradatro.android.results.fragments.assessmenttest;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.viewmodel.User;
import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.gold.R;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.markdownparser.span.CustomBulletSpan;
import com.dradatro.android.results.markdownparser.span.Spanny;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.viewmodel.ResultsViewModel;

public class AssessmentTestIntroFragment extends ResultsFragment {

	@BindView(R.id.assessmentTestIntro_avatar)
	ImageView avatar;

	@BindView(R.id.assessmentTestIntro_header)
	TextView title;

	@BindView(R.id.assessmentTestIntro_bullets)
	TextView bullets;

	Spanny bulletText;

	/**
	 * Field initializers run at construction in declaration order, so gender is read once per
	 * instance and isMale is set before avatarOptions uses it. The stored gender is compared with
	 * a lowercase "m".
	 */
	private final boolean isMale = ViewModel.getInstance().getSettingsViewModel().getUserSettings().gender.get().equals("M".toLowerCase());
	private final DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(isMale ? R.drawable.img_user_male : R.drawable.img_user_female)
		.build();

	@Override
	public void onStart() {
		super.onStart();
		ResultsTrackingHelper.getInstance().trackScreen(getActivity(), "fitness_test_intro");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The cast assumes the host activity is a DradatroBaseFragmentActivity; any other host
		// throws ClassCastException here.
		getActivity().setTitle("");
		((DradatroBaseFragmentActivity) getActivity()).removeToolbarElevation();

		User user = ResultsViewModel.getInstance().getSettingsViewModel().getUserSettings();
		title.setText(getString(2131298516, user.firstName.get()));

		// The gendered placeholder appears only when the avatar URL is null or empty; otherwise
		// the URL is loaded into the avatar view.
		ImageLoader.getInstance().displayImage(user.avatarUrl.get(), avatar, avatarOptions);

		bulletText = new Spanny();
		final String[] split = getString(2131298131).split("\\n");
		final int margin = (int) getResources().getDimension(R.dimen.keyline_1);
		final int color = ContextCompat.getColor(getActivity(), R.color.blue);
		for (String bullet : split) {
			// replace drops every hyphen, not only the leading marker, so "- Push-ups" becomes
			// "Pushups" followed by two newlines, which leave a blank line between bullets.
			bullet = bullet.replace("-", "").trim() + "\n\n";
			bulletText.append(bullet, new CustomBulletSpan(getActivity(), margin, color, 0),
				new TextAppearanceSpan(getActivity(), 2131558794));
		}
		bullets.setText(bulletText);
	}
}
