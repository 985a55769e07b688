/*
 * Renders the up next section of the workout tab by observing two LiveData values of its
 * UpNextViewModel. On bind, the upNextData observer fills the title, description, colours and
 * stretching button, while the workoutData observer attaches the button's click listener for the
 * loaded workout. Both observers use the parent activity as lifecycle owner, so unbind has to
 * remove them. The view model is built from the repo, tracker and dispatcher given to the
 * constructor.
 */
package com.dradatro.android.results.features.main.workoutstab.upnext

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.dradatro.android.results.features.main.workoutstab.base.ViewModelBindingItem
import com.dradatro.android.results.features.main.workoutstab.repo.UserRepo
import com.dradatro.android.results.features.main.workoutstab.tracking.WorkoutTabTracker
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ViewUpNextSectionBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.GroupieViewHolder
import kotlinx.coroutines.CoroutineDispatcher
import app.upnext.UpNextStretchClickListener

/**
 * An item that will show "up next" section in workout tab
 */
class UpNextItem(
    private val userRepo: UserRepo,
    private val workoutTabTracker: WorkoutTabTracker,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModelBindingItem<UpNextViewModel, ViewUpNextSectionBinding>(UpNextViewModel::class.java) {

    override fun equals(other: Any?): Boolean {
        return isSameType(other)
    }

    /**
     * Uses the class hash, so every instance hashes the same, in line with the type-based equality
     * above.
     */
    override fun hashCode(): Int = UpNextItem::class.java.hashCode()

    override fun getLayout(): Int = R.layout.view_up_next_section

    override fun isSameAs(other: Item<*>): Boolean {
        return isSameType(other)
    }

    override fun initializeViewBinding(view: View): ViewUpNextSectionBinding {
        return ViewUpNextSectionBinding.bind(view)
    }

    override fun bind(viewBinding: ViewUpNextSectionBinding, position: Int) {
        super.bind(viewBinding, position)

        // The activity is the owner here, so this observer would outlive the row binding; unbind
        // removes it.
        viewModel.upNextData.observe(
            parentActivity,
            Observer {
                with(viewBinding) {

                    upnextTitle.text = it.title
                    upnextTitle.setTextColor(
                        ContextCompat.getColor(
                            parentActivity,
                            it.textColorRes
                        )
                    )

                    upnextDesc.text = it.description
                    upnextDesc.setTextColor(
                        ContextCompat.getColor(
                            parentActivity,
                            it.textColorRes
                        )
                    )

                    upnextWrapper.setBackgroundColor(
                        ContextCompat.getColor(
                            parentActivity, it.backgroundColorRes
                        )
                    )


                    upnextStretchingCta.text = it.stretchingCtaText

                    // Hides the button when the text is empty, which UpNextViewModel posts in its
                    // completed-all state.
                    upnextStretchingCta.isVisible =
                        it.stretchingCtaText.isNotEmpty()
                }
            }
        )

        // Until a stretching workout is posted, this code sets no click listener on the button.
        viewModel.workoutData.observe(parentActivity, Observer {
            viewBinding.upnextStretchingCta.setOnClickListener(
                UpNextStretchClickListener(
                    this,
                    it
                )
            )
        })
    }

    /**
     * removeObservers drops every observer owned by the activity, so repeated binds do not stack
     * duplicate observers that write into stale bindings.
     */
    override fun unbind(viewHolder: GroupieViewHolder<ViewUpNextSectionBinding>) {
        viewModel.upNextData.removeObservers(parentActivity)
        viewModel.workoutData.removeObservers(parentActivity)
        super.unbind(viewHolder)
    }

    override fun createViewModel(): UpNextViewModel = UpNextViewModel(
        parentActivity,
        userRepo,
        workoutTabTracker,
        ioDispatcher,
    )

}
