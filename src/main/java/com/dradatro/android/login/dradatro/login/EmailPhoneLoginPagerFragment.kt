/*
 * Shows the email and phone login pages in a swipeable pager whose tab strip sits just below the
 * status bar. onCreateView builds the adapter, gives any saved credentials to the email page and
 * wires page-selection callbacks. Back presses go to the selected page. The pages call back
 * through the listener methods to toggle a progress overlay or to slide the tab bar away, which
 * also locks swiping. statusBarHeight is worked out once and used both for the tab margin and for
 * the hide offset.
 */
package com.dradatro.android.login.dradatro.login

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dradatro.android.kotlinfunctions.FragmentArgDelegate
import com.dradatro.android.login.contract.LoginFlowOrigin
import com.dradatro.android.login.dradatro.R
import com.dradatro.android.login.dradatro.databinding.FragmentEmailPhoneLoginPagerBinding
import com.dradatro.android.login.dradatro.login.email.EmailLoginFragment
import com.dradatro.android.login.dradatro.login.phone.PhoneLoginFragment
import com.dradatro.android.login.dradatro.login.ui.EmailPhoneLoginPagerListener
import com.dradatro.android.login.view.BackPressHandler
import com.dradatro.android.login.smartlock.SmartLockCredentials
import com.dradatro.android.themes.ThemeUtil

class EmailPhoneLoginPagerFragment : Fragment(), EmailPhoneLoginPagerListener, LoginFlowOrigin {

    private lateinit var binding: FragmentEmailPhoneLoginPagerBinding

    private lateinit var adapter: ViewPagerAdapter

    /**
     * May be null. It is only handed on to the email page when the pager is built.
     */
    private var credentials by FragmentArgDelegate<SmartLockCredentials?>()

    /**
     * Computed on first read and then cached. NONE mode does no locking, and the reads shown here
     * happen in view callbacks on one thread. It yields 0 when there is no activity window.
     */
    private val statusBarHeight by lazy(LazyThreadSafetyMode.NONE) {
        val rectangle = Rect()
        val window = activity?.window

        window?.let {
            activity!!.window.decorView.getWindowVisibleDisplayFrame(rectangle)

            var statusBarHeight = rectangle.top
            // A frame top of 0 or less is not taken as the height. The platform status_bar_height
            // dimension is used instead, or 0 if that resource cannot be found.
            if (statusBarHeight <= 0) {
                val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    statusBarHeight = resources.getDimensionPixelSize(resourceId)
                } else {
                    statusBarHeight = 0
                }
            }

            statusBarHeight
        } ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_email_phone_login_pager, container, false)

        with(binding.tabs) {
            val tabBarParams = layoutParams as ViewGroup.MarginLayoutParams
            // Shifts binding.tabs down by the status bar height so it starts below that bar.
            tabBarParams.topMargin = statusBarHeight
            layoutParams = tabBarParams
        }

        // Email is added first and phone second, so tab 0 is email and tab 1 is phone. fragments
        // and titles are parallel lists and must stay the same length, because getCount reads one
        // and getPageTitle indexes the other.
        adapter = ViewPagerAdapter(childFragmentManager)
        val emailLoginFragment = EmailLoginFragment()
        emailLoginFragment.credentials = credentials
        adapter.fragments.add(emailLoginFragment)
        adapter.titles.add(getString(R.string.email_login_email_hint))
        adapter.fragments.add(PhoneLoginFragment())
        adapter.titles.add(getString(R.string.registration_phone_hint))

        with(binding) {
            pager.adapter = adapter
            // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter is
            // assigned first.
            tabs.setupWithViewPager(pager)
            pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // getItem returns the stored instance, so the page that is actually shown gets
                    // the callback.
                    val fragment = adapter.getItem(position)
                    if (fragment is OnLoginPagerListener) {
                        fragment.onPageSelected()
                    }
                }
            })
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        // The tab position matches the pager page because the tabs are linked to the pager.
        val tabPosition = binding.tabs.selectedTabPosition
        // Throws ClassCastException if the page does not implement BackPressHandler, so every
        // page added above must.
        val fragment = adapter.getItem(tabPosition) as BackPressHandler
        return fragment.onBackPressed()
    }

    override fun onChangeProgressVisibility(progressVisible: Boolean) {
        if (progressVisible) {
            // activity!! throws if the fragment is detached when the overlay is shown.
            binding.rootLayout.setBackgroundColor(ThemeUtil.getColor(activity!!, R.attr.screenOverlayColor))
        } else {
            // Resource 0 removes the background instead of setting a colour.
            binding.rootLayout.setBackgroundResource(0)
        }
    }

    override fun onChangeTabBarVisibility(barVisible : Boolean) {
        if (barVisible) {
            val duration = resources.getInteger(R.integer.login_forgot_password_mode_translation_duration_ms).toLong()
            binding.tabs.animate().translationY(0f).setDuration(duration).start()
            // Swiping works again because touches are forwarded to the pager's own handling.
            binding.pager.setOnTouchListener(ShowTabbar)
        }
        else if (activity != null) {
            // Moves binding.tabs fully above the top edge. For example, a height of 48 px plus a 24
            // px status bar gives -72.
            val translation = (-(binding.tabs.height + statusBarHeight)).toFloat()
            val duration = resources.getInteger(R.integer.login_forgot_password_mode_translation_duration_ms).toLong()
            binding.tabs.animate().translationY(translation).setDuration(duration).start()
            // While the tab bar is hidden, every touch on binding.pager is consumed, so it cannot be
            // swiped.
            binding.pager.setOnTouchListener(HideTabbar)
        }
    }

    private inner class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()

        /**
         * Returns the stored page rather than creating one, so this and onBackPressed see the same
         * instances.
         */
        override fun getItem(position: Int) = fragments[position]

        /**
         * FragmentPagerAdapter may reuse a fragment that already exists in childFragmentManager,
         * for example after a restore, instead of the one in the list. Writing it back keeps
         * fragments pointing at the live pages, so page callbacks and back presses reach them.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            fragments[position] = fragment
            return fragment
        }

        override fun getCount() = fragments.size

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }

    override fun canNavigateBack(): Boolean = true

    override fun isSignInFlow(): Boolean = true

    /**
     * Installed when the bar is shown again, undoing HideTabbar.
     */
    private object ShowTabbar : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Let the pager handle touch events as usual
            return v.onTouchEvent(event)
        }
    }

    private object HideTabbar : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // Consume all the touch events
            return true
        }
    }
}
