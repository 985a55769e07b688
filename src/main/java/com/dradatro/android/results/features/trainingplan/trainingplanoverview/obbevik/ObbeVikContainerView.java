/*
 * Shows the week's cardio progress in a card that an ObbeVikPresenter drives through the
 * ObbeVikContract.View methods. The constructor inflates the layout, binds four child views and
 * attaches the presenter. setCardioSessions sums the session durations and shows either the bar
 * with a value label, or the empty state with an open-or-get button. setDeepLinkToDradatro makes
 * the whole card clickable. The last total shown is kept in app settings (lastObbeVik) between
 * calls. The presenter is detached and its disposables cleared when the view leaves the window,
 * and it is attached again on the next attach.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik;

import app.obbevik.ObbeVikClickListener;

import android.content.Context;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.common.util.AppLinkUtil;
import com.dradatro.android.results.features.workout.db.tables.CardioSession;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.lite.databinding.ViewObbeVikContainerBinding;
import com.dradatro.android.results.settings.AppSettings;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.progressbar.RtProgressBar;
import com.dradatro.android.ui.spannabletext.Spanny;
import com.dradatro.android.util.ApplicationUtil;

import java.time.Duration;
import java.util.List;

public class ObbeVikContainerView extends ConstraintLayout implements ObbeVikContract.View
{
	public static final int UNSET_VALUE = 0;
	public ViewObbeVikContainerBinding binding;
	public final ObbeVikPresenter presenter = new ObbeVikPresenter();

	public ObbeVikContainerView(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		LayoutInflater.from(getContext()).inflate(R.layout.view_cardio_progress_container, this);
		// missingId is advanced before each lookup, so the exception below names the first
		// required view the layout lacks. The views are checked in the order empty text, button,
		// value text, progress bar.
		int missingId = R.id.obbeVikEmptyText;
		TextView obbeVikEmptyText = (TextView) ViewBindings.findChildViewById(this, R.id.obbeVikEmptyText);
		if (obbeVikEmptyText != null)
		{
			missingId = R.id.obbeVikOpenDradatroButton;
			RtButton obbeVikOpenDradatroButton = (RtButton) ViewBindings.findChildViewById(this, R.id.obbeVikOpenDradatroButton);
			if (obbeVikOpenDradatroButton != null)
			{
				missingId = R.id.obbeVikText;
				TextView obbeVikText = (TextView) ViewBindings.findChildViewById(this, R.id.obbeVikText);
				if (obbeVikText != null)
				{
					missingId = R.id.progressBar;
					RtProgressBar progressBar = (RtProgressBar) ViewBindings.findChildViewById(this, R.id.progressBar);
					if (progressBar != null)
					{
						binding = new ViewObbeVikContainerBinding(this, obbeVikEmptyText, obbeVikOpenDradatroButton, obbeVikText, progressBar);
						presenter.attachView(this);
						setClipChildren(false);
						// Index 0 here and index 1 on the root (set in setDeepLinkToDradatro) tell
						// the shared ObbeVikClickListener class which of the two views was
						// clicked.
						binding.obbeVikOpenDradatroButton.setOnClickListener(new ObbeVikClickListener(this, 0));
						return;
					}
				}
			}
		}
		String resourceName = getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public void setProgress(List<CardioSession.Row> sessionRows, long dailyMinutesGoal, long dailyMinutes)
	{

		// This is a float division: 300 against a goal of 600 gives 0.5. A goal of 0 gives
		// Infinity or NaN rather than an exception.
		float progress = (float) dailyMinutes / (float) dailyMinutesGoal;

		binding.progressBar.setProgress(progress);
		setProgressLabels((int) dailyMinutes, dailyMinutesGoal);
	}

	public final void setProgressLabels(int dailyMinutes, long dailyMinutesGoal)
	{
		// Both values go through Duration.ofMillis, so they are read as milliseconds and cut to
		// whole minutes. A value of 150000 shows as "2 ", and a goal of 1800000 shows as 30 in the
		// minutes format.
		Spanny progressStatus = new Spanny(Duration.ofMillis(dailyMinutes).toMinutes() + " ", new TextAppearanceSpan(getContext(), R.style.Adidas_Text_Value_M));
		String goalAsString = getContext().getString(R.string.results_duration_min_format, Duration.ofMillis(dailyMinutesGoal).toMinutes());
		progressStatus.appendWithSpan("/ " + goalAsString, new TextAppearanceSpan(getContext(), R.style.Adidas_Text_Value_XS));

		binding.obbeVikText.setText(progressStatus);
	}

	@Override
	public void animateNewObbeVik(long prevDailyMinutes, long startAnimationProgress, long endAnimationProgress)
	{
		// Only the labels are reset, to the start value and the goal; the bar is not changed here.
		setProgressLabels((int) startAnimationProgress, endAnimationProgress);
	}

	@Override
	public void showEmptyState(long dailyMinutesGoal, boolean runningAppInstalled)
	{
		binding.obbeVikText.setVisibility(GONE);
		binding.progressBar.setVisibility(GONE);
		binding.obbeVikEmptyText.setVisibility(VISIBLE);
		binding.obbeVikOpenDradatroButton.setVisibility(VISIBLE);

		// The root loses its background and click listener here. setDeepLinkToDradatro puts both
		// back.
		binding.rootView.setBackground(null);
		binding.rootView.setOnClickListener(null);

		if (runningAppInstalled)
		{
			binding.obbeVikOpenDradatroButton.setText(R.string.open_dradatro);
		}
		else
		{
			binding.obbeVikOpenDradatroButton.setText(R.string.get_dradatro);
		}
	}

	/**
	 * The older generation's session handling (its presenter did this): the durations are summed
	 * and compared with the last total shown (lastObbeVik); a changed total is stored and animated,
	 * no session shows the empty state. The goal is the week's cardio target time, which the
	 * presenter keeps in its interactor.
	 */
	@Override
	public void setCardioSessions(List<CardioSession.Row> sessions)
	{
		long goal = presenter.getInteractor().getCurrentWeekIndex();
		AppSettings settings = ResultsSettings.getAppSettings();
		if (sessions != null && !sessions.isEmpty())
		{
			int total = 0;
			for (CardioSession.Row row : sessions)
			{
				total += row.duration.intValue();
			}
			int previousProgress = settings.lastObbeVik.get();
			// The bar starts from the last total shown, or from 0 if that total is larger than the
			// new one. With lastObbeVik 600 and sessions of 300 and 600, the total is 900: the bar
			// and label start at 600, 900 is stored, and animateNewObbeVik labels from 600. With
			// lastObbeVik 1200, the start is 0.
			int progress = previousProgress > total ? 0 : previousProgress;
			binding.obbeVikEmptyText.setVisibility(GONE);
			binding.obbeVikOpenDradatroButton.setVisibility(GONE);
			binding.obbeVikText.setVisibility(VISIBLE);
			binding.progressBar.setVisibility(VISIBLE);
			setProgress(sessions, goal, progress);
			// An unchanged total skips both the store and the relabel, so repeated calls with the
			// same sessions leave the view as setProgress drew it.
			if (previousProgress != total)
			{
				settings.lastObbeVik.set(total);
				animateNewObbeVik(total, progress, goal);
			}
		}
		else
		{
			// Resetting the stored total to 0 makes the next non-empty list start its bar from 0.
			settings.lastObbeVik.set(0);
			showEmptyState(goal, ApplicationUtil.isPackageInstalled(getContext(), "com.dradatro.android"));
		}
	}

	/**
	 * The progress bar and the value text are hidden while a sync runs; views the empty state
	 * removed (GONE) stay removed.
	 */
	@Override
	public void setLoading(boolean loading)
	{
		for (android.view.View view : new android.view.View[]{binding.progressBar, binding.obbeVikText})
		{
			if (loading && view.getVisibility() == VISIBLE)
			{
				view.setVisibility(INVISIBLE);
			}
			else if (!loading && view.getVisibility() == INVISIBLE)
			{
				view.setVisibility(VISIBLE);
			}
		}
	}

	@Override
	public void setDeepLinkToDradatro()
	{
		binding.rootView.setBackgroundResource(R.drawable.selectable_item_light);
		binding.rootView.setOnClickListener(new ObbeVikClickListener(this, 1));
	}

	@Override
	public void startRunningApp()
	{
		AppLinkUtil.openDradatroApp(getContext());
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// The constructor already attaches the presenter, so this only reattaches after
		// onDetachedFromWindow has cleared presenter.view.
		if (presenter.view == null)
		{
			presenter.attachView(this);
		}
	}

	@Override
	public final void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		ObbeVikPresenter presenter = this.presenter;
		if (presenter != null)
		{
			// Clearing the presenter's disposables and its view reference detaches it, and
			// onAttachedToWindow attaches it again.
			presenter.disposables.clear();
			presenter.view = null;
		}
	}
}
