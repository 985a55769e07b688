/*
 * Shows a shareable image above a SharingFragment and lets the user swap in their own photo. On a
 * fresh start the image URI comes from the SharingOptions extra; on restore it comes from saved
 * state, along with the existing fragment. A photo result from AddPhotoHelper marks photoTaken,
 * fades the overlay and renders a composite image. A SharingImageGeneratedEvent, received while
 * registered between onStart and onStop, sets the new URI and replaces the fragment with one built
 * from it. A delayed runnable shows the Facebook onboarding item once when no Facebook token is
 * stored. finish clears sticky sharing events and can reopen MainActivity.
 */
package com.dradatro.android.results.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dradatro.android.common.fragments.SharingFragment;
import com.dradatro.android.common.sharing.events.PredefinedSharingTextLoadedEvent;
import com.dradatro.android.common.sharing.events.SharingFailedEvent;
import com.dradatro.android.common.sharing.provider.Facebook;
import com.dradatro.android.common.sharing.shares.SharingOptions;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.ui.activities.base.DradatroEmptyFragmentActivity;
import com.dradatro.android.common.ui.view.FloatingActionButton;
import com.dradatro.android.common.ui.view.onboarding.OnboardingManager;
import com.dradatro.android.common.ui.view.onboarding.view.OnboardingView;
import com.dradatro.android.common.util.AddPhotoHelper;
import com.dradatro.android.common.util.events.ui.SharingImageGeneratedEvent;
import com.dradatro.android.gold.R;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.ui.SharingImageRenderView;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.viewmodel.ResultsViewModel;

import de.greenrobot.event.EventBus;

/**
 * The sharing activity to share progress.
 */
public class ResultsSharingActivity extends DradatroBaseFragmentActivity implements OnboardingView.OnboardingViewListener
{
	@Bind(R.id.sharingImage)
	ImageView sharingImage;
	@Bind(R.id.takePhotoOverlay)
	ViewGroup takePhotoOverlay;
	@Bind(R.id.fab)
	FloatingActionButton fab;
	/**
	 * Set by showSharingFragment, or looked up in sharing_container on restore; onShareClick and
	 * the event handler call it directly.
	 */
	SharingFragment sharingFragment;

	/**
	 * Its state goes into the instance bundle and is restored in onCreate, so a photo request
	 * survives recreation.
	 */
	private AddPhotoHelper addPhotoHelper = new AddPhotoHelper("results_sharing");
	private Handler handler = new Handler();
	/**
	 * Posted 200 ms after each fragment replacement and removed in onDestroy, so it never runs
	 * after destruction.
	 */
	private Runnable onboardingRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			showFacebookOnboarding();
		}
	};

	String imageUri;
	Workout.Row workout;

	/**
	 * Drives both the overlay fade and the visibility of the add_photo menu item.
	 */
	boolean photoTaken;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		initContentView(R.layout.activity_results_sharing);
		ButterKnife.bind(this);

		getSupportActionBar().setTitle(" ");
		getToolbar().setTitle(" ");
		getToolbar().setNavigationIcon(null);

		// A null bundle means a fresh start; otherwise the fragment manager has already recreated
		// the fragment and only a lookup is needed.
		if (savedInstanceState == null)
		{
			Bundle extras = DradatroEmptyFragmentActivity.getExtras(getIntent());
			SharingOptions sharingOptions = (SharingOptions) extras.getSerializable("sharingOptions");
			if (sharingOptions != null)
			{
				imageUri = sharingOptions.imageUri;
				// Without SharingOptions, imageUri stays null until restored or set by a photo.
				photoTaken = false;
			}
			showSharingFragment(extras);
		}
		else
		{
			sharingFragment = (SharingFragment) getSupportFragmentManager().findFragmentById(R.id.sharing_container);
			imageUri = savedInstanceState.getString("image_uri");
			addPhotoHelper.restoreInstanceState(savedInstanceState);
		}

		// The listener removes itself on the first layout, so the shift runs once; with a 57 px
		// fab, -57 / 2 truncates to -28, lifting it by half its height.
		fab.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
		{
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
			{
				fab.removeOnLayoutChangeListener(this);
				fab.setTranslationY(-fab.getHeight() / 2);
			}
		});

		loadSharingImage();
		refreshTakePhotoOverlay();

		// Falls back to -1 when the intent carries no workout id.
		long workoutId = getIntent().getLongExtra("EXTRA_WORKOUT_ID", -1);
		workout = WorkoutContentProviderManager.getInstance(this).getWorkout(workoutId);
	}

	private void showSharingFragment(Bundle extras) {
		extras.putBoolean("hideBubbleOnboarding", false);
		// A finishing activity gets no new fragment; any exception while creating or committing is
		// swallowed and sharingFragment keeps its old value.
		if (!isFinishing())
		{
			try
			{
				SharingFragment fragment = SharingFragment.newInstance(extras);
				getSupportFragmentManager().beginTransaction().replace(R.id.sharing_container, fragment).commit();
				sharingFragment = fragment;
			}
			catch (Exception e)
			{
				//ignore
			}
		}
		// facebook sharing onboarding
		handler.postDelayed(onboardingRunnable, 200);
	}

	/**
	 * shows the facebook sharing onboarding if no facebook access token is set
	 */
	private void showFacebookOnboarding()
	{
		View facebookRadioButton = findViewById(R.id.fragment_sharing_switch_facebook);
		// Onboarding item 21 is shown only while the stored Facebook token is empty;
		// shouldShowItem handles the same id.
		if (ResultsViewModel.getInstance().getSettingsViewModel().getUserSettings().fbAccessToken.get().isEmpty())
		{
			OnboardingManager.getInstance().showOnce(this, 21, facebookRadioButton, this);
		}
	}

	private void loadSharingImage()
	{
		ImageLoader.getInstance().displayImage(imageUri, sharingImage);
	}

	@OnClick(R.id.takePhotoButton)
	public void onTakePhotoClicked()
	{
		addPhotoHelper.startAddPhoto(this);
	}

	@OnClick(R.id.fab)
	public void onShareClick()
	{
		sharingFragment.share();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Sticky registration delivers an event that was posted while the activity was
		// unregistered; the handler removes it so it arrives only once.
		EventBus.getDefault().registerSticky(this);
		ResultsTrackingHelper.getInstance().reportScreenView(this, "share_view");
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		handler.removeCallbacks(onboardingRunnable);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.add_photo:
				onTakePhotoClicked();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu_results_sharing, menu);

		MenuItem item = menu.findItem(R.id.add_photo);
		Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.ic_camera_add));
		DrawableCompat.setTint(drawable, Color.WHITE);
		item.setIcon(drawable);

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// The menu camera icon appears only after a photo; before that the overlay's take-photo
		// button is the entry point.
		menu.findItem(R.id.add_photo).setVisible(photoTaken);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// A result the helper does not consume is passed on to the Facebook provider.
		if (addPhotoHelper.onActivityResult(this, requestCode, resultCode, data))
		{
			photoTaken = true;
			imageUri = addPhotoHelper.getPhotoUri().toString();
			refreshTakePhotoOverlay();
			renderSharingImage();
		}
		else
		{
			Facebook.getInstance(this).onActivityResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	public void finish()
	{
		super.finish();
		// Sticky sharing events are cleared so a later sharing screen does not receive stale ones.
		EventBus.getDefault().removeStickyEvent(SharingFailedEvent.class);
		EventBus.getDefault().removeStickyEvent(PredefinedSharingTextLoadedEvent.class);

		// With EXTRA_OPEN_FEED set, MainActivity is brought forward with CLEAR_TOP after this
		// screen closes.
		if (getIntent().getBooleanExtra("EXTRA_OPEN_FEED", false))
		{
			Intent i = new Intent(this, MainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
	}

	private void refreshTakePhotoOverlay()
	{
		// Invalidating the menu reruns onPrepareOptionsMenu so add_photo follows photoTaken.
		supportInvalidateOptionsMenu();
		// A fade starts only when the overlay is not already at its target; for example,
		// photoTaken true at alpha 1 fades to 0.
		if (photoTaken && takePhotoOverlay.getAlpha() == 1)
		{
			takePhotoOverlay.animate().alpha(0);
		}
		else if (!photoTaken && takePhotoOverlay.getAlpha() < 1)
		{
			takePhotoOverlay.animate().alpha(1);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("image_uri", imageUri);
		addPhotoHelper.saveInstanceState(outState);
	}

	private void renderSharingImage()
	{
		// The composite is built from the workout and current imageUri at the sharing image width
		// and height from resources.
		new SharingImageRenderView(this, workout, imageUri).render(getResources().getDimensionPixelSize(R.dimen.sharing_image_width), getResources().getDimensionPixelSize(R.dimen.sharing_image_height));
	}

	/**
	 * Rebuilds extras from the current fragment's info and options with the new URI, then replaces
	 * the fragment so sharing uses the generated image.
	 */
	public void onEventMainThread(SharingImageGeneratedEvent event)
	{
		imageUri = event.imageUri.toString();
		loadSharingImage();

		Bundle extras = new Bundle();
		SharingOptions sharingOptions = sharingFragment.getSharingOptions();
		sharingOptions.imageUri = imageUri;
		extras.putSerializable("sharingInfo", sharingFragment.getSharingInfo());
		extras.putSerializable("sharingOptions", sharingOptions);
		showSharingFragment(extras);

		EventBus.getDefault().removeStickyEvent(SharingImageGeneratedEvent.class);
	}

	@Override
	public boolean shouldShowItem(int itemId, int minimumHeight)
	{
		// Scrolls by the amount the switch's bottom passes minimumHeight: top 900, height 60,
		// minimum 800 scrolls 160. It always returns false.
		if (itemId == 21)
		{
			// scroll the facebook switch into view if it lies below the given height
			View facebookRadioButton = findViewById(R.id.fragment_sharing_switch_facebook);
			int[] coordinates = new int[2];
			facebookRadioButton.getLocationOnScreen(coordinates);
			int bottomYStart = coordinates[1] + facebookRadioButton.getHeight();

			if (bottomYStart > minimumHeight)
			{
				((ScrollView) findViewById(R.id.fragment_sharing_scroll_container)).scrollBy(0, bottomYStart - minimumHeight);
			}
		}
		return false;
	}

	@Override
	public void onFinished()
	{
	}
}
