/*
 * Opens the health and nutrition categories screen by starting a single-fragment activity that
 * hosts NutritionCategoriesFragment under the health_and_nutrition title.
 */
package app.results.listeners

import android.view.View
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.features.nutritionguide.NutritionCompactItem
import com.dradatro.android.results.features.nutritionguide.categories.NutritionCategoriesFragment
import com.dradatro.android.results.lite.R

/** Every [source] opens the nutrition categories screen. */
class NutritionItemClickListener(val item: NutritionCompactItem, val source: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The context comes from the item, not the clicked view, so the same screen starts
        // whichever view the listener is attached to.
        val context = item.context
        context.startActivity(SingleFragmentActivity.createIntentWithTitle(
                context,
                context.getString(R.string.health_and_nutrition),
                NutritionCategoriesFragment::class.java,
                null))
    }

}
