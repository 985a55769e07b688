/*
 * Shows a card whose title comes from a view model kept in the context's ViewModelStore and, when
 * tapped, sends ShowGarveTo to that view model's action stream. The view model answers through
 * openPassEvent with intents that the view starts. The title is observed only between attach and
 * detach. A coroutine job made on each attach carries the emit and is cancelled on detach.
 */
package com.dradatro.android.creatorsclub.ui.memberpass.card.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import com.dradatro.android.creatorsclub.databinding.ViewGarveToCardBinding
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Class containing logic and presentation for the Membership Pass card
 *
 */
internal class GarveToCardView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), CoroutineScope {

    private lateinit var job: Job

    private val binding: ViewGarveToCardBinding =
        ViewGarveToCardBinding.inflate(LayoutInflater.from(context), this)

    // Created on first access, which is the observe call in init; views sharing the same
    // ViewModelStore get the same instance.
    private val garveToCardViewModel: GarveToCardViewModel by run {
        val owner = this.context as? ViewModelStoreOwner
            ?: error("View context does not implement the ViewModelStoreOwner interface")
        val factory = { GarveToCardViewModel() }
        ViewModelLazy(
            GarveToCardViewModel::class,
            { owner.viewModelStore },
            { GenericViewModelFactory(GarveToCardViewModel::class.java, factory) }
        )
    }

    private val titleObserver = Observer<String> { binding.passTextView.text = it }

    // startActivities opens the intents as one back stack, with the last intent on top.
    private val passIntentObserver = Observer<Array<Intent>> { context.startActivities(it) }

    // Read on every launch, so coroutines join the current attachment's job; before the first
    // attach the lateinit job is unset.
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + job

    init {
        LayoutInflater.from(context).inflate(R.layout.view_membership_pass_card, this, true)

        // The pass event follows the context's lifecycle, not this view's attachment: the event
        // wraps each observer, so removeObserver could not take it off again. The cast throws if
        // the context is not a LifecycleOwner.
        garveToCardViewModel.openPassEvent.observe(context as LifecycleOwner, passIntentObserver)

        setOnClickListener { emitShowGarveTo(this) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new job is needed on each attach because detach cancels the old one, and a cancelled
        // job starts no more coroutines.
        job = Job()

        // The title follows the context's lifecycle while this view is attached.
        garveToCardViewModel.cardTitle.observe(context as LifecycleOwner, titleObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        garveToCardViewModel.cardTitle.removeObserver(titleObserver)
        cancel()
    }

    // Runs in the given view's scope, so the emit runs on the main dispatcher and is dropped if
    // that view detaches first.
    internal fun emitShowGarveTo(view: GarveToCardView) = view.launch {
        view.garveToCardViewModel.actionStream.emit(GarveToCardAction.ShowGarveTo)
    }
}
