/*
 * The four private slots hold different objects depending on the constructor, so each entry point
 * works only on instances built by its matching constructor. a() casts the slots to a presenter, a
 * dialog and a loaded listener, while execute() casts them to an uploader, an event iterable and a
 * transport context; the mismatched pairing makes those casts fail. On the dialog path, a() may
 * show the dialog with a loading time attached, then posts an InAppLoadedRunnable through the
 * presenter.
 */
package app.iam

import androidx.fragment.app.FragmentActivity
import app.util.InAppLoadedRunnable
import com.zenvoto.core.util.log.entry.InAppLoadingTime
import com.zenvoto.mobileengage.iam.OverlayInAppPresenter
import com.zenvoto.mobileengage.iam.dialog.IamDialog
import com.zenvoto.mobileengage.iam.webview.MessageLoadedListener
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

/**
 * Serves either as the loaded callback of an in-app dialog or as the critical section of an upload,
 * depending on the constructor used.
 */
class InAppShowCriticalSection :
    SynchronizationGuard.CriticalSection<Any?>, MessageLoadedListener {
    private val target: Any
    private val argument: Any
    private val timeMillis: Long
    /**
     * Nullable because the dialog constructor may receive a null loaded listener; the upload
     * constructor stores a transport context here instead.
     */
    private val extra: Any?

    constructor(presenter: OverlayInAppPresenter, iamDialog: IamDialog, startTime: Long, loadedListener: MessageLoadedListener?) {
        target = presenter
        argument = iamDialog
        timeMillis = startTime
        extra = loadedListener
    }

    constructor(uploader: Uploader, events: Iterable<*>, transportContext: TransportContext, timestamp: Long) {
        target = uploader
        argument = events
        extra = transportContext
        timeMillis = timestamp
    }

    override fun a() {
        val presenter = target as OverlayInAppPresenter
        val iamDialog = argument as IamDialog
        val loadedListener = extra as MessageLoadedListener?
        val activity = presenter.d.a()
        if (activity != null) {
            val fragmentManager = (activity as? FragmentActivity)?.supportFragmentManager
            // The dialog is shown only when a FragmentActivity is available and fragmentManager.D
            // returns null for the dialog tag.
            if (fragmentManager != null && fragmentManager.D("MOBILE_ENGAGE_IAM_DIALOG_TAG") == null) {
                val serializable = InAppLoadingTime(timeMillis, System.currentTimeMillis())
                // No Bundle is created here, so a dialog without arguments loses the loading time
                // but is still shown.
                if (iamDialog.arguments != null) {
                    iamDialog.arguments?.putSerializable("loading_time", serializable)
                }
                iamDialog.show(fragmentManager, "MOBILE_ENGAGE_IAM_DIALOG_TAG")
            }
        }
        // Posted whether or not the dialog was shown, including when no activity was returned.
        presenter.a.a.a.post(InAppLoadedRunnable(13, loadedListener, presenter))
    }

    override fun execute(): Any? {
        return Uploader.e(target as Uploader, argument as Iterable<*>, extra as TransportContext, timeMillis)
    }
}
