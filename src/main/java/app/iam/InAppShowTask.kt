/*
 * Builds the in-app dialog for one campaign through presenter.b.a. It then passes the HTML, the
 * campaign metadata and an InAppShowCriticalSection carrying startTime to dialog.f.a. If either
 * call throws IamWebViewCreationFailedException, the exception is posted through the presenter in
 * a RunnableTask instead of escaping run().
 */
package app.iam

import app.tasks.RunnableTask
import com.zenvoto.mobileengage.iam.OverlayInAppPresenter
import com.zenvoto.mobileengage.iam.model.InAppMetaData
import com.zenvoto.mobileengage.iam.webview.IamWebViewCreationFailedException
import com.zenvoto.mobileengage.iam.webview.MessageLoadedListener

class InAppShowTask(private val presenter: OverlayInAppPresenter, private val campaignId: String, private val applicationCode: String, private val contactId: String, private val language: String, private val html: String, private val startTime: Long) :
    Runnable {
    private val loadedListener: MessageLoadedListener? = null

    override fun run() {
        try {
            val dialog = presenter.b.a(campaignId, applicationCode, contactId, language)
            val data = InAppMetaData(campaignId, applicationCode, contactId)
            val criticalSection = InAppShowCriticalSection(presenter, dialog, startTime, loadedListener)
            dialog.f.a(html, data, criticalSection)
        } catch (iamWebViewCreationFailedException: IamWebViewCreationFailedException) {
            presenter.a.a.a.post(RunnableTask(iamWebViewCreationFailedException, 4, loadedListener, presenter))
        }
    }
}
