/*
 * WearSenderView implements WorkoutContract.View by forwarding workout state to a wearable instead
 * of drawing any screen. Pager status and progress are held in two long-lived PutDataMapRequest
 * objects. Their data maps are never cleared, so each send repeats every key written by earlier
 * calls. Construction first sends WORKOUT_READY to the phone-state path and then an initial pager
 * window. Timer values take a separate message route tied to nodeId, and most other view methods
 * are empty.
 */
package com.dradatro.android.results.features.wear

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import com.google.android.gms.wearable.PutDataMapRequest
import com.patloew.rxwear.NodeGetConnectedSingle
import com.patloew.rxwear.RxWear
import com.dradatro.android.challenges.BR
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.features.workout.mvp.WorkoutContract
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.modules.workout.PhoneState
import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem
import io.reactivex.Observable
import io.reactivex.Single
import java.io.Serializable

@SuppressLint("CheckResult")
class WearSenderView(var rxWear: RxWear, var nodeId: String) : WorkoutContract.View {

    private val logTag = "WearSenderView"

    /**
     * Shared by enablePagerWindow, setPagerLocked and setPagerPosition, so each of their sends
     * also carries the window bounds, lock flag and position last written by the other two.
     */
    val pagerStatusRequest: PutDataMapRequest = PutDataMapRequest.create("/workoutPagerStatus")
    /**
     * Shared by setCurrentWorkoutProgress and setWorkoutUi, so round indices travel together with
     * the last caption and shown flag, and the reverse.
     */
    val progressRequest: PutDataMapRequest = PutDataMapRequest.create("/workoutProgress")

    init {
        // Issued during construction, before the initial pager window below, so the ready state is
        // the first thing this view sends.
        rxWear.e.a(PhoneState.WORKOUT_READY).a("/phoneState").a({ dataItem ->
            BR.log(logTag, "send workout ready state: " + dataItem.uri)
        }, { throwable ->
            BR.logError(logTag, "send workout ready state:", throwable)
        })

        // Starts the window at 0 to 1; these bounds stay in pagerStatusRequest until a later
        // enablePagerWindow call overwrites them.
        enablePagerWindow(0, 1)
    }

    override fun addWearReceiver() {
    }

    override fun close(intent: Intent) {
    }

    override fun enablePagerWindow(min: Int, max: Int) {
        // Example: enablePagerWindow(2, 5) stores min 2 and max 5, and any lock flag or position
        // already in the map is sent again with them.
        pagerStatusRequest.dataMap.putInt("workoutPagerWindowMin", min)
        pagerStatusRequest.dataMap.putInt("workoutPagerWindowMax", max)
        rxWear.e.a(pagerStatusRequest).a({ dataItem ->
            BR.log(logTag, "send enablePagerWindow " + dataItem.uri.toString())
        }, { throwable ->
            BR.logError(logTag, "send enablePagerWindow ", throwable)
        })
    }

    override fun hideSkipWarmupUi() {
    }

    override fun initPagerAdapter(items: List<WorkoutItem>) {
        // The whole list goes out under the workout-items path, so each call resends every item
        // rather than a change.
        rxWear.e.a(items as Serializable).a("/workoutItems").a({ dataItem ->
            BR.log(logTag, "send Workout Items: " + dataItem.uri.toString())
        }, { throwable ->
            BR.logError(logTag, "send Workout Items: ", throwable)
        })
    }

    override fun initWear(voiceFeedbackIcon: String?) {
    }

    override fun isInitialized(): Boolean {
        // Always true, whatever other methods have or have not run.
        return true
    }

    override fun playVoiceFeedbackOnFragment(itemPosition: Int, isVisible: Boolean) {
    }

    override fun resetAutoProgressHandler() {
    }

    override fun resetWorkoutAt(position: Int) {
    }

    override fun resumePauseState() {
    }

    override fun setCurrentItem(position: Int) {
    }

    override fun setCurrentWorkoutProgress(currentRoundIndex: Int, currentRoundItemIndex: Int, pagerPosition: Int) {
        // Example: (1, 3, 7) stores round 1, round item 3 and pager position 7, sent together with
        // whatever caption and shown flag setWorkoutUi left in the request.
        progressRequest.dataMap.putInt("workoutProgressRound", currentRoundIndex)
        progressRequest.dataMap.putInt("workoutProgressRoundItem", currentRoundItemIndex)
        progressRequest.dataMap.putInt("workoutProgressPagerPosition", pagerPosition)
        rxWear.e.a(progressRequest).a({ dataItem -> Log.d(logTag, "send workout progress - " + dataItem.uri.toString()) }, { throwable -> Log.e(logTag, "send workout progress ", throwable) })
    }

    override fun setPagerLocked(locked: Boolean) {
        // Only the lock key changes here; window bounds and position already in the request are
        // resent alongside it.
        pagerStatusRequest.dataMap.putBoolean("workoutPagerLocked", locked)
        rxWear.e.a(pagerStatusRequest).a({ dataItem ->
            BR.log(logTag, "send pager status locked: " + dataItem.uri.toString())
        }, { throwable ->
            BR.logError(logTag, "send pager status locked: ", throwable)
        })
    }

    override fun setPagerPosition(position: Int) {
        pagerStatusRequest.dataMap.putInt("workoutPagerPosition", position)
        rxWear.e.a(pagerStatusRequest).a({ dataItem ->
            BR.log(logTag, "send setPagerPosition: " + dataItem.uri)
        }, { throwable ->
            BR.logError(logTag, "send setPagerPosition: ", throwable)
        })
    }

    override fun setPreWorkoutItem(isPreWorkoutItem: Boolean) {
    }

    override fun setRoundInfoProgress(currentRound: Int, currentRoundItem: Int) {
    }

    override fun setWarmupUi(roundItem: Int, showWorkoutUi: Boolean) {
        // showWorkoutUi is ignored: progress is always marked hidden with the warm-up caption, and
        // that non-zero resource makes setWorkoutUi take its first branch.
        setWorkoutUi(false, R.string.warmup, roundItem)
    }

    override fun setWorkoutUi(isShown: Boolean, caption: Int, roundItem: Int) {
        // Branch order matters: any non-zero caption wins. With caption 0, a hidden UI and
        // roundItem above 0 fall back to warm-up text. Otherwise the caption key is set to null.
        // Example: (false, 0, 2) gives warm-up, (true, 0, 2) gives null.
        when {
            caption != 0 -> progressRequest.dataMap.putString("workoutProgressCaption", ResultsApplication.getInstance().getString(caption))
            !isShown && caption == 0 && roundItem > 0 -> progressRequest.dataMap.putString("workoutProgressCaption", ResultsApplication.getInstance().getString(R.string.warmup))
            else -> progressRequest.dataMap.putString("workoutProgressCaption", null)
        }

        progressRequest.dataMap.putBoolean("workoutProgressShown", isShown)
        rxWear.e.a(progressRequest).a({ dataItem -> Log.d(logTag, "send progress visibility - " + dataItem.uri) }, { throwable -> Log.e(logTag, "send progress visibility", throwable) })
    }

    override fun setupPagerIndicator(roundEndPositions: MutableList<Int>) {
        val putDataMap = rxWear.e.a()
        val data = putDataMap.`this$0`
        val urgent = putDataMap.a
        // A new request is built on each call instead of reusing a shared one, so the round list
        // never rides along with pager or progress sends.
        val progressRoundListRequest = PutDataMapRequest.create("/workoutProgressRoundList")
        if (urgent) {
            progressRoundListRequest.setUrgent()
        }

        // Each call replaces the whole list, for example round end positions [3, 7, 12].
        progressRoundListRequest.dataMap.putIntegerArrayList("workoutProgressRoundList", roundEndPositions as ArrayList<Int>)
        data.a(progressRoundListRequest.asPutDataRequest(), null, null).e().subscribe({ dataItem -> Log.d(logTag, "send progress round list - " + roundEndPositions + " " + dataItem.uri) }, { throwable -> Log.e(logTag, "send progress round list", throwable) })
    }

    override fun setupRoundInfoRecyclerView(showRoundInfo: Boolean, currentRound: Int) {
    }

    override fun showCloseAction() {
    }

    override fun showDragHint() {
    }

    override fun showFinishedState(isDemo: Boolean) {
        // isDemo does not change what is sent; the finished state goes to the same phone-state
        // path used for WORKOUT_READY at construction.
        rxWear.e.a(PhoneState.WORKOUT_FINISHED).a("/phoneState").a({ dataItem ->
            BR.log(logTag, "send workout ready state: " + dataItem.uri)
        }, { throwable ->
            BR.logError(logTag, "send workout ready state: ", throwable)
        })
    }

    override fun showOrHideCastingInfo(isCasting: Boolean, shouldHideAction: Boolean) {
    }

    override fun showPauseAction() {
    }

    override fun showPauseState() {
    }

    override fun showQuitDialog(trainingPlanId: Int) {
    }

    override fun updateAutoProgressTimes(overallSeconds: Int, itemSeconds: Int) {
        // Delegates to updateWorkoutItemTimerText with forceSend false, so auto-progress times use
        // the same message route as other timer updates.
        updateWorkoutItemTimerText(overallSeconds, itemSeconds, false)
    }

    override fun updateOverallTimerText(secondsUntilWorkoutFinished: Int) {
    }

    override fun updateVoiceCoachIcon(isMuted: Boolean) {
    }

    override fun updateWorkoutItemTimerText(overallSeconds: Int, itemSeconds: Int, forceSend: Boolean) {
        val sendDataMap = rxWear.f.a(nodeId, "/overallTime")

        // Both counts are widened to Long before being stored, for example 90 overall and 15 item
        // seconds.
        sendDataMap.c.putLong("overallSeconds", overallSeconds.toLong())
        sendDataMap.c.putLong("itemSeconds", itemSeconds.toLong())

        val observable = if (sendDataMap.d) {
            // Send to every connected node: resolve the nodes first, then message each of them
            val message = sendDataMap.`this$0`
            val path = sendDataMap.b
            val bytes = sendDataMap.c.toByteArray()
            val node = message.a.g
            // The connected-node list is split into one emission per node, and flatMap issues one
            // message per node with the same path and bytes, merging all results.
            Single.a(NodeGetConnectedSingle(node.a, null, null))
                    .c { nodes -> Observable.fromIterable(nodes) }
                    .flatMap { connectedNode -> message.a(path, bytes, null, null, connectedNode) }
        } else {
            // Otherwise one message goes out, built from the same path and serialized bytes.
            sendDataMap.`this$0`.a(sendDataMap.a, sendDataMap.b, sendDataMap.c.toByteArray(), null, null).e()
        }
        // In the fan-out branch success runs once per node, so a single call can log several
        // times.
        observable.subscribe({ nodeId -> Log.d(logTag, "send workout item timer text - " + nodeId.toString()) }, { throwable -> Log.d(logTag, "send workout item timer text - ", throwable) })
    }
}
