package afterworkout.handlers

import android.content.DialogInterface
import com.dradatro.android.results.features.workout.afterworkout.AdditionalInfoFragment
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.events.ImageChangedEvent
import org.greenrobot.eventbus.EventBus

/**
 * Dialog buttons of the after-workout screens, chosen by [kind]. Kind 0: "delete" in the delete
 * picture dialog of the additional info screen removes the session's picture, shows the add-photo
 * button again and tells the other screens that the picture changed.
 */
class DialogClickHandler(private val target: Any, private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val fragment = target as AdditionalInfoFragment
                WorkoutSessionContentProviderManager.getInstance(fragment.requireContext())
                    .deletePhotosOfWorkout(fragment.sampleId)
                fragment.photo = null
                fragment.binding?.additionalInfoLayout?.image?.setImageDrawable(null)
                fragment.updatePhotoButtonIcon()
                fragment.requireActivity().invalidateOptionsMenu()
                EventBus.getDefault().post(ImageChangedEvent())
            }
        }
    }
}
