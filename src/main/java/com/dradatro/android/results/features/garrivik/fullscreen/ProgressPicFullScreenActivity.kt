/*
 * Shows a swipeable full-screen gallery of progress pictures and lets the user share or delete a
 * picture, or mark it as the before or after picture. launch packs the picture rows, starting
 * position and side-by-side flag into an Intent and starts the activity with a shared-element
 * scene transition; onCreate reads them back, gets the presenter from a holder fragment and passes
 * the rows to onGarriVikLoaded. The presenter then drives the screen through the contract methods:
 * setGarriVik builds the pager adapter, and the setSetAs... methods store flags that
 * onPrepareOptionsMenu applies to the menu. The enter transition waits until the starting page's
 * image is about to draw, and the shared element callback uses currentImage and currentBottomBar,
 * kept up to date by setPrimaryItem, as the return targets.
 */
package com.dradatro.android.results.features.garrivik.fullscreen

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.transition.TransitionInflater
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.internal.fitness.a_2
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity
import com.dradatro.android.common.util.DradatroBaseApplication
import com.dradatro.android.formatter.HeightWeightFormatter
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.kotlinfunctions.extensions.getSerializableCompat
import com.dradatro.android.mvp.presenter.PresenterHolderFragment
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.garrivik.db.ProgressPicContentProviderManager
import com.dradatro.android.results.features.garrivik.db.ProgressPicRepo
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic
import com.dradatro.android.results.features.garrivik.events.GarriVikGalleryItemChangedEvent
import com.dradatro.android.results.features.garrivik.share.GarriVikShareDialogFragment
import com.dradatro.android.results.features.garrivik.util.GarriVikUtil
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ActivityProgressPicFullScreenBinding
import com.dradatro.android.results.util.ViewPagerTransformers
import com.dradatro.android.user2.UnitSystemWeight
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.DeviceUtil
import org.greenrobot.eventbus.EventBus

/**
 * An activity for showing a progress picture in full screen
 */
class ProgressPicFullScreenActivity: DradatroBaseFragmentActivity(), GarriVikFullScreenContract.View {
    /**
     * Intent extra keys. The pictures key is used twice: once as the extra that holds a nested
     * Bundle, and once as the key inside that Bundle.
     */
    companion object {
        private val EXTRA_PROGRESS_PICS_BUNDLE = "garriVik"
        private val EXTRA_STARTING_POSITION = "startingPosition"
        private val EXTRA_START_FROM_SIDE_BY_SIDE = "startedFromSideBySide"
        
        /**
         * Starts the full-screen gallery from another activity, animating one or two shared views
         * into it. A null list adds no pictures extra, so onCreate passes null on to the
         * presenter.
         */
        @JvmStatic
        public fun launch(activity: FragmentActivity, firstSharedElement: Pair<View, String>,
                          secondSharedElement: Pair<View, String>?, 
                          garriVik: ArrayList<ProgressPic.Row>?,
                          startingPosition: Int, startedFromSideBySide: Boolean) {
            val intent = Intent(activity, ProgressPicFullScreenActivity::class.java)
            intent.putExtra(EXTRA_STARTING_POSITION, startingPosition)
            intent.putExtra(EXTRA_START_FROM_SIDE_BY_SIDE, startedFromSideBySide)
            if (garriVik != null) {
                val bundle = Bundle()
                bundle.putSerializable(EXTRA_PROGRESS_PICS_BUNDLE, garriVik)
                intent.putExtra(EXTRA_PROGRESS_PICS_BUNDLE, bundle)
            }
            // One overload per case, so the second shared element is optional. Each Pair holds a
            // view and the transition name it is matched by.
            val options = if (secondSharedElement != null) ActivityOptionsCompat.makeSceneTransitionAnimation(activity, firstSharedElement, secondSharedElement).toBundle() else ActivityOptionsCompat.makeSceneTransitionAnimation(activity, firstSharedElement).toBundle()
            activity.startActivity(intent, options)
        }
    }
    
    
    lateinit var binding: ActivityProgressPicFullScreenBinding
    private lateinit var pagerAdapter: ProgressPicPagerAdapter
    /**
     * Every assignment attaches this activity to the new presenter, including the reuse of a
     * retained presenter after recreation.
     */
    var presenter: GarriVikFullScreenPresenter? = null
        set(value) {
            field = value
            field?.onViewAttached(this)
        }
    /**
     * Views of the page the pager currently shows as primary, set in setPrimaryItem and read by
     * the shared element callback when the screen returns.
     */
    private var currentImage: ImageView? = null
    private var currentBottomBar: LinearLayout? = null
    private var startingPosition: Int = 0
    /**
     * False until onMapSharedElements has run once, so the first call leaves the enter mapping
     * unchanged and only later calls can remap.
     */
    private var transitionReady: Boolean = false
    /**
     * Menu visibility flags. Each is only stored when set and is applied in onPrepareOptionsMenu
     * the next time the menu is prepared.
     */
    private var setAsBeforeAfterVisible = false
    private var setAsAfterVisible = false
    private var setAsBeforeVisible = false
    private var startedFromSideBySide = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Phones are locked to portrait, while tablets keep following the device orientation.
        if (!DeviceUtil.isTablet(this)) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        binding = ActivityProgressPicFullScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The presenter is kept in a retained holder fragment so it survives configuration changes
        val fragmentManager = supportFragmentManager
        var fragment: Fragment? = fragmentManager.findFragmentByTag("rt-mvp-presenter")
        // No fragment under the tag yet, so a new holder is created and used for the rest of this
        // method.
        if (fragment == null) {
            val holderFragment = PresenterHolderFragment()
            fragment = holderFragment
            a_2.y(fragmentManager, 0, holderFragment, "rt-mvp-presenter", 1)
        }
        // A fragment that exists under the tag but has another type is treated as an error instead
        // of being replaced.
        if (fragment !is PresenterHolderFragment) {
            throw RuntimeException("rt-mvp-presenter is not a PresenterFragment")
        }
        // The holder keeps presenters in a map keyed by class, so a presenter that is already
        // there is reused and a new one is built and registered only when none is found.
        var fullScreenPresenter = fragment.presenters[GarriVikFullScreenPresenter::class.java] as GarriVikFullScreenPresenter?
        if (fullScreenPresenter == null) {
            val provider = ProgressPicContentProviderManager.getInstance(this)
            fullScreenPresenter = GarriVikFullScreenPresenter(ProgressPicRepo(this, provider, RtDispatchers.io, UserServiceLocator.getUserRepo3()), UserServiceLocator.getUserRepo3())
            fragment.registerPresenter(fullScreenPresenter)
        }
        presenter = fullScreenPresenter

        // Holds the enter animation until the starting page's image reaches its first draw, in
        // ProgressPicPagerAdapter.instantiateItem, so the shared image does not animate into an
        // empty pager.
        ActivityCompat.postponeEnterTransition(this)
        val transition = TransitionInflater.from(this).inflateTransition(R.transition.progress_pics_gallery_image)
        window.sharedElementEnterTransition = transition
        val callback = object : SharedElementCallback() {
            // The first call, for the enter transition, changes nothing. Later calls, such as the
            // return after finishAfterTransition, remap to the page now showing. For example,
            // opened at 2 and swiped to 4 (not side-by-side): both names and views are replaced
            // with page 4's image and bottom bar. Still at 2: the default mapping stays.
            override fun onMapSharedElements(names: MutableList<String>,
                                            sharedElements: MutableMap<String, View>) {
                val imageView = currentImage
                val bottomBar = currentBottomBar
                if (transitionReady) {
                    if (imageView != null && (!startedFromSideBySide || startingPosition == binding.picturePager.currentItem)) {
                        // Map the shared element names to the current image and bottom bar.
                        if (startingPosition != binding.picturePager.currentItem) {
                            names.clear()
                            names.add(ViewCompat.getTransitionName(imageView)!!)
                            // currentBottomBar is assumed non-null whenever currentImage is set,
                            // since setPrimaryItem fills both from the same page view.
                            names.add(ViewCompat.getTransitionName(bottomBar!!)!!)
                            sharedElements.clear()
                            sharedElements[ViewCompat.getTransitionName(imageView)!!] = imageView
                            sharedElements[ViewCompat.getTransitionName(bottomBar)!!] = bottomBar
                        }
                    } else {
                        // No current image, or opened from side-by-side and swiped away from the
                        // start. Clearing both collections means no view is shared on return.
                        names.clear()
                        sharedElements.clear()
                    }
                }
                transitionReady = true
            }
        }
        ActivityCompat.setEnterSharedElementCallback(this, callback);
        // Empty title so only the up arrow and menu items appear over the picture.
        supportActionBar!!.setTitle("")
        supportActionBar!!.show()
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.arrow_back_border_32))
        supportActionBar!!.setBackgroundDrawable(ResourcesCompat.getDrawable(resources, R.drawable.horizontal_drop_shadow_reversed, theme))


        var garriVik: ArrayList<ProgressPic.Row>? = null

        val intent = intent
        if (intent != null) {
            val bundle = intent.getBundleExtra(EXTRA_PROGRESS_PICS_BUNDLE)
            if (bundle != null) {
                // The list arrives inside the nested Bundle written by launch. The cast is
                // unchecked, so its elements are taken to be ProgressPic.Row.
                garriVik = getSerializableCompat(bundle, EXTRA_PROGRESS_PICS_BUNDLE, ArrayList::class.java) as ArrayList<ProgressPic.Row>?
            }
            // Defaults to the first picture and to not side-by-side when the extras are missing.
            startingPosition = intent.getIntExtra(EXTRA_STARTING_POSITION, 0)
            startedFromSideBySide = intent.getBooleanExtra(EXTRA_START_FROM_SIDE_BY_SIDE, false)
        }
        val displayMetrics = DisplayMetrics()
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics)
        binding.picturePager.addOnPageChangeListener(pageChangeListener)
        binding.picturePager.setPageTransformer(true, ViewPagerTransformers.DepthPageTransformer());
        // garriVik is still null here if the activity was started without the bundle.
        presenter!!.onGarriVikLoaded(startingPosition, garriVik)
    }

    /**
     * On every swipe the presenter re-evaluates which menu flags apply to the new picture, and the
     * position is posted as a sticky event. EventBus keeps a sticky event, so subscribers that
     * register later still get the latest position.
     */
    private val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            presenter?.apply {
                updateSetAsVisibility(pics[position])
                EventBus.getDefault().postSticky(GarriVikGalleryItemChangedEvent(position))
            }
        }
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_progress_pic_full_screen, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The presenter is destroyed before the superclass tears the activity down.
     */
    protected override fun onDestroy() {
        presenter!!.destroy()
        super.onDestroy()
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.getItemId()
        // Sharing, deletion and flag changes all act on the pager's current position, so the
        // presenter's pics list must be in the same order as the pager's pages.
        if (itemId == R.id.menu_item_pp_full_screen_share) {
            presenter!!.sharePic(binding.picturePager.currentItem)
        } else if (itemId == android.R.id.home) {
            // Finishing after the transition plays the return animation, which runs
            // onMapSharedElements again with transitionReady already true.
            ActivityCompat.finishAfterTransition(this)
        } else if (itemId == R.id.menu_item_pp_full_screen_set_after) {
            // Move the after flag from the previous after picture to the current one
            val fullScreenPresenter = presenter!!
            val currentItem = binding.picturePager.currentItem
            // The old after picture must lose its flag before afterPic is reassigned, or the
            // reference to it is lost. If the current picture is already the after picture, it is
            // cleared and then set again, so it stays true.
            fullScreenPresenter.afterPic.isAfterPicture = false
            val row = fullScreenPresenter.pics[currentItem]
            fullScreenPresenter.afterPic = row
            row.isAfterPicture = true
            fullScreenPresenter.updateSetAsVisibility(row)
            // Writes the new flag for the row through the content provider, naming the column to
            // set, the opposite column and the current user.
            ProgressPicContentProviderManager.getInstance(DradatroBaseApplication.getInstance())
                .updatePicFlags(fullScreenPresenter.afterPic.rowId, "isAfterPicture", "isBeforePicture", fullScreenPresenter.userRepo.userId())
            // Rebuilds the pages from the current position so the badges show the new flags.
            fullScreenPresenter.refreshGarriVik(currentItem)
        } else if (itemId == R.id.menu_item_pp_full_screen_set_before) {
            // Move the before flag from the previous before picture to the current one
            val fullScreenPresenter = presenter!!
            val currentItem = binding.picturePager.currentItem
            // Same steps as for the after picture, with the before and after roles swapped.
            fullScreenPresenter.beforePic.isBeforePicture = false
            val row = fullScreenPresenter.pics[currentItem]
            fullScreenPresenter.beforePic = row
            row.isBeforePicture = true
            fullScreenPresenter.updateSetAsVisibility(row)
            ProgressPicContentProviderManager.getInstance(DradatroBaseApplication.getInstance())
                .updatePicFlags(fullScreenPresenter.beforePic.rowId, "isBeforePicture", "isAfterPicture", fullScreenPresenter.userRepo.userId())
            fullScreenPresenter.refreshGarriVik(currentItem)
        } else if (itemId == R.id.menu_item_pp_full_screen_delete) {
            presenter!!.onDeleteClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        // Each item is shown or hidden from the flags last stored by the setSetAs... methods.
        // Returning true keeps the menu displayed.
        menu.findItem(R.id.menu_item_pp_full_screen_before_after_setter).isVisible = setAsBeforeAfterVisible
        menu.findItem(R.id.menu_item_pp_full_screen_set_before).isVisible = setAsBeforeVisible
        menu.findItem(R.id.menu_item_pp_full_screen_set_after).isVisible = setAsAfterVisible
        return true
    }

    /**
     * Does the same as setPagerPosition. Both exist because the contract declares both.
     */
    override fun setCurrentItemPosition(position: Int) {
        binding.picturePager.currentItem = position
    }

    override fun setPagerPosition(position: Int) {
        binding.picturePager.currentItem = position
    }

    /**
     * Builds a new adapter, and with it a new initialPageLoaded flag, so the starting page can
     * again start the postponed enter transition.
     */
    override fun setGarriVik(garriVik: List<ProgressPic.Row>, startingPosition: Int) {
        pagerAdapter = ProgressPicPagerAdapter(garriVik, startingPosition)
        binding.picturePager.setAdapter(pagerAdapter)
    }

    override fun setSetAsAfterPicVisible(visible: Boolean) {
        setAsAfterVisible = visible;
    }

    /**
     * Of the three visibility setters, only this one calls invalidateOptionsMenu, so flags stored
     * by the other two reach the menu at the next time it is prepared, including the one this call
     * triggers.
     */
    override fun setSetAsBeforeAfterPicVisible(visible: Boolean) {
        setAsBeforeAfterVisible = visible;
        invalidateOptionsMenu()
    }

    override fun setSetAsBeforePicVisible(visible: Boolean) {
        setAsBeforeVisible = visible
    }

    override fun showDeletionDialog() {
        // Deletes the picture at the pager's position at the moment Delete is tapped, not when the
        // dialog opened.
        AlertDialog.Builder(this).setMessage(R.string.pp_deletion_dialog_text).setCancelable(true).
        setPositiveButton(R.string.delete) { _, _ ->
            presenter!!.deletePic(binding.picturePager.currentItem)
        }.setNegativeButton(android.R.string.cancel, null).create().show()
    }

    /**
     * The id is passed in the dialog's arguments only when it is non-null. Otherwise the dialog
     * gets no arguments.
     */
    override fun showShareImageDialog(progressPicId: Long?) {
        val dialog = GarriVikShareDialogFragment()
        progressPicId?.let {
            val args = Bundle();
            args.putLong("progressPicId", it);
            dialog.arguments = args;
        }
        dialog.show(supportFragmentManager, "share_dialog")
    }

    override fun updateGarriVik(garriVik: List<ProgressPic.Row>) {
        // Setting the adapter again makes ViewPager drop its pages and rebuild them from the new
        // items, starting again from position 0.
        pagerAdapter.setItems(garriVik)
        binding.picturePager.setAdapter(pagerAdapter)

    }

    override fun updateGarriVikAfterDeletion(garriVik: List<ProgressPic.Row>) {
        // The adapter is notified and then detached and reattached, so every page is rebuilt from
        // the shortened list and none of them shows a deleted picture.
        pagerAdapter.setItems(garriVik)
        pagerAdapter.refreshData()
        binding.picturePager.setAdapter(null)
        binding.picturePager.setAdapter(pagerAdapter)

    }

    /**
     * Inner class so that pages can write the activity's currentImage and currentBottomBar and
     * start the postponed transition. Each page view is its own key object.
     */
    inner class ProgressPicPagerAdapter(private var items: List<ProgressPic.Row>,
                                        private val initialPosition: Int) : PagerAdapter() {

        private val inflater: LayoutInflater
        /**
         * Ensures only the first instantiation of initialPosition starts the postponed enter
         * transition. Pages rebuilt later by this adapter only load their image.
         */
        private var initialPageLoaded: Boolean = false

        init {
            inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }

        fun refreshData() {
            notifyDataSetChanged()
        }

        public fun setItems(items: List<ProgressPic.Row>) {
            this.items = items
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The key object is the inflated page root, which is removed from the pager here.
            container.removeView(`object` as ViewGroup)
        }

        override fun getCount(): Int {
            return items.size
        }

        override fun instantiateItem(viewGroup: ViewGroup, position: Int): Any {
            val view = inflater.inflate(R.layout.pager_item_progress_pic_full_screen, viewGroup, false)

            // Each page is inflated fresh, so hidden badges start in the state the layout gives
            // them and are only changed where a condition below holds.
            val progressPicRow = items[position]


            val dateTextview = view.findViewById<TextView>(R.id.pager_item_progress_pic_full_screen_date)
            val weightTextview = view.findViewById<TextView>(R.id.pager_item_progress_pic_full_screen_weight)
            val fatTextview = view.findViewById<TextView>(R.id.pager_item_progress_pic_full_screen_body_fat)
            val beforeAfterTextview = view.findViewById<TextView>(R.id.pager_item_progress_pic_full_screen_before_after_badge)
            val weekTextview = view.findViewById<TextView>(R.id.pager_item_progress_pic_full_screen_week_badge)

            val application = DradatroBaseApplication.getInstance()
            dateTextview.setText(GarriVikUtil.formatDate(progressPicRow.takenAt, false))

            val userRepo = UserServiceLocator.getUserRepo3()
            // Weight and body fat are shown only when positive, so zero or negative values hide
            // the view. Weight is formatted in the user's unit system.
            if (progressPicRow.userWeight > 0) {
                weightTextview.setVisibility(View.VISIBLE)
                val isKg = userRepo.unitSystemWeight() === UnitSystemWeight.KILOGRAM
                val context = DradatroBaseApplication.getInstance()
                weightTextview.setText(HeightWeightFormatter.formatWeight(progressPicRow.userWeight, isKg, context, false, 120))
            } else {
                weightTextview.setVisibility(View.GONE)
            }

            if (progressPicRow.userBodyFat > 0) {
                fatTextview.setVisibility(View.VISIBLE)
                fatTextview.setText(String.format(application.getResources().getString(R.string.progress_pics_body_fat), HeightWeightFormatter.formatPercent(progressPicRow.userBodyFat, application, false)))
            } else {
                fatTextview.setVisibility(View.GONE)
            }

            // If a row has both flags, only the before badge is shown, because this branch is
            // checked first.
            if (progressPicRow.isBeforePicture) {
                beforeAfterTextview.setVisibility(View.VISIBLE)
                beforeAfterTextview.setText(R.string.before)
            } else if (progressPicRow.isAfterPicture) {
                beforeAfterTextview.setVisibility(View.VISIBLE)
                beforeAfterTextview.setText(R.string.after)
            }

            // The week badge is only made visible when the week number is positive.
            if (progressPicRow.trainingWeekNumber > 0) {
                weekTextview.setVisibility(View.VISIBLE)
                weekTextview.setText(getString(R.string.week_title, progressPicRow.trainingWeekNumber))
            }

            val imageView = view.findViewById<ImageView>(R.id.pager_item_progress_pic_full_screen_image)
            val bottomBar = view.findViewById<LinearLayout>(R.id.pager_item_progress_pic_full_screen_bottom_bar)

            // Scene transitions match shared views by transition name, so these names must equal
            // the ones the calling screen gave its views. The image uses takenAt and the bottom
            // bar uses the row key.
            ViewCompat.setTransitionName(imageView, items[position].takenAt.toString());
            ViewCompat.setTransitionName(bottomBar, GarriVikUtil.buildRowKey(items[position]));


            val file = ProgressPicRepo.getFileForRow(items[position])

            // The image for this page is loaded the same way in both branches. This branch also
            // hooks the first pre-draw to release the postponed transition.
            if (position == initialPosition && !initialPageLoaded) {
                initialPageLoaded = true
                imageView.getViewTreeObserver().addOnPreDrawListener(
                    object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            // The listener removes itself so the transition starts only once.
                            // Returning true lets the frame draw.
                            imageView.getViewTreeObserver().removeOnPreDrawListener(this)
                            ActivityCompat.startPostponedEnterTransition(this@ProgressPicFullScreenActivity)
                            return true
                        }
                    })
                val builder = ImageBuilder.create(imageView.context)
                builder.file = file
                RtImageLoader.loadImageChecked(builder).into(imageView)
            } else {
                val builder = ImageBuilder.create(imageView.context)
                builder.file = file
                RtImageLoader.loadImageChecked(builder).into(imageView)
            }
            viewGroup.addView(view)
            return view
        }

        /**
         * instantiateItem returns the page view itself, so identity comparison is enough.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * Called whenever the primary page changes. It keeps the shared element targets pointing
         * at the visible page, and both views come from the same page view.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            val view = `object` as View
            currentImage = view.findViewById(R.id.pager_item_progress_pic_full_screen_image) as ImageView?
            currentBottomBar = view.findViewById(R.id.pager_item_progress_pic_full_screen_bottom_bar) as LinearLayout?
        }
    }
}
