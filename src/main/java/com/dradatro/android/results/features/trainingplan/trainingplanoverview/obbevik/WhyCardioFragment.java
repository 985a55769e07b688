/*
 * Shows a screen explaining cardio. onCreateView inflates the layout and binds its required image,
 * with New Relic method tracing around the inflation. onViewCreated sets up the host activity's
 * toolbar, builds a bulleted list from one string resource, picks an image by the user's gender,
 * and labels the button by whether the com.dradatro.android package is installed. Clicks on the
 * button go to a DispatchingClickListener with index 8.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik;

import android.os.Bundle;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.constants.Gender;
import com.dradatro.android.results.features.nutritionguide.markdownparser.span.CustomBulletSpan;
import com.dradatro.android.results.features.onboarding.suggestedplan.DispatchingClickListener;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.lite.databinding.FragmentWhyCardioBinding;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.imageview.RtImageView;
import com.dradatro.android.ui.spannabletext.Spanny;
import com.dradatro.android.user2.UserServiceLocator;
import com.dradatro.android.util.ApplicationUtil;

import io.embrace.android.embracesdk.j_2;

@Instrumented
public class WhyCardioFragment extends Fragment implements TraceFieldInterface
{
	public static final int UNSET_VALUE = 0;
	public FragmentWhyCardioBinding binding;

	@Override
	public void _nr_setTrace(Trace trace)
	{
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// enterMethod is attempted once; a NoSuchFieldError skips it. The normal return path
		// closes it with exitMethod.
		while (true)
		{
			// The enclosing loop returns or throws on its first pass, so its body runs once.
			try
			{
				TraceMachine.enterMethod(null, "WhyCardioFragment#onCreateView", null);
			}
			catch (NoSuchFieldError e)
			{
			}
			View view = inflater.inflate(R.layout.fragment_why_cardio, container, false);
			RtImageView imgCardioGoal = (RtImageView) ViewBindings.findChildViewById(view, R.id.img_cardio_goal);

			// A missing img_cardio_goal throws a NullPointerException that names the resource,
			// before exitMethod is reached.
			if (imgCardioGoal == null)
			{
				String resourceName = view.getResources().getResourceName(R.id.img_cardio_goal);
				throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
			}

			this.binding = new FragmentWhyCardioBinding(view, imgCardioGoal);
			TraceMachine.exitMethod();
			return view;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// The host activity must be a DradatroBaseFragmentActivity, or the cast throws.
		DradatroBaseFragmentActivity fragmentActivity = (DradatroBaseFragmentActivity) getActivity();
		fragmentActivity.getToolbar().setNavigationIcon(R.drawable.cross_32);
		fragmentActivity.getSupportActionBar().setTitle(R.string.empty);

		Spanny why_cardio_bullets = new Spanny();

		// Each line of the resource becomes one bullet, so a string without newlines gives a
		// single bullet.
		String[] bullets = getString(R.string.why_cardio_bullets).split("\\n");
		int bulletMargin = (int) getResources().getDimension(R.dimen.keyline_1);
		for (String text : bullets)
		{
			// New span objects are made for every line, so each line carries its own bullet, with
			// the keyline_1 margin and the primary color, and its own text style.
			CustomBulletSpan customBulletSpan = new CustomBulletSpan(getActivity(), bulletMargin, ContextCompat.getColor(getActivity(), com.dradatro.android.zendesk.R.color.primary));
			why_cardio_bullets.appendWithSpans(j_2.o(text, "\n"), customBulletSpan, new TextAppearanceSpan(getActivity(), R.style.TextAppearance_WhyCardioBullet));
		}

		((TextView) binding.rootView.findViewById(R.id.why_cardio_bullets)).setText(why_cardio_bullets);

		boolean runningAppInstalled = ApplicationUtil.isPackageInstalled(getActivity(), "com.dradatro.android");

		Gender gender = UserServiceLocator.getUserRepo3().gender.invoke();
		// Any gender other than FEMALE, including null, gets the male image.
		binding.imageView.setImageResource(gender == Gender.FEMALE ? R.drawable.img_cardio_goal_f : R.drawable.img_cardio_goal_m);
		RtButton whyCardioButton = binding.rootView.findViewById(R.id.why_cardio_button);
		// The button reads start_app when the package is installed and get_the_app when it is not.
		// ObbeVikContainerView uses the same check to pick its empty-state button text.
		whyCardioButton.setText(runningAppInstalled ? R.string.start_app : R.string.get_the_app);
		whyCardioButton.setOnClickListener(new DispatchingClickListener(this, 8));
	}
}
