/*
 * Hosts a titled sliding-cards list of levels, driven by a LevelCardViewModel taken from the host
 * context's ViewModelStore. A main-thread coroutine creates and binds the adapter, then observes
 * the view model's levels and view actions, with the context as lifecycle owner. Each levels
 * update resubmits the data and scrolls to the last unlocked level. Card clicks go back to the
 * view model as LevelCardAction events. The view model answers with actions that either show an
 * error toast or open LevelDetailActivity.
 */
package com.dradatro.android.creatorsclub.ui.level.card.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import com.dradatro.android.creatorsclub.databinding.ViewLevelCardBinding
import com.dradatro.android.creatorsclub.ui.level.card.viewmodel.LevelCardAction
import com.dradatro.android.creatorsclub.ui.level.card.viewmodel.LevelCardViewAction
import com.dradatro.android.creatorsclub.ui.level.card.viewmodel.LevelCardViewModel
import com.dradatro.android.creatorsclub.ui.level.data.Level
import com.dradatro.android.creatorsclub.ui.level.detail.LevelDetailActivity
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.slidingcards.SlidingCardsBaseEmptyAdapter
import com.dradatro.android.ui.components.slidingcards.WeightedHorizontalLinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class LevelCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), SlidingCardsBaseEmptyAdapter.OnCardClickedListener<Level>, CoroutineScope {

    /**
     * This scope job is cancelled on detach and replaced on reattach.
     */
    private var job: Job = Job()

    /**
     * Resolved on first access. The factory builds a view model only when the store has none for
     * this class, so other users of the same store get the same instance.
     */
    private val cardViewModelLazy: Lazy<LevelCardViewModel>
    private val cardViewModel: LevelCardViewModel
        get() = cardViewModelLazy.value

    private val levelsObserver: Observer<List<Level>>
    private val actionObserver: Observer<LevelCardViewAction>

    private val binding: ViewLevelCardBinding

    private lateinit var adapter: LevelCardAdapter

    init {

        // The host context must own a ViewModelStore, otherwise construction throws at once.
        val viewModelStore = (getContext() as? ViewModelStoreOwner)
            ?: throw IllegalStateException("View context does not implement the ViewModelStoreOwner interface")
        cardViewModelLazy = ViewModelLazy(
            LevelCardViewModel::class,
            { viewModelStore.viewModelStore },
            { GenericViewModelFactory(LevelCardViewModel::class.java) { LevelCardViewModel() } }
        )
        levelsObserver = Observer { levels ->
            adapter.submitData(levels)
            with(binding.levelsCards) {
                applyLayoutManager(null)
                var lastUnlockedLevel = -1
                run breaking@ {
                    // Walks backwards from the end; after previous(), nextIndex() is the index of
                    // the item just returned. For [unlocked, unlocked, locked] it stops at index
                    // 1. With no unlocked level the value stays -1.
                    val reverseIterator = levels.listIterator(levels.size)
                    while (reverseIterator.hasPrevious()) {
                        val previousItem = reverseIterator.previous()
                        if (previousItem.unlocked) {
                            lastUnlockedLevel = reverseIterator.nextIndex()
                            return@breaking
                        }
                    }
                }
                // the sliding cards view's own binding holds the RecyclerView showing the cards
                val recyclerView = this.binding?.recyclerView
                // This is false when the RecyclerView has no adapter.
                val isLastItem = recyclerView?.adapter?.let { lastUnlockedLevel == it.itemCount - 1 } ?: false
                // Smooth scrolling is used only when the target is neither position 0 nor the last
                // card. Those two positions jump directly with scrollToPosition.
                if (lastUnlockedLevel != 0 && !isLastItem) {
                    (recyclerView?.layoutManager as WeightedHorizontalLinearLayoutManager).apply {
                        smoothScroller.setTargetPosition(lastUnlockedLevel)
                        startSmoothScroll(smoothScroller)
                    }
                } else {
                    recyclerView?.layoutManager?.scrollToPosition(lastUnlockedLevel)
                }
            }
        }
        actionObserver = Observer { action ->
            when (action) {
                is LevelCardViewAction.ShowErrorToast -> {
                    Toast.makeText(getContext(), R.string.points_info_error_message, Toast.LENGTH_LONG).show()
                }
                is LevelCardViewAction.OpenLevelDetailScreen -> {
                    val intent = Intent(getContext(), LevelDetailActivity::class.java)
                    // The clicked level is passed to LevelDetailActivity under the "arg_extras"
                    // key.
                    intent.putExtra("arg_extras", action.level)
                    getContext().startActivity(intent)
                }
            }
        }

        LayoutInflater.from(context).inflate(R.layout.view_level_card, this)
        binding = ViewLevelCardBinding.bind(this)

        // On Dispatchers.Main this body runs as a dispatched main-thread task. The adapter is
        // assigned before the observers are registered, so the lateinit adapter already exists
        // when levelsObserver first runs.
        launch {
            adapter = LevelCardAdapter()
            binding.levelsCards.bindAdapter(adapter, null)
            // The context must also be a LifecycleOwner. LiveData delivers updates only while that
            // lifecycle is active and drops the observers when it is destroyed.
            cardViewModel.levels.observe(context as LifecycleOwner, levelsObserver)
            cardViewModel.viewActions.observe(context as LifecycleOwner, actionObserver)
            with(binding.levelsCards) {
                setTitle(context.getString(R.string.level_detail_card_title))
                setOnCardClickListener(this@LevelCardView)
            }
        }
    }

    /**
     * Main-thread context bound to the view's job
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A cancelled job makes new launches end at once, so reattaching installs a fresh job for
        // click handling. The setup launched in init is not rerun.
        if (job.isCancelled) job = Job()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the job through coroutineContext, which stops a pending setup block or click
        // emission.
        cancel()
    }

    override fun onCardClicked(item: Level) {
        launch {
            // emit may suspend, so it runs inside the coroutine. It is abandoned if the view
            // detaches first.
            cardViewModel.actionStream.emit(LevelCardAction.OnLevelClicked(item))
        }
    }
}
