/*
 * Shows one exercise as a Groupie list row and routes its clicks. bind fills the text, difficulty
 * label, indoor icon, checkbox and selected state, then checks whether the exercise is
 * premium-only and the user lacks the unlimited-exercises ability. Locked rows are grayed,
 * disabled and send row clicks to the premium purchase screen. Unlocked rows pass row and image
 * clicks to the onClick and onImageClick callbacks. Click listeners are coroutines in the item's
 * scope, and unbind cancels them so a recycled view holder drops the listeners from its previous
 * bind.
 */
package com.dradatro.android.results.features.exercisev2.list

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.jakewharton.rxbinding3.view.clicks
import com.dradatro.android.constants.Ability
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.loadThumbnail
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemExerciseBinding
import com.dradatro.android.results.purchase.PaywallTracking
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity
import com.dradatro.android.results.util.DradatroResultsTracker
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

data class ExerciseItem(
    val exercise: Exercise,
    val isSelected: Boolean,
    val isChecked: Boolean,
    val multiSelectionEnabled: Boolean,
    val onClick: (exercise: Exercise) -> Unit,
    val onImageClick: (exercise: Exercise) -> Unit,
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + RtDispatchers.main),
) : BindableItem<ListItemExerciseBinding>() {

    /**
     * The repo is looked up once, when the item is constructed. Its abilities are read again on
     * every bind.
     */
    private val userRepo: UserRepo = UserServiceLocator.getUserRepo3()

    override fun getLayout() = R.layout.list_item_exercise

    override fun isSameAs(other: Item<*>): Boolean {
        // Only exerciseId is compared, so Groupie keeps the same row for an exercise even when its
        // selection or checked state changes.
        return other is ExerciseItem && other.exercise.exerciseId == exercise.exerciseId
    }

    override fun unbind(viewHolder: GroupieViewHolder<ListItemExerciseBinding>) {
        super.unbind(viewHolder)
        // cancelChildren stops the collectors launched in bind but leaves the scope usable, so a
        // later bind can launch new ones. Without it, each rebind would add another click handler
        // to the same views.
        scope.coroutineContext.cancelChildren()
        RtImageLoader.clear(viewHolder.binding.exerciseImage)
    }

    override fun bind(binding: ListItemExerciseBinding, position: Int) {
        val context = binding.root.context

        exercise.loadThumbnail(binding.exerciseImage)
        // Using the exercise id as the transition name gives each row's image its own name for a
        // shared-element transition.
        ViewCompat.setTransitionName(binding.exerciseImage, exercise.exerciseId)
        binding.exerciseName.text = exercise.exerciseName
        binding.exerciseCategory.text = context.getText(exercise.category.stringRes)
        // Difficulty 1 maps to basic, 2 to intermediate and 3 to level_though. Any other value,
        // such as 0 or 4, falls back to basic.
        val stringRes = when (exercise.difficulty) {
            1 -> R.string.level_basic
            2 -> R.string.level_intermediate
            3 -> R.string.level_though
            else -> R.string.level_basic
        }
        binding.exerciseLevel.text = context.getText(stringRes)
        binding.exerciseIconIndoor.isVisible = exercise.appropriateAtHome
        // update checkbox ui from item
        binding.addExerciseCheckbox.apply {
            isVisible = multiSelectionEnabled
            isChecked = this@ExerciseItem.isChecked
        }
        binding.root.isSelected = isSelected

        val exercisePremiumIcon = binding.exercisePremiumIcon
        if (exercise.premiumOnly && !userRepo.abilities()
                .contains(Ability.BODY_TRANSFORMATION_UNLIMITED_EXERCISES)
        ) {
            exercisePremiumIcon.isVisible = true
            // Locked rows get dimmed by the filter's alpha scaling rather than by the view's alpha
            // property.
            binding.exerciseImage.imageView.colorFilter = grayscaleFilter
            binding.exerciseName.isEnabled = false
            binding.exerciseCategory.isEnabled = false
            binding.exerciseLevel.isEnabled = false
            binding.exerciseIconIndoor.isEnabled = false
            // Only root clicks are collected here. Image clicks on a locked row start no action.
            scope.launch {
                binding.root.clicks().asFlow().collect {
                    DradatroResultsTracker.sendPremiumPurchaseTrigger()
                    val intent = PremiumPurchaseActivity.createIntent(
                        binding.root.context,
                        PaywallTracking.UiSource.EXERCISE_LIST
                    )
                    binding.root.context.startActivity(intent)
                }
            }
        } else {
            exercisePremiumIcon.isVisible = false
            binding.exerciseName.isEnabled = true
            // The alpha and the color filter are reset because a recycled view may last have shown
            // a locked exercise.
            binding.exerciseImage.alpha = 1F
            binding.exerciseImage.imageView.clearColorFilter()
            binding.exerciseCategory.isEnabled = true
            binding.exerciseLevel.isEnabled = true
            binding.exerciseIconIndoor.isEnabled = true
            scope.launch {
                binding.root.clicks().asFlow().collect {
                    onClick(exercise)
                }
            }
            scope.launch {
                binding.exerciseImage.clicks().asFlow().collect {
                    onImageClick(exercise)
                }
            }
        }
    }

    override fun initializeViewBinding(view: View): ListItemExerciseBinding {
        return ListItemExerciseBinding.bind(view)
    }

    companion object {
        // grayscale with reduced alpha for locked exercises
        private val grayscaleFilter =
            ColorMatrix().apply {
                // Zero saturation removes all color, giving grayscale.
                setSaturation(0f)
                val darken =
                    ColorMatrix().apply { setScale(1f, 1f, 1f, 0.54f) }
                // preConcat applies the scale before the saturation step. Color channels stay at
                // 1x, but alpha is multiplied by 0.54, so a fully opaque pixel (255) ends up at
                // about 138.
                preConcat(darken)
            }.let(::ColorMatrixColorFilter)
    }
}
