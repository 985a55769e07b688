package app.workout.difficulty

import android.view.View

/**
 * Mode 0 passes the clicked view to the callback; modes 1 and 2 pass "easy" and "medium",
 * any other mode passes "hard".
 */
class DifficultyClickListener(val mode: Int, val callback: (Any?) -> Unit) : View.OnClickListener {
    
    override fun onClick(v: View) {
        // Negative modes and any mode above 2 all fall through to "hard".
        when (mode) {
            // Only mode 0 hands the callback a View, so callers must check the type.
            0 -> callback(v)
            1 -> callback("easy")
            2 -> callback("medium")
            else -> callback("hard")
        }
    }
}
