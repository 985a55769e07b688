/*
 * A card view that inflates its layout and gets a CreatorsPassCardViewModel from the hosting
 * context's ViewModelStore. It observes the model's title and intents LiveData. A click emits
 * ShowCreatorsPass into the model's actions on a coroutine scope tied to window attachment. The
 * host context must be both a ViewModelStoreOwner and a LifecycleOwner.
 */
package com.dradatro.android.creatorsclub.ui.creatorspass.card.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import com.dradatro.android.creatorsclub.R
import com.dradatro.android.creatorsclub.databinding.ViewCreatorsPassCardBinding
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import launchers.UnitObserver
import observers.TextObserver

class CreatorsPassCardView : ConstraintLayout, CoroutineScope {

    private val binding: ViewCreatorsPassCardBinding
    private val creatorsPassCardViewModelLazy: Lazy<CreatorsPassCardViewModel>
    private val creatorsPassCardViewModel: CreatorsPassCardViewModel
        get() = creatorsPassCardViewModelLazy.value
    /**
     * Assigned only in onAttachedToWindow. Reading coroutineContext before the first attach
     * throws, because the lateinit has not been set.
     */
    private lateinit var job: Job

    private val titleObserver: Observer<String>
    private val intentObserver: Observer<Array<Intent>>

    /**
     * Coroutines run on the main thread and are cancelled together with the current job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    companion object {
        const val initialValue: Int = 0
    }

    /**
     * Passes 0 as the default style attribute.
     */
    constructor(context: Context, set: AttributeSet?) : this(context, set, initialValue)
    constructor(context: Context, set: AttributeSet?, initial: Int) : super(context, set, initial) {
        inflate(context, R.layout.view_creators_pass_card, this)
        binding = ViewCreatorsPassCardBinding.bind(this)

        // The view model is scoped to the hosting context, which has to own a ViewModelStore
        val owner = this.context as? ViewModelStoreOwner
            ?: error("View context does not implement the ViewModelStoreOwner interface")
        // The factory runs only when the store holds no model of this class yet. Otherwise the
        // existing model in the host's store is returned.
        creatorsPassCardViewModelLazy = ViewModelLazy(
            CreatorsPassCardViewModel::class,
            { owner.viewModelStore },
            { GenericViewModelFactory(CreatorsPassCardViewModel::class.java) { CreatorsPassCardViewModel() } }
        )

        titleObserver = TextObserver(this)
        intentObserver = UnitObserver(context, 0)

        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        elevation = resources.getDimension(R.dimen.elevation_card)
        // This cast throws if the host is not a LifecycleOwner. The observers follow the host's
        // lifecycle, not this view's.
        creatorsPassCardViewModel.title.observe(context as LifecycleOwner, titleObserver)
        // After the cast above, context is smart-cast to LifecycleOwner, so it can be passed
        // directly.
        creatorsPassCardViewModel.intents.observe(context, intentObserver)
        setOnClickListener {
            // emit suspends, so it runs in a coroutine on this view's scope.
            launch {
                creatorsPassCardViewModel.actions().emit(CreatorsPassCardAction.ShowCreatorsPass)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new Job is needed on every attach, because a job cancelled on the previous detach
        // cannot start new coroutines.
        job = Job()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the scope's job, which stops any click emission still pending.
        cancel()
    }
}
