/*
 * Shows a list section of three rows (bookmarked workouts, workouts and exercises) inside a
 * compact card, and opens a different screen when each row is tapped. The layout is bound by hand,
 * and the section's view model is built from the application instance. On each bind, the titles
 * are set from string resources, and the view model's live data is observed for the row
 * descriptions and the target intents. Equality and identity depend only on the type, so the list
 * treats any two instances as the same item.
 */
package com.dradatro.android.results.features.main.workoutstab.footer

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.features.main.workoutstab.base.ViewModelBindingItem
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemAccessAllSectionBinding
import com.dradatro.android.results.lite.databinding.ViewAccessallSectionBinding
import com.dradatro.android.ui.components.layout.compactview.RtCompactView
import com.xwray.groupie.Item

class AccessAllItem : ViewModelBindingItem<AccessAllViewModel, ViewAccessallSectionBinding>(AccessAllViewModel::class.java) {
    override fun getLayout(): Int = R.layout.view_accessall_section

    override fun initializeViewBinding(view: View): ViewAccessallSectionBinding {
        // Looks up every required child view; the id of the first missing one is reported
        var id = R.id.access_all_bookmarked_workouts
        val bookmarkedWorkoutsView = ViewBindings.findChildViewById<View>(view, id)
        if (bookmarkedWorkoutsView != null) {
            val bookmarkedWorkouts = ListItemAccessAllSectionBinding.bind(bookmarkedWorkoutsView)
            id = R.id.access_all_container
            // The container only has to exist; it is checked for but never stored in the binding.
            if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                id = R.id.access_all_exercises
                val exercisesView = ViewBindings.findChildViewById<View>(view, id)
                if (exercisesView != null) {
                    val exercises = ListItemAccessAllSectionBinding.bind(exercisesView)
                    // The root view is cast to RtCompactView and passed twice, as both the binding
                    // root and its compactView; a root of any other type throws ClassCastException
                    // here.
                    val compactView = view as RtCompactView
                    id = R.id.access_all_workouts
                    val workoutsView = ViewBindings.findChildViewById<View>(view, id)
                    if (workoutsView != null) {
                        val workouts = ListItemAccessAllSectionBinding.bind(workoutsView)
                        return ViewAccessallSectionBinding(compactView, bookmarkedWorkouts, exercises, compactView, workouts)
                    }
                }
            }
        }
        // By this point, id still holds the last lookup that failed, so the message names the
        // first required child that is absent.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun createViewModel(): AccessAllViewModel {
        return AccessAllViewModel(RtApplication.getInstance())
    }

    override fun bind(viewBinding: ViewAccessallSectionBinding, position: Int) {
        super.bind(viewBinding, position)
        val context = viewBinding.root.context
        viewBinding.compactView.setTitle(context.getString(R.string.workout_tab_access_all_section_title))
        viewBinding.bookmarkedWorkouts.accessAllTitle.text = context.getText(R.string.bookmarked_workout_screen_title)
        viewBinding.workouts.accessAllTitle.text = context.getText(R.string.workout_tab_access_all_workouts)
        viewBinding.exercises.accessAllTitle.text = context.getText(R.string.workout_tab_access_all_exercises)

        // The list must hold at least three intents, used as 0 for bookmarked workouts, 1 for
        // workouts and 2 for exercises. This differs from the binding's order, where exercises
        // comes before workouts. Each emission replaces the click listeners, so a tap starts the
        // latest intent.
        viewModel.intents.observe(parentActivity) { intents ->
            viewBinding.bookmarkedWorkouts.accessAllSectionConstraintLayout.setOnClickListener {
                viewBinding.root.context.startActivity(intents[0])
            }
            viewBinding.workouts.accessAllSectionConstraintLayout.setOnClickListener {
                viewBinding.root.context.startActivity(intents[1])
            }
            viewBinding.exercises.accessAllSectionConstraintLayout.setOnClickListener {
                viewBinding.root.context.startActivity(intents[2])
            }
        }
        viewModel.bookmarkedCountSubheader.observe(parentActivity) {
            viewBinding.bookmarkedWorkouts.accessAllDesc.text = it
        }
        viewModel.workoutsDescription.observe(parentActivity) {
            viewBinding.workouts.accessAllDesc.text = it
        }
        viewModel.exercisesDescription.observe(parentActivity) {
            viewBinding.exercises.accessAllDesc.text = it
        }
    }

    /**
     * Any two AccessAllItem instances compare equal, and hashCode uses only the class, which keeps
     * it consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        return isSameType(other)
    }

    override fun hashCode(): Int {
        return this::class.java.hashCode()
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return isSameType(other)
    }
}
