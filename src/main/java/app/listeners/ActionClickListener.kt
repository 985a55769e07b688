package app.listeners

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.dradatro.android.challenges.features.detail.view.ChallengeDetailsActivity
import com.dradatro.android.common.util.permission.PermissionHelper
import com.dradatro.android.races.features.details.view.RaceDetailsActivity
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraActivity
import com.dradatro.android.results.features.garrivik.camera.manager.CameraLollipop
import com.dradatro.android.results.features.garrivik.fullscreen.ProgressPicFullScreenActivity
import com.dradatro.android.voicefeedback.preference.VoiceFeedbackLanguagePreferenceChangeListener

// Shared dialog click listener; action selects which target handles the click.
class ActionClickListener(val target: Any,
    val action: Int) :
    DialogInterface.OnClickListener {
	/**
	 * Each branch casts target to the type its action expects, so a mismatched pair throws
	 * ClassCastException. Any action outside 1–7 falls to the voice feedback branch.
	 */
	override fun onClick(dialogInterface: DialogInterface, i: Int) {
		when (action) {
			1 -> (target as ChallengeDetailsActivity).viewModel.onLeaveChallenge()
			2 -> (target as RaceDetailsActivity).viewModel.leave()
			3 -> {
				// Here target is the builder itself, and its context starts the settings screen.
				val context = (target as AlertDialog.Builder).context
				context.startActivity(PermissionHelper.createSettingsIntent(context))
			}
			// Actions 4, 5 and the fallback use nullable casts, so target may be null for them.
			4 -> GarriVikCameraActivity.onDialogButtonClick(dialogInterface, i)
			5 -> (target as CameraLollipop).finishActivity()
			6 -> (target as ProgressPicFullScreenActivity).presenter!!.deletePic(target.binding.picturePager.currentItem)
			7 -> (target as () -> Unit).invoke()
			else -> VoiceFeedbackLanguagePreferenceChangeListener.confirmDownload(target as VoiceFeedbackLanguagePreferenceChangeListener?,
				dialogInterface, i)
		}
	}
}
