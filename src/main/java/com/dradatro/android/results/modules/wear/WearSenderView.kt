/*
 * Mirrors the phone's workout screen onto a connected watch: each implemented WorkoutContract.View
 * call becomes a Wearable Data Layer write or message instead of drawing UI. Pager state (window,
 * lock, position) and progress state (round, caption, visibility) each live in one reused
 * PutDataMapRequest, so every send republishes all keys set so far at that path, not just the
 * changed one. Phone state, workout items and the round list are written as their own data items,
 * while timer ticks go out as messages. Construction announces the ready state and opens pager
 * window 0..1.
 */
package com.dradatro.android.results.modules.wear

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.PutDataRequest
import com.patloew.rxwear.DataPutItemSingle
import com.patloew.rxwear.MessageSendSingle
import com.patloew.rxwear.NodeGetConnectedSingle
import com.patloew.rxwear.RxWear
import com.dradatro.android.logging.Logger
import com.dradatro.android.results.R
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.modules.workout.PhoneState
import com.dradatro.android.results.modules.workout.WorkoutContract
import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem
import com.dradatro.android.results.wear.WearApiConstants
import io.reactivex.Observable
import io.reactivex.Single
import java.io.Serializable

/**
 * connectedNodeId is read only by updateWorkoutItemTimerText, where it is handed over as the
 * target node of the timer message.
 */
class WearSenderView(var rxWear: RxWear, private var connectedNodeId: String) : WorkoutContract.View {
    /**
     * Built once and mutated by enablePagerWindow, setPagerLocked and setPagerPosition; keys
     * persist, so a setPagerPosition send also carries the last window bounds and lock flag.
     */
    private val pagerMapRequest: PutDataMapRequest
    /**
     * Shared by setCurrentWorkoutProgress and setWorkoutUi; round values and the caption and
     * visibility keys accumulate in this one map and are republished together.
     */
    private val progressMapRequest: PutDataMapRequest


    init {
        this.pagerMapRequest =
                PutDataMapRequest.create(WearApiConstants.PATH_WORKOUT_PAGER_STATUS)
        this.progressMapRequest = PutDataMapRequest.create(WearApiConstants.PATH_WORKOUT_PROGRESS)

        // Announces WORKOUT_READY at the phone state path; showFinishedState writes to the same
        // path, so a later finished state replaces this item for the watch.
        val putSerializable = rxWear.ˎ.PutSerializable(PhoneState.WORKOUT_READY)
        val request = PutDataRequest.create(WearApiConstants.PATH_PHONE_STATE)
        if (putSerializable.ˊ) {
            request.setUrgent()
        }
        putSerializable.ˊ(request)
                .subscribe(
                        { dataItem -> Logger.d(TAG, "send workout ready state: " + dataItem.uri) },
                        { t -> Logger.e(TAG, "send workout ready state:", t) })

        // Opens the initial pager window from 0 to 1 and stores it in pagerMapRequest, so it
        // travels with every later pager update until enablePagerWindow is called again.
        enablePagerWindow(0, 1)
    }

    override fun close(intent: Intent?) {

    }

    override fun enablePagerWindow(from: Int, to: Int) {
        pagerMapRequest.dataMap.putInt(WearApiConstants.KEY_WORKOUT_PAGER_WINDOW_FROM, from)
        pagerMapRequest.dataMap.putInt(WearApiConstants.KEY_WORKOUT_PAGER_WINDOW_TO, to)
        // The subscription is not kept and a failed put is only logged; the map still holds the
        // new values, so the next pager send carries them.
        Single.create(DataPutItemSingle(rxWear.ˎ.ˋ, pagerMapRequest.asPutDataRequest()))
                .subscribe(
                        { dataItem -> Logger.d(TAG, "send enablePagerWindow " + dataItem.uri.toString()) },
                        { t -> Logger.e(TAG, "send enablePagerWindow ", t) })
    }

    override fun fadeOutSkipWarmupButton() {

    }

    override fun hideSkipWarmupUi() {

    }

    override fun initPagerAdapter(workoutItems: List<WorkoutItem>) {
        // The whole item list goes as one serialized payload at PATH_WORKOUT_ITEMS; the list
        // passed in must be Serializable at runtime or the cast throws before anything is sent.
        val putSerializable = rxWear.ˎ.PutSerializable(workoutItems as Serializable)
        val request = PutDataRequest.create(WearApiConstants.PATH_WORKOUT_ITEMS)
        if (putSerializable.ˊ) {
            request.setUrgent()
        }
        putSerializable.ˊ(request)
                .subscribe(
                        { dataItem -> Logger.d(TAG, "send Workout Items: " + dataItem.uri.toString()) },
                        { t -> Logger.e(TAG, "send Workout Items: ", t) })
    }

    override fun initWear(title: String?) {

    }

    override fun isInitialized(): Boolean {
        // Always true, because all setup happens in the constructor.
        return true
    }

    override fun playVoiceFeedbackOnFragment(voiceFeedbackId: Int, a11yEnabled: Boolean) {

    }

    override fun resetAutoProgressHandler() {

    }

    override fun resetWorkoutAt(index: Int) {

    }

    override fun setCurrentItem(item: Int) {

    }

    override fun setCurrentWorkoutProgress(round: Int, totalRounds: Int, currentPagerPosition: Int) {
        progressMapRequest.dataMap.putInt(WearApiConstants.KEY_WORKOUT_PROGRESS_ROUND, round)
        progressMapRequest.dataMap.putInt(WearApiConstants.KEY_WORKOUT_PROGRESS_ROUND_ITEM, totalRounds)
        progressMapRequest.dataMap.putInt(WearApiConstants.KEY_WORKOUT_PROGRESS_CURRENT_PAGER_POSITION, currentPagerPosition)
        // Example: after setWorkoutUi(false, 0, 3) and then setCurrentWorkoutProgress(2, 4, 5),
        // this send carries round 2, 4, position 5, the get-ready caption and shown false.
        Single.create(DataPutItemSingle(rxWear.ˎ.ˋ, progressMapRequest.asPutDataRequest()))
                .subscribe({ dataItem -> Log.d(TAG, "send workout progress - " + dataItem.uri.toString()) }, { t -> Log.e(TAG, "send workout progress ", t) })
    }

    override fun setPagerLocked(locked: Boolean) {
        pagerMapRequest.dataMap.putBoolean(WearApiConstants.KEY_WORKOUT_PAGER_LOCKED, locked)
        Single.create(DataPutItemSingle(rxWear.ˎ.ˋ, pagerMapRequest.asPutDataRequest()))
                .subscribe(
                        { dataItem -> Logger.d(TAG, "send pager status locked: " + dataItem.uri.toString()) },
                        { t -> Logger.e(TAG, "send pager status locked: ", t) })

    }

    override fun setPagerPosition(position: Int) {
        pagerMapRequest.dataMap.putInt(WearApiConstants.KEY_WORKOUT_PAGER_POSITION, position)
        Single.create(DataPutItemSingle(rxWear.ˎ.ˋ, pagerMapRequest.asPutDataRequest()))
                .subscribe(
                        { dataItem -> Logger.d(TAG, "send setPagerPosition: " + dataItem.uri.toString()) },
                        { t -> Logger.e(TAG, "send setPagerPosition: ", t) })
    }

    override fun setPreWorkoutItem(scaleUp: Boolean) {

    }

    override fun setRoundInfoProgress(round: Int, totalRounds: Int) {

    }

    override fun setWarmupUi(index: Int, showSkipWarmup: Boolean) {
        // R.string.results_get_ready is a generated resource ID and so never 0, which makes
        // setWorkoutUi take its first branch; index is passed in the exercise count slot.
        setWorkoutUi(false, R.string.results_get_ready, index)
    }

    override fun setWorkoutUi(showProgress: Boolean, warmupTextRes: Int, exercisesCountTotal: Int) {
        // A nonzero warmupTextRes wins; with no resource, hidden progress and at least one
        // exercise get the get-ready text; otherwise the caption is cleared to null. E.g. (true,
        // 0, 5) gives null, (false, 0, 5) gives get-ready, (false, 0, 0) gives null.
        when {
            warmupTextRes != 0 -> progressMapRequest.dataMap.putString(WearApiConstants.KEY_WORKOUT_PROGRESS_CAPTION, ResultsApplication.getInstance().getString(warmupTextRes))
            !showProgress && warmupTextRes == 0 && exercisesCountTotal > 0 -> progressMapRequest.dataMap.putString(WearApiConstants.KEY_WORKOUT_PROGRESS_CAPTION, ResultsApplication.getInstance().getString(R.string.results_get_ready))
            else -> progressMapRequest.dataMap.putString(WearApiConstants.KEY_WORKOUT_PROGRESS_CAPTION, null)
        }

        // The visibility flag is stored next to the caption, so both reach the watch in the same
        // data item.
        progressMapRequest.dataMap.putBoolean(WearApiConstants.KEY_WORKOUT_PROGRESS_SHOWN, showProgress)
        Single.create(DataPutItemSingle(rxWear.ˎ.ˋ, progressMapRequest.asPutDataRequest()))
                .subscribe({ dataItem -> Log.d(TAG, "send progress visibility - " + dataItem.uri) }, { t -> Log.e(TAG, "send progress visibility", t) })
    }


    @SuppressLint("CheckResult")
    override fun setupPagerIndicator(exerciseCountList: List<Int>) {
        // Unlike the pager and progress writes, a new request object is built on every call, so
        // this item holds only the round list key.
        val data = rxWear.ˎ
        val putDataMap = data.PutDataMap()
        val request = data.RxFitPutDataMapRequest(WearApiConstants.PATH_WORKOUT_PROGRESS_ROUND_LIST, putDataMap.ॱ)
        // The list must be an ArrayList at runtime, or the cast throws before the put is made.
        request.ˊ.dataMap.putIntegerArrayList(WearApiConstants.KEY_WORKOUT_PROGRESS_ROUND_LIST, exerciseCountList as ArrayList<Int>)
        Single.create(DataPutItemSingle(data.ˋ, request.ˊ.asPutDataRequest()))
                .toObservable()
                .subscribe({ dataItem -> Log.d(TAG, "send progress round list - " + exerciseCountList.toString() + " " + dataItem.uri) }, { t -> Log.e(TAG, "send progress round list", t) })
    }

    override fun setupRoundInfoRecyclerView(initAdapter: Boolean, position: Int) {

    }

    override fun showDragHint() {

    }

    override fun showFinishedState(showVoiceFeedback: Boolean) {
        // Same path and urgency handling as the ready state in the constructor, so this write
        // replaces it.
        val putSerializable = rxWear.ˎ.PutSerializable(PhoneState.WORKOUT_FINISHED)
        val request = PutDataRequest.create(WearApiConstants.PATH_PHONE_STATE)
        if (putSerializable.ˊ) {
            request.setUrgent()
        }
        putSerializable.ˊ(request)
                .subscribe(
                        { dataItem -> Logger.d(TAG, "send workout ready state: " + dataItem.uri) },
                        { t -> Logger.e(TAG, "send workout ready state: ", t) })
    }

    override fun showOrHideCastingInfo(shown: Boolean, isCasting: Boolean) {}

    override fun showPauseDialog() {

    }

    override fun showQuitDialog(reason: Int) {

    }

    override fun startVideoPlaybackForNextExercise(exerciseId: String, warmupRes: Int?, playVideoForMetalWarmUp: Boolean) {

    }

    override fun updateAutoProgressTimes(overallSeconds: Int, itemSeconds: Int) {
        // Auto-progress ticks reuse the timer message path, passing false for
        // onlyUpdateOverallTimer.
        updateWorkoutItemTimerText(overallSeconds, itemSeconds, false)
    }

    override fun updateOverallTimerText(seconds: Int) {

    }

    override fun updateVoiceCoachIcon(voiceCoachOn: Boolean) {

    }

    override fun updateWorkoutItemTimerText(overallSeconds: Int, itemSeconds: Int, onlyUpdateOverallTimer: Boolean) {
        // Timer values go out as messages rather than data items, so nothing is stored for the
        // watch to read later; both second counts are widened to Long before the map is serialized
        // to bytes.
        val message = rxWear.ʼ
        val sendDataMap = message.SendDataMap(connectedNodeId, WearApiConstants.PATH_OVERALL_TIME)
        sendDataMap.ˎ.putLong(WearApiConstants.KEY_OVERALL_SECONDS, overallSeconds.toLong())
        sendDataMap.ˎ.putLong(WearApiConstants.KEY_ITEM_SECONDS, itemSeconds.toLong())
        // flag set: send to every connected node, otherwise only to the given node
        val observable: Observable<Int> = if (sendDataMap.ˊ) {
            val path = sendDataMap.ॱ
            val bytes = sendDataMap.ˎ.toByteArray()
            val node = message.ˎ.ʽ
            // Connected nodes are looked up at send time; the lambdas then turn the node list into
            // one item per node and send the same path and bytes to each, emitting one Integer per
            // message sent.
            Single.create(NodeGetConnectedSingle(node.ॱ))
                    .toObservable()
                    .ˎ({ nodes -> Observable.fromIterable(nodes) }, Observable.bufferSize())
                    .ˎ({ connectedNode -> Single.create(MessageSendSingle(message.ˎ, connectedNode.id, path, bytes, null, null)).toObservable() }, Observable.bufferSize())
        } else {
            // The message goes to the node id held by sendDataMap, with the path and bytes it
            // carries.
            Single.create(MessageSendSingle(message.ˎ, sendDataMap.ˋ, sendDataMap.ॱ, sendDataMap.ˎ.toByteArray(), null, null))
                    .toObservable()
        }
        // Each emitted Integer is logged; failures are logged at debug level too, and nothing is
        // retried.
        observable.subscribe({ integer -> Log.d(TAG, "send workout item timer text - " + integer!!.toString()) }, { t -> Log.d(TAG, "send workout item timer text - ", t) })
    }

    companion object {

        private var TAG = "WearSenderView"
    }

}
